/*
 * Pins which AppType constants each family and tier flag is true for, so adding or changing a
 * constant shows up here as a set mismatch.
 */
package com.midenia.refactoring.data.config

import com.midenia.refactoring.data.config.AppType.Adi
import com.midenia.refactoring.data.config.AppType.Caribbean
import com.midenia.refactoring.data.config.AppType.CarGold
import com.midenia.refactoring.data.config.AppType.CarLite
import com.midenia.refactoring.data.config.AppType.CarPlatinum
import com.midenia.refactoring.data.config.AppType.Cbr
import com.midenia.refactoring.data.config.AppType.HighwayCode
import com.midenia.refactoring.data.config.AppType.HptFull
import com.midenia.refactoring.data.config.AppType.HptLite
import com.midenia.refactoring.data.config.AppType.LgvGold
import com.midenia.refactoring.data.config.AppType.LgvLite
import com.midenia.refactoring.data.config.AppType.LgvPlatinum
import com.midenia.refactoring.data.config.AppType.MotoGold
import com.midenia.refactoring.data.config.AppType.MotoLite
import com.midenia.refactoring.data.config.AppType.MotoPlatinum
import com.midenia.refactoring.data.config.AppType.PcvGold
import com.midenia.refactoring.data.config.AppType.PcvLite
import com.midenia.refactoring.data.config.AppType.PcvPlatinum
import org.junit.Assert.assertEquals
import org.junit.Test

class AppTypeTest {
    /**
     * Collects the constants for which the flag holds into a set, so each assertion checks exact
     * membership and ignores declaration order.
     */
    private fun all(flag: (AppType) -> Boolean) = AppType.values().filter(flag).toSet()

    @Test
    fun flagsMarkTheirFamiliesAndTiers() {
        assertEquals(setOf(CarLite, CarGold, CarPlatinum), all { it.isCar })
        assertEquals(setOf(LgvLite, LgvGold, LgvPlatinum), all { it.isLgv })
        assertEquals(setOf(MotoLite, MotoGold, MotoPlatinum), all { it.isMoto })
        assertEquals(setOf(PcvLite, PcvGold, PcvPlatinum), all { it.isPcv })
        assertEquals(setOf(HptLite, HptFull), all { it.isHpt })
        // Only these three lack the HPT module; Adi and every other constant have it.
        assertEquals(setOf(Caribbean, Cbr, HighwayCode), all { !it.hasHptModule() })
        // Trial covers the four Lite tiers plus Caribbean, Cbr and Adi, but not HptLite or
        // HighwayCode.
        assertEquals(setOf(CarLite, LgvLite, MotoLite, PcvLite, Caribbean, Cbr, Adi), all { it.isTrial })
        // Gold and Platinum each hold only the four vehicle families; every other constant is in
        // neither.
        assertEquals(setOf(CarGold, LgvGold, MotoGold, PcvGold), all { it.isGold })
        assertEquals(setOf(CarPlatinum, LgvPlatinum, MotoPlatinum, PcvPlatinum), all { it.isPlatinum })
    }
}
