/*
 * Shows a bottom sheet where the user picks the shopping list's sort order, its display mode and
 * whether estimated totals are shown. Each choice is written straight into AppSettings, and then a
 * callback supplied by the host runs so the list can refresh. When the view is created, configure
 * first sets every control from AppSettings and only then attaches the listeners. The rerank and
 * change-store buttons close the sheet before they call their callbacks. Sort and display choices
 * are also logged as analytics events.
 */
package dk.sg.cp.features.shoppinglist.v2.ui.widgets

import android.os.Bundle
import android.view.View
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ShoppingListSortingDialogBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.shoppinglist.v2.ShoppingListDisplayMode
import dk.sg.cp.features.shoppinglist.v2.ShoppingListSortingMode
import dk.sg.cp.helpers.BrandingUtil
import dk.sg.cp.helpers.EventLogger
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShoppingListSortingBottomFragment : BaseBottomSheetDialogFragment<ShoppingListSortingDialogBinding>(
        ShoppingListSortingDialogBinding::inflate) {


    /**
     * Each callback defaults to a no-op and is read only when a control fires, so the host may
     * assign it any time before the user taps.
     */
    var onChange: () -> Unit = {}

    var onDisplayModeChanged: () -> Unit = {}

    var onEstimatedTotalVisibilityChanged: () -> Unit = {}

    var onRerankClick: () -> Unit = {}

    var onChangeStore: () -> Unit = {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // setStyle has to run here, before the dialog is built, or the theme is not applied.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }


    fun sendTapEvent(sortingValue: String) {
        // The same "change_sorting" event also records display-mode taps, told apart only by
        // sorting_value.
        EventLogger.logFirebaseAnalyticsEventMap("change_sorting", mutableMapOf("sorting_value" to sortingValue))
    }


    private fun configure() {

        // These calls run before the listeners at 56 and 148 are attached, so restoring saved
        // choices neither fires callbacks nor logs events.
        setCheck()
        setModeCheck()
        setEstimatedToggle()
        // Any checked id other than sortCategories counts as sorting by date and time.
        binding.sortingRadio.onCheckedChange { _, checkedId ->
            if (checkedId == R.id.sortCategories) {
                AppSettings.shoppingListSortingMode = ShoppingListSortingMode.BY_CATEGORY
                sendTapEvent("category")

            } else {
                AppSettings.shoppingListSortingMode = ShoppingListSortingMode.BY_DATE_TIME
                sendTapEvent("time stamp")
            }

            onChange()
        }
        binding.fullViewBtn.onClick {
            AppSettings.shoppingListDisplayMode = ShoppingListDisplayMode.FULL
            onDisplayModeChanged()
            // The mode buttons are plain buttons, so the highlight is moved by re-reading
            // AppSettings.
            setModeCheck()
            sendTapEvent("regular view")
        }

        binding.shortViewBtn.onClick {
            AppSettings.shoppingListDisplayMode = ShoppingListDisplayMode.SHORT
            onDisplayModeChanged()
            setModeCheck()
            sendTapEvent("trimmed view")
        }

        binding.gridViewBtn.onClick {
            AppSettings.shoppingListDisplayMode = ShoppingListDisplayMode.GRID
            onDisplayModeChanged()
            setModeCheck()
            sendTapEvent("man view")
        }

        binding.btnRerank.onClick {
            // The sheet closes before the callback runs, and the state-loss variant does not throw
            // if state was already saved.
            dismissAllowingStateLoss()
            onRerankClick()
        }

        // The store switcher is only shown for brands with clubs
        binding.changeStoreDelimeter.setVisible(BrandingUtil.isShowClubs)
        binding.btnChangeStore.setVisible(BrandingUtil.isShowClubs)

        binding.btnChangeStore.onClick {
            dismissAllowingStateLoss()
            onChangeStore()
        }

        // With no default store, the name text is set to null.
        binding.storeName.text =  AppSettings.defaultShoppingListStore?.name

        // On this branding, labels come from translation keys, and the ?. calls skip views this
        // binding holds as null.
        if(BrandingUtil.isWeblateScreen)
        {
            binding.tvTitle?.setSimpleTranslation("S50g_Title")
            binding.sortDateTime.text = getTranslationValue("S50g_Sort_Add_Time")
            binding.sortCategories.text = getTranslationValue("S50g_Sort_Categories")



            binding.tvRanking?.setSimpleTranslation("S50g_Ranking")
            binding.tvPriceForm?.setSimpleTranslation("S50g_PriceFrom")
            binding.tvEstimatedTotal?.setSimpleTranslation("S50g_EstimatedTotal")
        }
    }

    private fun setCheck() {
        when (AppSettings.shoppingListSortingMode) {
            // Any other mode, including BY_DATE_TIME, checks the date-time radio.
            ShoppingListSortingMode.BY_CATEGORY -> binding.sortingRadio.check(R.id.sortCategories)
            else -> binding.sortingRadio.check(R.id.sortDateTime)
        }
    }

    private fun setModeCheck() {
        // Exactly one of the three buttons ends up selected, and FULL or any other mode selects
        // full view.
        when (AppSettings.shoppingListDisplayMode) {
            ShoppingListDisplayMode.SHORT -> {
                binding.shortViewBtn.isSelected = true
                binding.fullViewBtn.isSelected = false
                binding.gridViewBtn.isSelected = false
            }
            ShoppingListDisplayMode.GRID -> {
                binding.shortViewBtn.isSelected = false
                binding.fullViewBtn.isSelected = false
                binding.gridViewBtn.isSelected = true
            }
            else -> {
                binding.shortViewBtn.isSelected = false
                binding.fullViewBtn.isSelected = true
                binding.gridViewBtn.isSelected = false
            }
        }
    }

    private fun setEstimatedToggle() {
        binding.estimateTotalBtn.isChecked = AppSettings.shoppingListIncludeTotals
        // The new value is stored before the callback runs, so the host reads the updated setting.
        binding.estimateTotalBtn.onCheckedChange { _, newValue ->
            AppSettings.shoppingListIncludeTotals = newValue
            onEstimatedTotalVisibilityChanged()
        }
    }

}
