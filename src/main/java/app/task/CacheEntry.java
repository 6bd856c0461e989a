/*
 * Holds a cache entry's tag, label, timestamp, persistence flag and maximum age, all final, plus a
 * mutable expired flag that starts false.
 */
package app.task;

public final class CacheEntry {

  public final String tag;
  public final String label;
  public final boolean persistent;
  public final long timestamp;
  public final long maxAge;

  public boolean expired;

  /**
   * Takes the timestamp first, and makes a non-persistent entry with maxAge 0.
   */
  public CacheEntry(long timestamp, String tag, String label) {
    this(tag, label, timestamp, false, 0L);
  }

  public CacheEntry(String tag, String label, long timestamp, boolean persistent, long maxAge) {
    this.tag = tag;
    this.label = label;
    this.timestamp = timestamp;
    this.expired = false;
    this.persistent = persistent;
    this.maxAge = maxAge;
  }
}
