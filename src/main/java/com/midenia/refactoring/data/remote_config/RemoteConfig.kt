/*
 * Declares the remote config type that RemoteConfigImpl implements.
 */
package com.midenia.refactoring.data.remote_config

interface RemoteConfig
