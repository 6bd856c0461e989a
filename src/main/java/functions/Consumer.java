package functions;

import kotlin.jvm.functions.Function1;

/**
 * A one-argument function as the sequence code takes it (map's transform, generateSequence's next function).
 */
public interface Consumer extends Function1 {
}
