/*
 * Holds one gold stamp card's stamp counts, status texts and offers; every field has a default, so
 * it can be built with no arguments.
 */
package dk.sg.cp.api

/**
 * endDate defaults to the time of construction in milliseconds, and hidden starts as true.
 */
data class CPGoldStampCard(
    var id: String? = "",
    var endDate: Long? = System.currentTimeMillis(),
    var goldStampId : String? = "",
    var stampsCollected : Int? = 0,
    var stampsRequired : Int? = 0,
    var goldStampsExpiryTxt : String? = "",
    var stampsCollectionStatus : Boolean = false,
    var collectionStatusTxt : String? = "",
    var activated : Boolean = false,
    var cardTitle: String? = "",
    var offers: List<CPGoldStampCardOffer>? = emptyList(),
    var hidden: Boolean = true
){

}
