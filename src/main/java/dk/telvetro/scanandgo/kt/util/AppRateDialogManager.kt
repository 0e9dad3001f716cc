package dk.telvetro.scanandgo.kt.util

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import com.vorlonsoft.android.rate.AppCompatDialogManager
import com.vorlonsoft.android.rate.DialogOptions
import com.vorlonsoft.android.rate.StoreOptions
import dk.telvetro.scanandgo.lib.R

class AppRateDialogManager(
        context: Context,
        dialogOptions: DialogOptions,
        storeOptions: StoreOptions) : AppCompatDialogManager(context, dialogOptions, storeOptions) {

    /**
     * Takes the library's builder first, then gives it a custom title: an inflated layout holding
     * an icon and the title text. AndroidRate 1.2.1 (the version Maven Central serves) has no
     * icon option, so the icon view stays hidden.
     */
    override fun getAppCompatDialogBuilder(dialogContext: Context, themeResId: Int): AlertDialog.Builder? {
        val builder = super.getAppCompatDialogBuilder(dialogContext, themeResId) ?: return null

        // Inflated without a parent, so the custom title gets default layout params; the service
        // inflater uses the manager's context, not dialogContext.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val titleView = inflater.inflate(R.layout.alert_dialog_title, null)
        val iconView = titleView.findViewById<ImageView>(R.id.icon)
        val titleTextView = titleView.findViewById<TextView>(R.id.alertTitle)
        builder.setCustomTitle(titleView)

        iconView.visibility = View.GONE
        // When the title is hidden the text view collapses, so the header keeps no empty text gap.
        if (dialogOptions.shouldShowTitle()) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = dialogOptions.getTitleText(context)
        } else {
            titleTextView.visibility = View.GONE
        }
        return builder
    }

    /** The factory points a reused manager at the caller's current context. */
    public override fun setContext(context: Context) {
        super.setContext(context)
    }
}
