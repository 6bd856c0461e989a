/*
 * Dispatches one of 28 unrelated jobs on a single target object: the mode fixed at construction
 * selects a branch in run(), and that branch casts target to the type it needs. Modes share
 * nothing but target, so each mode must be paired with a target of the matching type, or run()
 * throws ClassCastException. Most branches do their work once. Modes 4 and 13 loop on the calling
 * thread, and mode 8 reposts itself to its view on each animation frame. Mode 11 relies on
 * queryInvalidatedTableIds, and mode 26 relies on forceReleaseWakeLock.
 */
package app.task

import android.database.sqlite.SQLiteException
import android.os.Looper
import android.os.Messenger
import android.os.RemoteException
import android.os.SystemClock
import android.util.Log
import android.view.MotionEvent
import android.view.animation.AnimationUtils

import androidx.appcompat.widget.Toolbar
import androidx.viewpager.widget.ViewPager

import app.task.a1_2
import app.task.d3_2
import app.task.d4_2
import app.task.g_2
import app.task.j1_2
import app.task.j3_2
import app.task.k3_2
import app.task.m1
import app.task.n3_2
import app.task.p0_2
import app.task.p3_2
import app.task.r3_2
import app.task.t0_2
import app.task.t_2
import app.task.v1_2
import app.task.w3_2
import app.task.z3_2

import com.facebook.ads.MediaView
import com.facebook.ads.internal.dynamicloading.DynamicLoaderFactory
import com.google.android.gms.internal.ads.ap
import com.google.android.gms.internal.ads.sb_2
import com.google.android.gms.internal.ads.tf_2
import com.google.android.material.textfield.TextInputLayout
import com.martin.ads.omoshiroilib.debug.teststmobile.FaceCollectActivity

import java.lang.ref.ReferenceQueue
import java.util.Collections

/**
 * Runnable that performs one of several tasks on its target, chosen by [mode].
 */
class TaskRunnable(val mode: Int) : Runnable {

    /**
     * Set by the secondary constructors or assigned after the primary one. If it is left null,
     * every mode except 17 fails its cast when run() is called.
     */
    var target: Any? = null

    constructor(mode: Int, target: Any?) : this(mode) {
        this.target = target
    }

    /**
     * Selects mode 0, which reads owner back through target, so owner's d field must hold an
     * object that casts to w3_2.
     */
    constructor(owner: t0_2, flag: Boolean) : this(0) {
        this.target = owner
    }

    /**
     * Selects mode 2 with core as target, so run() performs that branch's initialization sequence
     * on it.
     */
    constructor(core: w3_2, module: z3_2) : this(2) {
        target = core
    }

