/*
 * Builds a LinearLayout filled from the account-saving item layout, with a transparent background.
 */
package dk.sg.cp.components

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.LinearLayout
import dk.sg.cp.R
import org.jetbrains.anko.backgroundColorResource

class AccountSavingItemView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        // Passing this with attachToRoot true adds the inflated views directly as children of this
        // view.
        LayoutInflater.from(context).inflate(R.layout.view_account_saving_item, this, true)
        backgroundColorResource = android.R.color.transparent
    }
}
