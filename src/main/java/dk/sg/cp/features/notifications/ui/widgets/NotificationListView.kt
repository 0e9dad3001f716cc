/*
 * RecyclerView that shows notifications as a vertical list using a FlexibleAdapter. Callers pass
 * CPNotification objects to setData. The adapter wraps each one in a NotificationListItemView and
 * replaces its data set. Each item inflates notification_item and binds its notification through
 * NotificationItemViewHolder.set. Item hashing is keyed on the notification id.
 */
package dk.sg.cp.features.notifications.ui.widgets

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import dk.sg.cp.R
import dk.sg.cp.api.CPNotification
import dk.sg.cp.helpers.BrandingUtil
import eu.davidea.flexibleadapter.FlexibleAdapter
import eu.davidea.flexibleadapter.items.AbstractFlexibleItem
import eu.davidea.flexibleadapter.items.IFlexible
import eu.davidea.viewholders.FlexibleViewHolder
import org.jetbrains.anko.backgroundColorResource

class NotificationListView  @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : RecyclerView(context, attrs, defStyleAttr) {

    /**
     * Created and attached once in init, and setData forwards to whatever this property holds.
     */
    var adapter = Adapter()

    init {
        setAdapter(adapter)
        layoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, false)
    }

    fun setData(data: List<CPNotification> = listOf()) {
        adapter.setData(data)
    }

    /**
     * Starts with no items, and updateDataSet replaces the whole list on each call, so calling
     * setData with no argument empties it.
     */
    class Adapter : FlexibleAdapter<NotificationListItemView>(null) {
        fun setData(data: List<CPNotification> = listOf()) {
            updateDataSet(data.map { NotificationListItemView(it) })
        }
    }

    class NotificationListItemView(val notification: CPNotification) : AbstractFlexibleItem<NotificationItemViewHolder>() {
        override fun equals(other: Any?): Boolean {
            return this.notification == other
        }

        override fun hashCode(): Int {
            return this.notification.id.hashCode()
        }

        override fun createViewHolder(
            view: View,
            adapter: FlexibleAdapter<IFlexible<*>>
        ): NotificationItemViewHolder {
            return NotificationItemViewHolder(view, adapter)
        }

        override fun getLayoutRes(): Int {
            return R.layout.notification_item
        }

        /**
         * Payloads are not used, so every bind rewrites all fields from the notification.
         */
        override fun bindViewHolder(
            adapter: FlexibleAdapter<IFlexible<*>>,
            holder: NotificationItemViewHolder,
            position: Int,
            payloads: MutableList<Any>?
        ) {
            holder.set(this.notification)
        }
    }

    /**
     * Looks up its child views once at construction, so notification_item must contain all five
     * ids.
     */
    class NotificationItemViewHolder @JvmOverloads constructor(
        view: View,
        adapter: FlexibleAdapter<IFlexible<*>>,
        stickyHeader: Boolean = false
    ) : FlexibleViewHolder(view, adapter, stickyHeader) {

        val notificationLayout: View = this.itemView.findViewById(R.id.notificationLayout)

        val readStatus: ImageView = this.itemView.findViewById(R.id.readStatus)

        val notificationTitle: TextView = this.itemView.findViewById(R.id.notificationTitle)

        val notificationText: TextView = this.itemView.findViewById(R.id.notificationText)

        val notificationAge: TextView = this.itemView.findViewById(R.id.notificationAge)

        fun set(notification: CPNotification) {
            // isRead is nullable, so only an explicit true hides the unread indicator, and false
            // or null shows it.
            if (notification.isRead == true) {
                readStatus.visibility = GONE
            } else {
                readStatus.visibility = VISIBLE
            }

            notificationTitle.text = notification.title
            notificationText.text = notification.text
            notificationAge.text = notification.age

            // When BrandingUtil.isShowLangPicker is true the background is left untouched.
            // Otherwise dark set to true picks the dark colour, and false or null picks the light
            // one.
            if (!BrandingUtil.isShowLangPicker) {
                if (notification.dark == true) {
                    notificationLayout.backgroundColorResource = R.color.bg_notificationDark
                } else {
                    notificationLayout.backgroundColorResource = R.color.bg_notificationLight
                }
            }
        }
    }
}
