package dk.sg.cp.features.offers.home

/**
 * List that specifies the order in which the items should be displayed.
 */
val desiredOrder = listOf(
    HomeItemType.VIEW_TYPE_SEASONAL_IMAGE,
    HomeItemType.VIEW_TYPE_NO_LOGIN,
    HomeItemType.VIEW_TYPE_NO_CARD,
    HomeItemType.VIEW_TYPE_RATE_US,
    HomeItemType.VIEW_TYPE_SOFT_UPDATE,
    HomeItemType.VIEW_TYPE_GIFT_CARD,
    HomeItemType.VIEW_TYPE_MEMBERSHIP_OFFERS,
    HomeItemType.VIEW_TYPE_COMEBACK_VOUCHERS,
    HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS,
    HomeItemType.VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS,
    HomeItemType.VIEW_TYPE_LEAFLET,
    HomeItemType.VIEW_TYPE_MBO,
    HomeItemType.VIEW_TYPE_PUNCH_CARDS,
    HomeItemType.VIEW_TYPE_GOLD_STAMP,
    HomeItemType.VIEW_TYPE_BANNERS,
    HomeItemType.VIEW_TYPE_NEWS_FEED
)

/**
 * Map to associate each item type with its corresponding index in the desired order.
 */
val orderMap = desiredOrder.withIndex().associate { it.value to it.index }
