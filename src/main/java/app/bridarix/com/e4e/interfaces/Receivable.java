package app.bridarix.com.e4e.interfaces;

/**
 * An item of the notifications feed: a notification or a permission note.
 */
public interface Receivable {
}
