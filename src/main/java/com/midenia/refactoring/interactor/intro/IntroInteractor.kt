/*
 * Declares the interactor type that IntroInteractorImpl implements.
 */
package com.midenia.refactoring.interactor.intro

interface IntroInteractor
