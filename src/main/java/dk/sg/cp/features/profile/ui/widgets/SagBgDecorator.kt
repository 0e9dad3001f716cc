/*
 * Classifies adapter items for the background drawing in BgDecorator. Category headers count as
 * top and setting rows as middle, and a setting row marked last also counts as bottom. No item is
 * treated as flat top.
 */
package dk.sg.cp.features.profile.ui.widgets

import dk.sg.cp.components.BgDecorator

class SagBgDecorator : BgDecorator() {
    override fun isTop(item: Any?): Boolean {
        return item is SagItemCategoryView
    }

    override fun isFlatTop(item: Any?): Boolean {
        return false
    }

    override fun isBottom(item: Any?): Boolean {
        return item is SagSettingItemView && item.last
    }

    override fun isMiddle(item: Any?): Boolean {
        return item is SagSettingItemView
    }
}
