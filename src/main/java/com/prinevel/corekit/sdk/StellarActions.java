/*
 * Holds the string constants that SDK screens use as intent extra keys, plus a few int codes, and
 * builds the intent action names that open each module's screens and services. The top-level
 * fields carry no behavior. Each nested class extends Modules and has one getter per target. Every
 * getter reads an action suffix from a string resource and passes it to Modules.getIntentAction,
 * which puts the application package name in front of it. The resulting action therefore depends
 * on both the running app and its resources, and no call order is needed between the getters.
 */
package com.prinevel.corekit.sdk;

import android.content.Context;

import com.prinevel.corekit.R;

/**
 * Intent extra keys and intent action names used by the SDK's modules.
 * @see  StellarActions.Modules
 */
public class StellarActions {

    /**
     * The keys in this block are Bundle keys, so the writer and the reader of an extra must use
     * the same constant. Putting two values under one key in the same intent keeps only the last
     * one.
     */
    public static final String CONTENT_PAGE_SCREEN_NAME = "content_screen_name";
    public static final String IMAGE_CONTENT_DESCRIPTION = "image_content_description";
    /**
     * The value is a short plain word, so any other extra that app code puts under the literal
     * "opened" in the same intent addresses this same slot.
     */
    public static final String TRACK_NOTIFICATION_OPENED = "opened";
    public static final String OFFER_PRODUCT_ID = "offer_product_id";
    public static final String KEY_MEMBER_ID = "member_id";
    public static final String KEY_MEMBER_NAME = "member_name";
    public static final String NEWS_FEED_NAME = "news_feed_name";
    public static final String KEY_PUNCHCARD_NAME = "key_punchcard_name";
    /**
     * Bundle lookups are case-sensitive, and the values here mix lower snake case and upper case.
     * Read each extra through its constant rather than retyping the literal, or a lookup silently
     * returns nothing.
     */
    public static final String KEY_INTERNAL_NAME = "KEY_INTERNAL_NAME";
    public static final String KEY_POST = "KEY_POST";
    public static final String KEY_POST_ID = "KEY_POST_ID";
    public static final String KEY_ON_COMMENTS = "go_comments";
    /**
     * The stored key differs from the constant's name. It ends in ALLOW_COMMENT, not
     * ALLOWED_TO_COMMENT, so searching the code for the literal finds only this line.
     */
    public static final String KEY_USER_ALLOWED_TO_COMMENT = "KEY_USER_ALLOW_COMMENT";


    /**
     * The extra is stored under "badge_count", so a raw "badge_count" lookup elsewhere reads the
     * same value as this constant.
     */
    public static final String UNREAD_MESSAGES_COUNT_KEY = "badge_count";

