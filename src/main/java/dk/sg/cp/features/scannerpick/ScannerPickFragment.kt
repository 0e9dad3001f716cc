/*
 * Lets the user pick between two scanner preferences, SAG and CHECK_PRICE, with a radio group, and
 * saves the pick to AppSettings when OK is tapped. The group starts from the stored preference.
 * Each check change stores the unchecked option in previousSelection. The snackbar's undo action
 * writes previousSelection back and calls initRadioGroup again, so the buttons match the restored
 * value.
 */
package dk.sg.cp.features.scannerpick

import android.os.Bundle
import android.view.View
import com.google.android.material.snackbar.Snackbar
import dk.sg.cp.AppSettings
import dk.sg.cp.BaseFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.FragmentScannerPickBinding
import dk.sg.cp.extensions.customizeView
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.extensions.setSimpleTranslation
import dk.sg.cp.features.common.ui.MenuItem
import org.jetbrains.anko.sdk27.coroutines.onCheckedChange
import org.jetbrains.anko.sdk27.coroutines.onClick

class ScannerPickFragment : BaseFragment<FragmentScannerPickBinding>(
    FragmentScannerPickBinding::inflate
) {
    /**
     * Stays null until initRadioGroup or a check change sets it; undo copies it back into
     * AppSettings.
     */
    private var previousSelection: MenuItem? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {
        useDarkStatusBarText()
        binding.backView.backListener = {
            activity?.onBackPressed()
        }
        binding.backView.title = getTranslationValue("S39_Title")
        initRadioGroup()

        // Any checked id other than checkSag counts as CHECK_PRICE.
        binding.radioGroup.onCheckedChange { group, checkedId ->

            if (checkedId == R.id.checkSag) processSelection(MenuItem.SAG)
            else processSelection(MenuItem.CHECK_PRICE)
        }

        binding.btnOk.onClick {
            AppSettings.selectedScannerPreference =
                if (binding.radioGroup.checkedRadioButtonId == R.id.checkSag) MenuItem.SAG
                else MenuItem.CHECK_PRICE

            try {
                // An empty translation falls back to the bundled string resource.
                val toastMessage = getTranslationValue("S39_ToastMessage").ifEmpty {
                    getString(R.string.S39_ToastMessage)
                }
                val undo = getTranslationValue("undo").ifEmpty { getString(R.string.undo) }
                val snackbar = Snackbar.make(binding.container, toastMessage, Snackbar.LENGTH_LONG)
                snackbar.customizeView(undo) {
                    snackbar.dismiss()
                    // If previousSelection is null, initRadioGroup matches neither branch and the
                    // buttons keep their current state.
                    AppSettings.selectedScannerPreference = previousSelection
                    initRadioGroup()
                }
                snackbar.show()
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        binding.tvSubTitle.setSimpleTranslation("S39_SubTitle")
        binding.btnOk.setSimpleTranslation("S39_OkBtn")
    }

    /**
     * A stored value that is neither option, null included, leaves both buttons and
     * previousSelection unchanged.
     */
    private fun initRadioGroup() {
        if (AppSettings.selectedScannerPreference == MenuItem.SAG) {
            binding.checkSag.isChecked = true
            previousSelection = MenuItem.SAG
        } else if (AppSettings.selectedScannerPreference == MenuItem.CHECK_PRICE) {
            binding.checkPrice.isChecked = true
            previousSelection = MenuItem.CHECK_PRICE
        }
    }

    // With only two options, the previous selection is the one not just checked
    private fun processSelection(it: MenuItem) {
        previousSelection = when (it) {
            MenuItem.CHECK_PRICE -> MenuItem.SAG

            MenuItem.SAG -> MenuItem.CHECK_PRICE

        }
    }

}
