/*
 * Shows a bottom sheet dialog for email verification that back presses and outside taps cannot
 * dismiss, and logs its display event when the view is created. Two host-assigned callbacks
 * default to doing nothing. setupFAQAccordion turns three question rows into an accordion in which
 * at most one answer is open. Opening a row collapses the previous one, rotates the arrows,
 * scrolls the content to the bottom and expands the sheet.
 */
package dk.sg.cp.features.email.ui

import android.os.Bundle
import android.transition.AutoTransition
import android.transition.TransitionManager
import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import dk.sg.cp.BaseBottomSheetDialogFragment
import dk.sg.cp.databinding.EmailVerifySheetFragmentBinding
import dk.sg.cp.helpers.EventLogger
import dk.sg.cp.helpers.JwtUtil

class EmailVerifySheetFragment :
    BaseBottomSheetDialogFragment<EmailVerifySheetFragmentBinding>(
        EmailVerifySheetFragmentBinding::inflate
    ) {

    var onBtnVerifyClick: () -> Unit = {}
    var onOpenZendeskChat: () -> Unit = {}


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Because the dialog is not cancelable, the sheet can only be closed by host code.
        isCancelable = false

        EventLogger.logStellarEvent("EmailVerificationPopupShown")

        JwtUtil.getUserEmail()
    }

    private fun setupFAQAccordion() {

        val items = listOf(
            Triple(binding.layoutFAQ1, binding.tvAnswer1, binding.ivAccordionImage1),
            Triple(binding.layoutFAQ2, binding.tvAnswer2, binding.ivAccordionImage2),
            Triple(binding.layoutFAQ3, binding.tvAnswer3, binding.ivAccordionImage3)
        )

        // All three click listeners capture this variable, so it remembers across clicks which row
        // is open; null means none is open.
        var currentlyOpenIndex: Int? = null

        items.forEachIndexed { index, (btn, answer, arrow) ->

            btn.setOnClickListener {
                // Open state is taken from the answer's visibility, so tapping an open row closes
                // it without consulting currentlyOpenIndex.
                val isExpanded = answer.visibility == View.VISIBLE

                if (isExpanded) {
                    // Close this item
                    TransitionManager.beginDelayedTransition(btn, AutoTransition())
                    answer.visibility = View.GONE
                    arrow.animate().rotation(0f).setDuration(200).start()
                    currentlyOpenIndex = null
                } else {
                    // Close the previously open item if any
                    currentlyOpenIndex?.let { prevIndex ->
                        val (prevBtn, prevAnswer, prevArrow) = items[prevIndex]
                        // Example: with row 0 open, tapping row 2 hides answer 0 and resets arrow
                        // 0 to 0°, then shows answer 2, turns arrow 2 to 180° and stores index 2.
                        TransitionManager.beginDelayedTransition(prevBtn, AutoTransition())
                        prevAnswer.visibility = View.GONE
                        prevArrow.animate().rotation(0f).setDuration(200).start()
                    }

                    // Open the clicked one
                    TransitionManager.beginDelayedTransition(btn, AutoTransition())
                    answer.visibility = View.VISIBLE
                    arrow.animate().rotation(180f).setDuration(200).start()
                    currentlyOpenIndex = index

                    // Scroll the scroll view to the bottom
                    binding.nestedScroll.post {
                        // Posting defers the scroll until after layout, so fullScroll sees the
                        // height of the newly shown answer.
                        binding.nestedScroll.fullScroll(View.FOCUS_DOWN)
                    }

                    // Expand the bottom sheet
                    dialog?.let {
                        (it as BottomSheetDialog).behavior.state = BottomSheetBehavior.STATE_EXPANDED
                    }
                }
            }
        }
    }
}
