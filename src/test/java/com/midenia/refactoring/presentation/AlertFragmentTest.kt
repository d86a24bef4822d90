/*
 * Shows AlertFragment dialogs from a real MainActivity and checks their displayed text and default
 * buttons. It also checks how a button click reaches a listening parent fragment as a pair of
 * alert id and button id.
 */
package com.midenia.refactoring.presentation

import android.content.DialogInterface.BUTTON_NEGATIVE
import android.content.DialogInterface.BUTTON_POSITIVE
import android.os.Looper.getMainLooper
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import com.midenia.refactoring.presentation.AlertFragment.Builder
import com.midenia.theorytest.R
import com.midenia.theorytest.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

class ListeningFragment : Fragment(), AlertFragment.Listener {
    val clicks = mutableListOf<Any>()
    override fun onAlertButtonClicked(alertId: Int, buttonId: Int) { clicks += alertId to buttonId }
}

@RunWith(RobolectricTestRunner::class)
class AlertFragmentTest {
    private val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    /**
     * commitNow adds the host at once, so its childFragmentManager can show dialogs as soon as a
     * test starts.
     */
    private val host = ListeningFragment().also { activity.supportFragmentManager.beginTransaction().add(it, "h").commitNow() }
    private val looper = shadowOf(getMainLooper())

    /**
     * Shows through the host's child manager by default, which makes the host the listening
     * parent. It then idles the looper so the dialog exists before it is fetched.
     */
    private fun Builder.shown(fragmentManager: FragmentManager = host.childFragmentManager) =
        show(fragmentManager).let { looper.idle(); ShadowDialog.getLatestDialog() as AlertDialog }

    /**
     * Every click must also dismiss the dialog, which is checked after the looper runs the
     * dismissal.
     */
    private fun AlertDialog.click(button: Int) {
        getButton(button).performClick()
        looper.idle()
        assertFalse(isShowing)
    }

    @Test
    fun showsTheAlertAndReportsTheClickToItsParent() {
        val dialog = Builder().id(7).title("T").message("<b>Bold</b> text").positiveButtonText("Yes").negativeButtonText("No").shown()
        val texts = listOf(R.id.alertTitle, android.R.id.message, android.R.id.button1, android.R.id.button2)
        // The message is read as HTML, so the bold tags are gone from the shown text.
        assertEquals("T|Bold text|Yes|No", texts.joinToString("|") { dialog.findViewById<TextView>(it)!!.text })
        dialog.click(BUTTON_NEGATIVE)
        assertEquals(listOf(7 to AlertFragment.NEGATIVE_BUTTON_ID), host.clicks)
    }

    @Test
    fun defaultsToOkAndIdZeroAndWithoutListenerOnlyDismisses() {
        val dialog = Builder().message("m").shown()
        assertEquals("OK", dialog.getButton(BUTTON_POSITIVE).text)
        // Without negativeButtonText the negative button is hidden, and without id() the click
        // reports alert id 0.
        assertFalse(dialog.getButton(BUTTON_NEGATIVE).isShown)
        dialog.click(BUTTON_POSITIVE)
        assertEquals(listOf(0 to AlertFragment.POSITIVE_BUTTON_ID), host.clicks)
        // Shown from the activity's manager there is no listening parent, and the click still
        // dismisses the dialog.
        Builder().id(3).shown(activity.supportFragmentManager).click(BUTTON_POSITIVE)
    }
}
