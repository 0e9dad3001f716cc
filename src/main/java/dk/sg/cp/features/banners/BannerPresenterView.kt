/*
 * Contract through which the banners presenter reports loaded banners or a failure.
 */
package dk.sg.cp.features.banners

import dk.sg.cp.api.CPBanner
import moxy.MvpView

interface BannerPresenterView : MvpView {
    fun onBannerError(err: Throwable)
    fun onBannersLoaded(data: List<CPBanner>)
}
