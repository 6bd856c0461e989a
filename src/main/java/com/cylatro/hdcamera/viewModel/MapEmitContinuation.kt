/*
 * Continuation frame for a suspending emit on ValueCollector. Each resume stores the result, sets
 * the sign bit of resumeFlag to mark re-entry, and calls emit(null, this) again.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package com.cylatro.hdcamera.viewModel

import kotlin.coroutines.Continuation
import kotlin.coroutines.jvm.internal.ContinuationImpl

import flow.ValueCollector

internal class MapEmitContinuation(
    flowCollector: ValueCollector,
    continuation: Continuation<Any?>?
) : ContinuationImpl(continuation) {

    val collector: ValueCollector = flowCollector
    var result: Any? = null
    var resumeFlag: Int = 0

    override fun invokeSuspend(result: Result<Any?>): Any? {
        this.result = result.value
        resumeFlag = resumeFlag or Int.MIN_VALUE
        return collector.emit(null, this)
    }
}
