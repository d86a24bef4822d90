/*
 * Supplies referral share content: a description string picked by app type, and a plain-text share
 * sheet that carries an invite URL.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.net.Uri
import androidx.core.app.ShareCompat
import com.midenia.refactoring.data.config.AppType
import com.midenia.theorytest.R

object ShareUtil {

    fun inviteFriendsButtonDescription(
        context: Context,
        appType: AppType,
    ) =
        if (appType.isCar) {
            context.getString(R.string.referral_description_car)
        } else if (appType.isMoto || appType.isLgv || appType.isPcv) {
            context.getString(R.string.referral_description_topic_video)
        } else if (appType == AppType.Adi) {
            context.getString(R.string.referral_description_topic_adi)
        } else if (appType == AppType.Cbr) {
            context.getString(R.string.referral_description_cbr)
        } else if (appType.isHpt) {
            context.getString(R.string.referral_description_video)
        } else {
            ""
        }

    fun shareUrl(launchContext: Context, url: Uri) {
        // startChooser opens the system chooser from launchContext, with the URL formatted into
        // the Invite_Text string as the message.
        ShareCompat.IntentBuilder(launchContext)
            .setType("text/plain")
            .setChooserTitle(R.string.ShareDialogTitle)
            .setText(launchContext.getString(R.string.Invite_Text, url.toString()))
            .startChooser()
    }
}
