/*
 * Lists the kinds of rows the home screen can show, each paired with a lowercase string key so a
 * type can be identified by text. Rows are shown in the order set by the separate desiredOrder
 * list, not by the declaration order here.
 */
package dk.sg.cp.features.offers.home

enum class HomeItemType(val type: String) {
    VIEW_TYPE_SEASONAL_IMAGE("view_type_seasonal_image"),
    VIEW_TYPE_NO_LOGIN("view_type_no_login"),
    VIEW_TYPE_NO_CARD("view_type_no_card"),
    VIEW_TYPE_RATE_US("view_type_rate_us"),
    VIEW_TYPE_SOFT_UPDATE("view_type_soft_update"),
    VIEW_TYPE_GIFT_CARD("view_type_gift_card"),
    VIEW_TYPE_MEMBERSHIP_OFFERS("view_type_membership_offers"),
    VIEW_TYPE_COMEBACK_VOUCHERS("view_type_comeback_vouchers"),
    VIEW_TYPE_PERSONALIZE_OFFERS("view_type_personalize_offers"),
    VIEW_TYPE_PERSONALIZE_OFFERS_CLUBS("view_type_personalize_offers_clubs"),
    VIEW_TYPE_LEAFLET("view_type_leaflet"),
    VIEW_TYPE_MBO("view_type_mbo"),
    VIEW_TYPE_PUNCH_CARDS("view_type_punch_cards"),
    VIEW_TYPE_GOLD_STAMP("view_type_gold_stamp"),
    VIEW_TYPE_BANNERS("view_type_banners"),
    VIEW_TYPE_NEWS_FEED("view_type_news_feed")
}
