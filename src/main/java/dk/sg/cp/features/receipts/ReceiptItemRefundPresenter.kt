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
    val backend: CBPackendApi by lazy {
        rootScope.get<CBPackendApi>()
    }

    fun refundItem(receip: CPRefundItem, file: File, c: String) {
        // Runs on a background thread; any exception thrown while building the request or
        // executing the call goes to onProcessError, which reports it on the UI thread.
        doAsync({
            onProcessError(it)
        }) {
            val params = HashMap<String, RequestBody>()
            val imgpart = file.asRequestBody("image/*".toMediaTypeOrNull())
            // Null text fields become empty strings, so every part is always sent; numeric fields
            // go through toString, so a null value is sent as the text "null".
            val rid = receip.receiptId.orEmpty().toRequestBody(MultipartBody.FORM)
            val ran = receip.articleNumber.toString().toRequestBody(MultipartBody.FORM)
            val rad = receip.articleDescription.orEmpty().toRequestBody(MultipartBody.FORM)
            val rsp = receip.salesPriceTxt.orEmpty().toRequestBody(MultipartBody.FORM)
            val rsi = receip.storeId.toString().toRequestBody(MultipartBody.FORM)
            val rsq = receip.qtyInSalesUnit.toString().toRequestBody(MultipartBody.FORM)
            val ean = receip.ean.toString().toRequestBody(MultipartBody.FORM)
            val rst = receip.taxAmount.toString().toRequestBody(MultipartBody.FORM)
            val rse = receip.sequenceNumber.toString().toRequestBody(MultipartBody.FORM)
            // The user's comment is sent as the "comment" part unchanged, including when it is
            // empty.
            val rec = c.toRequestBody(MultipartBody.FORM)
            val rdi = AppSettings.installId.toRequestBody(MultipartBody.FORM)
            params["receiptId"] = rid
            params["articleNumber"] = ran
            params["articleDescription"] = rad
            params["salesPriceTxt"] = rsp
            params["storeId"] = rsi
            params["qtyInSalesUnit"] = rsq
            params["ean"] = ean
            params["taxAmount"] = rst
            params["sequenceNumber"] = rse
            params["comment"] = rec
            params["refundDeviceIdentifier"] = rdi
            val part = MultipartBody.Part.createFormData("image", file.name, imgpart)
            // execute() blocks, which is only safe because this runs inside doAsync.
            val call = backend.service().refundItemV2(params, part).execute()
            if (call.isSuccessful) {
                val body = call.body()
                App.self.runOnUiThread {
                    // A successful response with no body still completes the refund, with an empty
                    // CPRefundDetail.
                    viewState.onRefundItemDone(body ?: CPRefundDetail())
                }

            } else {
                App.self.runOnUiThread {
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
