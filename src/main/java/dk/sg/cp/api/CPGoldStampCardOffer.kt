package dk.sg.cp.api

import java.io.Serializable

/**
 * Serializable so offers can be passed whole; every field type here must stay serializable, and
 * the declared type of infoPoints is a List, which is not itself Serializable, so a
 * non-serializable list implementation would fail at runtime.
 */
data class CPGoldStampCardOffer(
    var id: String? = "",

    /**
     * The title of the offer.
     */
    var title: String? = "",

    /**
     * The price of the offer.
     */
    var price: Float? = 0f,

    /**
     * The original price of the offer.
     */
    var originalPrice: Float? = 0f,

    /**
     * The discount of the offer.
     */
    var discount: Float? = 0f,


    var offerSavingTxt: String? = "",
    var activated: Boolean = false,
    var clipEndpoint: String? = "",
    var activateButtonTxt: String? = "",
    var imageUrl: String? = "",

    var buttonStatus: String? = "",

    var stampsRequiredTxt: String? = "",

    var infoPoints: List<String>? = emptyList(),

    var goldStampCardId: String? = ""

) : Serializable
