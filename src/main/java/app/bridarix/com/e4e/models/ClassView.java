package app.bridarix.com.e4e.models;

/**
 * One camera of the student's class: its name, whether it streams ("true"/"false"), its address and
 * credentials, and the stream URL built from its camera type's URL format.
 */
public class ClassView {
    private String cName;
    private String cUserName;
    private String cPassword;
    /**
     * Kept as text, so compare it with "true" or "false" instead of treating it as a boolean.
     */
    private String cEnabled;
    private String cIP;
    private String cURLFormat;
    private int cTypeId;
    /**
     * The constructor doesn't set this, so it stays 0 until setChannel is called.
     */
    private int channel;

    public ClassView(String cName, String cUserName, String cPassword, String cEnabled, String cIP, String cURLFormat, int cTypeId) {
        this.cName = cName;
        this.cUserName = cUserName;
        this.cPassword = cPassword;
        this.cEnabled = cEnabled;
        this.cIP = cIP;
        this.cURLFormat = cURLFormat;
        this.cTypeId = cTypeId;
    }

    public String getcName() {
        return cName;
    }

    public String getcUserName() {
        return cUserName;
    }

    public String getcPassword() {
        return cPassword;
    }

    public String getcEnabled() {
        return cEnabled;
    }

    public String getcIP() {
        return cIP;
    }

    public String getcURLFormat() {
        return cURLFormat;
    }

    /**
     * Only the URL format and channel can change after construction; the other camera fields are
     * fixed.
     */
    public void setcURLFormat(String cURLFormat) {
        this.cURLFormat = cURLFormat;
    }

    public int getChannel() {
        return channel;
    }

    public void setChannel(int channel) {
        this.channel = channel;
    }
}
