/*
 * Holds one chat message, either text or media, and can be serialized as a whole. The constructors
 * with id and timestamps take their arguments in the same order as MessageDbAdapter.insertMessage
 * and insertMediaMessage. The constructors with fromName and isSelf carry only what a conversation
 * view shows. Fields a constructor does not take keep their defaults: null, 0 or false.
 */
package app.bridarix.com.e4e.models;

import java.io.Serializable;

public class Message implements Serializable {

  /**
   * Message id, stored in the message_id column; separate from rowID.
   */
  int id;
  /**
   * Local row _id. No constructor sets it, so it stays 0 until setRowID is called.
   */
  int rowID;
  int senderID;
  private String dateTimeSent;
  private String dateTimeRecieved;
  private String  dateTimeRead;
  private String fromName;
  private String message;
  private String media;
  private String fileName;
  private String type;
  private String status;
  /**
   * Set only by the fromName constructors or by setSelf.
   */
  private boolean isSelf;
  /**
   * False until setDownloaded is called; no constructor sets it.
   */
  private boolean downloaded;

    public String getMedia() {
        return media;
    }

    public String getFileName() {
      return fileName;
    }

    public void setFileName(String filename) {
      this.fileName = filename;
    }

    public void setMedia(String media) {
        this.media = media;
    }

    public String getType() {
      return type;
    }

    public void setType(String type) {
      this.type = type;
    }

    public String getStatus() {
      return status;
    }

    public void setStatus(String status) {
      this.status = status;
    }

    public Message(){}

  /**
   * Text message: media, fileName, type and status stay null.
   */
  public Message(int id, String dateTimeSent, String dateTimeRecieved, String  dateTimeRead,
                 String message, int senderID) {
    this.id = id;
    this.senderID = senderID;
    this.message = message;
    this.dateTimeSent = dateTimeSent;
    this.dateTimeRecieved = dateTimeRecieved;
    this.dateTimeRead = dateTimeRead;

  }
  /**
   * Media message: message stays null, and the medium argument is stored in the media field.
   */
  public Message(int id, String dateTimeSent, String dateTimeRecieved, String  dateTimeRead,
                 String medium,String fileName,String type,String status, int senderID) {
    this.id = id;
    this.senderID = senderID;
    this.media = medium;
    this.fileName = fileName;
    this.type = type;
    this.status = status;
    this.dateTimeSent = dateTimeSent;
    this.dateTimeRecieved = dateTimeRecieved;
    this.dateTimeRead = dateTimeRead;
  }
  public int getId() {
    return id;
  }

  public void setId(int id) {
    this.id = id;
  }

  public int getRowID() {
    return rowID;
  }

  public void setRowID(int rowID) {
    this.rowID = rowID;
  }

  public int getSenderID() {
    return senderID;
  }

  public void setSenderID(int senderID) {
    this.senderID = senderID;
  }

  public String getDateTimeSent() {
    return dateTimeSent;
  }

  public void setDateTimeSent(String dateTimeSent) {
    this.dateTimeSent = dateTimeSent;
  }

  public String getDateTimeRecieved() {
    return dateTimeRecieved;
  }

  public void setDateTimeRecieved(String dateTimeRecieved) {
    this.dateTimeRecieved = dateTimeRecieved;
  }

  public String getDateTimeRead() {
    return dateTimeRead;
  }

  public void setDateTimeRead(String dateTimeRead) {
    this.dateTimeRead = dateTimeRead;
  }

  public String getFromName() {
    return fromName;
  }

  public void setFromName(String fromName) {
    this.fromName = fromName;
  }

  public String getMessage() {
    return message;
  }

  public void setMessage(String message) {
    this.message = message;
  }

  public boolean isSelf() {
    return isSelf;
  }

  public void setSelf(boolean self) {
    isSelf = self;
  }

  /**
   * This constructor and the next leave id, senderID and all timestamps at their defaults.
   */
  public Message(String fromName, String message, boolean isSelf) {
    this.fromName = fromName;
    this.message = message;
    this.isSelf = isSelf;
  }
  public Message(String fromName, String medium, String filename,String type,String status, boolean isSelf) {
    this.fromName = fromName;
    this.media = medium;
    this.fileName = filename;
    this.type = type;
    this.status = status;
    this.isSelf = isSelf;
  }

  public boolean isDownloaded() {
    return downloaded;
  }

  public void setDownloaded(boolean downloaded) {
    this.downloaded = downloaded;
  }

  /**
   * Leaves out rowID, media, fileName, type, status and downloaded.
   */
  @Override public String toString() {
    return "Message{" +
        "id=" + id +
        ", senderID=" + senderID +
        ", fromName='" + fromName + '\'' +
        ", message='" + message + '\'' +
        ", dateTimeSent='" + dateTimeSent + '\'' +
        ", dateTimeRecieved='" + dateTimeRecieved + '\'' +
        ", dateTimeRead='" + dateTimeRead + '\'' +
        ", isSelf=" + isSelf +
        '}';
  }
}
