package internal;

import java.util.Iterator;

/**
 * The top-level iterator a tree walk (MappingIterator type 1) starts from.
 */
public interface IteratorBase extends Iterator {
}
