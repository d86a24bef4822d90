/*
 * Declares the video source type that JsonVideoProvider implements.
 */
package com.midenia.refactoring.data.hpt.video

interface VideoProvider
