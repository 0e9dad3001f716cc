/*
 * Tells the shared background decorator where rounded groups start and end. It mirrors the
 * adapter's layout: category rows, and a profileDelete row when the language picker is shown, open
 * a group. Flagged last rows and hint rows close one.
 */
package dk.sg.cp.features.more.ui.widgets

import dk.sg.cp.components.BgDecorator
import dk.sg.cp.helpers.BrandingUtil

class MoreBgDecorator : BgDecorator() {

   override fun isTop(item: Any?): Boolean {
        return item is MoreItemCategoryView ||
                (item is MoreItemView && item.getLinkKey() == "profileDelete" &&
                 BrandingUtil.isShowLangPicker)
    }

    override fun isBottom(item: Any?): Boolean {
        return (item is MoreItemView && item.last) || item is MoreItemHintView
    }

    override fun isMiddle(item: Any?): Boolean {
        return item is MoreItemView
    }

    override fun isFlatTop(item: Any?): Boolean {
        return false
    }
}
