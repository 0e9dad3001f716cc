/*
 * Builds a refund request for one receipt line out of a photo taken with the camera app and a
 * typed description. setItem must be called before the view is created, because onViewCreated
 * fills the title and price from the item once. The camera writes into a cache file whose path is
 * kept in photo. onActivityResult checks that file and showPhoto switches between the preview and
 * the capture panel. send checks the photo and the description, then hands both to the presenter,
 * whose success or error callback ends the request.
 */
package dk.sg.cp.features.receipts.ui

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Bundle
import android.provider.MediaStore
import android.view.View
import androidx.core.content.FileProvider
import dk.sg.cp.BaseFragment
import dk.sg.cp.databinding.FragmentReceiptRefundierItemBinding
import dk.sg.cp.ext.setVisible
import dk.sg.cp.features.receipts.ReceiptItemRefundPresenter
import dk.sg.cp.features.receipts.RefundItemPresenterView
import dk.sg.cp.features.receipts.model.CPRefundDetail
import dk.sg.cp.features.receipts.model.CPRefundItem
import java.io.File
import java.net.UnknownHostException
import moxy.presenter.InjectPresenter
import permissions.dispatcher.NeedsPermission
import permissions.dispatcher.RuntimePermissions

/**
 * Refund request for one receipt line: the user photographs the item, describes the problem and
 * sends both with the line's data.
 */
@RuntimePermissions
class RefundItemFragment : BaseFragment<FragmentReceiptRefundierItemBinding>(FragmentReceiptRefundierItemBinding::inflate),
    RefundItemPresenterView {

    @InjectPresenter
    lateinit var refundPresenter: ReceiptItemRefundPresenter

    /**
     * Callbacks set by the host; each does nothing until it is assigned.
     */
    var onQuitReceiptDetail: () -> Unit = {}
    var onReceiptRefund: () -> Unit = {}
    var onItemRefundDone: () -> Unit = {}
    var onItemRefundStarted: () -> Unit = {}
    var onItemRefundProcessedOK: () -> Unit = {}

    /**
     * The receipt line being refunded. It starts empty and is replaced by setItem.
     */
    private var item: CPRefundItem = CPRefundItem()
    /**
     * Cache file the camera app was told to write into; null when there is no photo yet or the
     * last capture was cancelled.
     */
    private var photo: File? = null

    fun setItem(item: CPRefundItem) { this.item = item }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        useDarkStatusBarText()
        binding.backView.backListener = { onQuitReceiptDetail() }
        binding.title.text = item.articleDescription
        binding.screenContent.text = item.salesPriceTxt
        binding.imageError.setVisible(false)
        binding.descError.setVisible(false)
        binding.sendLoader.setVisible(false)
        // Both capture buttons go through the permission library's wrapper, which calls
        // captureFromCamera only once the permissions listed on it are granted.
        binding.imageAction.setOnClickListener { captureFromCameraWithPermissionCheck() }
        binding.imageSmallAction.setOnClickListener { captureFromCameraWithPermissionCheck() }
        binding.formAction.setOnClickListener { send() }
        showPhoto()
    }

    @NeedsPermission(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
    fun captureFromCamera() {
        // The timestamp gives each capture a new file name, so a retake never reuses the previous
        // file.
        val file = File(requireContext().cacheDir, "refund_${System.currentTimeMillis()}.jpg")
        photo = file
        // The authority must match a FileProvider declared with exactly this name, or
        // getUriForFile throws. The write-grant flag lets the camera app write through the URI.
        val uri: Uri = FileProvider.getUriForFile(requireContext(), "${requireContext().packageName}.fileprovider", file)
        val intent = Intent(MediaStore.ACTION_IMAGE_CAPTURE)
            .putExtra(MediaStore.EXTRA_OUTPUT, uri)
            .addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION)
        startActivityForResult(intent, REQUEST_IMAGE_CAPTURE)
    }

    /**
     * Passes the result on to the permission library's handler, which then runs or skips the
     * pending capture.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        onRequestPermissionsResult(requestCode, grantResults)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode != REQUEST_IMAGE_CAPTURE) return
        // A cancelled or failed capture drops the file reference, so the capture panel comes back.
        if (resultCode != Activity.RESULT_OK) photo = null
        showPhoto()
    }

    /**
     * Shows the taken photo, or the capture button while there is none.
     */
    private fun showPhoto() {
        // A file of length 0 counts as no photo. This covers a camera app that created the file
        // but never wrote to it.
        val file = photo?.takeIf { it.length() > 0 }
        binding.imageLayout.setVisible(file != null)
        binding.imagePanel.setVisible(file == null)
        file?.let {
            binding.imageError.setVisible(false)
            binding.image.setImageBitmap(BitmapFactory.decodeFile(it.absolutePath))
        }
    }

    private fun send() {
        val file = photo?.takeIf { it.length() > 0 }
        val comment = binding.descContent.text.toString().trim()
        // Both error labels are updated before returning, so a form missing both the photo and the
        // text shows both errors at once.
        binding.imageError.setVisible(file == null)
        binding.descError.setVisible(comment.isEmpty())
        if (file == null || comment.isEmpty()) return
        // The button stays disabled while the request runs, so a second tap cannot send it twice.
        // Only the error path enables it again.
        binding.formAction.isEnabled = false
        binding.sendLoader.setVisible(true)
        onItemRefundStarted()
        refundPresenter.refundItem(item, file, comment)
    }

    override fun onRefundItemDone(data: CPRefundDetail) {
        binding.sendLoader.setVisible(false)
        onItemRefundDone()
        onReceiptRefund()
    }

    /**
     * The send button is re-enabled so the user can retry with the same photo and text. Lost
     * network gets the network dialog, other failures the generic error.
     */
    override fun onReceiptDetailFeedError(err: Throwable) {
        binding.sendLoader.setVisible(false)
        binding.formAction.isEnabled = true
        onItemRefundDone()
        if (err is UnknownHostException) showNetDialog() else showError(err)
    }

    companion object {
        /**
         * Request code that links the camera result in onActivityResult to the capture started
         * here.
         */
        private const val REQUEST_IMAGE_CAPTURE = 3001
    }
}
