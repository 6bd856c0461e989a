/*
 * Shared suppliers; defaultFlags uses kind 0, which FlagSupplier answers through its default
 * branch.
 */
package app.flags;

import app.task.SetCreatorFactory;

public final class FlagDefaults {

    public static final FlagSupplier defaultFlags = new FlagSupplier(0);
    public static final SetCreatorFactory versionFlags = new SetCreatorFactory(21);
}
