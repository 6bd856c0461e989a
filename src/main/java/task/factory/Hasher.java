/*
 * Lets a pool reach each holder's own state without knowing its class.
 */
package task.factory;

/**
 * A poolable holder of a digest, answering the state it carries.
 */
public interface Hasher {
    DigestState getState();
}
