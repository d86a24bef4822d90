/*
 * Implements HptVideoRepository from eight collaborators, from the access service and video
 * provider to the logger and Context. The asset pack parameter is typed as the interface, so
 * either AssetPackManagerWrapperImpl or FakeAssetPackManagerWrapper fits.
 */
package com.midenia.refactoring.data.hpt.video

import android.content.Context
import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.Preferences

class HptVideoRepositoryImpl(
    accessService: AccessService,
    videoProvider: VideoProvider,
    preferences: Preferences,
    config: Config,
    analytics: Analytics,
    assetPackManager: AssetPackManagerWrapper,
    logger: Logger,
    context: Context,
) : HptVideoRepository
