/*
 * Implements RemoteConfig from the local Config and a Preferences store.
 */
package com.midenia.refactoring.data.remote_config

import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.preferences.Preferences

class RemoteConfigImpl(config: Config, preferences: Preferences) : RemoteConfig
