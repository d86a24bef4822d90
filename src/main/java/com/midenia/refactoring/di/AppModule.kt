/*
 * Builds the app's object graph by hand: one AppModule, given a Context, constructs the
 * repositories, services and interactors and exposes them as properties. Kotlin runs the eager
 * initializers top to bottom, so each one can only use properties declared above it, while lazy
 * properties are built on first read and then cached. Config values such as app type, purchase
 * info and the remote statistics flag choose between real and fake implementations. The interactor
 * getters build a new object on each read, while every other property returns the same instance
 * for the module's life.
 */
package com.midenia.refactoring.di

import android.content.Context
import com.midenia.hpt.logger.Logger
import com.midenia.refactoring.data.access.AccessService
import com.midenia.refactoring.data.access.AccessServiceImpl
import com.midenia.refactoring.data.analytics.Analytics
import com.midenia.refactoring.data.analytics.AnalyticsImpl
import com.midenia.refactoring.data.case_studies.CaseStudiesRepo
import com.midenia.refactoring.data.case_studies.CaseStudiesRepoImpl
import com.midenia.refactoring.data.case_studies.CaseStudiesStatistics
import com.midenia.refactoring.data.case_studies.CaseStudiesStatisticsImpl
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepo
import com.midenia.refactoring.data.case_studies.videos.VideoCaseStudiesRepoImpl
import com.midenia.refactoring.data.config.AppType
import com.midenia.refactoring.data.config.Config
import com.midenia.refactoring.data.config.ConfigImpl
import com.midenia.refactoring.data.device.DeviceService
import com.midenia.refactoring.data.device.DeviceServiceImpl
import com.midenia.refactoring.data.highway.HighwayRepo
import com.midenia.refactoring.data.highway.HighwayRepoImpl
import com.midenia.refactoring.data.hpt.statistics.EmptyRemoteHptStatisticsImpl
import com.midenia.refactoring.data.hpt.statistics.HptStatistics
import com.midenia.refactoring.data.hpt.statistics.HptStatisticsImpl
import com.midenia.refactoring.data.hpt.statistics.RemoteHptStatistics
import com.midenia.refactoring.data.hpt.statistics.RemoteHptStatisticsImpl
import com.midenia.refactoring.data.hpt.video.AssetPackManagerWrapper
import com.midenia.refactoring.data.hpt.video.AssetPackManagerWrapperImpl
import com.midenia.refactoring.data.hpt.video.FakeAssetPackManagerWrapper
import com.midenia.refactoring.data.hpt.video.FakeHptVideoRepository
import com.midenia.refactoring.data.hpt.video.HptVideoRepository
import com.midenia.refactoring.data.hpt.video.HptVideoRepositoryImpl
import com.midenia.refactoring.data.hpt.video.JsonVideoProvider
import com.midenia.refactoring.data.hpt.video.VideoProvider
import com.midenia.refactoring.data.intro.IntroRepo
import com.midenia.refactoring.data.intro.IntroRepoImpl
import com.midenia.refactoring.data.menu.MenuRepository
import com.midenia.refactoring.data.menu.MenuRepositoryImpl
import com.midenia.refactoring.data.practical_videos.CarsPracticalVideosProvider
import com.midenia.refactoring.data.practical_videos.ForkliftPracticalVideosProvider
import com.midenia.refactoring.data.practical_videos.PracticalVideosProvider
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepo
import com.midenia.refactoring.data.practical_videos.PracticalVideosRepoImpl
import com.midenia.refactoring.data.preferences.AppPreferences
import com.midenia.refactoring.data.preferences.AppPreferencesImpl
import com.midenia.refactoring.data.preferences.Preferences
import com.midenia.refactoring.data.preferences.PreferencesImpl
import com.midenia.refactoring.data.purchase.FakeInAppProducts
import com.midenia.refactoring.data.purchase.FakePurchaseService
import com.midenia.refactoring.data.purchase.InAppProducts
import com.midenia.refactoring.data.purchase.InAppProductsImpl
import com.midenia.refactoring.data.purchase.PurchaseService
import com.midenia.refactoring.data.purchase.RevenuecatPurchaseService
import com.midenia.refactoring.data.questions.QuestionsRepository
import com.midenia.refactoring.data.questions.QuestionsRepositoryImpl
import com.midenia.refactoring.data.questions.provider.legacy.LegacyJsonQuestionsProvider
import com.midenia.refactoring.data.referral.ReferralService
import com.midenia.refactoring.data.referral.ReferralServiceImpl
import com.midenia.refactoring.data.remote_config.RemoteConfig
import com.midenia.refactoring.data.remote_config.RemoteConfigImpl
import com.midenia.refactoring.data.statistics.StatisticsRepository
import com.midenia.refactoring.data.statistics.StatisticsRepositoryImpl
import com.midenia.refactoring.data.test.TestRepository
import com.midenia.refactoring.data.test.TestRepositoryImpl
import com.midenia.refactoring.data.test.TestService
import com.midenia.refactoring.data.test.TestServiceImpl
import com.midenia.refactoring.data.user.UserRepo
import com.midenia.refactoring.data.user.UserRepoImpl
import com.midenia.refactoring.interactor.highway.HighwayInteractor
import com.midenia.refactoring.interactor.highway.HighwayInteractorImpl
import com.midenia.refactoring.interactor.intro.IntroInteractor
import com.midenia.refactoring.interactor.intro.IntroInteractorImpl
import com.midenia.theorytest.app.AccessManager
import com.midenia.theorytest.statistics.StatisticsService
import com.midenia.theorytest.statistics.StatisticsServiceImpl
import com.google.android.play.core.assetpacks.AssetPackManagerFactory
import com.google.firebase.analytics.ktx.analytics
import com.google.firebase.ktx.Firebase
import com.google.firebase.storage.FirebaseStorage
import com.google.firebase.storage.ktx.storage

