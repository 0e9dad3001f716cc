package com.zendesk.sdk.providers;

public final class R {
    private R() {
    }

    public static final class attr {
        public static final int alpha = 2130968638;
        public static final int font = 2130969276;
        public static final int fontProviderAuthority = 2130969295;
        public static final int fontProviderCerts = 2130969296;
        public static final int fontProviderFetchStrategy = 2130969298;
        public static final int fontProviderFetchTimeout = 2130969299;
        public static final int fontProviderPackage = 2130969300;
        public static final int fontProviderQuery = 2130969301;
        public static final int fontStyle = 2130969305;
        public static final int fontVariationSettings = 2130969309;
        public static final int fontWeight = 2130969310;
        public static final int ttcIndex = 2130970404;

        private attr() {
        }
    }

    public static final class color {
        public static final int notification_action_color_filter = 2131100609;
        public static final int notification_icon_bg_color = 2131100610;
        public static final int ripple_material_light = 2131100657;
        public static final int secondary_text_default_material_light = 2131100686;

        private color() {
        }
    }

    public static final class dimen {
        public static final int compat_button_inset_horizontal_material = 2131165338;
        public static final int compat_button_inset_vertical_material = 2131165339;
        public static final int compat_button_padding_horizontal_material = 2131165340;
        public static final int compat_button_padding_vertical_material = 2131165341;
        public static final int compat_control_corner_material = 2131165342;
        public static final int compat_notification_large_icon_max_height = 2131165343;
        public static final int compat_notification_large_icon_max_width = 2131165344;
        public static final int notification_action_icon_size = 2131166174;
        public static final int notification_action_text_size = 2131166175;
        public static final int notification_big_circle_margin = 2131166176;
        public static final int notification_content_margin_start = 2131166177;
        public static final int notification_large_icon_height = 2131166178;
        public static final int notification_large_icon_width = 2131166179;
        public static final int notification_main_column_padding_top = 2131166180;
        public static final int notification_media_narrow_margin = 2131166181;
        public static final int notification_right_icon_size = 2131166182;
        public static final int notification_right_side_padding_top = 2131166183;
        public static final int notification_small_icon_background_padding = 2131166184;
        public static final int notification_small_icon_size_as_large = 2131166185;
        public static final int notification_subtext_size = 2131166186;
        public static final int notification_top_pad = 2131166187;
        public static final int notification_top_pad_large_text = 2131166188;

        private dimen() {
        }
    }

    public static final class drawable {
        public static final int notification_action_background = 2131231614;
        public static final int notification_bg = 2131231615;
        public static final int notification_bg_low = 2131231616;
        public static final int notification_bg_low_normal = 2131231617;
        public static final int notification_bg_low_pressed = 2131231618;
        public static final int notification_bg_normal = 2131231619;
        public static final int notification_bg_normal_pressed = 2131231620;
        public static final int notification_icon_background = 2131231621;
        public static final int notification_template_icon_bg = 2131231623;
        public static final int notification_template_icon_low_bg = 2131231624;
        public static final int notification_tile_bg = 2131231625;
        public static final int notify_panel_notification_icon_bg = 2131231626;

        private drawable() {
        }
    }

    public static final class id {
        public static final int action_container = 2131361908;
        public static final int action_divider = 2131361910;
        public static final int action_image = 2131361911;
        public static final int action_text = 2131361917;
        public static final int actions = 2131361918;
        public static final int async = 2131361986;
        public static final int blocking = 2131362020;
        public static final int chronometer = 2131362213;
        public static final int forever = 2131362519;
        public static final int icon = 2131362615;
        public static final int icon_group = 2131362620;
        public static final int info = 2131362647;
        public static final int italic = 2131362659;
        public static final int line1 = 2131362784;
        public static final int line3 = 2131362785;
        public static final int normal = 2131362977;
        public static final int notification_background = 2131362989;
        public static final int notification_main_column = 2131362990;
        public static final int notification_main_column_container = 2131362991;
        public static final int right_icon = 2131363240;
        public static final int right_side = 2131363241;
        public static final int tag_transition_group = 2131363422;
        public static final int tag_unhandled_key_event_manager = 2131363423;
        public static final int tag_unhandled_key_listeners = 2131363424;
        public static final int text = 2131363427;
        public static final int text2 = 2131363428;
        public static final int time = 2131363467;
        public static final int title = 2131363469;

