package dk.sg.cp.features.featuretoogle.model

/**
 * Each flag falls back to its default when absent from the response; only MembershipOffers
 * defaults to true.
 */
data class CPMemberFeatureToggles(
  var ContextHelpFeature: Boolean = false,
  var HideRefundButton: Boolean = false,
  var ShowSavingSummaries: Boolean = false,
  var ShowSharedListCopy: Boolean = false,
  var PunchCards: Boolean = false,
  var ScanAndGo: Boolean = false,
  var ScanAndGo_DefaultScannerToSag: Boolean = false,
  var ScanAndGo_ShowScannerScreenCtaS60: Boolean = false,
  var ScanAndGo_ShowHomeScreenslideInS263_6: Boolean = false,
  var ScanAndGo_ShowS201Popup: Boolean = false,
  val MembershipOffers: Boolean = true,
  val MostBoughtOffers: Boolean = false,
  val UseStorebox: Boolean = false,
  val UsePofferYourPrice: Boolean = false,
  val ShowHomeScreenBarcode: Boolean = false,
  val SendFirebaseAnalyticsEvents: Boolean = false,
  val UseEnrichedArticlesApiScanner: Boolean = false,
  val UseInstoreNavigation: Boolean = false

) {}
