package com.midenia.refactoring.data.asset_packs

import android.content.Context
import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.CustomEvent
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.theorytest.R
import com.google.android.play.core.assetpacks.AssetPackException
import com.google.android.play.core.assetpacks.model.AssetPackErrorCode

/**
 * For SimpleError, the message falls back from the status message to the exception message and
 * finally to an empty string.
 */
internal fun Exception.toDownloadError(): DownloadError {
    return when (this) {
        is AssetPackException -> when (errorCode) {
            AssetPackErrorCode.INSUFFICIENT_STORAGE -> InsufficientStorageError
            AssetPackErrorCode.NETWORK_ERROR -> NetworkError
            else -> SimpleError(status.statusMessage ?: message ?: "")
        }
        else -> SimpleError(message ?: "")
    }
}

internal fun Exception.logDownloadError(
    logger: Logger,
    source: String
) {
    // Asset pack exceptions also log their error code, while other exceptions log only their
    // message.
    when (this) {
        is AssetPackException -> logger.print("$source: code ($errorCode) ${status.statusMessage}")
        else -> logger.print("$source: $message")
    }
}

internal fun Exception.trackDownloadError(
    analytics: Analytics,
    source: String
) {
    // Exceptions that are not asset pack exceptions get an empty code, and toString() is used when
    // their message is null.
    val (errorCode, errorMessage) = when (this) {
        is AssetPackException -> errorCode.toString() to status.statusMessage.orEmpty()
        else -> "" to (message ?: toString())
    }
    analytics.logEvent(
        CustomEvent(
            name = "error_android",
            attributes = mapOf(
                "type" to "asset_packs_error",
                "source" to source,
                "app" to ConfigImpl.appType.toString(),
                "code" to errorCode,
                "error" to errorMessage
            )
        )
    )
}

internal fun trackDownloadError(
    errorCode: Int,
    analytics: Analytics,
    source: String
) {
    // Each known code becomes a label followed by the number, while an unknown code such as 7
    // becomes "Error 7".
    val errorMessage = when (errorCode) {
        -100 -> "INTERNAL_ERROR ($errorCode)"
        -13 -> "APP_NOT_OWNED ($errorCode)"
        AssetPackErrorCode.INSUFFICIENT_STORAGE -> "INSUFFICIENT_STORAGE ($errorCode)"
        -7 -> "ACCESS_DENIED ($errorCode)"
        AssetPackErrorCode.NETWORK_ERROR -> "NETWORK_ERROR ($errorCode)"
        -5 -> "API_NOT_AVAILABLE ($errorCode)"
        -4 -> "DOWNLOAD_NOT_FOUND ($errorCode)"
        -3 -> "INVALID_REQUEST ($errorCode)"
        -2 -> "PACK_UNAVAILABLE ($errorCode)"
        -1 -> "APP_UNAVAILABLE ($errorCode)"
        // A zero code is still sent as an error event, just with the NO_ERROR label.
        0 -> "NO_ERROR ($errorCode)"
        else -> "Error $errorCode"
    }
    analytics.logEvent(
        CustomEvent(
            name = "error_android",
            attributes = mapOf(
                "type" to "asset_packs_error",
                "source" to source,
                "app" to ConfigImpl.appType.toString(),
                "code" to errorCode.toString(),
                "error" to errorMessage
            )
        )
    )
}

/**
 * Only the network and storage errors get their own text, so a SimpleError's message is never
 * shown here.
 */
internal fun DownloadError.toMessage(context: Context): String {
    return when (this) {
        NetworkError -> context.getString(R.string.network_error_download_videos)
        InsufficientStorageError -> context.getString(R.string.insufficient_storage_error)
        else -> context.getString(R.string.unknown_error_message)
    }
}
