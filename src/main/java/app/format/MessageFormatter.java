/*
 * Returns, without throwing, an IllegalStateException whose message appends the entry's toString;
 * the caller decides whether to throw it.
 */
package app.format;

/**
 * Builds the exception thrown for an entry found where none may stand.
 */
public final class MessageFormatter {
    public static IllegalStateException entryStillRegistered(Object entry) {
        return new IllegalStateException("Entry still registered: " + entry);
    }
}
