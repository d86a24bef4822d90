/*
 * Implements HighwayInteractor on top of a HighwayRepo.
 */
package com.midenia.refactoring.interactor.highway

import com.midenia.refactoring.data.highway.HighwayRepo

class HighwayInteractorImpl(highwayRepo: HighwayRepo) : HighwayInteractor
