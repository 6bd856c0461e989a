package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the background Executor a ComponentContainer holds.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface BackgroundExecutor {
}
