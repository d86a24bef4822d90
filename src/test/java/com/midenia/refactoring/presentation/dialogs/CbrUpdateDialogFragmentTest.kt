/*
 * Checks CbrUpdateDialogFragment shown from MainActivity. A new dialog replaces the one under the
 * same tag and back does not close it. Its OK button stays disabled through a visible countdown
 * before it can dismiss the dialog. The second test recreates the activity mid-countdown and
 * expects the latest dialog to end with a usable button.
 */
package com.midenia.refactoring.presentation.dialogs

import android.os.Looper.getMainLooper
import android.widget.Button
import android.widget.TextView
import com.midenia.theorytest.R
import com.midenia.theorytest.app.MainActivity
import java.time.Duration.ofSeconds
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

@RunWith(RobolectricTestRunner::class)
class CbrUpdateDialogFragmentTest {
    private val fragmentManager = Robolectric.buildActivity(MainActivity::class.java).setup().get().supportFragmentManager
    private val looper = shadowOf(getMainLooper())

    /**
     * Shows the text, then idles the looper so the dialog exists before it is fetched as the
     * latest.
     */
    private fun show(text: String) = CbrUpdateDialogFragment.show(fragmentManager, text).let { looper.idle(); ShadowDialog.getLatestDialog() }

    @Test
    fun replacesTheOldOneStaysUpAndEnablesOkAfterCountdown() {
        val old = show("old")
        val dialog = show("<b>New</b> rules")
        // Showing a second dialog dismisses the first.
        assertFalse(old.isShowing)
        dialog.onBackPressed()
        assertTrue(dialog.isShowing)
        assertEquals(R.style.Theme_CustomDialog, (fragmentManager.findFragmentByTag("dialog") as CbrUpdateDialogFragment).theme)
        val button = dialog.findViewById<Button>(R.id.bottom_button)
        fun state() = "${button.text} ${button.alpha} ${button.isEnabled}"
        assertEquals("New rules", dialog.findViewById<TextView>(R.id.dialog_text).text.toString())
        // Button state as text, alpha and enabled flag. It shows "OK (5)" at the start and "OK
        // (4)" after 2 s. After 6 s in all it shows the plain label at full alpha and is enabled.
        assertEquals("OK (5) 0.5 false", state())
        looper.idleFor(ofSeconds(2))
        assertEquals("OK (4) 0.5 false", state())
        looper.idleFor(ofSeconds(4))
        assertEquals("OK 1.0 true", state())
        button.performClick()
        looper.idle()
        assertFalse(dialog.isShowing)
    }

    @Test
    fun countdownStopsWhenTheActivityIsRecreatedBeforeItEnds() {
        val activityController = Robolectric.buildActivity(MainActivity::class.java).setup()
        CbrUpdateDialogFragment.show(activityController.get().supportFragmentManager, "text")
        looper.idle()
        // Recreation happens well before the six seconds pass, and the check reads the latest
        // dialog.
        activityController.recreate()
        looper.idleFor(ofSeconds(6))
        val button = ShadowDialog.getLatestDialog().findViewById<Button>(R.id.bottom_button)
        assertEquals("OK true", "${button.text} ${button.isEnabled}")
    }
}
