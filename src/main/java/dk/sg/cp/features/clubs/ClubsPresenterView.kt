/*
 * View callbacks for the clubs presenter; only onClubsError has no default empty body.
 */
package dk.sg.cp.features.clubs

import dk.sg.cp.api.CPClubsInfo
import moxy.MvpView

interface ClubsPresenterView: MvpView {
    fun onClubsInfoLoaded(clubsInfo: CPClubsInfo) {}
    fun onClubActivated(clubName: String){}
    fun onClubDeactivated(clubName: String){}
    fun onClubsError(err: Throwable)
}
