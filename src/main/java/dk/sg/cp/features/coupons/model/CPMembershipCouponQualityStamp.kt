/*
 * Serializable pair of a name and an image, both nullable and empty by default.
 */
package dk.sg.cp.features.coupons.model

import java.io.Serializable

data class CPMembershipCouponQualityStamp(var name: String? = "", var image: String? = ""): Serializable
