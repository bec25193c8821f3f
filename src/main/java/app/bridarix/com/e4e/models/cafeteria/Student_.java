package app.bridarix.com.e4e.models.cafeteria;

/**
 * The student a {@link Card} belongs to ("student" in the JSON). The app reads none of its
 * fields, so Gson skips them all.
 */
public class Student_ {
}
