/*
 * Maps the feature-toggle JSON object onto Kotlin properties for Gson, one Boolean per key named
 * in @SerializedName.
 */
package dk.sg.cp.features.featuretoogle.model

import com.google.gson.annotations.SerializedName

/**
 * Because every parameter has a default, Kotlin adds a no-argument constructor, so keys missing
 * from the JSON keep their defaults: false for all but membershipOffers, which stays true. The
 * first ten flags are var and can be changed after parsing; the rest are val, though Gson still
 * writes them by reflection.
 */
data class CPMemberFeatureToggles(
  @SerializedName("ContextHelpFeature") var contextHelpFeature: Boolean = false,
  @SerializedName("HideRefundButton") var hideRefundButton: Boolean = false,
  @SerializedName("ShowSavingSummaries") var showSavingSummaries: Boolean = false,
  @SerializedName("ShowSharedListCopy") var showSharedListCopy: Boolean = false,
  @SerializedName("PunchCards") var punchCards: Boolean = false,
  @SerializedName("ScanAndGo") var scanAndGo: Boolean = false,
  @SerializedName("ScanAndGo_DefaultScannerToSag") var scanAndGo_DefaultScannerToSag: Boolean = false,
  @SerializedName("ScanAndGo_ShowScannerScreenCtaS60") var scanAndGo_ShowScannerScreenCtaS60: Boolean = false,
  @SerializedName("ScanAndGo_ShowHomeScreenslideInS263_6") var scanAndGo_ShowHomeScreenslideInS263_6: Boolean = false,
  @SerializedName("ScanAndGo_ShowS201Popup") var scanAndGo_ShowS201Popup: Boolean = false,
  @SerializedName("MembershipOffers") val membershipOffers: Boolean = true,
  @SerializedName("MostBoughtOffers") val mostBoughtOffers: Boolean = false,
  @SerializedName("UseStorebox") val useStorebox: Boolean = false,
  @SerializedName("UsePofferYourPrice") val usePofferYourPrice: Boolean = false,
  @SerializedName("ShowHomeScreenBarcode") val showHomeScreenBarcode: Boolean = false,
  @SerializedName("SendFirebaseAnalyticsEvents") val sendFirebaseAnalyticsEvents: Boolean = false,
  @SerializedName("UseEnrichedArticlesApiScanner") val useEnrichedArticlesApiScanner: Boolean = false,
  @SerializedName("UseInstoreNavigation") val useInstoreNavigation: Boolean = false

) {}
