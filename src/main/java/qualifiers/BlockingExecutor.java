package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the blocking Executor a ComponentContainer holds.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BlockingExecutor {
}
