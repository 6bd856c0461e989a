package collections;

import java.util.List;

/**
 * Index helpers for lists.
 */
public final class ArrayUtils {
    /** The index of the last element, -1 for an empty list. */
    public static int lastIndex(List list) {
        return list.size() - 1;
    }
}