    public static final String GROUP_ID_KEY = "group_id";
    public static final String GROUP_NAME_KEY = "group_name";
    public static final String GROUP_DESCRIPTION_KEY = "group_description";
    public static final String GROUP_AVATAR_KEY = "group_avatar";
    public static final String EVENT_ID_KEY = "event_id";
    /**
     * This key and CHALLENGE_KEY below have different values ("CHALLENGE_ID" and "Challenge"), so
     * an intent can carry both without one overwriting the other.
     */
    public static final String CHALLENGE_ID_KEY = "CHALLENGE_ID";
    public static final String CHALLENGE_INTERNAL_NAME_KEY = "CHALLENGE_INTERNAL_NAME_KEY";
    /**
     * This key's value is "ResponseId", while RESPONSE_ID below is "RESPONSE_ID". A value put with
     * one cannot be read back with the other.
     */
    public static final String RESPONSE_ID_KEY = "ResponseId";
    public static final String CODE_NAME_KEY = "code_name";
    public static final String CODE_ID_KEY = "code_id";
    public static final String ORDER_ID_KEY = "order_id_key";
    public static final String CHALLENGE_KEY = "Challenge";
    public static final String REWARD_ID_KEY = "REWARD_ID";
    /**
     * Unlike most keys here, this field is not final. It is not a compile-time constant, so it
     * can't be a switch case label, and each reader gets whatever value the field holds at the
     * moment of reading.
     */
    public static String OFFER_ID_KEY = "OFFER_ID";
    public static final String EVENT_RESPONSE_ID_KEY = "event_response_id";
    public static final String MESSAGE_RESPONSE_ID = "MESSAGE_RESPONSE_ID";
    public static final String NOTIFICATION_AWARD_ID = "NOTIFICATION_AWARD_ID";
    /**
     * If this is used as an activity result code, 1 equals Activity.RESULT_FIRST_USER, so it
     * differs from RESULT_OK (-1) and RESULT_CANCELED (0).
     */
    public static final int RESULT_DELETED_POST = 1;
    public static final String RESPONDABLE_KEY = "respondable";
    public static final String REDEMPTION_ID_KEY = "REDEMPTION_ID";
    public static final String RESPONSE_ID = "RESPONSE_ID";
    public static final String AWARD_ID_KEY = "AWARD_ID";
    public static final String SYSTEM_LOTTERY_KEY = "system_lottery";
    public static final String MULTIPLE_RESPONSE_KEY = "multiple_response_key";
    public static final String SHOULD_REFRESH_MEMBER_FRAGMENTS = "should_refresh_fragments";
    /**
     * RECEIPT_URL and RECEIPT_ID_KEY are not final either. The sender and the receiver must read
     * the same field value for an extra to round-trip.
     */
    public static String RECEIPT_URL = "receipt_url";
    public static String RECEIPT_ID_KEY = "receipt_id";
    public static final String REWARD = "reward";
    public static final String REWARD_COMBINATION = "combination_id";

    public static final String MODE = "args_mode";
    /**
     * An enum such as PROFILE_VIEW_MODE is Serializable, so a mode value can be stored under a key
     * like this one with putExtra(String, Serializable).
     */
    public static final String PROFILE_VIEW_MODE_KEY = "profile_view_mode_key";
    public static final String CLASS_NAME_KEY = "class_name";
    public static final String CLASS_LABEL_KEY = "class_label";
    public static final String PRODUCT_COMPONENT_KEY = "product_component_key";
    public static final String REWARD_INTERNAL_STRING_KEY = "REWARD_INTERNAL_STRING";
    public static final String REWARD_REQUIRED_ATTRIBUTES = "REWARD_REQUIRED_ATTRIBUTES";
    /**
     * This value spells a class name rather than an extra key. It is a plain literal, so renaming
     * that class leaves the string unchanged.
     */
    public static final String BOARD_PAGER_TAG = "StellarBoardPagerFragment";

    public static final String PUNCHCARD_CATEGORY="punchcard_category";
    public static final String REDEMPTION_STATUS_EXTRAS = "redemption_status_extras";
    /**
     * The stored key is "category_extras", not a redemption-prefixed string. It is separate from
     * PUNCHCARD_CATEGORY ("punchcard_category"), so the two categories never overwrite each other
     * in one intent.
     */
    public static final String REDEMPTION_CATEGORY_EXTRAS = "category_extras";
    public static final String AWARD_STATUS = "AWARD_STATUS";
    public static final String AWARD_CLAIMED = "claimed";
    public static final String IS_AWARD = "awarded";
    /**
     * AUTH_LOGIN and AUTH_REGISTER hold distinct values, so code comparing against them can tell
     * the two cases apart with equals.
     */
    public static final String AUTH_LOGIN = "auth_login";
    public static final String AUTH_REGISTER = "auth_register";

    public static final String AR_URL = "ar_url";
    public static final String NUMBER_RECEIVED_REQUESTS = "num_received_requests";
    /**
     * FEED_NAME has the same value as NEWS_FEED_NAME ("news_feed_name"). Both constants address
     * one extra, so putting both in an intent leaves only the last value written.
     */
    public static final String FEED_NAME = "news_feed_name";
    public static final String EVENT_SORT_BY = "event_sort_by";
    public static final String EVENT_SORT_DIR = "event_sort_dir";

