/*
 * A factory contract: create receives the container and pulls whatever the new component depends
 * on from it.
 */
package components;

import container.ComponentContainer;

/**
 * Builds one component from what the container holds.
 */
public interface ComponentFactory {
    Object create(ComponentContainer c);
}
