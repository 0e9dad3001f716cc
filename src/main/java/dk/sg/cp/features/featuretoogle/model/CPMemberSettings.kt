/*
 * Wraps the fetched feature toggles and config in one mutable holder. Each screen decision is a
 * getter that reads the current flags on every call, so replacing either field changes the answers
 * at once.
 */
package dk.sg.cp.features.featuretoogle.model

data class CPMemberSettings(

  var featureToggles: CPMemberFeatureToggles = CPMemberFeatureToggles(),
  var config: Config = Config()
) {

  fun showHelp(): Boolean = featureToggles.contextHelpFeature

  fun showPunchCardBanner(): Boolean = featureToggles.punchCards

  fun showMembershipOffers(): Boolean = featureToggles.membershipOffers

  fun showSeasonalImage(): Boolean = config.seasonalGreetingEnabled

  fun showStoreBox(): Boolean = featureToggles.useStorebox

  fun showPOfferPrice(): Boolean = featureToggles.usePofferYourPrice

  fun showMembershipNumber(): Boolean = featureToggles.showHomeScreenBarcode

  val isSendFirebaseEvents: Boolean get() = featureToggles.sendFirebaseAnalyticsEvents

  //ONLY show S201 popup, if ScanAndGo is on.
  val isShowS201Popup: Boolean get() = featureToggles.scanAndGo && featureToggles.scanAndGo_ShowS201Popup

  val isUseEnrichedArticlesApiScanner: Boolean get() = featureToggles.useEnrichedArticlesApiScanner

  val isNewsFeedOrderAvailable: Boolean get() = config.newsfeedSectionsOrder.isNotEmpty()

  val isInStoreNavigationEnabled: Boolean get() = featureToggles.useInstoreNavigation

  /**
   * Accepts only exactly two entries keyed "1" and "2" whose values are "News" and "MyStore" in
   * either pairing. For example, {"1":"MyStore","2":"News"} passes, while a third entry or a key
   * "0" fails.
   */
  val isNewsFeedOrderValid: Boolean get() {
    return config.newsfeedSectionsOrder.size == 2 &&
        config.newsfeedSectionsOrder.containsKey("1") &&
        config.newsfeedSectionsOrder.containsKey("2") &&
        config.newsfeedSectionsOrder.containsValue("News") &&
        config.newsfeedSectionsOrder.containsValue("MyStore")
  }
}
