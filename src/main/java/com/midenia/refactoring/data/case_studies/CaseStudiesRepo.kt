/*
 * Declares the case studies repository type that CaseStudiesRepoImpl implements.
 */
package com.midenia.refactoring.data.case_studies

interface CaseStudiesRepo
