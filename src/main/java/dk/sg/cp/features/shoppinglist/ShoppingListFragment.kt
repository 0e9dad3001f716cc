/*
 * Drives the shopping list screen: it wires the list view, search field, suggestion strip and
 * toolbar buttons to three presenters and renders what they push back through the view interfaces.
 * Typed text goes to SuggestionsPresenter.suggest, and a chosen suggestion or free text becomes a
 * ShoppingListPresenter.addToList call with quantity 1 and the branding's default unit. Each feed
 * update replaces the list data and toggles the empty state, while each categories update rebuilds
 * categoryMap, which later labels suggestions. A global layout listener infers whether the soft
 * keyboard is open and switches the search chrome to match, and a one-second timer started in
 * onResume reconnects the feed when the stored list document id changes.
 */
package dk.sg.cp.features.shoppinglist

import android.graphics.Rect
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.WindowManager

import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.graphics.ColorUtils
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.snackbar.Snackbar

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.SGUI
import dk.sg.cp.components.TouchRelativeLayout
import dk.sg.cp.data.CPProductSuggestion
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem
import dk.sg.cp.databinding.FragmentShoppinglistBinding
import dk.sg.cp.ext.underline
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.getTranslationValueFormatted
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.MainActivity
import dk.sg.cp.features.login.ui.CPLoginScreen
import dk.sg.cp.features.offers.ui.SignupShoppingListBottomSheetDialogFragment
import dk.sg.cp.features.shoppinglist.ui.ProductOffersFragmentBtm
import dk.sg.cp.features.shoppinglist.ui.ShoppingListDeleteDialog
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger

import java.util.Timer
import java.util.TimerTask

import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import moxy.presenter.InjectPresenter

import org.jetbrains.anko.backgroundColorResource
import org.jetbrains.anko.startActivity
import org.jetbrains.anko.sdk27.coroutines.onClick
import org.jetbrains.anko.sdk27.coroutines.onKey
import org.jetbrains.anko.sdk27.coroutines.onLongClick
import org.jetbrains.anko.sdk27.coroutines.onTouch

/**
 * Shopping list screen; it implements three presenter views, and the presenters are bound by
 * ShoppingListFragment$$PresentersBinder through the property names given there.
 */
