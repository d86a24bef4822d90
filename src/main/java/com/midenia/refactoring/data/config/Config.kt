/*
 * Describes one app build through read-only values: menu, topic and case-study limits, mock test
 * rules, pass marks, purchase setup and feature switches.
 */
package com.midenia.refactoring.data.config

import com.midenia.refactoring.data.menu.model.DrawerItem

interface Config {
    val canUnlockVideosBySharing: Boolean
    val defaultMenuItem: DrawerItem
    val drawerMenuItems: List<DrawerItem>
    val numberOfTopicsInLite: Int
    val numberOfTopicsInFull: Int
    val hasMinScorePerTopicInMock: Boolean
    val percentForCorrectMock: Int
    val mockTestTime: Int
    val mockTestNumberOfQuestions: Int
    val mockTestNumberOfQuestionsForTopic: IntArray
    val numberOfCaseStudiesInLite: Int
    /**
     * AccessServiceImpl treats topics as lockable only when appType.isTrial is true.
     */
    val appType: AppType
    /**
     * Together with locked topics, this is required for AccessServiceImpl's free-content unlock
     * option.
     */
    val canUnlockTopicBySharing: Boolean
    val numberOfTopicsToUnlockBySharing: Int
    val maxNumberOfTopicsToUnlockByReferral: Int
    val isScoreForMock: Boolean
    val scoreForCorrectMock: Int
    fun numberOfTrialQuestionsInTopics(topicId: Int): Int
    val minScorePerTopic: IntArray
    /**
     * The only source of SKU ids that AccessServiceImpl accepts; other purchased ids are never
     * stored.
     */
    val purchasesInfo: PurchasesInfo
    val isRevenuecatPurchaseService: Boolean
    val isTrialQuestionsInTopics: Boolean
    val isPointedMock: Boolean
    val isQuestionImagesInAssets: Boolean
    val selectCategory: Boolean
    val hasUserLogin: Boolean
    val supportMail: String
    val reportProblemButtonInTest: Boolean
    val areQuestionsLocalized: Boolean
    val hptPassMark: Int
    val mockPassMark: Int
    val isHptRemoteStatistics: Boolean
    fun getQuestionsImagesFolder(): String
}
