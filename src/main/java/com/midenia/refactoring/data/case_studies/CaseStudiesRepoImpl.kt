/*
 * Implements CaseStudiesRepo for a given Android Context.
 */
package com.midenia.refactoring.data.case_studies

import android.content.Context

class CaseStudiesRepoImpl(context: Context) : CaseStudiesRepo
