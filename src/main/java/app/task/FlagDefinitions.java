/*
 * One process-wide static list of FlagCache objects; it starts empty and holds whatever is added
 * to it.
 */
package app.task;

import java.util.ArrayList;
import java.util.List;

/**
 * Every flag the process knows, refreshed together by FlagCache.
 */
public final class FlagDefinitions {
    public static final List<FlagCache> all = new ArrayList<>();
}