        private id() {
        }
    }

    public static final class integer {
        public static final int status_bar_notification_info_maxnum = 2131427413;

        private integer() {
        }
    }

    public static final class layout {
        public static final int notification_action = 2131558801;
        public static final int notification_action_tombstone = 2131558802;
        public static final int notification_template_custom_big = 2131558811;
        public static final int notification_template_icon_group = 2131558812;
        public static final int notification_template_part_chronometer = 2131558816;
        public static final int notification_template_part_time = 2131558817;

        private layout() {
        }
    }

    public static final class string {
        public static final int status_bar_notification_info_overflow = 2131953008;

        private string() {
        }
    }

    public static final class style {
        public static final int TextAppearance_Compat_Notification = 2132018089;
        public static final int TextAppearance_Compat_Notification_Info = 2132018090;
        public static final int TextAppearance_Compat_Notification_Line2 = 2132018092;
        public static final int TextAppearance_Compat_Notification_Time = 2132018095;
        public static final int TextAppearance_Compat_Notification_Title = 2132018097;
        public static final int Widget_Compat_NotificationActionContainer = 2132018516;
        public static final int Widget_Compat_NotificationActionText = 2132018517;

        private style() {
        }
    }

    public static final class styleable {
        public static final int ColorStateListItem_alpha = 3;
        public static final int ColorStateListItem_android_alpha = 1;
        public static final int ColorStateListItem_android_color = 0;
        public static final int ColorStateListItem_android_lStar = 2;
        public static final int ColorStateListItem_lStar = 4;
        public static final int FontFamilyFont_android_font = 0;
        public static final int FontFamilyFont_android_fontStyle = 2;
        public static final int FontFamilyFont_android_fontVariationSettings = 4;
        public static final int FontFamilyFont_android_fontWeight = 1;
        public static final int FontFamilyFont_android_ttcIndex = 3;
        public static final int FontFamilyFont_font = 5;
        public static final int FontFamilyFont_fontStyle = 6;
        public static final int FontFamilyFont_fontVariationSettings = 7;
        public static final int FontFamilyFont_fontWeight = 8;
        public static final int FontFamilyFont_ttcIndex = 9;
        public static final int FontFamily_fontProviderAuthority = 0;
        public static final int FontFamily_fontProviderCerts = 1;
        public static final int FontFamily_fontProviderFallbackQuery = 2;
        public static final int FontFamily_fontProviderFetchStrategy = 3;
        public static final int FontFamily_fontProviderFetchTimeout = 4;
        public static final int FontFamily_fontProviderPackage = 5;
        public static final int FontFamily_fontProviderQuery = 6;
        public static final int FontFamily_fontProviderSystemFontFamily = 7;
        public static final int GradientColorItem_android_color = 0;
        public static final int GradientColorItem_android_offset = 1;
        public static final int GradientColor_android_centerColor = 7;
        public static final int GradientColor_android_centerX = 3;
        public static final int GradientColor_android_centerY = 4;
        public static final int GradientColor_android_endColor = 1;
        public static final int GradientColor_android_endX = 10;
        public static final int GradientColor_android_endY = 11;
        public static final int GradientColor_android_gradientRadius = 5;
        public static final int GradientColor_android_startColor = 0;
        public static final int GradientColor_android_startX = 8;
        public static final int GradientColor_android_startY = 9;
        public static final int GradientColor_android_tileMode = 6;
        public static final int GradientColor_android_type = 2;
        public static final int[] ColorStateListItem = {16843173, 16843551, 16844359, 2130968638, 2130969441};
        public static final int[] FontFamily = {2130969295, 2130969296, 2130969297, 2130969298, 2130969299, 2130969300, 2130969301, 2130969302};
        public static final int[] FontFamilyFont = {16844082, 16844083, 16844095, 16844143, 16844144, 2130969276, 2130969305, 2130969309, 2130969310, 2130970404};
        public static final int[] GradientColor = {16843165, 16843166, 16843169, 16843170, 16843171, 16843172, 16843265, 16843275, 16844048, 16844049, 16844050, 16844051};
        public static final int[] GradientColorItem = {16843173, 16844052};

        private styleable() {
        }
    }

    public static final class xml {
        public static final int zendesk_user_attachments = 2132148229;

        private xml() {
        }
    }
}
