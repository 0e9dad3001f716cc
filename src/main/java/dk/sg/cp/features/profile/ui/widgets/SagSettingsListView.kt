/*
 * Vertical RecyclerView owning a SagSettingsAdapter; it adds a spacing decoration when
 * isShowLangPicker is set and forwards data and click listeners to that adapter.
 */
package dk.sg.cp.features.profile.ui.widgets

import android.content.Context
import android.util.AttributeSet

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import dk.sg.cp.AppSettings
import dk.sg.cp.R
import dk.sg.cp.helpers.BrandingUtil

class SagSettingsListView @JvmOverloads constructor(private val mContext: Context, attrs: AttributeSet? = null, defStyle: Int = 0) : RecyclerView(mContext, attrs, defStyle) {
    val adapter = SagSettingsAdapter()

    init {
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(mContext, RecyclerView.VERTICAL, false)

        if (BrandingUtil.isShowLangPicker) {
            addItemDecoration(SagDelimeterDecorator(mContext, mContext.resources.getDimensionPixelSize(R.dimen.catalog_space)))
        }

    }

    fun setData(data: List<SagSettingItem>) {
        // With scanAndGo off the data is ignored, so the list keeps what it showed before, empty
        // on a new view.
        if (!AppSettings.cpSettings.featureToggles.scanAndGo) return
        adapter.setData(data)
    }

    /**
     * Calling without an argument resets the listener to a no-op.
     */
    fun setOnItemClickListener(onItemClickListener: ((SagSettingItem, Boolean) -> Unit) = { _: SagSettingItem, _: Boolean -> }) {
        adapter.onItemClickListener = onItemClickListener
    }
}
