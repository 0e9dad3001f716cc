/*
 * Presenter for the clubs screen. Each method runs a blocking backend call on a worker thread
 * through doAsync. Results are posted back to the main thread, where the view is notified.
 * backgroundProcesses holds a key for each club operation while it runs: the key is added on the
 * calling thread and removed inside the main-thread callbacks. Exceptions thrown by a call go to
 * onProcessError, which removes the key and reports the error.
 */
package dk.sg.cp.features.clubs

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPChildBirthdates
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class ClubsPresenter : MvpPresenter<ClubsPresenterView>(), KoinComponent {
    val backendApi: CBPackendApi by inject()

    /**
     * Keys are club names or "loadInfo", the same strings passed to onProcessError and to the view
     * callbacks.
     */
    val backgroundProcesses = mutableSetOf<String>()

    /**
     * On success, a non-null body is stored in AppSettings and marked loaded before the view is
     * told. A null body produces no view callback at all.
     */
    fun loadClubsInfo() {
        doAsync({
            onProcessError(it, "loadInfo")
        }) {
            val call = backendApi.service().club()
            val response = call.execute()
            if (response.isSuccessful) {
                val clubsInfo = response.body()

                clubsInfo?.let {
                    App.self.runOnUiThread {
                        AppSettings.clubsInfo = it
                        AppSettings.clubsInfo.isLoaded = true
                        viewState.onClubsInfoLoaded(it)
                    }
                }
            } else {
                App.self.runOnUiThread {
                    backgroundProcesses.remove("loadInfo")
                    viewState.onClubsError(StringUtils.parseErrorBodyToException(response))
                }
            }

        }
    }

    /**
     * "cpblk_club_billies" serves both as the tracking key and as the club name reported to the
     * view.
     */
    fun activateBillies(birthdays: List<Long>){
        backgroundProcesses.add("cpblk_club_billies")
        doAsync({
            onProcessError(it, "cpblk_club_billies")
        }) {
            val call = backendApi.service().activateBilliesClub(CPChildBirthdates(birthdays))
            val response = call.execute()
            if (response.isSuccessful) {
                App.self.runOnUiThread {
                    backgroundProcesses.remove("cpblk_club_billies")
                    viewState.onClubActivated("cpblk_club_billies")
                }

                //emarsys event
                EventLogger.logEmarsysEvent("kidsClubJoined")
            } else {
                App.self.runOnUiThread {
                    backgroundProcesses.remove("cpblk_club_billies")
                    viewState.onClubsError(StringUtils.parseErrorBodyToException(response))
                }
            }

        }
    }

    /**
     * Same flow as activateBillies, with the "cpfot_club_ffds" key, and no event is logged.
     */
    fun activateFFDS(birthdays: List<Long>){
        backgroundProcesses.add("cpfot_club_ffds")
        doAsync({
            onProcessError(it, "cpfot_club_ffds")
        }) {
            val call = backendApi.service().activateFFDSClub(CPChildBirthdates(birthdays))
            val response = call.execute()
            if (response.isSuccessful) {
                App.self.runOnUiThread {
                    backgroundProcesses.remove("cpfot_club_ffds")
                    viewState.onClubActivated("cpfot_club_ffds")
                }
            } else {
                App.self.runOnUiThread {
                    backgroundProcesses.remove("cpfot_club_ffds")
                    viewState.onClubsError(StringUtils.parseErrorBodyToException(response))
                }
            }

        }
    }


    fun activateWine() = activateClub(CPClubsInfo.cpblk_club_wine)

    fun activateGarden() = activateClub(CPClubsInfo.cpblk_club_garden)

    /**
     * A single main-thread block removes the key in both outcomes and then reports either
     * activation or the error parsed from the response body.
     */
    private fun activateClub(clubName: String) {
        backgroundProcesses.add(clubName)
        doAsync({
            onProcessError(it, clubName)
        }) {
            val response = backendApi.service().activateClub(clubName).execute()
            App.self.runOnUiThread {
                backgroundProcesses.remove(clubName)
                if (response.isSuccessful) viewState.onClubActivated(clubName)
                else viewState.onClubsError(StringUtils.parseErrorBodyToException(response))
            }
        }
    }

    /**
     * The key is removed before the view hears the result. The kidsClubLeft event is logged only
     * for the billies club, and only on success.
     */
    fun deactivateClub(clubName: String) {
        backgroundProcesses.add(clubName)
        doAsync({
            onProcessError(it, clubName)
        }) {
            val call = backendApi.service().deactivateClub(clubName)
            val response = call.execute()
            if (response.isSuccessful) {
                App.self.runOnUiThread {
                    backgroundProcesses.remove(clubName)
                    viewState.onClubDeactivated(clubName)
                }

                //emarsys event
                if (clubName == "cpblk_club_billies") {
                    EventLogger.logEmarsysEvent("kidsClubLeft")
                }

            } else {
                App.self.runOnUiThread {
                    backgroundProcesses.remove(clubName)
                    viewState.onClubsError(StringUtils.parseErrorBodyToException(response))
                }
            }

        }
    }

    //error handling
    private fun onProcessError(err: Throwable, processName: String) {
        // The doAsync error handler runs off the main thread, so this switches to the main thread
        // before touching the set and the view.
        App.self.runOnUiThread {
            backgroundProcesses.remove(processName)
            viewState.onClubsError(err)
        }
    }
}
