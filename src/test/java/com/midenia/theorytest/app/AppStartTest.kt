/*
 * Starts MainActivity under Robolectric and checks which implementations the App's appModule hands
 * out: fakes for asset packs, HPT videos and purchases, the empty remote statistics object, car
 * practical videos and the Caribbean title. It also checks which module members are built anew on
 * each read and which are shared.
 */
package com.midenia.theorytest.app

import androidx.lifecycle.Lifecycle
import com.midenia.refactoring.data.hpt.statistics.EmptyRemoteHptStatisticsImpl
import com.midenia.refactoring.data.hpt.video.FakeAssetPackManagerWrapper
import com.midenia.refactoring.data.hpt.video.FakeHptVideoRepository
import com.midenia.refactoring.data.highway.HighwayRepoImpl
import com.midenia.refactoring.data.practical_videos.CarsPracticalVideosProvider
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepoImpl
import com.midenia.refactoring.data.purchase.FakePurchaseService
import com.midenia.refactoring.data.purchase.InAppProductsImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotSame
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/**
 * The app's start; it prints what the started app shows and holds.
 */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun appStartsWithTheModuleItsConfigPicks() {
        // setup() takes the activity through create, start and resume, which the RESUMED check
        // then confirms.
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        // The cast throws, failing the test, if the application is not App.
        val module = (activity.application as App).appModule

        assertEquals(Lifecycle.State.RESUMED, activity.lifecycle.currentState)
        assertTrue(module.assetPackManager is FakeAssetPackManagerWrapper)
        assertTrue(module.hptVideoRepo is FakeHptVideoRepository)
        assertSame(EmptyRemoteHptStatisticsImpl, module.remoteHptStatistics)
        assertTrue(module.purchaseService is FakePurchaseService)
        assertTrue(module.inAppProducts(activity) is InAppProductsImpl)
        val practicalVideosRepo = module.practicalVideosRepo as PracticalVideosRepoImpl
        assertSame(CarsPracticalVideosProvider, practicalVideosRepo.provider)
        assertTrue(module.highwayRepo is HighwayRepoImpl)
        // Two reads giving different objects show that these interactors are built fresh on each
        // access, while storage returns one instance every time.
        assertNotSame(module.highwayInteractor, module.highwayInteractor)
        assertNotSame(module.introInteractor, module.introInteractor)
        assertSame(module.storage, module.storage)

        // Printed only for the test log; the title is asserted after printing, so its value shows
        // even when the check fails.
        println("Started: ${activity.title}")
        println("Drawer actions: ${module.menuRepository.getItemAction()}")
        assertEquals("Theory Test Caribbean", activity.title)
    }
}
