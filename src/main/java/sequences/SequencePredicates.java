/*
 * Holds one shared, stateless predicate that is true exactly when the element is null.
 */
package sequences;

import kotlin.jvm.functions.Function1;

/**
 * The test FilteringIterator applies: elements it accepts (nulls) are skipped, so map yields only non-null results.
 */
public final class SequencePredicates {
    public static final Function1<Object, Boolean> skipElement = value -> value == null;
}
