/*
 * Lists each app variant with its package name and provides boolean groupings by vehicle family
 * and by tier. Each grouping is a when check over the constants that returns false by default.
 * Because of that, a new constant falls outside every group until it is added to the matching
 * lists.
 */
package com.midenia.refactoring.data.config

enum class AppType(val packageName: String) {
    CarLite("com.midenia.carlite"),
    CarGold("com.midenia.car"),
    CarPlatinum("com.midenia.car.hpt"),

    LgvLite("com.midenia.lgvlite"),
    LgvGold("com.midenia.lgv"),
    LgvPlatinum("com.midenia.lgv.hpt"),

    MotoLite("com.midenia.motolite"),
    MotoGold("com.midenia.moto"),
    MotoPlatinum("com.midenia.motorcycle.hpt"),

    PcvLite("com.midenia.pcvlite"),
    PcvGold("com.midenia.pcv"),
    PcvPlatinum("com.midenia.pcv.hpt"),

    HptLite("com.deepriver.videolite"),
    HptFull("com.deepriver.video"),

    Caribbean("com.midenia.caribbean"),
    Adi("com.midenia.adi"),
    Cbr("com.midenia.netherlands"),
    HighwayCode("com.midenia.highwaycode"),

    HptDemo("com.midenia.hpt"),
    CourierHP("com.midenia.hpt"),
    ForkFitApp("com.midenia.forklift"),
    CiecaDemo("com.midenia.cieca.demo");

    val isCar
        get() = when (this) {
            CarLite, CarGold, CarPlatinum -> true
            else -> false
        }

    val isLgv
        get() = when (this) {
            LgvLite, LgvGold, LgvPlatinum -> true
            else -> false
        }

    val isMoto
        get() = when (this) {
            MotoLite, MotoGold, MotoPlatinum -> true
            else -> false
        }

    val isPcv
        get() = when (this) {
            PcvLite, PcvGold, PcvPlatinum -> true
            else -> false
        }

    val isHpt
        get() = when (this) {
            HptLite, HptFull -> true
            else -> false
        }

    /**
     * The HPT module is present for every variant except these three.
     */
    fun hasHptModule() = when (this) {
        Caribbean, Cbr, HighwayCode -> false
        else -> true
    }

    /**
     * Trial covers the four vehicle Lite variants plus Caribbean, Cbr and Adi, but HptLite is not
     * counted as trial.
     */
    val isTrial
        get() = when (this) {
            CarLite, LgvLite, MotoLite, PcvLite, Caribbean, Cbr, Adi -> true
            else -> false
        }

    /**
     * Only the four vehicle families have a Gold tier, so HptFull and the remaining single
     * variants are neither Gold nor Platinum.
     */
    val isGold
        get() = when (this) {
            CarGold, LgvGold, MotoGold, PcvGold -> true
            else -> false
        }

    val isPlatinum
        get() = when (this) {
            CarPlatinum, LgvPlatinum, MotoPlatinum, PcvPlatinum -> true
            else -> false
        }
}
