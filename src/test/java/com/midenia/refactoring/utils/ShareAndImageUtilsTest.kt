/*
 * Robolectric tests of ShareUtil and getPictureUri: the chooser that shareUrl starts from a set-up
 * MainActivity, the end of the invite-button text for each app type, and the asset URI built from
 * a picture name.
 */
package com.midenia.refactoring.utils

import android.content.Intent
import android.net.Uri
import com.midenia.refactoring.data.config.AppType.Adi
import com.midenia.refactoring.data.config.AppType.CarLite
import com.midenia.refactoring.data.config.AppType.Caribbean
import com.midenia.refactoring.data.config.AppType.Cbr
import com.midenia.refactoring.data.config.AppType.HptFull
import com.midenia.refactoring.data.config.AppType.LgvLite
import com.midenia.refactoring.data.config.AppType.MotoGold
import com.midenia.refactoring.data.config.AppType.PcvPlatinum
import com.midenia.theorytest.app.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class ShareAndImageUtilsTest {
    private val app = RuntimeEnvironment.getApplication()

    @Test
    fun shareUrlStartsAPlainTextChooserWithTheInvite() {
        ShareUtil.shareUrl(Robolectric.buildActivity(MainActivity::class.java).setup().get(), Uri.parse("https://x.example"))
        // Robolectric records started intents instead of launching them, so the chooser is read
        // back from the application's shadow.
        val chooser = shadowOf(app).nextStartedActivity
        val send = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        assertEquals("Share with", chooser.getStringExtra(Intent.EXTRA_TITLE))
        assertEquals("text/plain", send.type)
        assertEquals("Practise for your theory test with me: https://x.example", send.getStringExtra(Intent.EXTRA_TEXT))
    }

    @Test
    fun inviteDescriptionFollowsTheAppFamily() {
        val texts = listOf(CarLite, MotoGold, LgvLite, PcvPlatinum, Adi, Cbr, HptFull, Caribbean)
            .map { ShareUtil.inviteFriendsButtonDescription(app, it).substringAfter("unlock more ") }
        val video = "topics and videos."
        assertEquals(listOf("car topics.", video, video, video, "ADI topics.", "CBR topics.", "videos.", ""), texts)
    }

    @Test
    fun pictureUriPointsAtTheFormattedAsset() {
        // Example: "Road Sign-1.PNG" becomes road_sign_1.PNG, with the base name lower-cased, the
        // space and hyphen turned to underscores and the extension's case kept.
        assertEquals("asset:/road_sign_1.PNG", getPictureUri("Road Sign-1.PNG", app).toString())
    }
}
