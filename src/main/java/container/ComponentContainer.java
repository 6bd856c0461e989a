/*
 * A lookup contract: get returns whatever component is registered under a Qualified key.
 */
package container;

import components.Qualified;

/**
 * Where component factories look up what they are built from, by qualified type.
 */
public interface ComponentContainer {
    Object get(Qualified qualified);
}
