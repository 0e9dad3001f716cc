/*
 * Collects brand- and locale-dependent behaviour in one place. Three private flags classify the
 * build by a case-insensitive substring test on one constant string, and with "bilkaP" only the
 * Bilka flag is true. Every other member combines those flags with values read from AppSettings,
 * chiefly nettoAppLang, isLoggedIn and cpSettings. Nothing is cached, so each call reflects the
 * current settings. For Netto, a null language means none has been picked yet, and many results
 * differ until one is.
 */
package dk.sg.cp.helpers

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.Lang
import dk.sg.cp.R

object BrandingUtil {

    /**
     * Each brand flag is a substring test on the same constant, so a constant naming several
     * brands would make several flags true. In that case the `when` blocks below let whichever
     * brand they test first win.
     */
    private val isFotex: Boolean
        get() = "bilkaP".contains("fotex", true)

    private val isBilka: Boolean
        get() = "bilkaP".contains("bilka", true)

    private val isNetto: Boolean
        get() = "bilkaP".contains("netto", true)

    /**
     * Branches are tried in the order Fotex, Bilka, Netto, and a build matching none gets an empty
     * prefix.
     */
    fun getSortingLeafletPrefix(): String =
        when {
            isFotex -> "føtex avis uge"
            isBilka -> "Bilka Avis Uge"
            isNetto -> "Netto-avisen uge"
            else -> ""
        }

    /**
     * Only Netto, the language-picker brand, chooses an ID by language code. DA, EN, a null
     * language and any other code all share one ID. Other brands read the ID from the string
     * resource SHOPGUN_STORE_ID.
     */
    fun getShopgunStoreId(): String {
        return if (isShowLangPicker) {
            when (AppSettings.nettoAppLang) {
                Lang.DA.code -> {
                    "9ba51"
                }
                Lang.DE.code -> {
                    "90f2VL"
                }
                Lang.PL.code -> {
                    "acc54D"
                }
                Lang.EN.code -> {
                    "9ba51"
                }
                else -> "9ba51"
            }
        } else {
            App.self.getString(R.string.SHOPGUN_STORE_ID)
        }
    }

    /**
     * Netto maps DA, DE and PL to their own formats. A Netto build with no language or another
     * language, and any build matching no brand, falls through to "netto_plus".
     */
    fun getEventAppFormat(): String =
        when {
            isFotex -> "foetex_plus"
            isBilka -> "bilka_plus"
            isNetto && AppSettings.nettoAppLang == Lang.DA.code -> "netto_dk_plus"
            isNetto && AppSettings.nettoAppLang == Lang.DE.code -> "netto_de_plus"
            isNetto && AppSettings.nettoAppLang == Lang.PL.code -> "netto_pl_plus"
            else -> "netto_plus"
        }

    /**
     * Returns EUR only for Netto with language DE. Every other case, including Netto before a
     * language is chosen, returns DKK.
     */
    fun getCurrency() = if (isNettoGermany) {
        "EUR"
    } else {
        "DKK"
    }

    fun getEventCustomerType(): String = "b2c"

    /**
     * Netto uses the localized piece-unit string from resources; other brands get an empty unit.
     */
    fun getDefaultShoppingItemUnit(): String {
        return when {
            isNetto -> App.self.resources.getString(R.string.S52_AmountPicker_Dialog_Stk)
            else -> ""
        }
    }

    val isAnimationSupported: Boolean
        get() = isFotex

    val isViewOfferPriceTitle: Boolean
        get() = isFotex

    val isShowScannedItemOfferLabel: Boolean
        get() = isFotex

    /**
     * Resolves to Fotex or Netto, since isAnimationSupported is isFotex and isShowLangPicker is
     * isNetto.
     */
    val isHasTitleOnAddCardWhenFirstSignIn: Boolean
        get() = isAnimationSupported || isShowLangPicker

    val isDarkStatusBarOnLoginSupported: Boolean
        get() = isBilka || isNetto

    val isFadeToolbarSupported: Boolean
        get() = isAnimationSupported

    val isShowFFDSClub: Boolean
        get() = isFotex

    val isShowClubs: Boolean
        get() = isBilka

    val isUsingDifferentS33bTitles: Boolean
        get() = isBilka

    val isDisplayFilterWordInShoppingListFilter: Boolean
        get() = isFotex

    /**
     * Depends only on login state, not on brand.
     */
    val isShowPunchCards: Boolean
        get() = AppSettings.isLoggedIn

    val isShowGoldstamps: Boolean
        get() = AppSettings.isLoggedIn && (isFotex || isBilka)

    val isShowLangPicker: Boolean
        get() = isNetto