class AppModule(context: Context) {

    // Data layer
    val config: Config = ConfigImpl
    /**
     * Many properties below take preferences, so it must stay above all of them; a property
     * declared later is still null while these initializers run.
     */
    val preferences: Preferences = PreferencesImpl(context)
    val appPreferences: AppPreferences = AppPreferencesImpl(preferences)
    /**
     * Firebase.analytics is fetched eagerly here, while the module is being constructed.
     */
    val analytics: Analytics = AnalyticsImpl(Firebase.analytics, preferences)
    /**
     * The listed app types (Caribbean, Cbr, HighwayCode, CourierHP, CiecaDemo) get the fake
     * wrapper, and every other type gets the Play asset pack manager. Being lazy,
     * AssetPackManagerFactory.getInstance runs only when a real hptVideoRepo or
     * practicalVideosRepo first reads this property.
     */
    val assetPackManager: AssetPackManagerWrapper by lazy {
        when (config.appType) {
            AppType.Caribbean,
            AppType.Cbr,
            AppType.HighwayCode,
            AppType.CourierHP,
            AppType.CiecaDemo -> FakeAssetPackManagerWrapper()
            else -> AssetPackManagerWrapperImpl(AssetPackManagerFactory.getInstance(context))
        }
    }
    val logger = Logger(context)
    val remoteConfig: RemoteConfig = RemoteConfigImpl(config, preferences)
    /**
     * Only hptVideoRepo uses this provider, which is why it is private.
     */
    private val videoProvider: VideoProvider = JsonVideoProvider(context, config)
    val accessService: AccessService = AccessServiceImpl(config, preferences)
    /**
     * Although declared lazy, this is forced during construction, because accessManager below
     * reads it eagerly. If appType.hasHptModule() is true, that read also forces assetPackManager.
     */
    val hptVideoRepo: HptVideoRepository by lazy {
        if (ConfigImpl.appType.hasHptModule()) {
            HptVideoRepositoryImpl(
                accessService = accessService,
                videoProvider = videoProvider,
                preferences = preferences,
                config = config,
                analytics = analytics,
                assetPackManager = assetPackManager,
                logger = logger,
                context = context,
            )
        } else {
            FakeHptVideoRepository()
        }
    }
    /**
     * Reading hptVideoRepo here runs its lazy block while AppModule is still being constructed, so
     * every property that block uses must be declared above this line.
     */
    val accessManager: AccessManager = AccessManager(context, accessService, hptVideoRepo)
    val hptStatistics: HptStatistics = HptStatisticsImpl(context)
    val statisticsService: StatisticsService = StatisticsServiceImpl(context)
    val statisticsRepository: StatisticsRepository =
        StatisticsRepositoryImpl(statisticsService)
    /**
     * Each construction makes its own LegacyJsonQuestionsProvider, and statisticsRepository,
     * declared above, is the statistics sink it receives.
     */
    val questionsRepository: QuestionsRepository =
        QuestionsRepositoryImpl(
            context = context,
            config = config,
            provider = LegacyJsonQuestionsProvider(context, config),
            statistics = statisticsRepository,
            accessService = accessService,
            appPreferences = appPreferences,
        )

