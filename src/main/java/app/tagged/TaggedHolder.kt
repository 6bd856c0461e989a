/*
 * Holds one untyped value whose role is chosen by the integer tag, and exposes many unrelated
 * interface methods. Each method casts value to the type it needs, so a method works only on an
 * instance built for that role; on any other instance the cast throws ClassCastException. The
 * Int-only constructor fills value with a fresh container per tag, and the other constructors
 * store an object that was passed in. Some roles hold state across calls: an 8-byte buffer reused
 * for digests, an Int list kept as a binary heap, and a SignalList of pointer nodes that is
 * filtered in place.
 */
package app.tagged

import app.database.dao.SettingsDao
import app.state.DataStream
import app.task.DeferredAction

import android.content.ClipData
import android.graphics.Paint
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.os.SystemClock
import android.util.Log
import android.util.SparseArray
import android.view.ContentInfo
import android.view.ViewGroup

import androidx.appcompat.widget.z1_2
import androidx.datastore.core.CorruptionException

import appset.AppSetIdFallback

import buttons.SizeSpec

import cache.DigestUpdater

import com.android.billingclient.api.i_2
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.internal.ads.ze_2
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import com.google.gson.JsonIOException

import component.TargetComponent

import config.ConfigOption
import config.MutableOptionBundle
import config.OptionBundle

import content.ContentInfoAccess

import crash.CrashController
import crash.CrashHandlingJob
import crash.TaskWaiter

import di.AppComponent

import encoding.Base64Codec

import errors.Failures

import factories.CombinedFactory

import functional.Transform

import functions.Consumer
import functions.PathAction

import headers.GradientSpec

import input.AppSetIdClient
import input.PointerNode

import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Collections
import java.util.EnumSet
import java.util.TreeMap
import java.util.UUID
import java.util.concurrent.TimeoutException

import json.ObjectFactory

import layout.LayoutCoords

import lists.ListExtensions

import menu.CascadingPopup
import menu.MenuEntry
import menu.MenuModel
import menu.PopupInfo

import modules.ModuleProvider
import modules.ModuleSource

import options.TargetOptions

import providers.ValueProvider

import scoping.SingleCheck

import sparse.LongMap

import store.CorruptionHandler
import store.SingleProcessStore
import store.StoreAccess

import taskutil.TaskFactory

import tasks.TaskContext
import tasks.TaskContinuation

import tracing.Trace

import transcode.TranscoderRegistryEntry

import transport.ClientStream
import transport.StreamState

import updates.UpdateRequest

import vectors.SignalList

import work.WorkStep

/**
 * Multi-purpose holder: [tag] selects the role and [value] holds the object that role works on.
 */
