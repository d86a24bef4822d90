/*
 * Lists every action a drawer entry can trigger; MenuRepositoryImpl gates four of them on access
 * or sign-in state and changes the icon for SwitchDayNightMode.
 */
package com.midenia.refactoring.data.menu.model

enum class Action {
    ShowPractice,
    ShowCoachMode,
    ShowCaseStudies,
    ShowVideoCaseStudies,
    ShowMock,
    ShowHptVideos,
    ShowHighwayCode,
    ShowSchools,
    ShowSearch,
    ShowIntro,
    ShowIntroHelp,
    ShowSettings,

    ShowUpgradeTheory,
    ShowUnlockTopicsForFree,
    ShowRecommendToFriend,
    ShowUnlockVideosForFree,
    SwitchDayNightMode,
    ShowTheoryTestApps,
    ChangLanguage,
    ShowPracticalVideos,
    ShowUserLogin,

    Feedback,
    ContactUs,

    ShareApp,

    BackAction,
}