    /**
     * This is a function rather than a property, so each call builds a new object bound to the
     * caller's context, not the module's. Its condition mirrors purchaseService below, so for one
     * config at most one of the two is real. For example, hasSomethingToBuy true and
     * isRevenuecatPurchaseService false gives InAppProductsImpl here and FakePurchaseService
     * below. If nothing is for sale, both are fakes.
     */
    fun inAppProducts(context: Context): InAppProducts =
        if (config.purchasesInfo.hasSomethingToBuy() && !config.isRevenuecatPurchaseService) {
            InAppProductsImpl(context, config, accessManager, analytics)
        } else {
            FakeInAppProducts()
        }

    val userRepo: UserRepo = UserRepoImpl(preferences)

    /**
     * Declared above introRepo, which takes it as a dependency.
     */
    val menuRepository: MenuRepository =
        MenuRepositoryImpl(
            context = context,
            accessService = accessService,
            userRepo = userRepo,
            preferences = preferences,
            config = config
        )

    val testRepository: TestRepository = TestRepositoryImpl()

    val introRepo: IntroRepo =
        IntroRepoImpl(
            context = context,
            preferences = preferences,
            menuRepository = menuRepository,
            config = config
        )

    val videoCaseStudiesRepo: VideoCaseStudiesRepo =
        VideoCaseStudiesRepoImpl(context = context)

    val caseStudiesStatistics: CaseStudiesStatistics = CaseStudiesStatisticsImpl(preferences)

    val caseStudiesRepo: CaseStudiesRepo = CaseStudiesRepoImpl(context)

    /**
     * ForkFitApp uses the forklift video provider, and every other app type falls back to the car
     * provider. Nothing is built until the first read.
     */
    val practicalVideosRepo: PracticalVideosRepo by lazy {
        val practicalVideosProvider: PracticalVideosProvider = when (config.appType) {
            AppType.ForkFitApp -> ForkliftPracticalVideosProvider
            else -> CarsPracticalVideosProvider
        }
        PracticalVideosRepoImpl(
            config = config,
            assetPackManager = assetPackManager,
            accessService = accessService,
            logger = logger,
            analytics = analytics,
            provider = practicalVideosProvider,
            context = context
        )
    }

    /**
     * Must stay above referralService, which receives it.
     */
    val deviceService: DeviceService = DeviceServiceImpl(preferences)

    val referralService: ReferralService =
        ReferralServiceImpl(context, deviceService, preferences, accessService, analytics)

    /**
     * Real only when something is for sale and the RevenueCat flag is set. It shares
     * accessManager, analytics and logger with the rest of the graph.
     */
    val purchaseService: PurchaseService =
        if (
            config.purchasesInfo.hasSomethingToBuy() &&
            config.isRevenuecatPurchaseService
        ) {
            RevenuecatPurchaseService(
                accessManager = accessManager,
                analytics = analytics,
                logger = logger
            )
        } else {
            FakePurchaseService()
        }

    /**
     * ForkFitApp reads "lessons.json" with demo access off. Other app types keep HighwayRepoImpl's
     * default file name with demo access on. The choice is made once, on first read.
     */
    val highwayRepo: HighwayRepo by lazy {
        when (config.appType) {
            AppType.ForkFitApp -> {
                HighwayRepoImpl(
                    context = context,
                    fileName = "lessons.json",
                    hasDemoAccess = false
                )
            }
            else -> {
                HighwayRepoImpl(
                    context = context,
                    hasDemoAccess = true
                )
            }
        }
    }

    /**
     * When the flag is off, EmptyRemoteHptStatisticsImpl is used as a shared object rather than a
     * new instance.
     */
    val remoteHptStatistics: RemoteHptStatistics =
        if (config.isHptRemoteStatistics) {
            RemoteHptStatisticsImpl()
        } else EmptyRemoteHptStatisticsImpl

    /**
     * Built eagerly with the userRepo instance declared above.
     */
    val testService: TestService =
        TestServiceImpl(
            context = context,
            userRepo = userRepo,
            config = config
        )

    /**
     * Firebase.storage is looked up only on first access and then cached.
     */
    val storage: FirebaseStorage by lazy { Firebase.storage }

    // Interactor layer
    val introInteractor: IntroInteractor
        get() = IntroInteractorImpl(introRepo)

    /**
     * Like introInteractor above, this getter has no backing field, so each read creates a new
     * HighwayInteractorImpl. The highwayRepo it wraps is the cached lazy instance, so the first
     * read also builds that repo.
     */
    val highwayInteractor: HighwayInteractor
        get() = HighwayInteractorImpl(highwayRepo)
}
