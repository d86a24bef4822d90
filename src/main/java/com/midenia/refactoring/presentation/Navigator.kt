/*
 * Declares the navigation actions that presentation code asks its host to perform, from opening
 * screens and locking the menu drawer to starting tests and restarting the app. Members with empty
 * default bodies are optional for implementers; every other member must be implemented.
 */
package com.midenia.refactoring.presentation

import com.midenia.hpt.Test
import com.midenia.refactoring.data.intro.MenuIntroItem

interface Navigator {

    fun showPracticalVideoFragment(videoName: String)

    fun showQuestionsResults(testId: Int)

    fun showHelpIntro()

    fun showIntroductionHptFragment()

    fun showHptStatisticsFragment()

    fun showUpgradeHptFragment()

    fun startHptTest(test: Test) {}

    fun showUpgradeFragment()

    fun showSelectCountryFragment()

    fun showUserLoginFragment()

    fun showPrivacyPolicy()

    fun back()

    fun showShareFragment()

    fun inviteFriendByFacebook()

    fun showMenu()

    fun showTutorial()

    fun handleMenuIntroItem(item: MenuIntroItem)

    fun unlockMenuDrawer()

    fun lockMenuDrawer()

    fun showCaseStudiesMenuFragment()

    /**
     * This takes the theorytest model Test, unlike startHptTest, which takes com.midenia.hpt.Test.
     */
    fun startMockTest(test: com.midenia.theorytest.model.Test) {}

    fun showPracticeSettings(selectedTopics: List<Int>)

    fun startMultipleChoiceTestMenuFragment() {}

    fun showTestFinishedFragment() {}

    fun sendTestResults() {}

    fun updateMenu()

    fun restartApp()
}