class ShoppingListFragment :
    BaseFragment<FragmentShoppinglistBinding>(FragmentShoppinglistBinding::inflate),
    SuggestionsPresenterView, ShoppingListPresenterView, CategoriesPresenterView {

    /**
     * Callbacks assigned by the host; both default to no-ops, so invoking one before it is set
     * does nothing. onLaunchShareList runs from showShareDialog.
     */
    var onLaunchProductScanner: () -> Unit = {}
    var onLaunchShareList: () -> Unit = {}

    /**
     * Injected by Moxy through ShoppingListFragment$$PresentersBinder, which looks the field up by
     * this exact property name, so a rename must also change the binder's string.
     */
    @InjectPresenter
    lateinit var sugeestionsPresenter: SuggestionsPresenter

    @InjectPresenter
    lateinit var shoppingListPresenter: ShoppingListPresenter

    @InjectPresenter
    lateinit var categoriesPresenter: CategoriesPresenter

    /**
     * Assigned in configure; its body runs on every global layout pass of the root view.
     */
    private var keyboardListener: () -> Unit = {}
    private var root: View? = null
    /**
     * True while the visible window frame is more than 15% of the root height shorter than the
     * root view, which is taken as the soft keyboard being open.
     */
    private var keyboardOpenFlag = false
    /**
     * Created in onResume, then cancelled and set to null in onPause, so it polls only while the
     * fragment is resumed.
     */
    private var timer: Timer? = null
    /**
     * Document id the feed was last connected for; the timer compares it with
     * AppSettings.shoppingListDocId.
     */
    private var lastShoppingListDocId: String? = null

    /**
     * Quantity and unit given to every item added from the search field or from a suggestion.
     */
    private val defaultQty = 1f
    private val defaultUnit = BrandingUtil.getDefaultShoppingItemUnit()

    private var shoppingListSet = linkedSetOf<String>()
    /**
     * Maps category id to display name and is rebuilt from each categories update; a null name is
     * stored as an empty string.
     */
    private var categoryMap = mapOf<String?, String>()

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Keeps the display on while the list is shown; onPause clears the flag again.
        activity?.window?.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
        configure(view)
        // Connects once with the branding's new-list flag; onResume connects again without that
        // argument.
        shoppingListPresenter.connectShoppingListFeed(BrandingUtil.isNewShoppingListSupported)
    }

    private fun configure(view: View) = binding.run {
        // The small toolbar title starts hidden, and the scroll listener fades it in as the list
        // scrolls.
        viewAppBarTitle.alpha = 0f

        useLightStatusBarText()

        viewShoppingList.onShoppingItemSwipedToDelete = { item ->
            onDeleteItem(item)
        }

        // Check toggles are not sent to the presenter while the suggestion filter is visible,
        // which happens while the keyboard is taken as open.
        viewShoppingList.onShoppingItemStatusChanged = { item, isChecked ->
            if (viewFilterSuggestionsContainer.visibility != View.VISIBLE) {
                shoppingListPresenter.setItemStatus(item.id, isChecked)
            }
        }

        viewShoppingList.onAmountPicked = { item, amount, unit ->
            shoppingListPresenter.setItemAmount(item, amount, unit)
        }

        // Opens a bottom sheet of offers for the item; choosing one renames the item to the
        // offer's title, or to "n/a" when that title is null.
        viewShoppingList.onOfferClick = { item ->
            val sheetFragment = ProductOffersFragmentBtm.newInstance(item)
            sheetFragment.onOfferSelected = {
                shoppingListPresenter.setItemName(item, it.title ?: "n/a")
            }
            if (fragmentManager != null)
                sheetFragment.show(requireFragmentManager(), "ProductOffersFragmentBtm")
        }

        viewShoppingList.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                val featureSupported = BrandingUtil.isFadeToolbarSupported
                // cappedFactor is the scroll offset divided by the app bar height, capped at 1. With
                // a 200px bar, an offset of 50 gives 0.25 and an offset of 300 gives 1.
                val scrollOffset = recyclerView.computeVerticalScrollOffset().toFloat()
                // True during the first half of the bar height of scrolling; this picks the
                // inverse icons, light status bar text and fading-out buttons.
                val startFadeShare = scrollOffset < (viewAppbar.height / 2f)

                val factor = scrollOffset / viewAppbar.height
                val cappedFactor = factor.coerceAtMost(1f)
                // At offset 0 the bar is transparent and fully opaque, showing the header beneath;
                // once scrolling starts, its alpha follows cappedFactor.
                viewAppbar.backgroundColorResource = if (cappedFactor == 0.0f) android.R.color.transparent else R.color.bg_primary_inverse
                viewAppBarTitle.setTextColor(
                    ResourcesCompat.getColor(
                        resources,
                        if (cappedFactor != 0.0f) R.color.text_alternative else android.R.color.transparent,
                        null
                    )
                )
                viewAppbar.alpha = if (cappedFactor == 0.0f) 1.0f else cappedFactor

                // Without fade support the bar stays fully opaque, while the background and title
                // still follow cappedFactor.
                if (!featureSupported)
                    viewAppbar.alpha = 1f

                viewAppBarTitle.alpha = cappedFactor

                // The first row acts as the large header and fades out as the small title fades
                // in.
                val stickyTitle = recyclerView.layoutManager?.findViewByPosition(0)
                stickyTitle?.alpha = 1f - cappedFactor

                val color = ContextCompat.getColor(App.self, R.color.bg_primary)
                val colorWhite = ContextCompat.getColor(App.self, R.color.bg_primary_inverse)

                // The buttons fade out over the first half of the bar height and fade back in
                // after it. With a 200px bar, offset 50 gives alpha 0.75 with inverse icons, and
                // offset 150 gives alpha 0.75 with normal icons.
                if (startFadeShare) {
                    if (featureSupported) {
                        viewBtnShare.alpha = 1f - cappedFactor
                        viewBtnDelete.alpha = 1f - cappedFactor
                    } else {
                        viewBtnShare.alpha = 1f
                        viewBtnDelete.alpha = 1f
                    }
                    viewBtnShare.setImageResource(R.drawable.ic_share_inverse)
                    viewBtnDelete.setImageResource(R.drawable.ic_delete_inverse)
                    useLightStatusBarText()
                } else {
                    if (featureSupported) {
                        viewBtnShare.alpha = cappedFactor
                        viewBtnDelete.alpha = cappedFactor
                    } else {
                        viewBtnShare.alpha = 1f
                        viewBtnDelete.alpha = 1f
                    }
                    viewBtnShare.setImageResource(R.drawable.ic_share)
                    viewBtnDelete.setImageResource(R.drawable.ic_delete)

                    useDarkStatusBarText()
                }
                // The status bar color moves from bg_primary toward bg_primary_inverse as
                // cappedFactor rises; at cappedFactor 0.5 the overlay alpha is 127.
                activity?.window?.statusBarColor = ColorUtils.compositeColors(
                    ColorUtils.setAlphaComponent(colorWhite, (255 * cappedFactor).toInt()),
                    color
                )
            }
        })

        viewSearchField.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }

            // Shows the clear icon as the end drawable only when the field has text, then asks for
            // suggestions that match the new text.
            override fun afterTextChanged(s: Editable?) {
                viewSearchField.setCompoundDrawablesWithIntrinsicBounds(
                    0, 0,
                    if (binding.viewSearchField.text?.length == 0) 0 else R.drawable.ic_baseline_clear_24,
                    0
                )
                sugeestionsPresenter.suggest(s.toString())
            }
        })

        // The arrow button and the editor action both add the typed text as a free-form item.
        viewBtnSearchArrow.onClick {
            selectQtyForFreeformProductAndAddToList(viewSearchField.text!!)
        }

        // The listener returns the true that selectQtyForFreeformProductAndAddToList hands back,
        // so the action counts as handled even for blank text.
        viewSearchField.setOnEditorActionListener { _, _, _ ->
            selectQtyForFreeformProductAndAddToList(viewSearchField.text!!)
        }

        // On a press, a tap that lands within the end drawable's width plus twice the right
        // padding from the right edge clears the text and turns the event into a cancel. Any other
        // touch action refreshes the suggestions for the current text.
        viewSearchField.onTouch { v, event ->
            if (event.action == MotionEvent.ACTION_DOWN
                && binding.viewSearchField.compoundDrawables.size > 2
            ) {
                if (binding.viewSearchField.compoundDrawables[2] != null) {
                    val closeButtonBounds = binding.viewSearchField.compoundDrawables[2].bounds
                    if (event.x >= v.right - closeButtonBounds.width() - v.paddingRight * 2 && event.x <= v.right) {
                        binding.viewSearchField.setText("")
                        event.action = MotionEvent.ACTION_CANCEL
                    }
                }
            } else {
                sugeestionsPresenter.suggest(viewSearchField.text?.toString() ?: "")
            }
        }

        // The back key closes the keyboard for the search field.
        viewSearchField.onKey { v, keyCode, _ ->
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                this@ShoppingListFragment.closeKeyboard(v)
            }
        }

        this@ShoppingListFragment.root = view.rootView
        // Infers keyboard state from the gap between the root height and the bottom of the visible
        // frame. On a 2000px root, a frame ending at 1200 leaves 800, which is above 300, so the
        // keyboard counts as open; a frame ending at 1900 leaves 100, so it counts as closed.
        keyboardListener = {
            this@ShoppingListFragment.root?.let { root ->
                val r = Rect()
                root.getWindowVisibleDisplayFrame(r)
                val screenHeight: Int = root.height
                //r will be populated with the coordinates of your view that area still visible.
                val keypadHeight: Int = screenHeight - r.bottom

                if (keypadHeight > screenHeight * 0.15) {

                    // if more than 15% of the screen, its probably a keyboard...
                    keyboardOpenFlag = true
                } else {
                    if (keyboardOpenFlag) {
                        keyboardOpenFlag = false
                    }
                }
                (activity as? MainActivity)?.changeNavbarVisibility(true, true)

                // While the keyboard is open, the close button, search arrow and suggestion filter
                // show, and the chip strip and panel header hide; when it closes the reverse
                // applies.
                viewBtnCloseKeyboard.visibility = if (keyboardOpenFlag) View.VISIBLE else View.GONE
                viewBtnSearchArrow.visibility = if (keyboardOpenFlag) View.VISIBLE else View.GONE
                viewFilterSuggestionsContainer.visibility = if (keyboardOpenFlag) View.VISIBLE else View.GONE
                viewSugggestionsStripRoot.visibility = if (keyboardOpenFlag) View.INVISIBLE else View.VISIBLE
                viewFilterPanelHeader.visibility = if (keyboardOpenFlag) View.GONE else View.VISIBLE
                // The search field background follows keyboard state only when the branding shows
                // the language picker.
                if (BrandingUtil.isShowLangPicker) {
                    viewSearchField.background =
                        if (keyboardOpenFlag) resources.getDrawable(R.drawable.bg_textfield_active, null)
                        else resources.getDrawable(R.drawable.bg_textfield_normal, null)
                }
            }
        }

        // Registers keyboardListener to run on every global layout pass of the root view.
        root
            ?.viewTreeObserver
            ?.addOnGlobalLayoutListener { keyboardListener?.invoke() }

        (view as TouchRelativeLayout).run {
            // Touches outside the search field and the suggestions popup close the keyboard for
            // whichever view has focus.
            excludedIDs =
                listOf(
                    R.id.viewSearchField,
                    R.id.viewSuggestionsPopup
                )
            onTouch = {
                activity?.currentFocus?.let { closeKeyboard(it) }
            }
        }

        viewBtnCloseKeyboard.underline()
        viewBtnCloseKeyboard.setOnClickListener { closeKeyboard(it) }

        // The delete dialog opens only when the adapter holds items; otherwise a translated toast
        // says there is nothing to delete.
        viewBtnDelete.setOnClickListener {
            if (viewShoppingList.shoppingAdapter.dataSnapshot.isEmpty()) {
                App.toast(getTranslationValue("S50_Nothing_to_delete"))
            } else {
                showDeleteDialog()
            }
        }

        viewBtnDelete.onLongClick {
        }

        // For the Poland tenant, sharing opens regardless of login; elsewhere a logged-out user
        // gets the signup sheet instead.
        viewBtnShare.onClick {
            if (BrandingUtil.isPolandTenant) {
                showShareDialog()
            } else {
                if (AppSettings.isLoggedIn) {
                    showShareDialog()
                } else {
                    showSignupSheet()
                }
            }
        }

        // Tapping a chip in the strip and tapping a row in the suggestion list both add that
        // product the same way.
        viewSugggestionsStrip.onSuggestionChipTap = { item ->
            selectQtyForProductAndAddToList(item)
        }

        viewSuggestionList.adapter.onClickSuggestion = { item ->
            selectQtyForProductAndAddToList(item)
        }

        // Logs one view event to each analytics channel every time the view is configured.
        EventLogger.logFBEvent("fb_mobile_content_view", mutableMapOf(
            "ContentID" to "Shopping_list"
        ))
        EventLogger.logStellarEvent("ShoppingListViewed", null, true)
        EventLogger.logEmarsysEvent("shoppingListViewed")

        // Texts come from translation keys when the screen uses Weblate, and from string resources
        // otherwise. Literal "\n" sequences in the translated empty-list message become real line
        // breaks.
        if (BrandingUtil.isWeblateScreen) {
            viewAppBarTitle.setSimpleTranslation("S50_BigTitle")
            viewAppBarBigTitle.setSimpleTranslation("S50_BigTitle")
            emptyListMessage.text = getTranslationValue("S50_EmptyListHelpText").replace("\\n", "\n")
            viewSearchField.hint = getTranslationValue("S50_EditTextInlineHint")
            suggestionsTitle.setSimpleTranslation("S50c_Suggestion")
            viewBtnCloseKeyboard.setSimpleTranslation("S50_CloseKeyboard_button")
        } else {
            viewAppBarTitle.setText(R.string.S50_BigTitle)
            viewAppBarBigTitle.setText(R.string.S50_BigTitle)
            emptyListMessage.setText(R.string.S50_EmptyListHelpText)
            viewSearchField.setHint(R.string.S50_EditTextInlineHint)
            suggestionsTitle.setText(R.string.S50c_Suggestion)
            viewBtnCloseKeyboard.setText(R.string.S50_CloseKeyboard_button)
        }

    }

    private fun showSignupSheet() {
        val dialog = SignupShoppingListBottomSheetDialogFragment().apply {
            // Signing up now opens the login screen and finishes the current activity; later only
            // dismisses the sheet.
            onSignupNow = {
                dismiss()
                this@ShoppingListFragment.requireActivity().startActivity<CPLoginScreen>()
                this@ShoppingListFragment.activity?.finish()
            }
            onSignupLater = {
                dismiss()
            }
        }
        if (fragmentManager != null)
            dialog.show(fragmentManager!!, "dsh")
    }

    override fun onResume() {
        super.onResume()

        // Starts at once and then checks every second, on the timer's own thread, whether the
        // stored list document id changed, reconnecting the feed when it did.
        timer = Timer().apply {
            schedule(object : TimerTask() {
                override fun run() {
                    if (lastShoppingListDocId != AppSettings.shoppingListDocId) {
                        lastShoppingListDocId = AppSettings.shoppingListDocId
                        shoppingListPresenter.connectShoppingListFeed()
                    }
                }
            }, 0, 1000)
        }

        // Each resume also reconnects the feed directly and records the id for the timer to
        // compare against.
        lastShoppingListDocId = AppSettings.shoppingListDocId
        shoppingListPresenter.connectShoppingListFeed()
    }

    override fun onPause() {
        super.onPause()

        // A cancelled java.util.Timer cannot be scheduled again, so it is dropped here and
        // onResume builds a new one.
        timer?.cancel()
        timer?.purge()
        timer = null

        closeKeyboard(view)
        root?.viewTreeObserver?.removeOnGlobalLayoutListener { keyboardListener?.invoke() }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // The root view is released together with the fragment's view.
        root = null
    }

    override fun onDestroy() {
        super.onDestroy()

        root?.viewTreeObserver?.removeOnGlobalLayoutListener { keyboardListener?.invoke() }
        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
    }

    /**
     * Removes the item at once, then offers undo for the long snackbar duration. Undo dismisses
     * the snackbar and re-adds the same item object through addToList.
     */
    private fun onDeleteItem(item: CPShoppingListItem) {
        shoppingListPresenter.removeFromList(item.id)

        val snackbar = Snackbar.make(
            binding.viewShoppingListFragmentRoot,
            getTranslationValueFormatted("S50_ItemDeletedSnackbarText", item.itemName),
            Snackbar.LENGTH_LONG
        )

        snackbar.customizeView(getTranslationValue("S50_ItemDeletedSnackbarUndoTitle")) {
            snackbar.dismiss()
            shoppingListPresenter.addToList(item)
        }
        snackbar.show()
    }

    private fun showShareDialog() {
        onLaunchShareList()
    }

    private fun showDeleteDialog() {
        val deleteDialog = ShoppingListDeleteDialog()
        deleteDialog.show(requireFragmentManager(), "dsh")
        // Delete all clears the whole list, while the second choice clears only purchased items.
        deleteDialog.onDeleteAll = {
            shoppingListPresenter.clearList()
        }
        deleteDialog.onDeletePurchasedOnly = {
            shoppingListPresenter.clearPurchasedItems()
        }
    }

    /**
     * Blank input adds nothing. Otherwise the trimmed text becomes an item with no product id,
     * quantity 1, the default unit and a listOrder one past getShoppingListItemsCount(), and the
     * field is cleared. It always returns true, which the editor-action listener passes on.
     */
    private fun selectQtyForFreeformProductAndAddToList(text: Editable): Boolean {
        if (text.isBlank()) {
        } else {
            val name = text.toString().trim()
            val items = getShoppingListItemsCount()
            shoppingListPresenter.addToList(
                null,
                name,
                defaultQty,
                defaultUnit,
                listOrder = items + 1
            )
            text.clear()
            GlobalScope.launch(SGUI) {
                delay(100)
            }
        }
        return true
    }

    /**
     * Requires a non-null suggestion name. Adds the product with its id and category, then clears
     * the field and requests suggestions for the now empty text.
     */
    private fun selectQtyForProductAndAddToList(suggestion: CPProductSuggestion) {
        shoppingListPresenter.addToList(
            suggestion.id,
            suggestion.name!!,
            defaultQty,
            defaultUnit,
            suggestion.categoryid,
            listOrder = getShoppingListItemsCount() + 1
        )

        binding.viewSearchField.run {
            text?.clear()
            sugeestionsPresenter.suggest(text.toString())
        }
    }

    //////////////////////////////////////////////////////////// Suggestions
    override fun onSuggestionsLinkError(message: String) { showMessage(message) }

    /**
     * Labels each suggestion with its category name from categoryMap, or null when the id is
     * unknown. Non-empty results drop products already on the list, matched by "id_name" keys: a
     * listed item with id 7 named Milk hides suggestion 7 named Milk, but not 7 named Milk 1L.
     */
    override fun onSuggestionsUpdated(data: MutableList<CPProductSuggestion>) {
        data.forEach { s ->
            s.categoryName = categoryMap[s.categoryid]
        }
        // An empty result clears both the suggestion list and the chip strip, and hides the strip.
        if (data.isEmpty()) {
            binding.viewSuggestionList.setData(data)
            binding.viewSugggestionsStripRoot.visibility = View.GONE
            binding.viewSugggestionsStrip.clearSuggestions()
        } else {
            binding.viewSugggestionsStripRoot.visibility = View.VISIBLE
            val set = linkedSetOf<String>()
            set.addAll(binding.viewShoppingList.shoppingAdapter.dataSnapshot.map { "${it.id}_${it.itemName}" })
            val newData = data.filter { !set.contains("${it.id}_${it.name}") }

            binding.viewSuggestionList.setData(newData)
            binding.viewSugggestionsStrip.addSuggestions(newData)
        }
    }

    //////////////////////////////////////////////////////////// CATEGORIES
    override fun onCategoriesUpdated(list: List<CPShoppingListCategory>) {
        // When ids repeat, associate keeps the last category's name.
        categoryMap = list.associate { Pair<String?, String>(it.id, it.categoryname ?: "") }
        binding.viewShoppingList.setCategories(list)
    }
    override fun onCategoriesError(err: String) {
        showMessage(err)
    }

    //////////////////////////////////////////////////////////// ShoppingListPresenterView
    override fun onShoppingListFeedUpdated(list: List<CPShoppingListItem>) {

        val newShoppingListSet = list.map { "${it.id}'_'${it.itemName}" }
        shoppingListSet = linkedSetOf(*newShoppingListSet.toTypedArray())

        binding.viewShoppingList.run {
            setData(list)
            // An empty feed hides the list and shows the empty container and big title; INVISIBLE
            // keeps their layout space.
            visibility = if (list.isEmpty()) View.INVISIBLE else View.VISIBLE
        }
        binding.viewEmptyContainer.visibility = if (list.isEmpty()) View.VISIBLE else View.INVISIBLE
        binding.viewAppBarBigTitle.visibility = if (list.isEmpty()) View.VISIBLE else View.INVISIBLE
    }

    override fun onShoppingListLinkError(error: String) {
        showMessage(error)
    }

    /**
     * Passes the item count on to the host only when the host is a MainActivity.
     */
    override fun onGetItemsCount(count: Int) {
        val activity = activity
        if (activity is MainActivity) {
            activity.onGetItemsCount(count)
        }
    }

    override fun onLoginRequiredToUseShoppingLists() {
    }
}
