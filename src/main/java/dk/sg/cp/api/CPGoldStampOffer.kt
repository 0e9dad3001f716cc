/*
 * Carries one offer's texts, prices, image address, activation state and button status as a
 * mutable data class that is Java-serializable.
 */
package dk.sg.cp.api

import java.io.Serializable

/**
 * Nearly every field is nullable but defaults to an empty string or zero, so a no-argument
 * instance holds no nulls; activated alone is non-nullable.
 */
data class CPGoldStampOffer(var id : String? = "",
                            var title : String? = "",
                            var price : Float? = 0.0f,
                            var originalPrice : Float? = 0.0f,
                            var discount : Float? = 0.0f,
                            var offerSavingTxt : String? = "",
                            var imageUrl: String? = "",
                            var activated: Boolean = false,
                            var clipEndpoint: String? = "",
                            var activateButtonTxt : String? = "",
                            var buttonStatus : String? = ""
) : Serializable