    /**
     * `&&` binds tighter than `||`, so this reads as (Netto with language DA) or Fotex or Bilka. A
     * Netto build with a null language gives false.
     */
    val isShowSagInfoPicker: Boolean
        get() = isNetto && AppSettings.nettoAppLang != null && AppSettings.nettoAppLang == Lang.DA.code ||
                isFotex ||
                isBilka

    /**
     * Parsed as Fotex or Bilka or (Netto and not requiresSpecialMainActivityOld). Netto therefore
     * gets the new list only with no language, DA or ZU.
     */
    val isNewShoppingListSupported: Boolean
        get() = isFotex || isBilka || isNetto && !requiresSpecialMainActivityOld()

    fun getLoginStatusBarBgColor(ctx: Context): Int {
        return ContextCompat.getColor(ctx, if (isNetto) R.color.color_primary else R.color.bg_primary)
    }

    val isShowIconOnCouponButton: Boolean
        get() = !isNetto

    val isPriceForAmountSupported: Boolean
        get() = isNetto

    val isAdditionalDelimetersInProfile: Boolean
        get() = isNetto

    /**
     * True for Netto once any language code is stored; both requiresSpecialMainActivity variants
     * build on it.
     */
    fun requiresLangHttpHeader(): Boolean =
        isNetto && AppSettings.nettoAppLang != null

    /**
     * True for Netto with a stored language other than DA or ZU. For example, DE or PL gives true,
     * while DA or a null language gives false.
     */
    fun requiresSpecialMainActivityOld(): Boolean =
        requiresLangHttpHeader() && AppSettings.nettoAppLang != Lang.DA.code && AppSettings.nettoAppLang != Lang.ZU.code

    /**
     * Narrower than the Old variant: true only for Netto with language PL.
     */
    fun requiresSpecialMainActivityNew(): Boolean =
        requiresLangHttpHeader() && AppSettings.nettoAppLang == Lang.PL.code

    // get 'true' only if netto + no lang has been choosed
    fun requiresNettoLogin(): Boolean =
        isShowLangPicker && AppSettings.nettoAppLang == null

    val isSnackBarActionUnderlined: Boolean
        get() = isBilka

    val isDiscountRepositioningRequired: Boolean
        get() = isFotex

    fun hasActivatedButtonIcon(): Boolean =
        isFotex || isBilka

    val isCardEnrollEnabled: Boolean
        get() = isNetto || isFotex

    val isGpsShortTextEnabled: Boolean
        get() = isFotex

    val isShoppingListRestoreButtonUnderlined: Boolean
        get() = isNetto

    val isMiddleDividerItemDecorationUsed: Boolean
        get() = isNetto || isBilka

    val isRearViewShadowEnabled: Boolean
        get() = isNetto

    val isScannedItemTopStoreDividerVisible: Boolean
        get() = isBilka || isNetto

    val isScannerSearchSuggestionsEnabled: Boolean
        get() = isFotex || isBilka

    /**
     * Does not check the brand, so any build whose stored language is DE passes.
     */
    val isGermanLoginFlowChecked: Boolean
        get() = AppSettings.nettoAppLang == Lang.DE.code

    /**
     * Needs allowCPflowInPolish on, while isPolandTenant needs it off. For a Netto build with
     * language PL, exactly one of isFromPolandLogin and isPolandTenant is true.
     */
    val isPolandLoginFlowChecked: Boolean
        get() = AppSettings.allowCPflowInPolish && AppSettings.nettoAppLang == Lang.PL.code

    val isNettoGermany: Boolean
        get() = isNetto && AppSettings.nettoAppLang == Lang.DE.code

    /**
     * Evaluates the same condition as isNettoGermany.
     */
    val isGermanTenant: Boolean
        get() = isNetto && AppSettings.nettoAppLang == Lang.DE.code

    val isPolandTenant: Boolean
        get() = isNetto && AppSettings.nettoAppLang == Lang.PL.code && !AppSettings.allowCPflowInPolish

    // Only account for netto + selected lang
    fun requiresSpecialMainActivity(): Boolean =
        requiresSpecialMainActivityNew() // !! seek for the same func - "requiresSpecialMainActivityOld"

    /**
     * The second test repeats the language check inside isGermanLoginFlowChecked. The result is
     * true whenever the stored language is DE, with no brand check, unlike isGermanTenant.
     */
    val isFromGermanLogin: Boolean
        get() = isGermanLoginFlowChecked &&
                AppSettings.nettoAppLang == Lang.DE.code // !! seek for the same func - "isGermanTenant"

    val isFromPolandLogin: Boolean
        get() = isPolandLoginFlowChecked &&
                AppSettings.nettoAppLang == Lang.PL.code // !! seek for the same func - "isPolandTenant"

