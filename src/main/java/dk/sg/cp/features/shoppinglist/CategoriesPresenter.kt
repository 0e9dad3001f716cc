/*
 * Keeps a live subscription to the category list from CategoryRepository and forwards each update
 * or error to the attached view through Moxy's viewState. The subscription starts on the first
 * view attach, and its registration is kept so it can be removed when the presenter is destroyed.
 */
package dk.sg.cp.features.shoppinglist

import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.repository.CategoryRepository
import moxy.InjectViewState
import moxy.MvpPresenter
import org.koin.core.KoinComponent
import org.koin.core.inject

@InjectViewState
class CategoriesPresenter : MvpPresenter<CategoriesPresenterView>(), KoinComponent {

    private val categoryRepository: CategoryRepository by inject()
    /**
     * Null until the first subscription; the listener passed to getCategories stays active until
     * remove is called on this.
     */
    private var shoppingListFeed: ListenerRegistration? = null

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        connectShoppingListFeed()
    }

    override fun onDestroy() {
        // Stops the live feed with the presenter, not with its view, since only onFirstViewAttach
        // subscribes.
        shoppingListFeed?.remove()
        super.onDestroy()

    }

    private fun connectShoppingListFeed() {
        shoppingListFeed?.remove() // unsubscribe previous
        shoppingListFeed = categoryRepository.getCategories(object : CategoryRepository.CategoriesListener {
            override fun onCategoriesUpdated(list: List<CPShoppingListCategory>) {
                viewState.onCategoriesUpdated(list)
            }

            override fun onCategoriesError(exception: FirebaseFirestoreException) {
                // Falls back to the numeric Firestore error code when the exception has no
                // message, so the view still gets some text.
                val errorText = exception.message ?: exception.code.value().toString()
                viewState.onCategoriesError(errorText)
            }

        })


    }

}
