/*
 * A vertical RecyclerView that owns a ConfirmAdapter and forwards its card-management click to its
 * own onCardsManagementClick. It exposes the selected payment mean as selectedCard. Callers fill
 * it through setData and read selectedCard afterwards.
 */
package dk.telvetro.scanandgo.kt.screen.payment

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.telvetro.scanandgo.api.cc.PaymentMean
import dk.telvetro.scanandgo.api.cc.PaymentMeans
import dk.telvetro.scanandgo.app.Preferences

class ConfirmList @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {
    val adapter = ConfirmAdapter()
    var onCardsManagementClick = {}

    init {
        setAdapter(adapter)

        // The lambda reads the field when clicked, so assigning onCardsManagementClick later still
        // takes effect.
        adapter.onCardsManagementClick = {
            onCardsManagementClick.invoke()
        }
        layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    fun setData(means: PaymentMeans) {
        // When card payments are explicitly disabled, the adapter gets an empty PaymentMeans
        // instead, so no stored card reaches it.
        if (Preferences.globalSettings?.cardPaymentsEnabled == false) adapter.setData(PaymentMeans())
        else adapter.setData(means)
    }

    /**
     * Null when nothing is selected. The cast assumes the selected row is a CardItem, which the
     * adapter's click handling keeps true because clicking the management row never selects it.
     */
    val selectedCard: PaymentMean?
        get() = adapter.selectedPositions.firstOrNull()?.let {
            (adapter.getItem(it) as CardItem).card
        }
}
