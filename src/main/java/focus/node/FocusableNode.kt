/*
 * Abstract modifier node that creates a pointer input node on first use and forwards pointer
 * events to the subclass's handlePointerInput. It also tracks which focus owner the node belongs
 * to. attachFocusOwner switches owners, first clearing focusJobs through clearPendingFocus, then
 * moves focusTargetNode's state to the new owner. F clears pending jobs and also sets focusManager
 * to null when lastFocusManager is null. Both key handlers return false, so key events are never
 * consumed here.
 */
package focus.node

import android.view.KeyEvent

import androidx.compose.ui.focus.FocusStateImpl
import androidx.compose.ui.input.pointer.PointerEventPass
import androidx.room.f0_2

import app.task.a0_2
import app.task.y_2

import focus.node.g_2
import focus.node.h_2
import focus.node.l_2

import kotlin.jvm.internal.Lambda

import l1.v_2

import r1.b1_2
import r1.d1_2
import r1.f1_2

/**
 * A modifier node that receives focus, key and pointer input events and contributes semantics.
 */
abstract class FocusableNode(
    focusManager: f0.b_2?,
    mightBeFocusedMightFocus: i0.b_2,
) : r1.j(),
    b1_2,
    k1.c_2,
    b1.b_2,
    d1_2,
    f1_2 {

    var pointerInputNode: v_2? = null
    var focusManager: f0.b_2? = focusManager
    var focusProperties: Lambda<*> = mightBeFocusedMightFocus

    init {
        h_2()
    }

    /**
     * Built from the constructor's focusManager. attachFocusOwner later retargets its state
     * instead of replacing it.
     */
    val focusTargetNode = l_2(focusManager)
    val focusJobs = LinkedHashMap<Any?, f0.c_2>()
    /**
     * attachFocusOwner compares against this value, so passing the same owner again keeps
     * focusJobs intact.
     */
    var lastFocusManager: f0.b_2? = this.focusManager
    var lastFocusEvent = false
    val nodeKey: g_2 = defaultNode

    /**
     * Handles pointer events for the focusable node.
     */
    abstract suspend fun handlePointerInput(pointerEvent: v_2)

    override fun l(impl: FocusStateImpl) {
        impl.a()
    }

    override fun r(config: x1.f_2) {
        val action = f0_2(3, this)
        val properties = x1.o_2.a
        config.f(x1.e_2.b, x1.a_2(null, action))
        config.f(x1.m_2.i, Unit)
        onApplyModifiers(config)
    }

    override fun B(): Boolean = false

    override fun F() {
        clearPendingFocus()
        if (lastFocusManager == null) {
            focusManager = null
        }
    }

    /**
     * Calls manager.a once for each entry in focusJobs, then empties the map even when no manager
     * is set; in that case the jobs are dropped without any call.
     */
    fun clearPendingFocus() {
        val manager = focusManager
        if (manager != null) {
            val iterator = focusJobs.values.iterator()
            while (iterator.hasNext()) {
                val value = iterator.next()
                manager.a(a0_2(11))
            }
        }
        focusJobs.clear()
    }

    override fun y(): Boolean = true

    override fun t(event: l1.f_2, pass: PointerEventPass, packedSize: Long) {
        // Halve both packed dimensions
        val packed = (packedSize shr 33 shl 32) or ((packedSize shl 32 shr 33) and 0xffffffffL)
        val high = (packed shr 32).toInt()
        yc.m_2.a(high, packed.toInt())
        // Created on the first event and stored; it is passed to L, and every later event reuses
        // it.
        if (pointerInputNode == null) {
            val nodeCoordinator = l1.o_2.a
            val newPointerNode = v_2 { this@FocusableNode.handlePointerInput(it) }
            L(newPointerNode)
            pointerInputNode = newPointerNode
        }
        // Receives the original packedSize, not the halved value.
        pointerInputNode?.t(event, pass, packedSize)
    }

    override fun x() {
        pointerInputNode?.x()
    }

    override fun d(event: KeyEvent): Boolean {
        return false
    }

    override fun s(event: KeyEvent): Boolean {
        return false
    }

    override fun E() {}

    fun attachFocusOwner(manager: f0.b_2?, properties: f0_2) {
        // Only a different owner triggers clearing, so the pending jobs always belong to one
        // owner.
        if (lastFocusManager != manager) {
            clearPendingFocus()
            lastFocusManager = manager
            focusManager = manager
        }

        val oldDispatcher: Any? = null
        val newDispatcher: Any? = null
        if (oldDispatcher != newDispatcher) {
            r1.f_2.l(this)
        }
        if (oldDispatcher != newDispatcher) {
            r1.f_2.l(this)
        }

        focusProperties = properties
        if (lastFocusEvent) {
            lastFocusEvent = false
        }

        val currentFocusOwner = focusManager
        val targetState = focusTargetNode.V
        val existingFocusOwner = targetState.S
        // Keeps focusTargetNode's S in line with this node's owner. The old owner is called only
        // while T is non-null, and T is then cleared so the new owner starts without it.
        if (existingFocusOwner != currentFocusOwner) {
            if (existingFocusOwner != null && targetState.T != null) {
                existingFocusOwner.a(y_2(11))
            }
            targetState.T = null
            targetState.S = currentFocusOwner
        }
    }

    open fun onApplyModifiers(config: x1.f_2) {}

    override fun g(): Any {
        return nodeKey
    }

    companion object {
        val defaultNode = g_2(1)
    }
}
