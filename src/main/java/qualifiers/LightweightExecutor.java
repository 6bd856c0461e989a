package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the lightweight Executor a ComponentContainer holds.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface LightweightExecutor {
}