    public static final String WEBVIEW_SCREEN_NAME = "webview_screen_name";
    public static final String SHIPPING_REWARD = "shipping_reward";

    /**
     * The shipping keys use values equal to their names, with the one exception noted below.
     */
    public static final String SHIPPING_CITY = "SHIPPING_CITY";
    public static final String SHIPPING_COUNTRY_CODE = "SHIPPING_COUNTRY_CODE";
    public static final String SHIPPING_FIRST_NAME = "SHIPPING_FIRST_NAME";
    public static final String SHIPPING_LAST_NAME = "SHIPPING_LAST_NAME";
    public static final String SHIPPING_MOBILE_PHONE = "SHIPPING_MOBILE_PHONE";
    public static final String SHIPPING_PROFILE = "SHIPPING_PROFILE";
    /**
     * The stored key is "SHIPPING_UPDATE_PROFILE", without the trailing _ADDRESS that the
     * constant's name has.
     */
    public static final String SHIPPING_UPDATE_PROFILE_ADDRESS = "SHIPPING_UPDATE_PROFILE";
    public static final String SHIPPING_STATE = "SHIPPING_STATE";
    public static final String SHIPPING_STREET_ADDRESS = "SHIPPING_STREET_ADDRESS";
    public static final String SHIPPING_STREET_ADDRESS_2 = "SHIPPING_STREET_ADDRESS_2";
    public static final String SHIPPING_ZIPCODE = "SHIPPING_ZIPCODE";

    public static final String AR_IS_CHALLENGE = "is_challenge";
    public static final String CHALLENGE_FROM_DIALOG = "from_dialog";
    public static final String CHALLENGE_AR_CONTENT = "ar_content";
    public static final String CHALLENGE_SHOW_AS_ALERT = "show_as_alert";
    /**
     * The content page keys are all distinct from CONTENT_PAGE_SCREEN_NAME
     * ("content_screen_name"). For example, "content_page_name" and "content_screen_name" are two
     * separate extras.
     */
    public static final String CONTENT_PAGE_ALLOW_ZOOM = "content_page_allow_zoom";
    public static final String CONTENT_PAGE_APPEND_STRING_TO_URL = "content_page_append_string_to_url";
    public static final String CONTENT_PAGE_NAME_KEY = "content_page_name";
    public static final String CONTENT_PAGE_OPEN_URL_EXTERNALLY = "content_page_open_url_externally";
    public static final String CONTENT_PAGE_TITLE = "content_page_title";
    public static final String CONTENT_PAGE_WRAP_CONTENT = "content_page_wrap_content";

    /**
     * Because RESET_GEOFENCE is 0, reading this flag with getIntExtra and a default of 0 makes an
     * absent flag look like a reset. Choose the default with that in mind.
     */
    public static final int REMOVE_GEOFENCE = 1;
    public static final int RESET_GEOFENCE = 0;

    public static final String REWARD_SHIPPING_VISIBILE = "shipping_visible";

    /**
     * Three modes are declared. The Profile module below has separate action getters for view,
     * edit and view-edit screens.
     */
    public enum PROFILE_VIEW_MODE {VIEW, EDIT, VIEW_EDIT}

