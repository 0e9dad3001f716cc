/*
 * Presents a barcode price-scanner screen: it looks up product info by barcode and adds scanned
 * products to a shopping list. On first attach it subscribes to category updates and keeps the
 * latest list in memory for matching suggestions, and it removes that subscription when the view
 * is destroyed. Two atomic flags block scanning, one while a lookup runs and one for 3000 ms after
 * the last non-blank text edit, and isScanningLocked exposes both. Adding an item can first query
 * search suggestions by EAN, and it uses the scanned product's own data when no suggestion comes
 * back.
 */
package dk.sg.cp.features.pricescanner

import android.text.Editable
import com.google.firebase.firestore.FirebaseFirestoreException
import com.google.firebase.firestore.ListenerRegistration
import dk.sg.cp.api.CPProductInfo
import dk.sg.cp.api.algolia.FacetInfo
import dk.sg.cp.api.algolia.ProductInfo
import dk.sg.cp.api.algolia.SuggestionsClient
import dk.sg.cp.api.algolia.getSuggestions
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.repository.CategoryRepository
import dk.sg.cp.repository.ProductRepository
import dk.sg.cp.use_case.ShoppingListUseCase
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import moxy.InjectViewState
import moxy.MvpPresenter
import moxy.presenterScope
import org.koin.core.KoinComponent
import org.koin.core.inject
import retrofit2.HttpException
import java.util.concurrent.atomic.AtomicBoolean

@InjectViewState
class PriceScannerPresenter : MvpPresenter<PriceScannerView>(), KoinComponent {

    companion object {
        /**
         * Milliseconds passed to delay, so the typing flag clears 3000 ms after the last non-blank
         * edit.
         */
        const val TYPING_IN_PROGRESS_DELAY = 3000L
    }

    private val productRepository: ProductRepository by inject()
    private val categoryRepository: CategoryRepository by inject()
    private val shoppingListUseCase: ShoppingListUseCase by inject()

    /**
     * True only while a loadProductInfo coroutine is running, so a scan that arrives during a
     * lookup is ignored.
     */
    private val lock = AtomicBoolean(false)
    private val isManualTypingInProgress = AtomicBoolean(false)

    private var isTypingInProgressJob: Job? = null

    private var categories: List<CPShoppingListCategory> = listOf()
    private var shoppingListFeed: ListenerRegistration? = null

    /**
     * Catches lookup failures other than HttpException, which the try block handles; the finally
     * block has already reset the lock and the loading state.
     */
    private val loadProductInfoErrorHandler = CoroutineExceptionHandler { _, e ->
        EventLogger.logError(e)
        viewState.onProductLoadingError()
    }

    /**
     * Used by addToShoppingList, so a failure in the suggestion query or in the list write ends in
     * onAddToShoppingListFailed.
     */
    private val searchSuggestionsErrorHandler = CoroutineExceptionHandler { _, e ->
        EventLogger.logError(e)
        viewState.onAddToShoppingListFailed()
    }

    override fun onFirstViewAttach() {
        super.onFirstViewAttach()
        // Drops any earlier registration before subscribing, so a repeat call does not leave two
        // listeners writing categories.
        shoppingListFeed?.remove()
        shoppingListFeed = categoryRepository.getCategories(object : CategoryRepository.CategoriesListener {
            override fun onCategoriesUpdated(list: List<CPShoppingListCategory>) {
                categories = list
            }

            override fun onCategoriesError(exception: FirebaseFirestoreException) {
                // After an error, later suggestions are matched against an empty category list.
                categories = listOf()
            }
        })
    }

    override fun destroyView(view: PriceScannerView) {
        shoppingListFeed?.remove()
        super.destroyView(view)
    }

    fun isScanningLocked(): Boolean {
        return lock.get() || isManualTypingInProgress.get()
    }

    fun loadProductInfo(barcode: String) {
        // Empty barcodes, and calls made while a lookup is running, are dropped rather than
        // queued.
        if (barcode.isEmpty() || lock.get()) {
            return
        }
        presenterScope.launch(loadProductInfoErrorHandler) {
            lock.set(true)
            viewState.toggleLoading(true)
            try {
                val response = productRepository.loadProductInfo(barcode)
                viewState.onProductLoadingSuccess(response)
            } catch (exception: HttpException) {
                viewState.onProductLoadingError()
            } finally {
                // Runs on success and on every failure, so scanning unlocks and the spinner hides
                // in all cases.
                lock.set(false)
                viewState.toggleLoading(false)
            }
        }
    }

    fun toggleFlash(isEnabled: Boolean) {
        viewState.toggleFlash(isEnabled)
    }

    fun onAfterTextChanged(s: Editable?) {
        // Each edit cancels the pending timer, so the lock lasts 3000 ms after the last edit;
        // edits at 0 and 2000 ms keep scanning locked until 5000 ms.
        isTypingInProgressJob?.cancel()
        isTypingInProgressJob = null

        // Cleared or blank text unlocks scanning at once, with no wait.
        if (s.isNullOrBlank()) {
          isManualTypingInProgress.set(false)
        } else {
            isManualTypingInProgress.set(true)
            isTypingInProgressJob = presenterScope.launch {
                delay(TYPING_IN_PROGRESS_DELAY)
                isManualTypingInProgress.set(false)
            }
        }
    }

    fun addToShoppingList(product: CPProductInfo, shoppingListItemCount: Int) {
        presenterScope.launch(searchSuggestionsErrorHandler) {
            val searchSuggestions = if (BrandingUtil.isScannerSearchSuggestionsEnabled) {
                // The query is the EAN with the text "EAN" in front of it, and only the first
                // returned product is used.
                SuggestionsClient.getSuggestions("EAN${product.ean}", emptyList<FacetInfo>(), true)
            } else {
                null
            }
            val suggestion = searchSuggestions?.products?.firstOrNull()
            if (suggestion != null) {
                addToShoppingListWithSuggestion(suggestion, shoppingListItemCount, product.ean)
            } else {
                addToShoppingListWithoutSuggestion(product, shoppingListItemCount)
            }
        }
    }

    private suspend fun addToShoppingListWithSuggestion(suggestion: ProductInfo, shoppingListItemCount: Int, ean: String?) {
        val category = suggestion.findMatchedCategory(categories)
        val shoppingListItem = suggestion.toShoppingListItem(
            categoryId = category?.id,
            listOrder = shoppingListItemCount + 1,
            id = suggestion.id
        ).apply { this.ean = ean }

        shoppingListUseCase.add(
            item = shoppingListItem,
            checkForScannedItem = true
        )

        viewState.onAddToShoppingListSuccess(
            name = suggestion.name,
            unitsOfMeasure = suggestion.unitsOfMeasure
        )
    }

    private suspend fun addToShoppingListWithoutSuggestion(product: CPProductInfo, shoppingListItemCount: Int) {
        shoppingListUseCase.add(
            itemName = product.productName,
            ean = product.ean,
            listOrder = shoppingListItemCount + 1,
            price = product.price.toLong()
        )

        // Reached only after the add finishes; if the add throws, the coroutine's handler reports
        // failure instead.
        viewState.onAddToShoppingListSuccess(product.productName)
    }
}
