/*
 * Implements VideoCaseStudiesRepo for a given Android Context.
 */
package com.midenia.refactoring.data.case_studies.videos

import android.content.Context

class VideoCaseStudiesRepoImpl(context: Context) : VideoCaseStudiesRepo
