/*
 * A bottom sheet shows the name, quantity and total of one scanned product and tells its caller
 * when it closes. The caller sets onClose, then calls showForItem, which stores the product before
 * showing the sheet, so onViewCreated can fill the three text views from it. Every way of closing
 * passes through onDismiss, which runs onClose.
 */
package dk.telvetro.scanandgo.kt.widget

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import dk.telvetro.scanandgo.kt.ProductItem
import dk.telvetro.scanandgo.lib.R
import org.jetbrains.anko.sdk27.coroutines.onClick

class HardTagScannedBottomsheetDialog() : BottomSheetDialogFragment() {

    var onClose:() -> Unit = {}

    private var product: ProductItem? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(BottomSheetDialogFragment.STYLE_NORMAL, R.style.AppBottomSheetsDialogTheme)
        // Restored by the system, the sheet has lost what its caller set, so it closes at once.
        if (savedInstanceState != null) dismiss()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.dialog_hardtagscannedbottomsheet, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val btnClose = view.findViewById<TextView>(R.id.btnClose)
        val textItem = view.findViewById<TextView>(R.id.htItemName)
        val textItemQty = view.findViewById<TextView>(R.id.htItemQty)
        val textPrice = view.findViewById<TextView>(R.id.htItemPrice)

        // With no product set, the three text views are left as the layout defines them.
        product?.let {
            textItem.text = it.displayName
            textItemQty.text = getString(R.string.Common_QuantityMeasure, it.qty)
            textPrice.text = it.displayTotal.formatMoneyAmount()
        }

        btnClose.onClick {
            dismiss()
        }
    }

    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        // This also runs for the immediate dismissal in onCreate after a restore.
        onClose()
    }

    fun showForItem(item: ProductItem, fragManager: FragmentManager) {
        product = item
        // The product is stored before showNow, which commits the transaction immediately, so it
        // is in place when onViewCreated reads it.
        showNow(fragManager, null)
    }

    internal fun Float.formatMoneyAmount(): String = "%.2f".format(this)

    /**
     * Example: 1999 hundredths becomes 19.99f and is formatted with two decimals in the default
     * locale.
     */
    internal fun Long.formatMoneyAmount(): String = toFloatMoneyAmount().formatMoneyAmount()

    // Amounts are stored in hundredths
    internal fun Long.toFloatMoneyAmount(): Float = this / 100.0f
}
