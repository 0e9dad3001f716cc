/*
 * Builds and reads the nested profile payloads for marketing consent and favourite stores,
 * choosing one brand branch from the BrandingUtil flags and the app language. The brand is foetex
 * when isShowFFDSClub is set, else bilka when isShowClubs is set, else netto. Both readers follow
 * the same precedence, so they read the branch the consent builder fills. The builders only return
 * the objects; nothing here sends them.
 */
package dk.sg.cp.features.marketingconsent

import dk.sg.cp.AppSettings
import dk.sg.cp.Lang
import dk.sg.cp.api.idp.Bilka
import dk.sg.cp.api.idp.CPStoresUserData
import dk.sg.cp.api.idp.CPStoresUserProfile
import dk.sg.cp.api.idp.CPUserProfile
import dk.sg.cp.api.idp.Customerprogram
import dk.sg.cp.api.idp.DEStores
import dk.sg.cp.api.idp.DKStores
import dk.sg.cp.api.idp.Data
import dk.sg.cp.api.idp.De
import dk.sg.cp.api.idp.Dk
import dk.sg.cp.api.idp.Favorites
import dk.sg.cp.api.idp.Foetex
import dk.sg.cp.api.idp.Netto
import dk.sg.cp.api.idp.Newsletter
import dk.sg.cp.api.idp.PLStores
import dk.sg.cp.api.idp.Preferences
import dk.sg.cp.api.idp.StoreItem
import dk.sg.cp.api.idp.Stores
import dk.sg.cp.api.idp.UserData
import dk.sg.cp.helpers.BrandingUtil

class MarketingConsentDataClass {
    companion object {
        fun updateAndSaveConsentInfo(isConsentGranted: Boolean): CPUserProfile {
            // Club brands always use "da". Only the Netto app switches to "de", when nettoAppLang
            // equals Lang.DE.code; Netto in any other language also gets "da".
            val language = if (BrandingUtil.isShowFFDSClub || BrandingUtil.isShowClubs) "da"
            else if (AppSettings.nettoAppLang == Lang.DE.code) "de" else "da"

            val brand= if (BrandingUtil.isShowFFDSClub) "foetex"
            else if (BrandingUtil.isShowClubs) "bilka"
            else "netto"

            var clubs: Dk? = null

            // Every case except Netto with "de" goes under the Dk node, with only the current
            // brand's slot non-null. For example, bilka yields Dk(null, null, Bilka(...)).
            if (brand != "netto" || language != "de") {
                var foetex: Foetex? = null
                if (brand == "foetex") {
                    foetex = Foetex(Customerprogram(isConsentGranted, language))
                }
                var bilka: Bilka? = null
                if (brand == "bilka") {
                    bilka = Bilka(Customerprogram(isConsentGranted, language))
                }
                var netto: Netto? = null
                if (brand == "netto") {
                    netto = Netto(Customerprogram(isConsentGranted, language))
                }
                clubs = Dk(netto, foetex, bilka)
            }

            // Netto with "de" is the one case that uses the De node, so exactly one of de and
            // clubs ends up non-null.
            var de: De? = null
            if (brand == "netto" && language == "de") {
                val netto = Netto(Customerprogram(isConsentGranted, language))
                de = De(netto)
            }

            val newsletter = Newsletter(de, clubs)
            val preferences = Preferences(newsletter)
            val data = UserData(preferences)
            return CPUserProfile(data)
        }

        /**
         * A missing level anywhere in the chosen path yields false, so an empty or partial profile
         * reads as no consent.
         */
        fun getIsConsentGranted(resp: CPUserProfile): Boolean {
            var isConsentGranted = false
            if(BrandingUtil.isShowFFDSClub){
                isConsentGranted= resp.userData?.preferences?.newsletter?.dk?.foetex?.customerprogram?.isConsentGranted ?: false
            } else if(BrandingUtil.isShowClubs){
                isConsentGranted= resp.userData?.preferences?.newsletter?.dk?.bilka?.customerprogram?.isConsentGranted ?: false
            } else if(AppSettings.nettoAppLang == Lang.DE.code) {
                isConsentGranted= resp.userData?.preferences?.newsletter?.de?.netto?.customerprogram?.isConsentGranted ?: false

            } else {
                isConsentGranted= resp.userData?.preferences?.newsletter?.dk?.netto?.customerprogram?.isConsentGranted ?: false
            }

            return isConsentGranted
        }

        /**
         * Uses the same branch choice as getIsConsentGranted; a missing path gives an empty
         * string.
         */
        fun getDocVersion(resp: CPUserProfile): String {
            var docVersion = ""
            if(BrandingUtil.isShowFFDSClub){
                docVersion= resp.userData?.preferences?.newsletter?.dk?.foetex?.customerprogram?.docVersion ?: ""
            }else if(BrandingUtil.isShowClubs){
                docVersion= resp.userData?.preferences?.newsletter?.dk?.bilka?.customerprogram?.docVersion ?: ""
            } else if (AppSettings.nettoAppLang == Lang.DE.code) {
                docVersion=resp.userData?.preferences?.newsletter?.de?.netto?.customerprogram?.docVersion ?: ""
            } else {
                docVersion=resp.userData?.preferences?.newsletter?.dk?.netto?.customerprogram?.docVersion ?: ""
            }

            return docVersion
        }

        fun updateAndSaveFavoriteStores(sapSiteId: String): CPStoresUserProfile {
            val brand= if (BrandingUtil.isShowFFDSClub) "foetex"
            else if (BrandingUtil.isShowClubs) "bilka"
            else "netto"

            // Unlike the consent payload, this uses "dk" rather than "da" and adds Polish, so a
            // Netto app whose nettoAppLang equals Lang.PL.code gets the PLStores branch.
            val language = if (BrandingUtil.isShowFFDSClub || BrandingUtil.isShowClubs) "dk"
            else if (AppSettings.nettoAppLang == Lang.DE.code) "de"
            else if (AppSettings.nettoAppLang == Lang.PL.code) "pl"
            else "dk"

            // The site id goes into one positional slot. Foetex is the first DKStores argument,
            // bilka the second and Netto with "dk" the third, while DEStores and PLStores are the
            // second and third Stores arguments. For example, Netto with "pl" gives Stores(null,
            // null, PLStores(StoreItem(sapSiteId))).
            val stores = when (brand) {
                "foetex" ->
                    Stores(DKStores(StoreItem(sapSiteId)))
                "bilka" ->
                    Stores(DKStores(null, StoreItem(sapSiteId)))
                "netto" ->
                    when (language) {
                        "dk" -> Stores(DKStores(null, null, StoreItem(sapSiteId)))
                        "pl" -> Stores(null, null, PLStores(StoreItem(sapSiteId)))
                        "de" -> Stores(null, DEStores(StoreItem(sapSiteId)))
                        else -> Stores(DKStores(null, null, StoreItem(sapSiteId)))
                    }
                else ->
                    Stores(DKStores())
            }

            return CPStoresUserProfile(
                CPStoresUserData(
                    dk.sg.cp.api.idp.Data(
                        Favorites(stores))))
        }
    }
}
