/*
 * Fetches banners and club membership one after the other on a background thread, filters the
 * banners for the current user and delivers them to the view on the UI thread. A failed club
 * request only drops the club data, while a failed or throwing banner request ends in
 * onBannerError. Each successful banner load also refreshes the stored store-finder URL and club
 * info.
 */
package dk.sg.cp.features.banners

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.api.CPClubsInfo
import dk.sg.cp.util.StringUtils
import moxy.InjectViewState
import moxy.MvpPresenter
import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class BannersPresenter : MvpPresenter<BannerPresenterView>(), KoinComponent {

    val backend: CBPackendApi by inject()

    fun loadBanners() {
        doAsync({ onProcessError(it) }) {
            val r = backend.service().banners().execute()
            val clubResponse = backend.service().club().execute()
            if (r.isSuccessful) {
                // The first banner whose link key starts with "storeFinder", in any letter case,
                // supplies the URL; with no match, an empty string is stored.
                val urlStorefinder = r.body()?.firstOrNull {
                    it.metaContent?.linkKey?.startsWith("storeFinder", true) == true
                }?.metaContent?.webviewUrl ?: ""
                if (urlStorefinder != AppSettings.storeFinderBannersURL) AppSettings.storeFinderBannersURL = urlStorefinder
                val body = r.body()
                // A successful response with no body reaches neither view callback.
                if (body != null) {
                    val clubsInfo: CPClubsInfo? = if (clubResponse.isSuccessful) {
                        clubResponse.body()
                    } else {
                        null
                    }

                    clubsInfo?.let {
                        // Queued on the UI thread ahead of the banner callback below, so the view
                        // sees the new club info first.
                        App.self.runOnUiThread {
                            AppSettings.clubsInfo = clubsInfo
                            AppSettings.clubsInfo.isLoaded = true
                        }
                    }

                    // Keeps the server's order. It drops wineClub, and keeps billiesClub or
                    // fotexForDeSma only for a logged-in user who is not known to be in that club;
                    // for example, a logged-in user whose club request failed still sees both.
                    val sorted = body.filter {
                        // remove wine banner
                        it.metaContent?.linkKey != "wineClub" &&
                                // club banners are only shown to logged-in users who are not members yet
                                if (it.metaContent?.linkKey == "billiesClub") {
                            clubsInfo?.isClubBilliesMember != true && AppSettings.isLoggedIn
                        } else true &&
                                if (it.metaContent?.linkKey == "fotexForDeSma") {
                                    clubsInfo?.isClubFfdsMember != true && AppSettings.isLoggedIn
                                } else true
                    }
                    App.self.runOnUiThread {
                        viewState.onBannersLoaded(sorted)
                    }
                }
            } else {
                // Runs on the background thread; onProcessError moves the error to the UI thread.
                onProcessError(StringUtils.parseErrorBodyToException(r))
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onBannerError(err)
        }
    }

}
