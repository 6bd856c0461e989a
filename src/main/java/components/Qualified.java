/*
 * An immutable lookup key that pairs a qualifier class with a component type; two keys match only
 * when both are the same Class objects.
 */
package components;

/**
 * A type under a qualifier annotation, the key a ComponentContainer looks components up by.
 */
public final class Qualified {
    public final Class qualifier;
    public final Class type;

    public Qualified(Class qualifier, Class type) {
        this.qualifier = qualifier;
        this.type = type;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Qualified && ((Qualified) o).qualifier == qualifier && ((Qualified) o).type == type;
    }

    @Override
    public int hashCode() {
        // Both fields must be non-null, or this throws NullPointerException.
        return 31 * qualifier.hashCode() + type.hashCode();
    }
}
