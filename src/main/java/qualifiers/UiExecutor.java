package qualifiers;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Qualifies the ui Executor a ComponentContainer holds.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface UiExecutor {
}