    /**
     * Exact negation of isShowStoreBox; both read cpSettings on every access.
     */
    val isCheckCardsNOTRequired: Boolean
        get() = !AppSettings.cpSettings.showStoreBox()

    val isMain: Boolean
        get() = isBilka || isFotex

    val isShowStoreBox: Boolean
        get() = AppSettings.cpSettings.showStoreBox()

    /**
     * The DA branch does not test isNetto, so any build with a stored DA language gets the new
     * scanner, in addition to Fotex and Bilka.
     */
    val isNewPriceScanner: Boolean
        get() = hasActivatedButtonIcon() || (AppSettings.nettoAppLang != null && AppSettings.nettoAppLang == Lang.DA.code)

    val isShouldTranslate: Boolean
        get() = isNetto

    val isShowComebackVauchers: Boolean
        get() = isBilka || isFotex || isNetto

    val isNOTShowComebackVauchersSize: Boolean
        get() = isFotex || isNetto

    val isWeblateScreen: Boolean
        get() = isNetto || isBilka || isFotex

    val isConvertedEvent: Boolean
        get() = isFotex || isNetto

    val isActiveLineForPunchCards: Boolean
        get() = isNetto

    val isShowPriceLabelTxtField: Boolean
        get() = false

    val isNewsFeedSeeAllAction: Boolean
        get() = isBilka

    val isChangeNoCardText: Boolean
        get() = isFotex || isBilka || isNetto

    val isHideRefundIcon: Boolean
        get() = isNetto

    val isParse: Boolean
        get() = isBilka

    val isBoldCatalogTitle: Boolean
        get() = isBilka || isFotex

    val isChangeCBText: Boolean
        get() = isNetto

    val isNettoReceiptsExplainer: Boolean
        get() = isNetto

    val isNewGermanApp: Boolean
        get() = isGermanTenant && AppSettings.newNettoGermanApp

    val isRequireMarketingConsentUpdate: Boolean
        get() = isBilka

    /**
     * Netto shows the consent only after a language is chosen; Fotex and Bilka always show it.
     */
    val isShowCookieConsent: Boolean
        get() = isFotex || isBilka || (isNetto && AppSettings.nettoAppLang != null)

    /**
     * Same condition and operator precedence as isShowSagInfoPicker.
     */
    val isShowS33bOnHome: Boolean
        get() = isNetto && AppSettings.nettoAppLang != null && AppSettings.nettoAppLang == Lang.DA.code ||
                isFotex ||
                isBilka

    /**
     * True for Fotex or Bilka until AppSettings records the shopping list as migrated.
     */
    val isListSharedForMigration: Boolean
        get() = (isFotex || isBilka) && !AppSettings.isShoppingListMigrated

    /**
     * Returns an empty root for the German or Polish login flows and "tid2" otherwise. The German
     * check does not require the Netto brand.
     */
    fun getFirestoreTenatRootDocument(): String {
        return if (isFromGermanLogin || isFromPolandLogin) {
            ""
        } else {
            "tid2"
        }
    }

    val isLPRScreen: Boolean
        get() = isNetto

    /**
     * Only German tenants get an empty string. Every other case, including Netto in other
     * languages, gets the shared form address.
     */
    fun getFeedbackURL(): String {
        return when {
            isGermanTenant -> "" // no feedback
            else -> "https://forms.office.com/Pages/ResponsePage.aspx?id=FEEDBACK_FORM_ID"
        }
    }

    /**
     * For Fotex, reads the activity's current systemUiVisibility and clears only the
     * light-status-bar bit, keeping all other bits; a null activity, window or decor view gives 0.
     * Other brands get the bare flag with no other bits set, so the caller must combine it with
     * existing flags itself.
     */
    fun getStatusBarLightTextColor(activity: Activity?): Int =
        if (isFotex) {
            // will drop light-content flag
            (activity?.window?.decorView?.systemUiVisibility ?: 0) and View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.inv()
        } else {
            View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR // will add light-content flag
        }

    /**
     * Netto is tested before Bilka. Fotex and unmatched builds use bg_primary, whereas
     * getLoginStatusBarBgColor gives Bilka bg_primary as well.
     */
    fun getDarkStatusBarBgColor(ctx: Context): Int {
        val color = when {
            isNetto -> R.color.color_primary
            isBilka -> R.color.bg_primary_inverse
            else -> R.color.bg_primary
        }
        return ContextCompat.getColor(ctx, color)
    }

    /**
     * Constant false regardless of brand or language.
     */
    fun showGermanOverlay(): Boolean = false
}
