/*
 * Holds one comment on a report date. Setters fill in the ids, date, sender and text, but getters
 * expose only the post time, sender type and text, so code reading an instance sees just those
 * three.
 */
package app.bridarix.com.e4e.models.channelBook;

/**
 * A comment on a student's report of one date, from the student's side ("STUDENT", "PARENT") or
 * the school's.
 */
public class ChannelBookComment {
    private Integer studentId;
    private String dailyReportDate;
    /**
     * This is a primitive long, so it reads 0 until setPostDate assigns a time.
     */
    private long postDate;
    private Integer senderId;
    private String senderType;
    private String comment;

    public void setStudentId(Integer studentId) {
        this.studentId = studentId;
    }

    public void setDailyReportDate(String dailyReportDate) {
        this.dailyReportDate = dailyReportDate;
    }

    public long getPostDate() {
        return postDate;
    }

    public void setPostDate(long postDate) {
        this.postDate = postDate;
    }

    public void setSenderId(Integer senderId) {
        this.senderId = senderId;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public String getComment() {
        return comment;
    }

    public void setComment(String comment) {
        this.comment = comment;
    }
}
