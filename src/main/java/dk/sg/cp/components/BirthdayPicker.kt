package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import dk.sg.cp.databinding.BirthdayPickerBinding
import java.util.Calendar
import java.util.TimeZone

/**
 * Day, month and year fields of one child's birthday.
 */
class BirthdayPicker @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyle: Int = 0
) : LinearLayout(context, attributeSet, defStyle) {
    private val binding = BirthdayPickerBinding.inflate(LayoutInflater.from(context), this, true)

    /**
     * The entered date as a unix time stamp in seconds (midnight UTC), or null when the fields do
     * not hold a real date that is not in the future.
     */
    val unixTimeStamp: Long?
        get() {
            val day = binding.day.text.toString().trim().toIntOrNull() ?: return null
            val month = binding.month.text.toString().trim().toIntOrNull() ?: return null
            val year = binding.year.text.toString().trim().toIntOrNull() ?: return null
            val calendar = Calendar.getInstance(TimeZone.getTimeZone("UTC")).apply {
                clear()
                isLenient = false
                set(year, month - 1, day)
            }
            val millis = try {
                calendar.timeInMillis
            } catch (e: IllegalArgumentException) {
                return null
            }
            if (year < 1900 || millis > System.currentTimeMillis()) return null
            return millis / 1000
        }

    fun clear() {
        binding.day.text = null
        binding.month.text = null
        binding.year.text = null
    }
}