class TaggedHolder(val tag: Int, var value: Any?) :
    DigestUpdater, Transform, z1_2, TaskContinuation, ObjectFactory,
    CorruptionHandler, StoreAccess, SizeSpec, ContentInfoAccess {

    constructor(tag: Int, is_forward: Boolean) : this(tag, null)
    constructor(process: Consumer) : this(20, value = process)

    /**
     * Tag 3 copies the strings from source.a into an array, and toString prints them as name and
     * value pairs. The cast fails if source.a is not an ArrayList.
     */
    constructor(source: i_2) : this(3, value = (source.a as ArrayList<String>).toTypedArray())

    /**
     * Here the tag also picks the starting value. Tags without a branch, including ones the other
     * constructors use, fall through to the 8-byte buffer.
     */
    constructor(constants: Int) : this(constants, null as Any?) {
        when (constants) {
            4 -> {
                value = ArrayList<Any>()
            }

            7 -> {
                // The list starts with 16 empty slots. dispatchAll, removeInactive and updateAll
                // read only the first size entries.
                value = SignalList(arrayOfNulls<PointerNode>(16))
            }

            8 -> {
                value = SparseArray<Any>(10)
            }

            10 -> {
                // This list is the backing array of the heap that heapInsert and removeMin
                // maintain.
                value = ArrayList<Int>()
            }

            21 -> {
                val creator = TargetOptions.targetName
                val weakReference = TargetOptions.targetClass
                // A target class that is already present must be TargetComponent, and afterwards
                // it is always set to TargetComponent. A retrieve call that throws
                // IllegalArgumentException is treated as an absent option.
                val m = MutableOptionBundle(TreeMap<ConfigOption, Any?>(OptionBundle.comparator))
                value = m
                var targetClass: Class<*>? = null
                try {
                    targetClass = m.retrieve(weakReference) as Class<*>?
                } catch (ignore: IllegalArgumentException) {
                }

                if (targetClass != null && (targetClass != TargetComponent::class.java)) {
                    throw IllegalArgumentException("Invalid target class configuration for $this: $targetClass")
                }
                (value as MutableOptionBundle).insert(weakReference, TargetComponent::class.java)
                var creatorClass: Any? = null
                try {
                    creatorClass = m.retrieve(creator)
                } catch (ignore: IllegalArgumentException) {
                }

                // A name is added only when none exists. The random UUID suffix gives each
                // generated name its own value.
                if (creatorClass == null) {
                    (value as MutableOptionBundle).insert(
                        creator,
                        TargetComponent::class.java.canonicalName + "-" + UUID.randomUUID()
                    )
                }
            }

            else -> {
                value = ByteBuffer.allocate(8)
            }
        }
    }

    /**
     * Feeds the other bytes into the digest, then the Long option as the 8 bytes of the shared
     * buffer, in ByteBuffer's default big-endian order. The buffer is locked because every call
     * reuses it. Resetting the position to 0 makes putLong overwrite bytes 0 to 7; without the
     * reset a second call would overflow the buffer.
     */
    override fun updateDigest(other: ByteArray, option: Any, digest: MessageDigest) {
        val l = option as Long
        digest.update(other)
        synchronized(value as ByteBuffer) {
            (value as ByteBuffer).position(0)
            digest.update((value as ByteBuffer).putLong(l).array())
        }
    }

    /**
     * Sorts the list in place with the stored comparator and returns the same list object.
     */
    override fun apply(list: Any): Any {
        Collections.sort<Any?>(list as MutableList<Any?>, value as Comparator<Any?>)
        return list
    }

    override fun getClip2(): ClipData? {
        return (value as ContentInfo).clip
    }

    /**
     * The stored consumer decides the recovery value for a corrupted store, and its result is
     * returned unchanged.
     */
    override fun handleCorruption(it: CorruptionException): Any? {
        return (value as Consumer).invoke(it)
    }

    /**
     * Cancels only the callbacks posted with token as their token, which matches the hover action
     * that m posts with its menu as the token.
     */
    override fun e(token: MenuModel, runnable: MenuEntry) {
        (value as CascadingPopup).subMenuHandler.removeCallbacksAndMessages(token)
    }

    constructor(contentInfo: ContentInfo) : this(5, value = contentInfo)

    override fun getFlags2(): Int {
        return (value as ContentInfo).flags
    }

    override fun getCollapsedPadding2(): Int {
        return (value as ExtendedFloatingActionButton).collapsedPadding
    }

    /**
     * Wraps the action in an UpdateRequest and suspends until the store's submit returns its
     * result.
     */
    override suspend fun collect(n: PathAction): Any {
        val c = UpdateRequest(n, null)
        return (value as SingleProcessStore).submit(c)
    }

    override fun getData(): DataStream {
        return ((value as SingleProcessStore)).data
    }

    /**
     * Returns square params whose width and height are both the button's collapsed size.
     */
    override fun getLayoutParams(): ViewGroup.LayoutParams {
        return (value as ExtendedFloatingActionButton).let {
            ViewGroup.LayoutParams(it.collapsedSize, it.collapsedSize)
        }
    }

    /**
     * Keeps a binary max-heap with its largest value at index 0. Because && binds tighter than ||,
     * a value is skipped only when it equals the root or the last slot, so deeper duplicates are
     * still added. Sift-up example: for [9,5,7], inserting 8 starts at u=3 with parent v=1 (5), so
     * 5 moves down and u becomes 1. The next parent is 0 (9), and 8<=9 stops the loop, giving
     * [9,8,7,5].
     */
    fun heapInsert(a: Int) {
        val t = value as ArrayList<Int>
        if (t.isEmpty() || t[0] != a && t[t.size - 1] != a) {
            var u = t.size
            t.add(a)
            while (u > 0) {
                // parent index: (u - 1) / 2
                val v = (u + 1 ushr 1) - 1
                val q = t[v]
                if (a <= q) break
                t[u] = q
                u = v
            }
            t[u] = a

        }
    }

    override fun getContentInfo(): ContentInfo {
        return value as ContentInfo
    }

    override fun getCollapsedPaddingEnd(): Int {
        return (value as ExtendedFloatingActionButton).collapsedPadding
    }

    override fun getSource2(): Int {
        return (value as ContentInfo).source
    }

    override fun getHeight(): Int {
        return (value as ExtendedFloatingActionButton).collapsedSize
    }

    override fun getWidth(): Int {
        return (value as ExtendedFloatingActionButton).collapsedSize
    }

    /**
     * Only a task that failed without being canceled and whose exception is an ApiException gets
     * remapped, based on the status code read through h.p.p. Every other task, including one with
     * an unlisted code, is returned as is.
     */
    override fun mapAppSetIdResult(r: TaskContext): Any {
        val t = value as AppSetIdClient
        return if (!r.isSuccessful() && !r.canceled) {
            val h = r.getException()
            if (h is ApiException) {
                when (h.p.p) {
                    43003, 17, 43002, 43001 -> {
                        // For these codes the fallback source is asked instead.
                        ((t.fallback as AppSetIdFallback).getInfo())
                    }

                    43000 -> {
                        // This is an internal error.
                        TaskFactory.forException(Exception("Failed to get app set ID due to an internal error. Please try again later."))
                    }

                    15 -> {
                        // The call timed out.
                        TaskFactory.forException(Exception("The operation to get app set ID timed out. Please try again later."))
                    }

                    else -> r
                }
            } else r
        } else r
    }

    /**
     * value must be a non-null ModuleSource, otherwise an IllegalStateException is thrown.
     * Providers 0 and 2 are wrapped in SingleCheck and provider 1 is kept unwrapped. The three
     * must be assigned before the four CombinedFactory instances read them, and those factories
     * differ only in their final int.
     */
    fun buildDependencies(): AppComponent {
        val builder = value as ModuleSource?
            ?: throw IllegalStateException(
                ModuleSource::class.java.canonicalName + " must be set"
            )

        val f = AppComponent()
        f.primaryProvider = SingleCheck.wrap(ModuleProvider(builder, 0))
        f.secondaryProvider = SingleCheck.wrap(ModuleProvider(builder, 2))
        f.rawProvider = ModuleProvider(builder, 1)
        f.combinedKind2 = SingleCheck.wrap(CombinedFactory(f.primaryProvider as ValueProvider, f.secondaryProvider as ValueProvider, f.rawProvider as ModuleProvider, 2))
        f.combinedKind3 = SingleCheck.wrap(CombinedFactory(f.primaryProvider as ValueProvider, f.secondaryProvider as ValueProvider, f.rawProvider as ModuleProvider, 3))
        f.combinedKind0 = SingleCheck.wrap(CombinedFactory(f.primaryProvider as ValueProvider, f.secondaryProvider as ValueProvider, f.rawProvider as ModuleProvider, 0))
        f.combinedKind1 = SingleCheck.wrap(CombinedFactory(f.primaryProvider as ValueProvider, f.secondaryProvider as ValueProvider, f.rawProvider as ModuleProvider, 1))
        return f
    }

    /**
     * Dispatches to every node in order, without stopping after a node returns true. The result is
     * true if any node returned true, and false for an empty list.
     */
    fun dispatchAll(outcome: LongMap, inputThreadPool: LayoutCoords, outputThreadPool: SettingsDao, isUiThread: Boolean): Boolean {

        val n = value as SignalList
        var b = false
        val i = n.size
        if (i != 0) {
            val p = n.content
            var j = 0
            do {
                val r2 = (p[j] as PointerNode).dispatch(outcome, inputThreadPool, outputThreadPool, isUiThread)
                if (r2 || b) {
                    b = true
                }
            } while (++j < i)
        }
        return b

    }

    /**
     * Walks backwards so that removeAt shifts only the entries already checked. Nodes with no
     * pointer ids are removed.
     */
    fun removeInactive(threadPool: SettingsDao) {
        val t = value as SignalList
        var i = t.size - 1
        while (i >= 0) {
            if ((t.content[i] as PointerNode).pointerIds.size == 0) {
                t.removeAt(i)
            }
            i--
        }
    }

    /**
     * value must be a ParameterizedType whose first argument is a concrete Class, for example
     * EnumSet<Thread.State>. A raw EnumSet, a wildcard or a type variable gives a JsonIOException,
     * and success returns an empty set.
     */
    override fun newEnumSet(): Any {
        val u = value as Type
        if (u !is ParameterizedType) {
            throw JsonIOException(
                "Invalid EnumSet type: $u"
            )
        }

        val itemType = u.actualTypeArguments[0]
        if (itemType !is Class<*>) {
            throw JsonIOException(
                "Invalid EnumSet type: $u"
            )
        }

        // The cast is erased; noneOf works with the runtime element class.
        return EnumSet.noneOf(
            itemType as Class<Thread.State>
        )
    }


    /**
     * Synchronized on this holder. When dataClass already accepts resourceClass, only dataClass is
     * returned. Otherwise the result holds each transcoded class, once and in registry order, from
     * entries whose input accepts resourceClass and whose output is assignable to dataClass. It is
     * empty if none match.
     */
    @Synchronized
    fun findAssignableTypes(
        resourceClass: Class<*>,
        dataClass: Class<*>
    ): ArrayList<Class<*>> {
        val t = ArrayList<Class<*>>()
        if (dataClass.isAssignableFrom(resourceClass)) {
            t.add(dataClass)
            return t
        }
        for (transcoderRegistryEntry in value as ArrayList<TranscoderRegistryEntry<*, *>>) {
            if (transcoderRegistryEntry.resourceClass.isAssignableFrom(
                    resourceClass
                )
            ) {
                if (dataClass.isAssignableFrom(
                        transcoderRegistryEntry.transcodedClass
                    )
                ) {
                    if (!t.contains(transcoderRegistryEntry.transcodedClass)) {
                        t.add(transcoderRegistryEntry.transcodedClass)
                    }
                }
            }
        }
        return t
    }

    /**
     * Locking the controller handles concurrent crashes one at a time. The job is appended to the
     * worker's tail under worker.lock, so it runs after all work queued earlier. The calling
     * thread then blocks on the job, and a timeout or any other exception is logged rather than
     * rethrown.
     */
    fun handleUncaughtException(
        source: ze_2,
        thread: Thread,
        error: Throwable
    ) {
        val controller = value as CrashController
        synchronized(controller) {
            val s = "Handling uncaught exception \"" + error + "\" from thread " + thread.name
            if (Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)) {
                Log.d("FirebaseCrashlytics", s, null)
            }
            val currentTimeMillis = System.currentTimeMillis()
            val worker = controller.backgroundWorkers.common
            val job = CrashHandlingJob(controller, currentTimeMillis, error, thread, source)
            // Chain the job after the work already queued on this worker
            val task: TaskContext = synchronized(worker.lock) {
                worker.tail = worker.tail.continueWith(worker.executor, WorkStep(0, job))
                worker.tail
            }
            try {
                TaskWaiter.await(task)
            } catch (e: TimeoutException) {
                Log.e("FirebaseCrashlytics", "Cannot send reports. Timed out while fetching settings.", null)
            } catch (e: Exception) {
                Log.e("FirebaseCrashlytics", "Error handling uncaught exception", e)
            }
        }
    }

    /**
     * The index advances only when a node is kept, because removeAt shifts the next node into slot
     * i. Nodes whose host is detached are canceled before removal, and the kept nodes are cleaned
     * up.
     */
    fun updateAll() {
        var i = 0
        while (true) {
            val sVar = value as SignalList
            if (i < sVar.size) {
                val ve = sVar.content[i] as PointerNode
                if (!ve.host.attached) {
                    ve.cancel()
                    sVar.removeAt(i)
                } else {
                    i++
                    ve.cleanUp()
                }
            } else {
                return
            }
        }
    }


    /**
     * Returns the root of the heap that heapInsert built, which is its largest value, and removes
     * every copy that surfaces at the root. Example: [9,9,4] moves 4 to the root, which becomes
     * [4,9] and sifts to [9,4]. The root is still 9, so the list becomes [4], and the method
     * returns 9.
     */
    fun removeMin(): Int {
        val t = value as ArrayList<Int>
        if (t.size > 0) {
            val v = t[0]
            while (!t.isEmpty() && t[0] == v) {
                // Move the last element to the root and sift it down
                t[0] = ListExtensions.lastItem(t) as Int
                t.removeAt(t.size - 1)
                val p = t.size
                val q = t.size ushr 1
                var j = 0
                // j < size/2 means j still has a left child at 2j+1. The right child at 2j+2
                // exists only if it is below p.
                while (j < q) {
                    val m = t[j]
                    val l = (j + 1) * 2
                    val k = l - 1
                    val s = t[k]
                    if (l < p) {
                        val r = t[l]
                        // When the right child is larger it is the swap candidate, and equal
                        // children fall through to the left one.
                        if (r > s) {
                            if (r > m) {
                                t[j] = r
                                t[l] = m
                                j = l
                                continue
                            }
                            break
                        }
                    }
                    if (s <= m) {
                        break
                    }
                    t[j] = s
                    t[k] = m
                    j = k
                }
            }
            return v
        } else {
            // On an empty heap the failure helper is called, and the NullPointerException is
            // thrown if that helper returns.
            Failures.fail("Set is empty")
            throw NullPointerException()
        }
    }


    /**
     * The path is "/" followed by the method's full name. With a body, the stream is switched to
     * GET and the Base64-encoded body is appended as the query string. Headers are sent while
     * holding the stream state's lock.
     */
    fun writeRequest(w0: GradientSpec, bytes: ByteArray?) {
        Trace.begin()
        var httpPath = "/" + (value as ClientStream).method.fullName as String
        bytes?.let { body ->
            (value as ClientStream).useGet = true
            val bodyString = Base64Codec.DEFAULT.encode(body)
            httpPath = "$httpPath?$bodyString"
        }
        synchronized((value as ClientStream).state.lock) { StreamState.sendHeaders((value as ClientStream).state, w0, httpPath) }
    }

    fun setPorterDuffMode(mode: PorterDuff.Mode) {
        (value as Paint).xfermode = PorterDuffXfermode(mode)
    }

    /**
     * Clears every pending message (a null token matches all of them) and finds the popup showing
     * k by identity. If no popup shows k, the method returns.
     */
    override fun m(k: MenuModel, m: MenuEntry) {
        val eVar = (value as CascadingPopup)
        eVar.subMenuHandler.removeCallbacksAndMessages(null)
        val sourceList = eVar.showingMenus

        // 1. Find the popup that shows menu 'k'
        val matchingIndex = sourceList.mapIndexed { index, item ->
            // Return the index if the menu reference matches, otherwise -1
            if (k === (item as PopupInfo).menu) index else -1
        }.firstOrNull { it >= 0 } ?: return // Exit if no popup shows the menu

        // 2. Get the next item in the list, if it exists
        val nextIndex = matchingIndex + 1
        // The popup after the matching one, or null when the match is the last one, goes into the
        // action posted 200 ms later with k as its token, so e can cancel it.
        val nextItem = if (nextIndex < sourceList.size) sourceList[nextIndex] as PopupInfo else null

        // 3. Post the delayed hover action
        eVar.subMenuHandler.postAtTime(
            DeferredAction(this@TaggedHolder, nextItem, m, k, 14),
            k,
            SystemClock.uptimeMillis() + 200L
        )

    }


    /**
     * Tag 3 prints the array as "name: value" lines, taking the entries two at a time. A trailing
     * odd entry is dropped and null entries print as "null"; for example, ["a","1","b"] gives "a:
     * 1\n".
     */
    override fun toString(): String {
        return when (tag) {
            3 -> {
                val stringBuilder = StringBuilder()
                val value2 = value as Array<String?>
                val i = value2.size
                val t = i / 2
                for (i2 in 0 until t) {
                    val p = ((i2 * 2) as? Int?)?.takeIf { it in value2.indices }?.let {
                        value2[it]
                    }
                    stringBuilder.append(p)
                    stringBuilder.append(": ")
                    val q = ((i2 * 2) + 1).takeIf { it in value2.indices }?.let {
                        value2[it]
                    }
                    stringBuilder.append(q)
                    stringBuilder.append("\n")
                }
                stringBuilder.toString()
            }
            5 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }


}
