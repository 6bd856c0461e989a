/*
 * Each call returns MainLooperDispatcher when a main looper exists, otherwise FallbackDispatcher.
 */
package dispatch

import android.os.Looper

internal object MainLooperProvider : () -> EventDispatcher {
    override fun invoke(): EventDispatcher {
        return if (Looper.getMainLooper() != null) {
            MainLooperDispatcher
        } else {
            FallbackDispatcher
        }
    }
}
