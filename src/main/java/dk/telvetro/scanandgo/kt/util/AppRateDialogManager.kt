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
     * Runs the library's setup first, then replaces its title with an inflated layout holding both
     * an icon and title text.
     */
    override fun supplyAppCompatClassicDialogArguments(builder: AlertDialog.Builder, dialogContext: Context) {
        super.supplyAppCompatClassicDialogArguments(builder, dialogContext)

        // Inflated without a parent, so the custom title gets default layout params; the service
        // inflater uses the manager's context, not dialogContext.
        val inflater = context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val titleView = inflater.inflate(R.layout.alert_dialog_title, null)
        val iconView = titleView.findViewById<ImageView>(R.id.icon)
        val titleTextView = titleView.findViewById<TextView>(R.id.alertTitle)
        builder.setCustomTitle(titleView)

        // isShowIcon is nullable here; a null value throws at this point.
        if (dialogOptions.isShowIcon!!) {
            iconView.setImageDrawable(dialogOptions.getIcon(dialogContext))
            iconView.visibility = View.VISIBLE
            // Also set on the builder, so the icon appears whether or not the custom title view is
            // used.
            builder.setIcon(dialogOptions.getIcon(dialogContext))
        } else {
            iconView.visibility = View.GONE
        }
        // When the title is hidden the text view collapses, so an icon-only header keeps no empty
        // text gap.
        if (dialogOptions.isShowTitle) {
            titleTextView.visibility = View.VISIBLE
            titleTextView.text = dialogOptions.getTitleText(context)
        } else {
            titleTextView.visibility = View.GONE
        }
    }
}
