/*
 * Builds a CPProductInfo from a CPSallingInfo's instore data, using defaults wherever a field is
 * null. It first fills the regular price, volume, unit-price and deposit fields. If a campaign is
 * present, it then overwrites the discount fields, choosing between a multi-buy layout and a
 * single-price layout. shouldAppendJWT decides per request path whether a token is added.
 */
package dk.sg.cp.api.cp

import dk.sg.cp.AppSettings
import dk.sg.cp.DiscountPriceType
import dk.sg.cp.Lang
import dk.sg.cp.api.CPPant
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.api.CPSallingInfo
import dk.sg.cp.ext.asCurrency
import dk.sg.cp.ext.asCurrencyDashed
import dk.sg.cp.ext.asCurrencyDashedBilka
import dk.sg.cp.helpers.BrandingUtil

private fun getFormattedNumberTwoDecimals(num: Float): String = num.asCurrency().toString()

private fun getFormattedNumberDashDot(num: Float): String = num.asCurrencyDashed().toString()

fun convert(article: CPSallingInfo): CPProductInfo {
    val articleInfo = article.instore

    val ean = articleInfo?.ean
    val name = articleInfo?.name
    val description = articleInfo?.description

    // The label prefixes both unit-price texts. Polish and German get their own wording, and every
    // other language falls back to the Danish one.
    val label = when (Lang.fromStringValue(AppSettings.nettoAppLang)) {
        Lang.PL -> "Cena za"
        Lang.DE -> "Preis pro"
        else -> "Pris pr."
    }

    val campaignUnitPriceTxt = if (BrandingUtil.isUsingDifferentS33bTitles) article.instore?.campaign?.unitPrice?.asCurrencyDashedBilka()  else article.instore?.campaign?.unitPrice?.asCurrencyDashed()
    // The campaign unit price is used only when the campaign quantity is exactly 1. Multi-buy
    // campaigns and articles without a campaign show the regular unit price.
    val unitPrice = if (article.instore?.campaign?.quantity == 1f) article.instore?.campaign?.unitPrice?.toDouble() else article.instore?.unitPrice?.toDouble()
    val unitPriceTxt = if (BrandingUtil.isUsingDifferentS33bTitles) unitPrice?.asCurrencyDashedBilka() else unitPrice?.asCurrencyDashed()

    val productName = String.format("%s %s", description?:"", name?:"").trim()
    val price = (article.instore?.price?:0f)
    // Raw toString with the dot swapped for a comma, so 12.5 becomes "12,5 " with a trailing
    // space. A missing price gives "0,0 ".
    val priceTxt = "${article.instore?.price ?: 0.0} ".replace(".", ",")
    val volume = article.instore?.contents ?: 0.0
    val volumeUnit = article.instore?.contentsUnit ?: ""
    val pricePer = article.instore?.unitPrice ?: 0.0
    val pricePerUnit = article.instore?.unit ?: ""
    val volumeTxt = "${article.instore?.contents ?: 0.0} ${article.instore?.contentsUnit ?: ""}"
    val pricePerUnitTxt = "$label ${article.instore?.unit ?: ""} $unitPriceTxt"

    val pant = article.instore?.deposit?.let { deposit ->
        CPPant(deposit.text?: "", deposit.price?: 0.0)
    }

    // campaignPrice starts at -1, the same value used later when a campaign has no positive price.
    val p = CPProductInfo(
        storeId = AppSettings.defaultPrepickedStore.storeId ?: "",
        ean= ean?: "",
        internalArticleId = article.instore?.internalArticleId,
        productName,
        price,
        -1f,    //campaignPrice
        priceTxt,
        "",
        "",
        "",
        volume,
        volumeUnit,
        pricePer,
        pricePerUnit,
        volumeTxt,
        null,
        null,
        pricePerUnitTxt,
        pant
    )

    article.instore?.campaign?.let {
        p.showSavedMessage = article.instore?.campaign?.showSavedMessage
        // A campaign replaces the base deposit, so a campaign without a deposit leaves pant null
        // even if the article has one.
        p.pant = article.instore?.campaign?.deposit?.let {deposit ->
            CPPant(deposit.text?: "")
        }
        // A quantity above 1 means a multi-buy such as 3 for 20. A null quantity counts as 0 and
        // takes the single-price branch. The amount text is the Float's toString, so 3 becomes
        // "3.0".
        if (article.instore?.campaign!!.quantity ?: 0f > 1f) {
            p.discountPriceTxt = "${article.instore?.campaign?.displayText} kr"
            p.discountPriceType = DiscountPriceType.PRICE_FOR_AMOUNT
            p.discountPriceValueTxt = getFormattedNumberDashDot(article.instore?.campaign?.price ?: 0f)
            p.discountPriceAmountTxt = article.instore?.campaign?.quantity.toString()
            p.discountPrice = article.instore?.campaign?.price ?: 0f
            p.discountAmount = article.instore?.campaign?.quantity ?: 0f
            var discountPricePerUnitTxtUnit = ""
            article.instore?.campaign?.unit?.let {
                discountPricePerUnitTxtUnit =  it
            }
            p.discountPricePerUnitTxt = "$label $discountPricePerUnitTxtUnit $campaignUnitPriceTxt"
        } else {
            p.discountPriceTxt = "${article.instore?.campaign?.price ?: 0f} kr"
            p.discountPriceType = DiscountPriceType.PRICE

            // With a positive campaign price the fields swap. For a regular price of 25 and a
            // campaign price of 20, campaignPrice becomes 25 and price becomes 20.
            if (article.instore?.campaign?.price?: 0f > 0) {
                p.campaignPrice =  article.instore?.price ?: -1f
                p.price = article.instore?.campaign?.price ?: 0f
            } else {
                p.campaignPrice = -1f
                p.price = article.instore?.price ?: 0f
            }

            // In this branch the value text shows the regular price with two decimals, while the
            // campaign price gets the dashed format.
            p.discountPriceValueTxt = getFormattedNumberTwoDecimals(article.instore?.price ?: 0f)
            p.discountCampaignPriceValueTxt = getFormattedNumberDashDot(article.instore?.campaign?.price ?: 0f)
            p.discountPriceAmountTxt = ""
            p.discountPrice = article.instore?.campaign?.price ?: 0f
            p.discountAmount = article.instore?.campaign?.quantity ?: 0f
            p.fromDate = article.instore?.campaign?.fromDate
            p.toDate = article.instore?.campaign?.toDate
        }
    }

    return p
}

/**
 * Only exact matches of these two paths skip the token, so a path with a query string still gets
 * one.
 */
fun shouldAppendJWT(url: String): Boolean {
    return url !in listOf("/api/common/log", "/api/cp/check/updateTimestamps")
}
