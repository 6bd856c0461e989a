/*
 * Builds the supported feature-name set once, when the class first loads.
 */
package app.tagged;

import java.util.Arrays;
import java.util.HashSet;

public abstract class SupportedFeatures {
    public static final HashSet supportedFeatures = new HashSet(Arrays.asList(o_2.a.a()));
}
