package base;

/**
 * Root of the sequence helpers' class chain (SequenceBase, SequencesKt).
 */
public abstract class Base {
}
