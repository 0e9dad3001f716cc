/*
 * Holds nullable flags, each false by default, for four club memberships, whether every club is
 * registered, and whether the data has been loaded.
 */
package dk.sg.cp.api

data class CPClubsInfo(
    var isClubBilliesMember: Boolean? = false,
    var isClubFfdsMember: Boolean? = false,
    var isClubWineMember: Boolean? = false,
    var isClubGardenMember: Boolean? = false,
    var allClubRegistered: Boolean? = false,
    var isLoaded: Boolean? = false
) {
    /**
     * Each constant's value is identical to its own name; there is one per club flag.
     */
    companion object {
        const val cpblk_club_billies = "cpblk_club_billies"
        const val cpblk_club_wine = "cpblk_club_wine"
        const val cpblk_club_garden = "cpblk_club_garden"
        const val cpfot_club_ffds = "cpfot_club_ffds"
    }
}
