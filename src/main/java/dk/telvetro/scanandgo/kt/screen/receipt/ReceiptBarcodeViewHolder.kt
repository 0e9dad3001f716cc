/*
 * Binds the transaction-details row. Binding only wires the link button, which passes the basket
 * to ReceiptAdapter.requestBarcode with shouldOpen set to true. openTrxDetails then swaps the
 * button for a details block and draws a CODE_39 barcode. It must run after the row has been laid
 * out, because the barcode width comes from the button's measured width.
 */
package dk.telvetro.scanandgo.kt.screen.receipt

import android.util.TypedValue
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.zxing.BarcodeFormat
import com.google.zxing.MultiFormatWriter
import com.google.zxing.common.BitMatrix
import com.journeyapps.barcodescanner.BarcodeEncoder
import dk.telvetro.scanandgo.kt.ShoppingCart
import dk.telvetro.scanandgo.kt.util.underline
import dk.telvetro.scanandgo.lib.R
import dk.telvetro.scanandgo.scanner.log.AppLog
import dk.telvetro.scanandgo.scanner.log.LogCategory
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.IFlexible
import java.util.Locale

class ReceiptBarcodeViewHolder(view: View, adapter: FlexibleAdapter<IFlexible<RecyclerView.ViewHolder>>) :
    ReceiptViewHolder(view, adapter, false) {

    override fun set(item: ReceiptListItem) {

        with(itemView.findViewById<TextView>(R.id.btnShowTrxInfo)) {
            // The cast throws if this holder is ever used with an adapter other than
            // ReceiptAdapter.
            setOnClickListener { (mAdapter as ReceiptAdapter).requestBarcode(item.basket, true) }
            underline()
        }
    }

    /**
     * Builds one "label value" line for each non-empty field: the payment reference, the receipt
     * number and the employee id. For example, an empty receiptNumber gives a text with only the
     * payment reference and employee lines.
     */
    fun openTrxDetails(cart: ShoppingCart) {

        val builder = StringBuilder()

        if (cart.paymentRef.isNotEmpty()) {
            builder.append(itemView.context.getString(R.string.ReceiptDetails_PaymentRef))
            builder.append(" ")
            builder.append(cart.paymentRef)
            builder.append("\n")
        }
        if (cart.receiptNumber.isNotEmpty()) {
            builder.append(itemView.context.getString(R.string.ReceiptDetails_ReceiptNumberLabel))
            builder.append(" ")
            builder.append(cart.receiptNumber)
            builder.append("\n")
        }
        // Locale.US makes the lowercase comparison independent of the device language, so "Not
        // Provided" in any casing is always skipped.
        if (cart.employeeId.isNotEmpty() && cart.employeeId.lowercase(Locale.US) != "not provided") {
            builder.append(itemView.context.getString(R.string.ReceiptDetails_EmployeeId))
            builder.append(" ")
            builder.append(cart.employeeId)
            builder.append("\n")
        }

        // The width is read before the button is hidden. It becomes the requested barcode width,
        // so the barcode spans the space the button used. A row that has not been laid out reports
        // 0 here.
        val btnShowTrxInfo = itemView.findViewById<View>(R.id.btnShowTrxInfo)
        val barcodeWidth = btnShowTrxInfo.width

        itemView.findViewById<TextView>(R.id.textDetails).text = builder.toString()

        // Hides the button and shows the header and details, so the details open once per bind.
        btnShowTrxInfo.visibility = View.GONE
        itemView.findViewById<View>(R.id.textHeader).visibility = View.VISIBLE
        itemView.findViewById<View>(R.id.textDetails).visibility = View.VISIBLE

        if (cart.orderReceiptBarcode.isNotEmpty()) {
            // Any failure from encoding or from creating the bitmap is logged under the Receipt
            // category. The image is then left unchanged, and the text details still show.
            try {
                val trxBarcodeImage =  itemView.findViewById<ImageView>(R.id.textTrxBarcode)
    
                val multiFormatWriter = MultiFormatWriter()
                // The height is 80 dp converted to pixels; for example, at a density of 2.0 it
                // becomes 160 px.
                val bitMatrix: BitMatrix = multiFormatWriter.encode(
                    cart.orderReceiptBarcode,
                    BarcodeFormat.CODE_39,
                    barcodeWidth,
                    TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 80.0f, itemView.resources.displayMetrics).toInt()
                )
                val barcodeEncoder = BarcodeEncoder()
                trxBarcodeImage.setImageBitmap(barcodeEncoder.createBitmap(bitMatrix))
                trxBarcodeImage.visibility = View.VISIBLE
            }
            catch (t: Throwable) { AppLog.ex(LogCategory.Receipt, t) }
        }
    }
    
    
}
