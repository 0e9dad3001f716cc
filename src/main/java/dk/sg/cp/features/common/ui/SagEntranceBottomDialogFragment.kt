/*
 * Shows a bottom sheet whose OK and cancel buttons each dismiss it and then call the matching
 * callback set by the host. It also turns a phrase in the hint into a tappable link that opens a
 * web page. Setup runs in onViewCreated because it needs the inflated binding.
 */
package dk.sg.cp.features.common.ui

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.R
import dk.sg.cp.databinding.SagEntranceBottomDialogBinding
import dk.sg.cp.ext.underline
import org.jetbrains.anko.sdk27.coroutines.onClick

class SagEntranceBottomDialogFragment : BaseBottomSheetDialogFragment<SagEntranceBottomDialogBinding>(
    SagEntranceBottomDialogBinding::inflate
) {

    /**
     * Both callbacks default to no-ops, so if the host sets neither, a button tap only dismisses
     * the sheet.
     */
    var onCancelled: () -> Unit = {}
    var onConfirm: () -> Unit = {}


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.CPBottomSheetsDialogTheme)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        configure()
    }

    private fun configure() {

        binding.btnOk.onClick {
            dismiss()
            onConfirm()
        }

        binding.btnCancel.apply {
            underline()
            onClick {
                // Unlike OK, cancel dismisses even after instance state was saved, so a late tap
                // does not throw.
                dismissAllowingStateLoss()
                onCancelled()
            }
        }

        binding.hint.apply {
            setupHintLink(this)
        }
    }

    private fun setupHintLink(hintTextView: TextView) {

        val text = getString(R.string.Read_More_Here)
        val sp = hintTextView.text

        // Looks for the localized link phrase in the hint as inflated. If the phrase is absent,
        // the hint stays plain and nothing is clickable.
        val spanStart = sp.indexOf(text)
        if(spanStart < 0) return
        val spannable = SpannableString(sp)


        spannable.setSpan(
            object : ClickableSpan() {
                override fun updateDrawState(ds: TextPaint) {
                    // Sets the link colour and a transparent background before the base class
                    // applies its link styling from linkColor.
                    ds.linkColor = ContextCompat.getColor(requireContext(), R.color.text_primary_inverse)
                    ds.bgColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
                    super.updateDrawState(ds)
                }

                override fun onClick(widget: View) {
                    val myIntent = Intent(Intent.ACTION_VIEW, Uri.parse("https://store.example/find-butik/scango/"))
                    startActivity(myIntent)
                }
            },
            spanStart,
            (spanStart + text.length + 1).coerceAtMost(sp.length),
            Spanned.SPAN_INCLUSIVE_EXCLUSIVE
        )

        hintTextView.text = spannable
        // Without LinkMovementMethod, taps never reach the ClickableSpan. The transparent
        // highlight removes the press tint.
        hintTextView.movementMethod = LinkMovementMethod.getInstance()
        hintTextView.highlightColor = ContextCompat.getColor(requireContext(), android.R.color.transparent)
    }

}
