/*
 * Reports whether the offer's type equals exactly the string "C".
 */
package dk.sg.cp.ext

import dk.sg.cp.data.CPMembershipOffer

fun CPMembershipOffer.isTypeCOffer(): Boolean {
    return offerType == "C"
}