    override fun run() {
        when (mode) {
            0 -> {
                ((target as t0_2).d as w3_2).H()
            }
            1 -> {
                val event = target as n3_2
                val owner = event.H
                (owner.H as k3_2).I()
                val monitor = owner.H as k3_2
                monitor.i().S.g("Application going to the background")
                monitor.G().Z.a(true)
                monitor.I()
                monitor.J = true
                val measurement = monitor.G as j1_2
                // The timer work happens only when V() returns false. If T() is enabled, timer.a
                // runs before p3_2.a(); otherwise it runs after.
                if (!measurement.L.V()) {
                    val enabled = measurement.L.T(null, t_2.O0)
                    val time = event.G
                    val timer = monitor.L
                    if (enabled) {
                        timer.a(time, false, false)
                        (timer.H as p3_2).a()
                    } else {
                        (timer.H as p3_2).a()
                        timer.a(time, false, false)
                    }
                }
                monitor.i().R.f(event.p, "Application backgrounded at: timestamp_millis")
                val config = measurement.L
                val flag = t_2.c1
                // The t_2.c1 check is made twice, first against the monitor's measurement config
                // and then against the sender's own config. Both checks must pass before a d3_2
                // request is queued.
                if (config.T(null, flag)) {
                    val sender = monitor.J()
                    sender.I()
                    sender.M()
                    val senderApp = sender.G as j1_2
                    if (senderApp.L.T(null, flag)) {
                        val client = k4.a_2.d(senderApp)
                        // The request goes out when Y() is false, or when M0() reports at least
                        // 242600. A value of 242599 with Y() true skips it.
                        if (!client.Y() || client.H().M0() >= 242600) {
                            val service = k4.a_2.d(senderApp)
                            val appInfo = service.b0(true)
                            service.R(d3_2(service, appInfo, 2))
                        }
                    }
                }
            }
            // Each component is constructed, has N() called, and only then is stored on core. The
            // final t0_2 is stored without an N() call.
            2 -> {
                val core = target as w3_2

                core.l().I()
                core.P = a1_2(core)
                val k = g_2(core)

                k.N()
                core.H = k

                val config = core.T()
                val context = core.p
                z9.t_2.i(context)
                config.J = context
                val k2 = j3_2(core)
                k2.N()
                core.N = k2
                val k3 = d4_2(core)
                k3.N()
                core.K = k3
                val u4 = p0_2(core, 1)
                u4.N()
                core.M = u4
                val k4 = r3_2(core)
                k4.N()
                core.J = k4
                core.I = t0_2(core)

                // W and X are compared after every N() call. A mismatch is logged with both values
                // but does not halt the sequence, and R is still set true.
                if (core.W != core.X) {
                    core.i().L.e(
                        core.W,
                        core.X,
                        "Not all upload components initialized"
                    )
                }

                core.R = true

                core.l().I()

                val g = core.H

                w3_2.o(g)

                g.V0()
                val g2 = core.H
                w3_2.o(g2)
                g2.I()
                g2.M()

                // Stale rows are purged only when v0() is true and t_2.h0 is non-zero. A row is
                // deleted when its timestamp lies more than h0 ms from now in either direction.
                // With h0 of 1000, a row 1500 ms old or 1500 ms ahead is deleted, while one 800 ms
                // old stays.
                if (g2.v0() && (t_2.h0.a(null) as Long) != 0L) {
                    val rowsDeleted = g2.Q().delete(
                        "trigger_uris",
                        "abs(timestamp_millis - ?) > cast(? as integer)",
                        arrayOf<String?>(
                            System.currentTimeMillis().toString(),
                            t_2.h0.a(null).toString()
                        )
                    )
                    if (rowsDeleted > 0) {
                        g2.i().T.f(rowsDeleted, "Deleted stale trigger uris. rowsDeleted")
                    }
                }

                // The current time is written only while the stored value is zero, so a value
                // already present survives later runs.
                if (core.N.N.a() == 0L) {
                    core.N.N.b(System.currentTimeMillis())
                }

                core.H()
            }
            3 -> {
                val appService = (target as j1_2)
                val bounds = appService.Q
                j1_2.d(bounds)
                bounds.I()
                // Only an R0() result of exactly 1 starts a new thread, running an m1 built with 3
                // whose G is U. Any other result only logs the ineligible message.
                if (bounds.R0() == 1L) {
                    val target = appService.U
                    j1_2.c(target)
                    val m = m1(3)
                    m.G = target
                    val appThread = Thread(m)
                    appThread.start()
                } else {
                    val k = appService.N
                    j1_2.f(k)
                    k.O.g("registerTrigger called but app not eligible")
                }

            }

            4 -> {
                // Flip the buffer each time a frame arrives, until the preview is paused
                while (true) {
                    // Waits on the controller's own monitor until a frame arrives or the preview
                    // pauses, so a notify on that same object is needed to wake it. An arriving
                    // frame flips bufferIndex from 0 to 1 or from 1 to 0 and clears
                    // frameAvailable. An interrupt is printed and the loop continues.
                    synchronized(target as app.camera.CameraController) {
                        try {
                            while (!(target as app.camera.CameraController).frameAvailable && !(target as app.camera.CameraController).previewPaused) {
                                (target as java.lang.Object).wait()
                            }
                        } catch (e: InterruptedException) {
                            e.printStackTrace()
                        }
                        if ((target as app.camera.CameraController).frameAvailable) {
                            (target as app.camera.CameraController).bufferIndex =
                                1 - (target as app.camera.CameraController).bufferIndex
                            (target as app.camera.CameraController).frameAvailable = false
                        }
                    }

                    // The pause check runs after any pending frame has been consumed, so a frame
                    // that arrives together with the pause is still flipped before the loop exits.
                    if ((target as app.camera.CameraController).previewPaused) {
                        break
                    }

                }
            }

            5 -> {
                val o = target as androidx.appcompat.app.o0_2
                val mWindow = o.b

                val menu = o.p()
                // Only an n.k_2 menu gets y() before the rebuild and x() after it. Because x()
                // sits in finally, it runs even if a panel callback throws.
                val mb =
                    if (menu is n.k_2) menu else null
                mb?.y()
                try {
                    menu.clear()
                    // If either panel callback returns false, the menu is cleared again, so a
                    // partly built menu is not left in place.
                    if (!mWindow.onCreatePanelMenu(0, menu) ||
                        !mWindow.onPreparePanel(0, null, menu)
                    ) {
                        menu.clear()
                    }
                } finally {
                    if (mb != null) {
                        mb.x()
                    }
                }
            }
            6 -> {

                (target as androidx.appcompat.widget.p1_2).let { view ->
                    view.Q = null
                    // Q is cleared first, so the drawable-state refresh runs with Q unset.
                    view.drawableStateChanged()
                }

            }
            7 -> {
                (target as Toolbar).v()
            }

            8 -> {
                val scroller = target as androidx.core.widget.h_2
                if (scroller.T) {
                    // R marks the first frame of a run. The timing state is reset, and f is set to
                    // the current time so the zero check below passes.
                    if (scroller.R) {
                        scroller.R = false
                        val sc = scroller.p
                        val start = AnimationUtils.currentAnimationTimeMillis()
                        sc.e = start
                        sc.g = -1
                        sc.f = start
                        sc.h = 0.5f
                    }

                    val sc = scroller.p
                    // Scrolling stops and T is cleared once g is positive and more than i ms have
                    // passed since it, or when h() returns false. Otherwise the branch scrolls one
                    // step and reposts.
                    if ((sc.g > 0 && AnimationUtils.currentAnimationTimeMillis() > (sc.g + sc.i)) || !scroller.h()) {
                        scroller.T = false
                    } else {
                        val view = scroller.H
                        if (scroller.S) {
                            scroller.S = false
                            val l = SystemClock.uptimeMillis()
                            // Action 3 is MotionEvent.ACTION_CANCEL. The cancel event is delivered
                            // to the view only on a frame where S is set, and S is then cleared.
                            val e = MotionEvent.obtain(l, l, 3, 0.0f, 0.0f, 0)
                            view.onTouchEvent(e)
                            e.recycle()
                        }

                        if (sc.f == 0L) {
                            throw RuntimeException("Cannot compute scroll delta before calling start()")
                        }

                        val time = AnimationUtils.currentAnimationTimeMillis()
                        val sf = sc.a(time)
                        val timePassed = time - sc.f
                        sc.f = time

                        // distance equals 4·sf·(1−sf) and peaks at 1.0 when sf is 0.5. With 16 ms
                        // elapsed and sc.d at 2.0, the list scrolls by 32; fractions are truncated
                        // by toInt.
                        val distance = sf * 4.0f + -4.0f * sf * sf
                        val ai = (timePassed * distance * sc.d).toInt()
                        scroller.V.scrollListBy(ai)
                        // Reposting this runnable repeats the branch on the next animation frame
                        // until the stop condition above holds.
                        view.postOnAnimation(this)
                    }
                }
            }
            9 -> {
                (target as androidx.customview.widget.g_2).r(0)

            }
            10 -> {
                val s = target as androidx.media.a_2

                // Removes the entry keyed by the binder of the Messenger in s.b.G from the map in
                // s.d.G.
                s.d.G.remove((s.b.G as Messenger).binder)

            }
            11 -> {
                val l = target as androidx.room.r_2

                // closeLock is held across the check and the query. It is released in finally
                // before observers are notified, so observer callbacks run without it.
                val closeBlock = l.a.closeLock
                closeBlock.lock()
                var set: Set<Int> = emptySet()
                val hasUpdate : Boolean = try {
                    // compareAndSet lets only one run consume a pending f flag. A run that loses
                    // the race, or that finds c() false or a transaction open, returns without
                    // notifying anyone.
                    if (l.c() && l.f.compareAndSet(true, false) && !l.a.inTransaction()) {
                        val writableDb = (l.a.openHelper as v4.h_2).a()
                        // S() and d() bracket the query and R(). d() sits in finally, so it runs
                        // even when the query throws.
                        writableDb.S()
                        try {
                            set = queryInvalidatedTableIds()
                            writableDb.R()
                        } finally {
                            writableDb.d()
                        }
                        true
                    } else
                        false
                }
                catch (e: IllegalStateException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    set = emptySet()
                    true
                } catch (e: SQLiteException) {
                    Log.e("ROOM", "Cannot run invalidation tracker. Is the db closed?", e)
                    set = emptySet()
                    true
                }
                finally {
                    closeBlock.unlock()
                }

                if (!hasUpdate) {
                    return
                }
                if (set.isNotEmpty()) {
                    // Every observer in l.k receives the same set of table ids, and all are called
                    // while the lock on l.k is held.
                    synchronized(l.k) {
                        for ((_, value) in l.k) {
                            (value as androidx.room.p_2).a(set)
                        }
                    }
                }

            }
            12 -> {

                val viewPager = target as ViewPager
                // The scroll state is set to idle before populate(), so populate runs with no
                // scroll in progress.
                viewPager.setScrollState(ViewPager.SCROLL_STATE_IDLE)
                viewPager.populate()

            }
            13 -> {
                val targetRef = target as ef.t_2
                // ReferenceQueue.remove() blocks until a reference is enqueued, and each dequeued
                // reference is handed to f. Interrupts are swallowed, so the loop keeps its thread
                // indefinitely.
                while (true) {
                    try {
                        targetRef.f((targetRef.H as ReferenceQueue<*>).remove() as b6.c_2)
                    } catch (e: InterruptedException) {
                        // The interrupt is consumed and the loop keeps going.
                        continue
                    }
                }

            }
            // Does nothing when p.p is null. A RemoteException from C(1) is logged, not rethrown,
            // and modes 15 to 17 follow the same pattern.
            14 -> {
                (target as b9.h2_2).p.p?.run {
                    try {
                        C(1)
                    } catch (e: RemoteException) {
                        f9.f_2.j("Could not notify onAdFailedToLoad event.", e)
                    }
                }

            }

            15 -> {
                (target as b9.j2_2).p?.run {
                    try {
                        C(1)
                    } catch (e: RemoteException) {
                        f9.f_2.j("Could not notify onAdFailedToLoad event.", e)
                    }
                }

            }
            16 -> {
                (target as b9.k2_2).p?.run {
                    try {
                        Z1(Collections.emptyList())
                    } catch (e: RemoteException) {
                        f9.f_2.j("Could not notify onComplete event.", e)
                    }
                }
            }
            // The nullable cast lets a null target through, so this mode does nothing instead of
            // failing when target is null.
            17 -> {
                (target as ap?)?.run {
                    try {
                        C(1)
                    } catch (e: RemoteException) {
                        f9.f_2.k(e, "#007 Could not call remote method.")
                    }
                }

            }

            18 -> {
                (target as com.android.billingclient.api.q_2).run {

                    G.o(0)
                    // G.o(0) runs first, and the same a0_2.l value is then passed to G.v and to a,
                    // in that order.
                    val l = com.android.billingclient.api.a0_2.l
                    G.v(24, 6, l)
                    a(l)
                }

            }

            19 -> {
                (target as com.bumptech.glide.i_2).let {
                    it.H.e(it)
                }
            }

            20 -> {
                (target as MediaView).run {
                    // The old api reference is dropped before a new one is loaded using the
                    // context from the stored constructor params. The new api is attached before
                    // initialize() receives those params and this view.
                    removeAllViews()
                    mAdComponentViewApi = null
                    mMediaViewApi =
                            DynamicLoaderFactory
                                .makeLoader(mConstructorParams.getContext())
                                .createMediaViewApi()
                    attachAdComponentViewApi(mMediaViewApi)
                    mMediaViewApi.initialize(
                        mConstructorParams,
                        this
                    )
                }
            }

            21 -> {
                (target as TextInputLayout).apply {
                    val iconView = H.L

                    // Calling jumpDrawablesToCurrentState right after the click makes drawable
                    // state transitions finish at once instead of animating.
                    iconView.performClick()
                    iconView.jumpDrawablesToCurrentState()
                }
            }

            22 -> {
                (target as d9.d_2).run {
                    c()
                }
            }

            // Sets a fixed hint string on the FaceCollectActivity reached through G.
            23 -> {
                (target as androidx.appcompat.app.c_2).run {
                    ((G as FaceCollectActivity).hintTextView).setText("小心驾驶！")
                }
            }

            24 -> {
                Thread.currentThread()
                (target as v1_2).D()
            }
            25 -> {
                val e = target as e9.e0_2
                // Fetching starts only when b is true, i() and j() are not both true, and the
                // tf_2.b flag reads true.
                if (e.b && (!e.i() || !e.j())) {
                    if (tf_2.b.p() as Boolean) {
                        synchronized(e.a) {
                            if (Looper.getMainLooper() != null) {
                                // The sb_2 thread is created lazily under e.a. Its p field is
                                // checked and set under hashThread.H, so start() is called at most
                                // once per instance. A repeat attempt logs and skips start(), and
                                // the following log line runs in both cases.
                                val hashThread = e.e?: kotlin.run {
                                    e.e = sb_2()
                                    e.e
                                }
                                run startThread@{
                                    synchronized(hashThread!!.H) {
                                        if (hashThread.p) {
                                            f9.f_2.d("Content hash thread already started, quitting...")
                                            return@startThread
                                        }
                                        hashThread.p = true
                                    }
                                    hashThread.start()
                                }
                                f9.f_2.h("start fetching content...")
                            }
                        }
                    }

                }
            }
            26 -> {
                forceReleaseWakeLock()
            }
            27 -> {
                (target as f5.g_2).apply {
                    // h is cleared before d() runs, so d() sees it false.
                    h = false
                    d()
                }
            }

        }
    }

