/*
 * Declares the interactor type that HighwayInteractorImpl implements.
 */
package com.midenia.refactoring.interactor.highway

interface HighwayInteractor