    /**
     * These are three consecutive distinct ints, 1000 to 1002. They don't overlap the 0 and 1 used
     * by the other int constants in this class.
     */
    public static final int OFFER_RESPONSE_CONTENT = 1000;
    public static final int OFFER_RESPONSE_CLIPPED = 1001;
    public static final int OFFER_CONTENT = 1002;
    public static final String OFFER_TYPE = "OFFER_TYPE";
    /**
     * OFFER_IS_CLIPPING_ENABLED, OFFERS_LIST_KEY and OFFER_INTERNAL_NAME_KEY are not final, unlike
     * OFFER_TYPE and OFFER_RESPONSE_ID around them. Reassigning one changes the key for every
     * later reader and writer.
     */
    public static String OFFER_IS_CLIPPING_ENABLED = "OFFER_IS_CLIPPING_ENABLED";
    public static String OFFERS_LIST_KEY = "OFFERS_LIST_KEY";
    public static String OFFER_INTERNAL_NAME_KEY = "OFFER_INTERNAL_NAME_KEY";
    public static final String OFFER_RESPONSE_ID = "OFFER_RESPONSE_ID";

    /**
     * Base class whose only member is the action formatter. The module classes extend it just so
     * they can call getIntentAction without qualifying it.
     */
    public static class Modules {
       // Builds "<application package>.<activityName>"
       public static String getIntentAction(Context context, String activityName) {
           // The prefix comes from the application context's package name, so an activity, a
           // service or the application itself all give the same result. For example, package
           // "com.example.app" with suffix "LOGIN" yields "com.example.app.LOGIN". A null suffix
           // is formatted by %s as the text "null".
           return String.format("%s.%s", context.getApplicationContext().getPackageName(), activityName);
       }
    }

    // Individual Modules
    public static class Authentication extends Modules {
        /**
         * Each getter needs a non-null Context and re-reads its string resource on every call. If
         * the resource is missing, getString throws Resources.NotFoundException before any action
         * is built.
         */
        public static String getLoginActivity(Context context) { return getIntentAction(context, context.getString(R.string.action_login_activity)); }
        public static String getRegistrationActivity(Context context) { return getIntentAction(context, context.getString(R.string.action_registration_activity)); }
        public static String getRevokedTokenAction(Context context){ return getIntentAction(context, context.getString(R.string.action_auth_revoked_token));}
        public static String getResetPasswordAction(Context context) { return getIntentAction(context, context.getString(R.string.action_reset_password_activity)); }
        public static String getAgeGateAction(Context context){ return getIntentAction(context, context.getString(R.string.action_age_gate_activity)); }
    }

    /**
     * Both getters follow the same pattern: a resource suffix is appended to the package name. The
     * two suffixes are separate resources, so they differ only if their values do.
     */
    public static class Links  extends Modules {
        public static String getYoutubeActivity(Context context){ return getIntentAction(context, context.getString(R.string.action_youtube_activity)); }
        public static String getWebActivity(Context context){ return getIntentAction(context, context.getString(R.string.action_webview_activity)); }
    }