    /**
     * Gathers column 0 of every row with invalidated = 1 into a set, so duplicate ids collapse.
     * Only a non-empty result touches h: checkNotNull throws IllegalStateException if h is null,
     * and x() is called otherwise.
     */
    fun queryInvalidatedTableIds(): Set<Int> {
        return (target as androidx.room.r_2).run {
            val invalidatedTableIds = buildSet<Int> {
                val cursor = a.query(
                    l1.l_2("SELECT * FROM room_table_modification_log WHERE invalidated = 1;")
                )
                cursor.use {
                    while (it.moveToNext()) {
                        val tableId = it.getInt(0)
                        add(tableId)
                    }
                }
            }
            if (invalidatedTableIds.isNotEmpty()) {
                checkNotNull(h)
                val writableDatabase = h
                        ?: throw IllegalArgumentException(
                            "Required value was null."
                        )
                writableDatabase.x()
            }
            invalidatedTableIds
        }
    }

    /**
     * While holding entry.a's lock, a true b() result logs the forced release and calls d(). If
     * b() is still true afterward, c is set to 1 and e() runs.
     */
    private fun forceReleaseWakeLock() {
        val entry = target as eb.a_2
        synchronized(entry.a) {
            if (entry.b()) {
                Log.e("WakeLock",  "${entry.j} ** IS FORCE-RELEASED ON TIMEOUT **")

                entry.d()

                if (entry.b()) {
                    entry.c = 1
                    entry.e()
                }
            }
        }
    }
}
