/*
 * EditText that sends a Back key-down through its own dispatchKeyEvent before the input method
 * sees it, so key listeners on this view receive Back even while the soft keyboard is open.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.KeyEvent
import androidx.appcompat.widget.AppCompatEditText

class EditTextBackButtonHandle : AppCompatEditText {
    @JvmOverloads
    constructor(
            context: Context, attrs: AttributeSet? = null,
            defStyleAttr: Int = android.R.attr.editTextStyle
    ) : super(context, attrs, defStyleAttr)

    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK && event != null && event.action == KeyEvent.ACTION_DOWN) {
            return dispatchKeyEvent(event)
        }
        return super.onKeyPreIme(keyCode, event)
    }
}
