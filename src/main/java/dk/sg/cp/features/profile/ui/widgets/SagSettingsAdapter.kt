/*
 * Builds the list content: one heading row, translated or from string resources per
 * isWeblateScreen, then one SagSettingItemView per input item, replacing the adapter's data set.
 */
package dk.sg.cp.features.profile.ui.widgets

import dk.sg.cp.App
import dk.sg.cp.R
import dk.sg.cp.extensions.getTranslationValue
import dk.sg.cp.helpers.BrandingUtil

import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem

class SagSettingsAdapter : FlexibleAdapter<AbstractFlexibleItem<*>>(null) {
    var onItemClickListener: (SagSettingItem, Boolean) -> Unit = { _, _ ->
    }

    fun setData(data: List<SagSettingItem>) {
        // Sized for the heading plus each item.
        val finalValue = ArrayList<AbstractFlexibleItem<*>>(data.size + 1)
        if(BrandingUtil.isWeblateScreen){
            val translationValue = getTranslationValue("S38b_Subtitle")
            finalValue.add(SagItemCategoryView(translationValue))
        }else{
            finalValue.add(SagItemCategoryView(App.self.getString(R.string.S38b_Subtitle)))
        }

        for (item in data) {
            finalValue.add(SagSettingItemView(item))
        }

        // With empty data the last element is the heading, so the as? cast gives null and nothing
        // is marked.
        if (BrandingUtil.isShowLangPicker) {
            (finalValue.last() as? SagSettingItemView)?.last = true
        }

        updateDataSet(finalValue)
    }
}
