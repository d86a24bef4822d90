/*
 * Supplies one fixed set of app settings through the Config interface as a singleton: the drawer
 * menu, topic counts, mock test rules, sharing and referral unlocks, purchase SKUs and feature
 * flags. Every value is set when the object initializes, and callers only read it. The only value
 * taken from another property is mockPassMark.
 */
package com.midenia.refactoring.data.config

import com.midenia.refactoring.data.menu.model.DrawerItem
import com.midenia.refactoring.data.menu.model.MenuItems

internal object ConfigImpl : Config {

    override val canUnlockVideosBySharing: Boolean = false

    override val defaultMenuItem: DrawerItem = MenuItems.practice

    /**
     * The defaultMenuItem, practice, is one of these entries.
     */
    override val drawerMenuItems = listOf(
        MenuItems.changeLangItem, MenuItems.practice, MenuItems.coachMode, MenuItems.mockTest,
        MenuItems.search, MenuItems.settings,
        MenuItems.upgradeTheoryTest, MenuItems.dayNight, MenuItems.feedbackItem
    )

    override val numberOfTopicsInLite: Int = 3
    /**
     * Lite and full both give 3 topics, so the topic count is the same in both tiers.
     */
    override val numberOfTopicsInFull: Int = 3

    override val hasMinScorePerTopicInMock: Boolean = false
    override val percentForCorrectMock: Int = 85

    override val mockTestTime: Int = 1_800_000
    override val mockTestNumberOfQuestions = 30
    /**
     * There are three entries, one for each of the numberOfTopicsInFull topics, and 10 + 10 + 10 =
     * 30 matches mockTestNumberOfQuestions.
     */
    override val mockTestNumberOfQuestionsForTopic =
        intArrayOf(10, 10, 10)

    override val numberOfCaseStudiesInLite: Int = 1
    override val appType: AppType = AppType.Caribbean

    override val canUnlockTopicBySharing: Boolean = true
    override val numberOfTopicsToUnlockBySharing: Int = 1
    override val maxNumberOfTopicsToUnlockByReferral: Int = 3

    override val isScoreForMock: Boolean = true
    override val scoreForCorrectMock: Int = 25

    /**
     * The topicId is ignored, so every topic gets 10 trial questions. This goes with
     * isTrialQuestionsInTopics being true.
     */
    override fun numberOfTrialQuestionsInTopics(topicId: Int): Int = 10

    /**
     * Left empty, in line with hasMinScorePerTopicInMock being false.
     */
    override val minScorePerTopic =
        IntArray(size = 0)

    /**
     * Topics has a subSku set, so PurchasesInfo.hasSubscriptionsToBuy returns true for this
     * config.
     */
    override val purchasesInfo = PurchasesInfo(
        topics = SkuInfo(
            setOf("unlock.all.topics.dutch"),
            subSku = "unlock.all.topics.subscription",
            products = setOf(Product.Topics)
        ),
        topicsSubscription = Subscription(
            "month.unlock.all.topics.caribbean",
            31
        )
    )

    override val isRevenuecatPurchaseService: Boolean = false
    override val isTrialQuestionsInTopics: Boolean = true
    override val isPointedMock: Boolean = false
    override val isQuestionImagesInAssets: Boolean = true

    override val selectCategory: Boolean = true

    override val hasUserLogin: Boolean = true

    override val supportMail: String = "support@quizmaker.example"

    override val reportProblemButtonInTest: Boolean = true

    override val areQuestionsLocalized = true

    /**
     * Takes its value from scoreForCorrectMock, so it is 25. It must stay below that property,
     * because object properties initialize in declaration order and an earlier read would see 0.
     */
    override val mockPassMark: Int = scoreForCorrectMock
    override val hptPassMark: Int = 44
    /**
     * Caribbean has no HPT module, so there are no remote HPT statistics.
     */
    override val isHptRemoteStatistics: Boolean = false

    /**
     * Question images sit at the root of the assets.
     */
    override fun getQuestionsImagesFolder(): String = ""
}
