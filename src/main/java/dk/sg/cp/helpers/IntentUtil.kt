package dk.sg.cp.helpers

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.provider.Settings
import dk.sg.cp.data.CPShoppingListCategory
import dk.sg.cp.data.CPShoppingListItem

/**
 * Intents the app hands to the system: notification settings and the share sheet.
 */
object IntentUtil {

    /**
     * Opens this app's notification settings (the app details page before Android 8).
     */
    fun pushNotificationSettingsIntent(context: Context): Intent =
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            Intent(Settings.ACTION_APP_NOTIFICATION_SETTINGS)
                .putExtra(Settings.EXTRA_APP_PACKAGE, context.packageName)
        } else {
            Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:${context.packageName}"))
        }.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

    fun shareIntent(context: Context, uri: Uri): Intent = shareText(context, uri.toString())

    /**
     * The unchecked items as plain text, one line each, grouped under their category names in
     * category order; items without a known category come last.
     */
    fun shareShoppingListAsTextIntent(
        context: Context,
        items: List<CPShoppingListItem>,
        categories: List<CPShoppingListCategory>
    ): Intent {
        val byId = categories.associateBy { it.id }
        val text = items.filter { !it.checked }
            .groupBy { byId[it.categoryId] }
            .toList()
            .sortedBy { it.first?.orderForSorting ?: Int.MAX_VALUE }
            .joinToString("\n\n") { (category, list) ->
                val lines = list.sortedBy { it.listOrder }.joinToString("\n") { item ->
                    if (item.intQty > 1) "${item.intQty} x ${item.itemName}" else item.itemName
                }
                category?.categoryname?.takeIf { it.isNotBlank() }?.let { "$it\n$lines" } ?: lines
            }
        return shareText(context, text)
    }

    private fun shareText(context: Context, text: String): Intent =
        Intent.createChooser(
            Intent(Intent.ACTION_SEND).setType("text/plain").putExtra(Intent.EXTRA_TEXT, text), null
        ).apply { if (context !is android.app.Activity) addFlags(Intent.FLAG_ACTIVITY_NEW_TASK) }
}
