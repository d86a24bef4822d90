/*
 * Tests the asset-pack download error helpers, which map exceptions to download error types and
 * user-facing strings, write them to the log and send them as analytics events.
 * RecordingAnalytics, defined here, keeps every logged event in memory so assertions can read them
 * back, and the practical videos tests reuse it.
 */
package com.midenia.refactoring.data.asset_packs

import com.google.android.play.core.assetpacks.AssetPackException
import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.Event
import com.midenia.theorytest.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowLog

class RecordingAnalytics : Analytics {
    val events = mutableListOf<Event>()
    override fun logEvent(event: Event) { events += event }
    override fun enabled(enabled: Boolean) {}
    override fun isEnabled() = true
}

@RunWith(RobolectricTestRunner::class)
class DownloadTest {
    private val context = RuntimeEnvironment.getApplication()
    private val packError = AssetPackException(-2, "gone")
    private val boom = RuntimeException("boom")

    @Test
    fun mapsErrorsAndTheirMessages() {
        // AssetPackException codes -10 and -6 map to the fixed storage and network errors. Any
        // other code uses the message, or "code: " when the message is null, and plain exceptions
        // use their message or an empty string.
        assertEquals(
            listOf(InsufficientStorageError, NetworkError, SimpleError("gone"), SimpleError("-2: "), SimpleError("boom"), SimpleError("")),
            listOf(AssetPackException(-10, "x"), AssetPackException(-6, "x"), packError, AssetPackException(-2, null),
                boom, RuntimeException()).map { it.toDownloadError() })
        // Only the error type picks the text: every SimpleError shows the generic unknown-error
        // string whatever it holds.
        assertEquals(
            listOf(R.string.network_error_download_videos, R.string.insufficient_storage_error, R.string.unknown_error_message).map(context::getString),
            listOf(NetworkError, InsufficientStorageError, SimpleError("x")).map { it.toMessage(context) })
    }

    @Test
    fun logsAndTracksErrors() {
        boom.logDownloadError(Logger(context), "src")
        assertEquals("src: boom", ShadowLog.getLogsForTag("Logger").single().msg)
        val analytics = RecordingAnalytics()
        packError.trackDownloadError(analytics, "src")
        boom.trackDownloadError(analytics, "src")
        trackDownloadError(-6, analytics, "src")
        trackDownloadError(42, analytics, "src")
        assertTrue(analytics.events.all { it.name == "error_android" })
        assertEquals(mapOf("type" to "asset_packs_error", "source" to "src", "app" to "Caribbean", "code" to "-2", "error" to "gone"),
            analytics.events[0].attributes)
        // A plain exception has an empty code. Bare codes get a "NAME (code)" label when known and
        // "Error <code>" otherwise.
        assertEquals(listOf("" to "boom", "-6" to "NETWORK_ERROR (-6)", "42" to "Error 42"),
            analytics.events.drop(1).map { it.attributes["code"] to it.attributes["error"] })
    }
}
