/*
 * An immutable pair of an int kind and an untyped target, with no logic; users cast target to the
 * type they expect.
 */
package factory;

/**
 * The CameraController's link to its session (target), through which new preview frames ask the
 * GL view to render.
 */
public final class ConstructorCreator {
    public final int kind;
    public final Object target;

    public ConstructorCreator(int kind, Object target) {
        this.kind = kind;
        this.target = target;
    }
}
