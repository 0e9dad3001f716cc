/*
 * Loads publication lists and their pages through TjekAPI in the presenter's coroutine scope,
 * preloads each cover or page image with Glide, and passes the result or error to the Moxy view
 * state. The two methods are independent. Results and errors reach the screen through
 * CatalogViewState, which drops success calls made while no view is attached.
 */
package dk.sg.cp.features.catalogs

import com.elrilix.sdk.api.TjekAPI
import com.elrilix.sdk.api.remote.ResponseType
import dk.sg.cp.App
import dk.sg.cp.GlideApp
import dk.sg.cp.helpers.BrandingUtil
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope

@InjectViewState
class CatalogPresenter : MvpPresenter<CatalogView>() {

    fun loadPublications() {
        presenterScope.launch {
            // The query is scoped to the single store id from BrandingUtil, wrapped in a
            // one-element array.
            val type = TjekAPI.getPublications(arrayOf(BrandingUtil.getShopgunStoreId()))
            if (type is ResponseType.Success) {
                var publications = type.data.results
                // Publications tagged "restricted" are hidden for the Polish tenant
                if (BrandingUtil.isPolandTenant) {
                    publications = publications.filter {
                        !it.tags.any { tag -> tag.equals("restricted", ignoreCase = true) }
                    }
                }
                // Preloading warms Glide's cache before the view renders the list. It runs after
                // the tenant filter, so images of hidden publications are never fetched.
                publications.forEach { pub ->
                    GlideApp.with(App.self)
                        .load(pub.frontPageImages.view)
                        .preload()
                }
                viewState.onPublicationsLoaded(publications)
            }
            // An Error that carries no exception sends nothing to the view.
            if (type is ResponseType.Error && type.exception != null) {
                viewState.onPublicationsError(type.exception as Exception)
            }
        }
    }

    fun loadPublicationPages(pubId: String) {
        presenterScope.launch {
            val type = TjekAPI.getPublicationPages(pubId)
            if (type is ResponseType.Success) {
                type.data.forEach { page ->
                    GlideApp.with(App.self)
                        .load(page.images.view)
                        .preload()
                }

                viewState.onPublicationPagesLoaded(type.data)
            }
            if (type is ResponseType.Error && type.exception != null) {
                viewState.onPublicationPagesError(type.exception as Exception)
            }
        }
    }

}
