package com.midenia.refactoring.data.config

import com.midenia.refactoring.data.config.AppType.*
import org.junit.Assert.assertEquals
import org.junit.Test

class AppTypeTest {
    private fun all(flag: (AppType) -> Boolean) = AppType.values().filter(flag).toSet()

    @Test
    fun flagsMarkTheirFamiliesAndTiers() {
        assertEquals(setOf(CarLite, CarGold, CarPlatinum), all { it.isCar })
        assertEquals(setOf(LgvLite, LgvGold, LgvPlatinum), all { it.isLgv })
        assertEquals(setOf(MotoLite, MotoGold, MotoPlatinum), all { it.isMoto })
        assertEquals(setOf(PcvLite, PcvGold, PcvPlatinum), all { it.isPcv })
        assertEquals(setOf(HptLite, HptFull), all { it.isHpt })
        assertEquals(setOf(Caribbean, Cbr, HighwayCode), all { !it.hasHptModule() })
        assertEquals(setOf(CarLite, LgvLite, MotoLite, PcvLite, Caribbean, Cbr, Adi), all { it.isTrial })
        assertEquals(setOf(CarGold, LgvGold, MotoGold, PcvGold), all { it.isGold })
        assertEquals(setOf(CarPlatinum, LgvPlatinum, MotoPlatinum, PcvPlatinum), all { it.isPlatinum })
    }
}
