/*
 * Shows a bottom sheet with two number wheels for choosing a shopping-list quantity and unit.
 * onViewCreated runs configure, which fills both wheels and pre-selects them from selectedQty and
 * selectedUnit, so callers should set those fields before the view is created. Each wheel's change
 * listener writes back into the same fields. Add passes both values to onAmountPicked and Cancel
 * calls onCancelled, and each then dismisses the sheet.
 */
package dk.sg.cp.features.shoppinglist.ui

import android.os.Bundle
import android.view.View
import dk.sg.cp.App
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.ViewAmountPickerBottomsheetBinding
import dk.sg.cp.ext.underline
import org.jetbrains.anko.sdk27.coroutines.onClick

class ShoppingListAmountPicker :
        BaseBottomSheetDialogFragment<ViewAmountPickerBottomsheetBinding>(
                ViewAmountPickerBottomsheetBinding::inflate
        ) {
    /**
     * Defaults to the first entry of the units array, read through App.self resources when the
     * fragment is constructed.
     */
    var selectedUnit: String = App.self.resources.getStringArray(R.array.units)[0]
    var selectedQty: Float = FORTH_NUM
    var onAmountPicked: (Float, String) -> Unit = { _, _ -> }
    var onCancelled: () -> Unit = {}

    companion object {
        const val HALF = "1/2"
        const val FORTH = "1/4"
        const val HALF_NUM = 0.5f
        const val FORTH_NUM = 0.25f
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Runs in onCreate so the theme is set before the dialog is built.
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    /**
     * Builds 137 labels in order: "1/4" and "1/2", then 1–29, then 30–90 in steps of 10 (7
     * labels), then 100–5000 in steps of 50 (99 labels), so index 0 is "1/4", index 2 is "1" and
     * index 31 is "30".
     */
    fun createAmountList(): List<String> {
        val list = ArrayList<String>()
        list.addAll(listOf(FORTH, HALF))
        list.addAll((1..29).toList().map { it.toString() })
        list.addAll((30..90 step 10).toList().map { it.toString() })
        list.addAll((100..5000 step 50).toList().map { it.toString() })
        return list
    }

    fun configure() {
        val picker = this

        val values: Array<String> = createAmountList().toTypedArray()
        binding.amountPicker.minValue = 0
        binding.amountPicker.maxValue = values.size - 1
        binding.amountPicker.displayedValues = values
        binding.amountPicker.wrapSelectorWheel = false
        // If the quantity has no matching label, for example 35, indexOf returns -1 and the wheel
        // keeps its default position.
        values.indexOf(qtyToString()).let { pos ->
            if (pos >= 0 && pos in values.indices) {
                binding.amountPicker.value = pos
            }
        }
        // Maps the wheel index back to its label, and the fraction labels get their float
        // constants because "1/4" cannot be parsed with toFloat.
        binding.amountPicker.setOnValueChangedListener { _, _, newVal ->
            when (values[newVal]) {
                FORTH -> selectedQty = FORTH_NUM
                HALF -> selectedQty = HALF_NUM
                else -> {
                    selectedQty = values[newVal].toFloat()
                }
            }
        }

        val unitVals: Array<String> = resources.getStringArray(R.array.units)
        binding.unitPicker.minValue = 0
        binding.unitPicker.maxValue = unitVals.size - 1
        binding.unitPicker.displayedValues = unitVals
        binding.unitPicker.wrapSelectorWheel = false
        unitVals.indexOf(selectedUnit).let { selected ->
            if (selected >= 0 && selected in unitVals.indices) {
                binding.unitPicker.value = selected
            }
        }
        binding.unitPicker.setOnValueChangedListener { _, _, selected ->
            selectedUnit = unitVals[selected]
        }

        // Sends the current field values, whether chosen on the wheels or preset by the caller,
        // before dismissing.
        binding.btnAdd.onClick {
            onAmountPicked(selectedQty, selectedUnit)
            picker.dismiss()
        }

        binding.btnCancel.underline()
        binding.btnCancel.onClick {
            onCancelled()
            picker.dismiss()
        }
    }

    /**
     * Only exact 0.25 or 0.5 become fraction labels, and any other value is truncated, so 2.7
     * gives "2".
     */
    private fun qtyToString(): String =
            when (selectedQty) {
                FORTH_NUM -> FORTH
                HALF_NUM -> HALF
                else -> selectedQty.toInt().toString()
            }
}
