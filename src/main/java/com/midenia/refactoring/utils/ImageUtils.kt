/*
 * Resolves a question picture name to a Uri: an asset path when
 * ConfigImpl.isQuestionImagesInAssets is set, otherwise a drawable resource id.
 */
package com.midenia.refactoring.utils

import android.content.Context
import android.net.Uri
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.theorytest.utils.AndroidUtils

fun getPictureUri(name: String, context: Context): Uri {
    return if (ConfigImpl.isQuestionImagesInAssets) {
        val plainName = name.substringBeforeLast('.', "")
        val extension = name.substringAfterLast('.', "")

        // Example: "sign.png" with folder "img" gives "/img/" + formatted "sign" + ".png"; with no
        // folder the path has no leading slash.
        val path = ((if (ConfigImpl.getQuestionsImagesFolder().isNotEmpty()) "/${ConfigImpl.getQuestionsImagesFolder()}/" else "")
                + AndroidUtils.formatPictureName(plainName)
                + ".$extension")

        Uri.Builder()
            .scheme("asset")
            .path(path)
            .build()
    } else {
        // getIdentifier returns 0 when no drawable matches, and that 0 then becomes the path.
        val resId = context.resources
            .getIdentifier(AndroidUtils.formatPictureName(name), "drawable", context.packageName)
        Uri.Builder()
            .scheme("res")
            .path(resId.toString())
            .build()
    }
}
