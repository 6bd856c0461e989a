/*
 * Supplies a value on demand; FlagCache calls it to refresh its cache and to read each flag.
 */
package app.task;

public interface ValueSupplier {
    Object get();
}
