package app.bridarix.com.e4e.models.account;

/**
 * One setting of the school's account (CAN_SHARE, CAN_DOWNLOAD, ...), its value as text.
 */
public class AccountSetting {
    /**
     * Has no getter; only the value is read, as text, for callers to parse.
     */
    private String settingKey;
    private String settingValue;

    public String getSettingValue() {
        return settingValue;
    }
}
