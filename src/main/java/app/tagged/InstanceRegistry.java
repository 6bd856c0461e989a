/*
 * Each new instance adds itself to one shared static set.
 */
package app.tagged;

import java.util.HashSet;

public final class InstanceRegistry {
    public static final HashSet instances = new HashSet();

    public InstanceRegistry() {
        instances.add(this);
    }
}
