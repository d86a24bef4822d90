/*
 * Collects what the app can sell: fixed optional slots for topics, tiers and case studies, plus an
 * open items list whose typed entries are picked out by class. Each typed property is worked out
 * once, at construction, from items as it was passed in.
 */
package com.midenia.refactoring.data.config

data class PurchasesInfo(
    val topics: SkuInfo? = null,
    val topicsSubscription: Subscription? = null,
    val silver: SkuInfo? = null,
    val gold: SkuInfo? = null,
    val platinum: SkuInfo? = null,
    val caseStudies: SkuInfo? = null,
    val items: List<SkuInfo> = emptyList(),
    val builtInProducts: Set<Product> = emptySet()
) {
    /**
     * Takes the first item of the type, or null if there is none. With two LgvCpcPart1 entries,
     * only the first is used.
     */
    val lgvCpcPart1: LgvCpcPart1? = items.find { it is LgvCpcPart1 } as? LgvCpcPart1
    val lgvCpcPart2: LgvCpcPart2? = items.find { it is LgvCpcPart2 } as? LgvCpcPart2
    val lgvCpcPartEverything: LgvCpcEverything? =
        items.find { it is LgvCpcEverything } as? LgvCpcEverything
    val carLiteEverything: CarLiteEverything? =
        items.find { it is CarLiteEverything } as? CarLiteEverything
    val motoLiteEverything: MotoLiteEverything? =
        items.find { it is MotoLiteEverything } as? MotoLiteEverything
    val pcvLiteEverything: PcvLiteEverything? =
        items.find { it is PcvLiteEverything } as? PcvLiteEverything
    val adiLiteEverything: AdiLiteEverything? =
        items.find { it is AdiLiteEverything } as? AdiLiteEverything

    /**
     * builtInProducts does not count as something to buy.
     */
    fun hasSomethingToBuy() =
        topics != null || topicsSubscription != null || silver != null || gold != null || platinum != null || caseStudies != null ||
                items.isNotEmpty()

    /**
     * topicsSubscription is not part of this check; only SkuInfo entries with a non-null subSku
     * count.
     */
    fun hasSubscriptionsToBuy() =
        (listOfNotNull(topics, silver, gold, platinum, caseStudies) + items).any { it.subSku != null }


    /**
     * T has no bound, so any type can be asked for. The result is the first match, or null.
     */
    inline fun <reified T> find(): T? = items.find { it is T } as? T
}
