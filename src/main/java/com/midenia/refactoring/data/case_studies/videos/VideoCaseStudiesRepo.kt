/*
 * Declares the repository type that VideoCaseStudiesRepoImpl implements.
 */
package com.midenia.refactoring.data.case_studies.videos

interface VideoCaseStudiesRepo
