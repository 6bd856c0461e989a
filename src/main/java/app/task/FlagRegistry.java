/*
 * A single static slot, null until some code assigns an instance.
 */
package app.task;

/**
 * The process's flag registry; while none is set, flags read their defaults.
 */
public final class FlagRegistry {
    public static FlagRegistry instance;
}
