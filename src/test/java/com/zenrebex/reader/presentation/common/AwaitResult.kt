package com.zenrebex.reader.presentation.common

import androidx.lifecycle.LiveData
import com.fenlerel.ubreader.signin.presentation.UCExecutionStatus
import org.robolectric.shadows.ShadowLooper

/** Runs the main looper until the use case's result is no longer loading (tests' helper). */
fun <T> awaitResult(live: LiveData<UCResultWrapper<T>>): UCResultWrapper<T> {
    val deadline = System.currentTimeMillis() + 20_000
    while (System.currentTimeMillis() < deadline) {
        ShadowLooper.idleMainLooper()
        val value = live.value
        if (value != null && value.status != UCExecutionStatus.LOADING) return value
        Thread.sleep(20)
    }
    throw AssertionError("no result")
}
