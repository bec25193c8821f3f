/*
 * Stores chat messages in a local SQLite database through a nested SQLiteOpenHelper that creates
 * the notification, homework and message tables. Callers construct the adapter, call open to get a
 * writable database, then insert, list, update or delete rows in the message table, and call close
 * when done. Every data method uses the db field that open sets, so calling one before open fails.
 * Raising the helper's version drops and recreates all three tables, losing stored rows.
 */
package app.bridarix.com.e4e.database;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import logging.core.AppLogger;

public class MessageDbAdapter {

  final Context context;

  private DatabaseHelper dbHelper;
  /**
   * Null until open is called, then holds the helper's writable database.
   */
  private SQLiteDatabase db;

  public MessageDbAdapter(Context ctx) {
    this.context = ctx;
    dbHelper = new DatabaseHelper(context);
  }

  private static class DatabaseHelper extends SQLiteOpenHelper {

    DatabaseHelper(Context context) {
      // Database name and schema version. Raising the version makes the framework call onUpgrade
      // on existing installs.
      super(context, "e4e_education", null, 8);
    }

    @Override public void onCreate(SQLiteDatabase db) {
      String notification = "create table notification (_id integer primary key autoincrement, notification_id integer not null, " +
                       "dateTime text not null, type text not null, title text not null, body text not null, " +
                       "imageUrl text, imageName text not null, deleted integer not null);";
      String homework = "create table homework (_id integer primary key autoincrement, homework_id integer not null, " +
                       "courseName text not null, userName text not null, homeworkBody text null, " +
                       "dateTime text null, dueDate text null, imageUrl text null );";
      String message = "create table message (_id integer primary key autoincrement, message_id integer not null, " +
                   "dateTimeSent text null, dateTimeRecieved text null, dateTimeRead text null, " +
                       "message text, senderId integer not null," +
                       "media text, type text, fileName text, status text );";
      // If one statement throws, the statements after it are skipped and the error is only
      // printed, so a later table may be missing.
      try {
          db.execSQL(notification);
          db.execSQL(homework);
          db.execSQL(message);
      }catch (SQLException e){
          e.printStackTrace();
      }
    }

    /**
     * Data is not migrated: whatever the old and new versions, all three tables are dropped and
     * rebuilt empty.
     */
    @Override public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
      AppLogger.log("DBAdapter",
          "Upgrading database from version " + oldVersion + " to " + newVersion + ", which will destroy all old data");
      db.execSQL("DROP TABLE IF EXISTS notification");
      db.execSQL("DROP TABLE IF EXISTS homework");
      db.execSQL("DROP TABLE IF EXISTS message");
      onCreate(db);
    }
  }

  /**
   * Returns this so calls can be chained, e.g. new MessageDbAdapter(ctx).open().getAllMessages().
   */
  public MessageDbAdapter open() throws SQLException {
    db = dbHelper.getWritableDatabase();
    return this;
  }

  public void close() {
    dbHelper.close();
  }

  /**
   * True only if at least one row was removed; on an empty table it returns false.
   */
  public boolean deleteAllMessages() {
    int rowCount = db.delete("message", null, null);
    return rowCount > 0;
  }

  /**
   * Returns every row with no filter or ordering. Columns come back in the listed order, so column
   * index 0 is _id and 10 is status.
   */
  public Cursor getAllMessages() {
    return db.query("message",
        new String[] {
            "_id", "message_id", "dateTimeSent", "dateTimeRecieved", "dateTimeRead",
            "message", "senderId","media", "type","fileName", "status"
        }, null, null, null, null, null);
  }

  /**
   * Fills only the text columns; media, type, fileName and status stay null. Returns the new row's
   * _id, or -1 if the insert fails.
   */
  public long insertMessage(int id, String dateTimeSent, String dateTimeRecieved, String dateTimeRead,String message, int senderId) {

    ContentValues insertValues = new ContentValues();
    insertValues.put("message_id", id);
    insertValues.put("dateTimeSent", dateTimeSent);
    insertValues.put("dateTimeRecieved", dateTimeRecieved);
      insertValues.put("dateTimeRead", dateTimeRead);
    insertValues.put("message", message);
      insertValues.put("senderId", senderId);
      return db.insert("message", null, insertValues);
  }
    /**
     * Same as insertMessage but for a media message; the message column stays null.
     */
    public long insertMediaMessage(int id, String dateTimeSent, String dateTimeRecieved, String dateTimeRead,String media, String fileName,String type, String status, int senderId) {

      ContentValues insertValues = new ContentValues();
      insertValues.put("message_id", id);
      insertValues.put("dateTimeSent", dateTimeSent);
      insertValues.put("dateTimeRecieved", dateTimeRecieved);
      insertValues.put("dateTimeRead", dateTimeRead);
      insertValues.put("media", media);
      insertValues.put("fileName",fileName);
      insertValues.put("type", type);
      insertValues.put("status", status);
      insertValues.put("senderId", senderId);
      return db.insert("message", null, insertValues);
  }

    /**
     * rowID is the table's _id, not message_id. Returns true if a row with that _id was changed.
     */
    public boolean updateMessageStatus(int rowID, String status) {
      ContentValues updateValues = new ContentValues();
        updateValues.put("status", status);
        return db.update("message", updateValues, "_id=" + rowID, null) > 0;
    }
    }
