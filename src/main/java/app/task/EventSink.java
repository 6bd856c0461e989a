/*
 * Callback that receives a named event with its origin and parameter bundle.
 */
package app.task;

import android.os.Bundle;

public interface EventSink {
    void sendEvent(String name, String origin, Bundle params);
}
