/*
 * Implements IntroInteractor on top of an IntroRepo.
 */
package com.midenia.refactoring.interactor.intro

import com.midenia.refactoring.data.intro.IntroRepo

class IntroInteractorImpl(introRepo: IntroRepo) : IntroInteractor
