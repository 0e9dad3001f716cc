/*
 * Keeps the more-menu delimiter drawing but treats a SagSettingItemView whose last flag is set as
 * the final item.
 */
package dk.sg.cp.features.profile.ui.widgets

import android.content.Context

import dk.sg.cp.features.more.ui.widgets.MoreDelimeterDecorator

open class SagDelimeterDecorator(context: Context, leftRightPadding: Int)
    : MoreDelimeterDecorator(context, leftRightPadding) {

    override fun isLast(item: Any?): Boolean {
        return item is SagSettingItemView && item.last
    }

}
