/*
 * Uploads a refund request for one receipt line as a multipart form with an image and reports the
 * result to the attached view. The request runs synchronously on an Anko background thread. Every
 * outcome is posted to the UI thread before viewState is touched: success, HTTP error or thrown
 * exception.
 */
package dk.sg.cp.features.receipts

import dk.sg.cp.App
import dk.sg.cp.AppSettings
import dk.sg.cp.api.CBPackendApi
import dk.sg.cp.features.receipts.model.CPRefundDetail
import dk.sg.cp.features.receipts.model.CPRefundItem
import dk.sg.cp.util.StringUtils

import java.io.File

import moxy.InjectViewState
import moxy.MvpPresenter

import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.RequestBody.Companion.toRequestBody

import org.jetbrains.anko.doAsync
import org.jetbrains.anko.runOnUiThread
import org.koin.core.KoinComponent

@InjectViewState
class ReceiptItemRefundPresenter : MvpPresenter<RefundItemPresenterView>(), KoinComponent {
    private val rootScope = getKoin().rootScope
    /**
     * Resolved lazily from Koin's root scope, so the API is first looked up when a refund is sent.
     */
    val backend: CBPackendApi by lazy {
        rootScope.get<CBPackendApi>()
    }

    fun refundItem(item: CPRefundItem, file: File, comment: String) {
        // The first lambda is Anko's exception handler: anything thrown in the block, such as a
        // network failure in execute, goes to onProcessError.
        doAsync({
            onProcessError(it)
        }) {
            val params = HashMap<String, RequestBody>()
            val imagePart = file.asRequestBody("image/*".toMediaTypeOrNull())
            // Nullable text fields become empty strings through orEmpty, so every key below is
            // always put in the map.
            val receiptIdPart = item.receiptId.orEmpty().toRequestBody(MultipartBody.FORM)
            val articleNumberPart = item.articleNumber.toString().toRequestBody(MultipartBody.FORM)
            val articleDescriptionPart = item.articleDescription.orEmpty().toRequestBody(MultipartBody.FORM)
            val salesPricePart = item.salesPriceTxt.orEmpty().toRequestBody(MultipartBody.FORM)
            val storeIdPart = item.storeId.toString().toRequestBody(MultipartBody.FORM)
            val quantityPart = item.qtyInSalesUnit.toString().toRequestBody(MultipartBody.FORM)
            val eanPart = item.ean.toString().toRequestBody(MultipartBody.FORM)
            val taxAmountPart = item.taxAmount.toString().toRequestBody(MultipartBody.FORM)
            val sequenceNumberPart = item.sequenceNumber.toString().toRequestBody(MultipartBody.FORM)
            val commentPart = comment.toRequestBody(MultipartBody.FORM)
            val deviceIdPart = AppSettings.installId.toRequestBody(MultipartBody.FORM)
            params["receiptId"] = receiptIdPart
            params["articleNumber"] = articleNumberPart
            params["articleDescription"] = articleDescriptionPart
            params["salesPriceTxt"] = salesPricePart
            params["storeId"] = storeIdPart
            params["qtyInSalesUnit"] = quantityPart
            params["ean"] = eanPart
            params["taxAmount"] = taxAmountPart
            params["sequenceNumber"] = sequenceNumberPart
            params["comment"] = commentPart
            params["refundDeviceIdentifier"] = deviceIdPart
            val part = MultipartBody.Part.createFormData("image", file.name, imagePart)
            // execute blocks until the response arrives, which is why it runs inside doAsync
            // rather than on the UI thread.
            val call = backend.service().refundItemV2(params, part).execute()
            if (call.isSuccessful) {
                // A successful response with no body still reports completion, using a default
                // CPRefundDetail instead of null.
                val body = call.body()
                App.self.runOnUiThread {
                    viewState.onRefundItemDone(body ?: CPRefundDetail())
                }

            } else {
                App.self.runOnUiThread {
                    // Non-2xx responses are turned into an exception from the error body and reach
                    // the same error callback as thrown failures.
                    viewState.onReceiptDetailFeedError(StringUtils.parseErrorBodyToException(call))
                }
            }
        }
    }

    private fun onProcessError(err: Throwable) {
        App.self.runOnUiThread {
            viewState.onReceiptDetailFeedError(err)
        }
    }
}
