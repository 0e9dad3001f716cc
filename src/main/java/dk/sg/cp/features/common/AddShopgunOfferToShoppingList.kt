/*
 * Adds an offer to the shopping list, preferring the full offer fetched by the hotspot offer's id
 * and falling back to the hotspot offer itself when the response is not a success. Both branches
 * show a confirmation whose cancel callback removes the same object that was added, and both place
 * it after the current last item.
 */
package dk.sg.cp.features.common

import com.elrilix.sdk.api.TjekAPI
import com.elrilix.sdk.api.models.HotspotOfferV2
import com.elrilix.sdk.api.models.OfferV2
import com.elrilix.sdk.api.remote.ResponseType

/**
 * Resolves the full offer and adds it to the shopping list
 */
internal suspend fun MainActivity.addShopgunOfferToShoppingList(offer: HotspotOfferV2) {
    when (val fullOfferResponse = TjekAPI.getOffer(offer.id)) {
        is ResponseType.Success -> {
            val resolvedOffer: OfferV2 = fullOfferResponse.data
            showAddOfferConfirmation(
                title = resolvedOffer.heading,
                cancelCallback = { removeShopgunOfferToShoppingList(resolvedOffer) }
            )
            // The new item's order is one past the current count, so with 3 items in the list it
            // gets order 4.
            shoppingListPresenter.addLeafletToShoppingList(
                offer = resolvedOffer,
                listOrder = shoppingListItemsCount + 1
            )
        }
        else /* other response types */ -> {
            /* Defaults back to TJEK offer */
            showAddOfferConfirmation(
                title = offer.heading,
                cancelCallback = { removeShopgunOfferToShoppingList(offer) }
            )

            shoppingListPresenter.addLeafletToShoppingList(
                offer = offer,
                listOrder = shoppingListItemsCount + 1
            )
        }
    }
}
