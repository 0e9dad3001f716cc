package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import dk.sg.cp.databinding.BirthdayContainerBinding
import dk.sg.cp.ext.setVisible

/**
 * Up to three children's birthdays for a club sign-up: the first picker is always shown, "add
 * more" reveals the next one, and "remove" hides and clears it again.
 */
class BirthdayContainer @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    private val binding = BirthdayContainerBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        showPicker(2, false)
        showPicker(3, false)
        binding.invalidDateIndicator.setVisible(false)
        binding.addMore.setOnClickListener {
            if (binding.birthday2.visibility != VISIBLE) showPicker(2, true) else showPicker(3, true)
            binding.addMore.setVisible(binding.birthday3.visibility != VISIBLE)
        }
        binding.remove2.setOnClickListener { showPicker(2, false) }
        binding.remove3.setOnClickListener { showPicker(3, false) }
    }

    private fun showPicker(number: Int, visible: Boolean) {
        val (picker, container, remove) = if (number == 2)
            Triple(binding.birthday2, binding.birthday2container, binding.remove2)
        else Triple(binding.birthday3, binding.birthday3container, binding.remove3)
        if (!visible) picker.clear()
        picker.setVisible(visible)
        container.setVisible(visible)
        remove.setVisible(visible)
        binding.addMore.setVisible(binding.birthday3.visibility != VISIBLE)
    }

    /**
     * The valid birthdays of the shown pickers; empty when none holds a valid date.
     */
    val unixTimeStamps: List<Long>
        get() = listOf(binding.birthday1, binding.birthday2, binding.birthday3)
            .filter { it.visibility == VISIBLE }
            .mapNotNull { it.unixTimeStamp }
            .also { if (it.isNotEmpty()) binding.invalidDateIndicator.setVisible(false) }

    fun showError() {
        binding.invalidDateIndicator.setVisible(true)
    }
}
