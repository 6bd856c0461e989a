/*
 * A suspend function object run with a coroutine scope at app start; invoking it initializes the
 * Mobile Ads SDK with the stored context.
 */
package app.camera2

import android.content.Context
import com.google.android.gms.ads.MobileAds
import kotlinx.coroutines.CoroutineScope

/** App-start work run off the main thread: starts Google Mobile Ads. */
class AppStartupCoroutine(val app: Context) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        MobileAds.initialize(app)
    }
}
