/*
 * Runs the shopping list screen. The user can add items by typing a name or by tapping a
 * suggestion chip, can delete all items or only purchased ones, and can swipe right to leave.
 * Every change is written to AccountHolder first and then followed by loadData. loadData asks
 * shoppingListPresenter to reload, and the result comes back in onListLoaded. Suggestions are
 * requested once, when the view is configured. A progress view stays up until onDataLoaded or
 * onDataLoadingError hides it. configure uses both injected presenters, so they must be set by the
 * time onViewCreated runs.
 */
package dk.telvetro.scanandgo.kt.screen.shoppinglist

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.Toast
import dk.telvetro.scanandgo.kt.AccountHolder
import dk.telvetro.scanandgo.kt.BaseFragment
import dk.telvetro.scanandgo.kt.DialogUtils
import dk.telvetro.scanandgo.kt.ProductSuggestion
import dk.telvetro.scanandgo.kt.gone
import dk.telvetro.scanandgo.kt.visible
import dk.telvetro.scanandgo.kt.visibleIf
import dk.telvetro.scanandgo.kt.ShoppingListItem
import dk.telvetro.scanandgo.kt.util.StringUtils
import dk.telvetro.scanandgo.kt.widget.OnSwipeAdapter
import dk.telvetro.scanandgo.kt.widget.OnSwipeTouchListener
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.lib.databinding.FragmentShoppingListBinding
import moxy.presenter.InjectPresenter
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShoppingListFragment : BaseFragment<FragmentShoppingListBinding>(FragmentShoppingListBinding::inflate), ShoppingListPresenterView, SuggestionsPresenterView  {

    /**
     * Reloads the list and reports back through onListLoaded or onListLoadingError.
     */
    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    /**
     * Provides the suggestion chips and reports back through onDataLoaded or onDataLoadingError.
     */
    @InjectPresenter
    lateinit var suggestionsPresenter: SuggestionsPresenter

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Registers every listener and starts both loads, once for each created view.
        configure()
    }

    // –––––––––––––––––––––––––––––––––––––––
    // Configuration
    // –––––––––––––––––––––––––––––––––––––––

    private fun configure() {
        // If the fragment is no longer attached, activity is null and the tap does nothing.
        binding.toolbar.closeListener = {
            this@ShoppingListFragment.activity?.onBackPressed()
        }

        loadData()

        // Add to list
        binding.itemName.requestFocus()

        // Suggestions
        binding.suggestions.gone()
        // The suggestions stay hidden until a non-empty result arrives.
        binding.viewProgress.visible()
        suggestionsPresenter.loadSuggestions()

        binding.btnAdd.onClick {
            // Null text becomes "", so a missing, empty or whitespace-only name such as "  " fails
            // the blank check and shows the error toast.
            val name = binding.itemName.text?.toString() ?: ""
            if (name.isBlank()) {
                Toast.makeText(requireActivity(), R.string.ShoppingList_ItemAddError, Toast.LENGTH_SHORT)
                    .apply { show() }
                    .show()
            } else {
                // Clearing the field also fires onTextChanged with empty text, which resets the
                // suggestion filter.
                binding.itemName.text = null
                // A typed item always starts at quantity 1 and has no barcode.
                AccountHolder.addToShoppingList(ShoppingListItem(qty = 1, name = name))
                loadData()
            }
        }

        binding.itemName.addTextChangedListener(object: TextWatcher {
            override fun afterTextChanged(s: Editable?) {}
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(text: CharSequence?, start: Int, before: Int, count: Int) {
                // The chips are filtered again on every text change, with null treated as "".
                binding.suggestions.filterSuggestions(text?.toString() ?: "")
            }
        })

        // Additional actions
        binding.toolbar.binding.dsgToolbarAdditionalButton.visible()
        // Turns the toolbar's extra button into the delete action; onListLoaded sets whether it is
        // enabled.
        binding.toolbar.binding.dsgToolbarAdditionalButton.setImageResource(R.drawable.ic_delete_selector)
        binding.toolbar.binding.dsgToolbarAdditionalButton.onClick {
            // The dialog needs a context, so a tap after the fragment is detached does nothing.
            context?.let { ctx ->
                DialogUtils.showSmallAlert(ctx,
                    getString(R.string.ShoppingList_RemoveTitle),
                    getString(R.string.ShoppingList_RemoveMessage),
                    R.drawable.ic_basket_small,
                    getString(R.string.ShoppingList_RemoveAll),
                    getString(R.string.Common_Cancel),
                    getString(R.string.Common_InBasket),
                    {
                        // Remove all
                        AccountHolder.clearShoppingList()
                        // Reloading after each change keeps both the list and the delete button's
                        // enabled state in step with AccountHolder.
                        loadData()
                    },
                    {
                        // Cancel
                    },
                    {
                        // Remove purchased
                        AccountHolder.removePurchasedInShoppingList()
                        // Only items marked as purchased are removed; the other items stay on the
                        // list.
                        loadData()
                    }
                )
            }
        }

        // Swipe
        configureSwipe()

        // Items added from a chip carry the product id (as barcode), unlike typed items, which
        // carry only a name.
        binding.suggestions.setOnSuggestionChipTap {
            // Each tap adds a new item at quantity 1, using the suggestion's id and name.
            AccountHolder.addToShoppingList(ShoppingListItem(barcode = it.id, qty = 1, name = it.name))
            loadData()
        }
    }

    private fun configureSwipe() {
        // With no context, swipe handling is not set up at all.
        val context = context ?: return

        val swipeListener = object: OnSwipeAdapter() {
            override fun swipeRight() {
                // A right swipe finishes the whole activity, not just this fragment.
                activity?.finish()
            }
        }

        binding.container.setOnTouchListener(OnSwipeTouchListener(context, swipeListener))
        // The list uses the subclass, whose onTouch returns false, so the list still scrolls and
        // handles taps while swipes are detected.
        binding.list.setOnTouchListener(ShoppingListSwipeTouchListener(context, swipeListener))
        // Any change made inside the list triggers a full reload.
        binding.list.onItemChangedListener = {
            loadData()
        }
    }

    private fun loadData() {
        shoppingListPresenter.loadShoppingList()
    }

    // –––––––––––––––––––––––––––––––––––––––
    // PresenterView implementation
    // –––––––––––––––––––––––––––––––––––––––
    
    override fun onListLoaded(data: List<ShoppingListItem>) {
        // An empty list disables the delete button, so the removal dialog cannot be opened when
        // there is nothing to remove.
        binding.toolbar.binding.dsgToolbarAdditionalButton.isEnabled = data.isNotEmpty()
        binding.list.setData(data)
    }

    override fun onListLoadingError(e: Throwable) {
        // The throwable is turned into a string resource before it is shown.
        showMessage(StringUtils.getErrorMessageResource(e))
    }

    override fun onDataLoaded(data: List<ProductSuggestion>) {
        binding.viewProgress.gone()
        binding.suggestions.visibleIf(data.isNotEmpty())
        binding.suggestions.addSuggestions(data)
    }

    override fun onDataLoadingError(e: Throwable) {
        // On failure only the progress view is hidden, and the suggestions stay gone.
        binding.viewProgress.gone()
    }
}
