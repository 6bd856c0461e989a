/*
 * Awaits a pointer result on the Main pass, then launches a store-clearing job on the given scope
 * that invoke does not wait for.
 */
package app.tasks

import androidx.compose.ui.input.pointer.PointerEventPass
import dispatch.Dispatcher
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

class LoadAndDispatchTask(
    private val scope: CoroutineScope,
    private val dispatcher: Dispatcher,
    private val cachedRef: Ref.ObjectRef<l1.j?>,
    private val owner: CacheController,
) {
    suspend operator fun invoke(source: l1.t_2) {
        val entry = source.awaitPointer(PointerEventPass.Main)
        if (entry != null) {
            entry.a()
            scope.launch { ClearCacheTask(owner).run() }
            // This path always ends with an exception.
            throw NullPointerException()
        }
        scope.launch { FlushCacheTask(owner).run() }
        // Needs cachedRef to hold an element here, else !! throws NullPointerException.
        val value = cachedRef.element!!.c
    }
}