    /**
     * Names such as getDetailsAction and getListAction recur in other modules but read different
     * resources. Call them through the class name, for example Challenges.getDetailsAction, to get
     * this module's action.
     */
    public static class Challenges extends Modules {
        public static String getListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_challenge_list)); }
        public static String getDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_challenge_details)); }
        public static String getResponseDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_challenge_response_details)); }
        public static String getUpdateProfileAction(Context context) { return getIntentAction(context, context.getString(R.string.action_update_profile_challenge)); }
        public static String getJoinGroupAction(Context context) { return getIntentAction(context, context.getString(R.string.action_join_group_challenge)); }
        public static String getViewContentAction(Context context) { return getIntentAction(context, context.getString(R.string.action_view_content_challenge)); }
        public static String getInstagramAction(Context context) { return getIntentAction(context, context.getString(R.string.action_instagram_challenge)); }
        public static String getFacebookAction(Context context) { return getIntentAction(context, context.getString(R.string.action_facebook_challenge)); }
        public static String getTwitterAction(Context context) { return getIntentAction(context, context.getString(R.string.action_twitter_challenge)); }
        public static String getJavascriptGameAction(Context context) { return getIntentAction(context, context.getString(R.string.action_javascript_game_challenge)); }
        public static String getScratcherGameAction(Context context) { return getIntentAction(context, context.getString(R.string.action_scratcher_game_challenge)); }
        public static String getMultiquestionAction(Context context) { return getIntentAction(context, context.getString(R.string.action_multi_question_challenge)); }
        public static String getResponseAction(Context context) { return getIntentAction(context, context.getString(R.string.action_challenge_response_activity)); }
        public static String getARAction(Context context) { return getIntentAction(context, context.getString(R.string.action_ar_challenge)); }
        public static String getCheckinAction(Context context){ return getIntentAction(context, context.getString(R.string.action_check_in_challenge)); }
        public static String getGenericChallenge(Context context){ return getIntentAction(context, context.getString(R.string.action_generic_challenge)); }

    }

    /**
     * Offers.getDetailsAction and Challenges.getDetailsAction read different resources, so the
     * actions differ unless the two string values happen to be equal.
     */
    public static class Offers extends Modules {
        public static String getProductsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_offer_product)); }
        public static String getDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_offer_details)); }
        public static String getResponseDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_offer_response_details)); }
        public static String getPageAction(Context context) { return getIntentAction(context, context.getString(R.string.action_offer_page)); }
        public static String getListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_offer_list)); }
    }

    /**
     * The shipping and required-attributes getters here pair with the SHIPPING_ keys and
     * REWARD_REQUIRED_ATTRIBUTES above only by name. Nothing in this class links them.
     */
    public static class Rewards extends Modules {
        public static String getListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_rewards_list)); }
        public static String getDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_reward_details)); }
        public static String getResponseAction(Context context) { return getIntentAction(context, context.getString(R.string.action_reward_response)); }
        public static String getShippingAction(Context context) { return getIntentAction(context, context.getString(R.string.action_reward_shipping_details)); }
        public static String getRedemptionDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_reward_redemption_details)); }
        public static String getRequiredAttributesAction(Context context) { return getIntentAction(context, context.getString(R.string.action_reward_required_attributes));}
    }

    /**
     * getOrdersAction reads action_products_orders, which is separate from the Orders module's
     * action_orders_list_activity.
     */
    public static class Products extends Modules {
        public static String getProductsListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_products_list)); }
        public static String getProductDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_product_details)); }
        public static String getProductCategoriesAction(Context context) { return getIntentAction(context, context.getString(R.string.action_product_categories)); }
        public static String getOrdersAction(Context context) { return getIntentAction(context, context.getString(R.string.action_products_orders)); }
        public static String getCheckoutAction(Context context) { return getIntentAction(context, context.getString(R.string.action_products_checkout)); }
        public static String getProductGroupComponentAction(Context context) { return getIntentAction(context, context.getString(R.string.action_product_group_component)); }
        public static String getProductAttributesAction(Context context) { return getIntentAction(context, context.getString(R.string.action_product_attributes)); }

    }

    /**
     * getAttachmenViewPagerAction and getAttachmentAction read two separate resources, so the
     * single-attachment and pager actions can differ.
     */
    public static class Newsfeed extends Modules {
        public static String getListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_newsfeed_list)); }
        public static String getDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_newsfeed_details)); }
        public static String getFeedListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_feed_list)); }
        public static String getPostAction(Context context) { return getIntentAction(context, context.getString(R.string.action_newsfeed_post)); }
        public static String getAttachmentAction(Context context) { return getIntentAction(context, context.getString(R.string.action_newsfeed_attachments));}
        public static String getAttachmenViewPagerAction(Context context) { return getIntentAction(context, context.getString(R.string.action_newsfeed_attachments_view_pager)); }
        public static String getVideoAction(Context context) { return getIntentAction(context, context.getString(R.string.action_newsfeed_video));}
    }


    /**
     * Each getter differs only in the resource it reads, like every module here.
     */
    public static class StaticFiles extends Modules {
        public static String getStaticFileAction(Context context) { return getIntentAction(context, context.getString(R.string.action_static_file_activity)); }
        public static String getStaticFilesListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_static_files_list_activity)); }
    }

    /**
     * The content page action pairs with the CONTENT_PAGE_ keys above only by name. Nothing in
     * this class links them.
     */
    public static class ContentPages extends Modules {
        public static String getContentPageAction(Context context) { return getIntentAction(context, context.getString(R.string.action_content_page_activity)); }
        public static String getContentPagesListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_content_pages_list_activity)); }
    }

    /**
     * The details and connect-details getters read separate resources, so the two actions differ
     * unless their strings are equal.
     */
    public static class Members extends Modules {
        public static String getDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_member_details)); }
        public static String getConnectDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_member_connect_details)); }
        public static String getListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_members_list)); }
    }

    /**
     * The details getter reads action_punchcard_simple_details. Its name alone doesn't show that
     * resource name.
     */
    public static class Punchcards extends Modules {
        public static String getPunchcardsListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_punchcards_list)); }
        public static String getPunchcardDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_punchcard_simple_details)); }
    }

    /**
     * Five getters, each reading its own events resource, so each yields its own action.
     */
    public static class Events extends Modules {
        public static String getEventListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_events_list)); }
        public static String getEventDetailListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_events_list_detail)); }
        public static String getEventResponseDetailListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_event_response_list_detail)); }
        public static String getEventsActivityAction(Context context) { return getIntentAction(context, context.getString(R.string.action_events_activity)); }
        public static String getEventDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_events_details)); }

    }

    /**
     * Two list getters exist. getLeaderboardListAction reads action_boards_list and
     * getOldLeaderboardListAction reads action_leaderboard_list, so the choice of getter picks the
     * resource.
     */
    public static class Leaderboard extends Modules {
        public static String getLeaderboardDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_board_details)); }
        public static String getLeaderboardListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_boards_list)); }
        public static String getOldLeaderboardListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_leaderboard_list)); }
    }

    /**
     * A single getter that reads action_messages_list.
     */
    public static class Messages extends Modules {
        public static String getMessageListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_messages_list)); }
    }

    /**
     * The list, details and submit actions each come from their own resource.
     */
    public static class Receipt extends Modules {
        public static String getReceiptListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_receipt_list)); }
        public static String getReceiptDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_receipt_details)); }
        public static String getReceiptSubmitAction(Context context) { return getIntentAction(context, context.getString(R.string.action_receipt_submit)); }
    }

    /**
     * The getter for history and the getter for the view pager read separate resources from the
     * list and details getters.
     */
    public static class Giftcards extends Modules {
        public static String getGiftcardDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_giftcard_details)); }
        public static String getGiftcardHistoryAction(Context context) { return getIntentAction(context, context.getString(R.string.action_giftcard_history)); }
        public static String getGiftcardListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_giftcards_list)); }
        public static String getGiftcardsViewPagerAction(Context context) { return getIntentAction(context, context.getString(R.string.action_giftcards_viewpager)); }
    }

    /**
     * The details and activity getters read two separate preference resources.
     */
    public static class Preference extends Modules {
        public static String getPreferenceDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_preference_details)); }
        public static String getPreferenceActivityAction(Context context) { return getIntentAction(context, context.getString(R.string.action_preference_activity)); }
    }

    /**
     * getPlacesListAction reads action_places_activity, not a resource with "list" in its name.
     */
    public static class Places extends Modules {
        public static String getPlacesListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_places_activity)); }
        public static String getPlaceDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_place_details)); }
    }

    /**
     * getIntentAction works the same for any suffix even though its parameter is named
     * activityName. Here the suffixes come from resources named for services.
     */
    public static class Geofence extends Modules {
        public static String getGeofenceServiceAction(Context context){ return getIntentAction(context, context.getString(R.string.action_geofence_service)); }
        public static String getGeofenceTransitionServiceAction(Context context) { return getIntentAction(context, context.getString(R.string.action_geofence_transition_service)); }
        public static String getGeofenceThresholdTransitionServiceAction(Context context) { return getIntentAction(context, context.getString(R.string.action_threshold_transition_service)); }
    }

    /**
     * A single getter that reads action_badges_list_activity.
     */
    public static class Badges extends Modules {
        public static String getBadgesListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_badges_list_activity)); }
    }

    /**
     * The three getters for view, edit and view-edit read three separate resources, one per
     * PROFILE_VIEW_MODE value by name.
     */
    public static class Profile extends Modules {
        public static String getProfileBioAction(Context context) { return getIntentAction(context, context.getString(R.string.action_profile_bio_activity)); }
        public static String getProfileViewAction(Context context) { return getIntentAction(context, context.getString(R.string.action_profile_view_activity)); }
        public static String getProfileEditAction(Context context) { return getIntentAction(context, context.getString(R.string.action_profile_edit_activity)); }
        public static String getProfileViewEditAction(Context context) { return getIntentAction(context, context.getString(R.string.action_profile_view_edit_activity)); }
        public static String getProfileMembershipCardAction(Context context) { return getIntentAction(context, context.getString(R.string.action_profile_membership_card_activity)); }
    }

    /**
     * A single getter that reads action_code_scanner_activity.
     */
    public static class Codes extends Modules {
        public static String getCodeScannerAction(Context context) { return getIntentAction(context, context.getString(R.string.action_code_scanner_activity)); }
    }

    /**
     * A single getter that reads action_feedback_activity.
     */
    public static class Feedback extends Modules {
        public static String getFeedbackAction(Context context) { return getIntentAction(context, context.getString(R.string.action_feedback_activity)); }
    }

    /**
     * This nested class is named Activity. Code elsewhere that imports both it and
     * android.app.Activity must fully qualify one of them.
     */
    public static class  Activity extends Modules {
        public static String getListAction(Context context) {
            return getIntentAction(context, context.getString(R.string.action_history_list_activity));
        }
    }

    /**
     * A single getter that reads action_friends_list_activity.
     */
    public static class Friends extends Modules {
        public static String getListAction(Context context) {
            return getIntentAction(context, context.getString(R.string.action_friends_list_activity));
        }
    }

    /**
     * Each of the five group getters reads its own resource, from the pager to the class list.
     */
    public static class Groups extends Modules {
        public static String getGroupsPagerAction(Context context) { return getIntentAction(context, context.getString(R.string.action_groups_pager_activity)); }
        public static String getGroupsListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_groups_list_activity)); }
        public static String getGroupDetailsAction(Context context) { return getIntentAction(context, context.getString(R.string.action_group_details_activity)); }
        public static String getGroupMembersListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_group_members_list_activity)); }
        public static String getGroupClassesListAction(Context context) { return getIntentAction(context, context.getString(R.string.action_group_classes_list_activity)); }
    }

    /**
     * A single getter that reads action_about_us_activity.
     */
    public static class AboutUs extends Modules {
        public static String getAboutUsPageAction(Context context) {return getIntentAction(context, context.getString(R.string.action_about_us_activity));}
    }

    /**
     * The list and details getters read action_orders_list_activity and
     * action_orders_details_activity respectively.
     */
    public static class Orders extends Modules {
        public static String getOrdersListAction(Context context) {return getIntentAction(context, context.getString(R.string.action_orders_list_activity));}
        public static String getOrderDetailsAction(Context context) {return getIntentAction(context, context.getString(R.string.action_orders_details_activity));}
    }

    /**
     * getSubmitReferralsActions keeps its plural name as written, and it reads
     * action_submit_referrals_activity.
     */
    public static class Referrals extends Modules {
        public static String getReferralsAction(Context context) {return getIntentAction(context, context.getString(R.string.action_referrals_activity));}
        public static String getShareReferralsAction(Context context) {return getIntentAction(context, context.getString(R.string.action_share_referrals_activity));}
        public static String getSubmitReferralsActions(Context context) {return getIntentAction(context, context.getString(R.string.action_submit_referrals_activity));}
    }
}
