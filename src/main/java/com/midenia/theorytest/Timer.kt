/*
 * Each tick reschedules itself only while time remains, so a run ends with one timeIsUp unless
 * cancel comes first.
 */
package com.midenia.theorytest

import android.os.Handler
import android.os.Looper

/**
 * Counts millis down on the main thread, reporting what is left each second.
 */
class Timer(private var millis: Long, private val listener: Listener) {
    private val handler = Handler(Looper.getMainLooper())

    fun start() {
        handler.postDelayed(::tick, SECOND)
    }

    fun cancel() {
        // A null token clears every pending tick on this handler.
        handler.removeCallbacksAndMessages(null)
    }

    private fun tick() {
        // Example: from 2500 ms, the first two ticks report 1500 and 500; the third reaches -500
        // and calls timeIsUp.
        millis -= SECOND
        if (millis > 0) {
            listener.timeTick(millis)
            handler.postDelayed(::tick, SECOND)
        } else {
            listener.timeIsUp()
        }
    }

    interface Listener {
        fun timeTick(millis: Long)

        fun timeIsUp()
    }

    private companion object {
        const val SECOND = 1000L
    }
}
