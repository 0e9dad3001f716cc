package dk.telvetro.scanandgo.lib;

public final class R {
    private R() {}

    public static final class anim {
        public static final int fade_in = 2130771998;
        public static final int fade_out = 2130771999;
        public static final int slide_down = 2130772022;
        public static final int slide_in_left = 2130772029;
        public static final int slide_out_right = 2130772030;
        public static final int slide_up = 2130772031;

        private anim() {}
    }

    public static final class animator {
        public static final int animator_ic_check = 2130837504;

        private animator() {}
    }

    public static final class attr {
        public static final int animate_completion = 2130968646;
        public static final int area_margin = 2130968651;
        public static final int barcodeAlertStyle = 2130968703;
        public static final int bgColor10 = 2130968719;
        public static final int bgColor11 = 2130968720;
        public static final int bgColor12 = 2130968721;
        public static final int bgColor13 = 2130968722;
        public static final int bgColor14 = 2130968723;
        public static final int bgColor2 = 2130968724;
        public static final int bgColor3 = 2130968725;
        public static final int bgColor4 = 2130968726;
        public static final int bgColor5 = 2130968727;
        public static final int bgColor6 = 2130968728;
        public static final int bgColor7 = 2130968729;
        public static final int bgColor8 = 2130968730;
        public static final int bgColor9 = 2130968731;
        public static final int border_radius = 2130968744;
        public static final int cardDeleteLayoutCornerRadius = 2130968787;
        public static final int ccBackgroundColor = 2130968805;
        public static final int checkoutButtonStyle = 2130968826;
        public static final int closeIcon = 2130968865;
        public static final int commonBackground = 2130968962;
        public static final int defaultButtonStyle = 2130969045;
        public static final int defaultSecondaryButtonStyle = 2130969050;
        public static final int defaultSpinnerColor = 2130969051;
        public static final int delimiterSize = 2130969054;
        public static final int dialogTitleStyle = 2130969077;
        public static final int disabledButtonStyle = 2130969079;
        public static final int feedbackSuccessBg = 2130969201;
        public static final int fontBold = 2130969279;
        public static final int fontHeader = 2130969282;
        public static final int fontHeaderDialog = 2130969284;
        public static final int fontHeaderNormal = 2130969285;
        public static final int fontLight = 2130969288;
        public static final int fontMenuItemMember = 2130969289;
        public static final int fontNormal = 2130969293;
        public static final int fontNormalItalic = 2130969294;
        public static final int inner_color = 2130969390;
        public static final int itemIcon = 2130969403;
        public static final int itemScale = 2130969413;
        public static final int itemSelectedTint = 2130969414;
        public static final int itemSize = 2130969422;
        public static final int itemTint = 2130969433;
        public static final int logoDrawable = 2130969561;
        public static final int logoDrawableReceipt = 2130969562;
        public static final int logoDrawableSmall = 2130969563;
        public static final int menuItemStyle = 2130969817;
        public static final int minTextSize = 2130969840;
        public static final int outer_color = 2130969924;
        public static final int permissionsExplainIcon = 2130969952;
        public static final int pinpadButtonBackStyle = 2130969955;
        public static final int pinpadButtonEmptyStyle = 2130969956;
        public static final int pinpadButtonStyle = 2130969957;
        public static final int pinpadChar = 2130969958;
        public static final int pinpadTable = 2130969959;
        public static final int precision = 2130969978;
        public static final int qrCodeBg = 2130969999;
        public static final int rotate_icon = 2130970033;
        public static final int scanScreenLogo = 2130970042;
        public static final int searchFieldStyle = 2130970047;
        public static final int secondSpinnerColor = 2130970052;
        public static final int sizeToFit = 2130970105;
        public static final int slideToActViewStyle = 2130970106;
        public static final int slider_height = 2130970108;
        public static final int slider_icon = 2130970109;
        public static final int slider_icon_color = 2130970110;
        public static final int slider_locked = 2130970111;
        public static final int slider_reversed = 2130970112;
        public static final int text = 2130970229;
        public static final int text_appearance = 2130970302;
        public static final int text_color = 2130970303;
        public static final int text_size = 2130970304;
        public static final int text_style = 2130970305;
        public static final int textColor1 = 2130970274;
        public static final int textColor2 = 2130970275;
        public static final int textColor3 = 2130970276;
        public static final int textColor4 = 2130970277;
        public static final int textColor5 = 2130970278;
        public static final int textColor6 = 2130970279;
        public static final int textColor7 = 2130970280;
        public static final int textColor8 = 2130970281;
        public static final int textColorDisabled1 = 2130970283;
        public static final int toolbarStepDefault = 2130970357;
        public static final int toolbarStepSelected = 2130970358;
        public static final int toolbarStyle = 2130970359;
        public static final int toolbarTextColor = 2130970361;
        public static final int toolbarTextStyle = 2130970362;
        public static final int toolbar_background_color = 2130970363;
        public static final int toolbar_closable = 2130970364;
        public static final int toolbar_close_icon = 2130970365;
        public static final int toolbar_step = 2130970366;
        public static final int toolbar_text_color = 2130970367;
        public static final int toolbar_title = 2130970368;
        public static final int topCornerRadius = 2130970373;
        public static final int transparentButtonLeftStyle = 2130970398;
        public static final int transparentButtonReceiptStyle = 2130970399;
        public static final int transparentButtonStyle = 2130970400;
        public static final int welcomeLogoGravity = 2130970437;
        public static final int welcomeLogoVisible = 2130970438;

        private attr() {}
    }

    public static final class bool {
        public static final int DEVELOPER_MODE = 2131034112;
        public static final int HAS_ERROR_REPORT = 2131034113;
        public static final int IS_PLAYSTORE_RELEASE = 2131034114;
        public static final int IS_PRODUCTION = 2131034115;

        private bool() {}
    }

    public static final class color {
        public static final int basket_control_dialog_bg = 2131099692;
        public static final int chipBgColor = 2131099758;
        public static final int chipStrkColor = 2131099759;
        public static final int chipTextColor = 2131099760;
        public static final int chip_bg_color = 2131099761;
        public static final int chip_stroke_color = 2131099762;
        public static final int fb_header = 2131099878;
        public static final int feedback_gray = 2131099879;
        public static final int feedback_green = 2131099880;
        public static final int feedback_red = 2131099881;
        public static final int fpauth_bg = 2131099884;
        public static final int input_bg = 2131099911;
        public static final int input_border = 2131099912;
        public static final int menu_btn_pressed = 2131100539;
        public static final int news_gray_bg = 2131100605;
        public static final int news_gray_delimeter = 2131100606;
        public static final int pant = 2131100616;
        public static final int pin_btn_bg = 2131100617;
        public static final int rcpt_item_row_normal = 2131100644;
        public static final int rcpt_item_row_refunded = 2131100645;
        public static final int sag_black = 2131100660;
        public static final int sag_black_gradient_end = 2131100661;
        public static final int sag_black_new = 2131100662;
        public static final int sag_black_new_08 = 2131100663;
        public static final int sag_black_opacity = 2131100664;
        public static final int sag_dark_gray = 2131100665;
        public static final int sag_dialog_open_bg = 2131100666;
        public static final int sag_disabled = 2131100667;
        public static final int sag_gray = 2131100668;
        public static final int sag_light_black = 2131100669;
        public static final int sag_spinner = 2131100672;
        public static final int sag_yellow = 2131100675;
        public static final int sag_yellow_disabled = 2131100676;
        public static final int switch_border = 2131100749;
        public static final int transparent_black = 2131100794;
        public static final int white = 2131100836;

        private color() {}
    }

    public static final class dimen {
        public static final int arrow_height = 2131165275;
        public static final int barcode_radius = 2131165286;
        public static final int btn_corner_radius = 2131165293;
        public static final int camera_pad = 2131165295;
        public static final int chip_stroke_width = 2131165313;
        public static final int default_area_margin = 2131165360;
        public static final int default_icon_margin = 2131165361;
        public static final int default_text_size = 2131165363;
        public static final int dpad = 2131165419;
        public static final int dsg_toolbar_extra_height = 2131165420;
        public static final int itemsgap_horizontal = 2131165471;
        public static final int itemsgap_vertical = 2131165479;
        public static final int member_msg_margin = 2131165967;
        public static final int member_txt_size = 2131165968;
        public static final int menu_padding = 2131165969;
        public static final int pad = 2131166193;
        public static final int progress_padding = 2131166209;
        public static final int progress_padding_bottom = 2131166210;
        public static final int progress_padding_top = 2131166211;
        public static final int receipt_barcode_size = 2131166228;
        public static final int spinner_radius = 2131166321;
        public static final int store_space = 2131166325;

        private dimen() {}
    }

    public static final class drawable {
        public static final int add_card_btn_bg = 2131230860;
        public static final int animated_ic_check = 2131230865;
        public static final int art_employee_card = 2131230866;
        public static final int art_store_tid4 = 2131230867;
        public static final int bg_black_rounded = 2131230893;
        public static final int bg_black_rounded_border = 2131230894;
        public static final int bg_bullet = 2131230903;
        public static final int bg_discount = 2131230910;
        public static final int bg_member_rounded_gradient = 2131230925;
        public static final int bg_pinchar = 2131230929;
        public static final int bg_sag_store_picker_item_normal = 2131230944;
        public static final int bg_sag_store_picker_item_selected = 2131230945;
        public static final int bg_sag_store_picker_list_bottom_shader = 2131230946;
        public static final int bg_splash_layers = 2131230956;
        public static final int bg_swiperear = 2131230958;
        public static final int bg_white_rounded = 2131230975;
        public static final int borderless_bg = 2131230985;
        public static final int bottomsheet_bg = 2131230989;
        public static final int bottomsheet_top_bg = 2131230990;
        public static final int card_list_gradient = 2131231017;
        public static final int circle_black = 2131231018;
        public static final int circle_card_unselected = 2131231019;
        public static final int circle_white = 2131231020;
        public static final int circle_yellow = 2131231021;
        public static final int creditcardlogo_mobile_pay = 2131231085;
        public static final int dev_clear = 2131231100;
        public static final int ic_alert = 2131231142;
        public static final int ic_app_update = 2131231144;
        public static final int ic_appbar_back = 2131231145;
        public static final int ic_arrow = 2131231146;
        public static final int ic_arrow_right = 2131231152;
        public static final int ic_background_notification = 2131231160;
        public static final int ic_backspace_black_24dp = 2131231161;
        public static final int ic_backspace_outline_24dp = 2131231162;
        public static final int ic_baseline_reorder_24px = 2131231167;
        public static final int ic_basket_control = 2131231169;
        public static final int ic_basket_dialog = 2131231170;
        public static final int ic_basket_small = 2131231171;
        public static final int ic_bluetooth = 2131231180;
        public static final int ic_bluetooth_black = 2131231181;
        public static final int ic_card_american_express = 2131231194;
        public static final int ic_card_dankort = 2131231195;
        public static final int ic_card_dankort_visa = 2131231196;
        public static final int ic_card_dc = 2131231197;
        public static final int ic_card_jcb = 2131231199;
        public static final int ic_card_maestro = 2131231200;
        public static final int ic_card_master = 2131231201;
        public static final int ic_card_selected = 2131231202;
        public static final int ic_card_visa = 2131231203;
        public static final int ic_check = 2131231204;
        public static final int ic_check_circle_white = 2131231208;
        public static final int ic_check_round_off = 2131231218;
        public static final int ic_check_round_on = 2131231219;
        public static final int ic_checkbox_24dp = 2131231222;
        public static final int ic_checkbox_checked_24dp = 2131231223;
        public static final int ic_checkbox_default_24dp = 2131231224;
        public static final int ic_chevron_left_black_24dp = 2131231227;
        public static final int ic_chevron_right_black_24dp = 2131231228;
        public static final int ic_close_24dp = 2131231234;
        public static final int ic_close_black = 2131231235;
        public static final int ic_credit_big = 2131231248;
        public static final int ic_delete = 2131231251;
        public static final int ic_delete_black = 2131231252;
        public static final int ic_delete_gray = 2131231253;
        public static final int ic_delete_selector = 2131231255;
        public static final int ic_exclamation = 2131231265;
        public static final int ic_external_link_24dp = 2131231267;
        public static final int ic_fingerprint = 2131231278;
        public static final int ic_gps = 2131231285;
        public static final int ic_gps_black = 2131231286;
        public static final int ic_group_12_2 = 2131231287;
        public static final int ic_hard_tag = 2131231288;
        public static final int ic_imagr_paired = 2131231300;
        public static final int ic_imagr_sag_preloader_logo = 2131231301;
        public static final int ic_launcher_background = 2131231308;
        public static final int ic_leaflet_arrow_left = 2131231312;
        public static final int ic_leaflet_arrow_right = 2131231313;
        public static final int ic_list = 2131231317;
        public static final int ic_logo_small = 2131231323;
        public static final int ic_menu = 2131231338;
        public static final int ic_menu_black = 2131231339;
        public static final int ic_more = 2131231342;
        public static final int ic_overlay_ble_rssi_level_waiting_alert = 2131231353;
        public static final int ic_pencil_24dp = 2131231354;
        public static final int ic_permission_bt = 2131231355;
        public static final int ic_permission_camera = 2131231356;
        public static final int ic_permission_loc = 2131231357;
        public static final int ic_permissions_large = 2131231358;
        public static final int ic_person = 2131231359;
        public static final int ic_person_black = 2131231360;
        public static final int ic_scan_delete = 2131231383;
        public static final int ic_scan_member_logo = 2131231385;
        public static final int ic_search_24_px = 2131231399;
        public static final int ic_success = 2131231429;
        public static final int ic_tid4_logo = 2131231431;
        public static final int ic_toast_close = 2131231433;
        public static final int list_item_delimeter = 2131231488;
        public static final int menu_button_bg = 2131231547;
        public static final int menu_button_bg_no_border = 2131231548;
        public static final int menu_button_default_bg = 2131231549;
        public static final int menu_button_default_no_border_bg = 2131231550;
        public static final int menu_button_pressed_bg = 2131231551;
        public static final int payment_slide_button_bg = 2131231634;
        public static final int sag_badge_white = 2131231666;
        public static final int sag_bg_payment_success = 2131231667;
        public static final int sag_bg_white = 2131231669;
        public static final int sag_button_black_yellow = 2131231672;
        public static final int sag_button_dark = 2131231673;
        public static final int sag_button_grey = 2131231674;
        public static final int sag_button_red = 2131231675;
        public static final int sag_button_yellow = 2131231676;
        public static final int sag_button_yellow_no_states = 2131231677;
        public static final int sag_input_bg = 2131231681;
        public static final int sag_input_bg_default = 2131231682;
        public static final int sag_input_bg_selected = 2131231683;
        public static final int sag_rounded_bg_black = 2131231686;
        public static final int sag_search_button = 2131231687;
        public static final int switch_thumb = 2131231714;
        public static final int switch_track = 2131231715;
        public static final int tid4_logo_yellow = 2131231722;
        public static final int welcome_bg = 2131231732;
        public static final int welcome_scan_and_go = 2131231733;
        public static final int white_circle = 2131231734;

        private drawable() {}
    }

    public static final class font {
        public static final int bold = 2131296259;
        public static final int book = 2131296260;
        public static final int bookitalic = 2131296261;
        public static final int light = 2131296263;

        private font() {}
    }

    public static final class id {
        public static final int DevCheckin_ClearLog = 2131361799;
        public static final int DevCheckin_Log = 2131361800;
        public static final int DevCheckin_ShowMore = 2131361801;
        public static final int DevCheckin_Start = 2131361802;
        public static final int DevCheckin_Status = 2131361803;
        public static final int DevCheckin_Stop = 2131361804;
        public static final int DevCheckin_Toolbar = 2131361805;
        public static final int DevEvents_ClearLog = 2131361806;
        public static final int DevEvents_Log = 2131361807;
        public static final int DevEvents_Toolbar = 2131361808;
        public static final int MainScan_Container = 2131361814;
        public static final int MainSplash_Logo = 2131361815;
        public static final int ScanAllNews_List = 2131361830;
        public static final int ScanAllNews_Toolbar = 2131361831;
        public static final int ScanNews_Date = 2131361832;
        public static final int ScanNews_FullscreenToolbar = 2131361833;
        public static final int ScanNews_Header = 2131361834;
        public static final int ScanNews_Message = 2131361835;
        public static final int ScanNews_SeeMore = 2131361836;
        public static final int ScanNews_Title = 2131361837;
        public static final int ScanNews_Unread = 2131361838;
        public static final int Scan_CameraPermissionRoot = 2131361840;
        public static final int Scan_ContentRoot = 2131361841;
        public static final int Scan_FooterRoot = 2131361842;
        public static final int Scan_ProductEmpty = 2131361847;
        public static final int Scan_ProductList = 2131361848;
        public static final int Scan_ProductList_Refresher = 2131361849;
        public static final int Scan_RequestPermissions = 2131361850;
        public static final int Scan_SwipeCoverLayout = 2131361851;
        public static final int Totals = 2131361856;
        public static final int address = 2131361948;
        public static final int alarm_deactivation_hints_link = 2131361953;
        public static final int alertTitle = 2131361954;
        public static final int bold = 2131362023;
        public static final int bottomContainer = 2131362025;
        public static final int btnAdd = 2131362045;
        public static final int btnCancel = 2131362055;
        public static final int btnClear = 2131362065;
        public static final int btnClose = 2131362067;
        public static final int btnConfirm = 2131362068;
        public static final int btnConfirmPayment = 2131362069;
        public static final int btnDelete = 2131362072;
        public static final int btnEdit = 2131362078;
        public static final int btnNegative = 2131362106;
        public static final int btnNext = 2131362107;
        public static final int btnPositive = 2131362112;
        public static final int btnPrimary = 2131362114;
        public static final int btnSave = 2131362127;
        public static final int btnSeeMore = 2131362131;
        public static final int btnSkip = 2131362135;
        public static final int bubbleContainer = 2131362150;
        public static final int bubbleLayout = 2131362151;
        public static final int checkout = 2131362210;
        public static final int closeBtn = 2131362222;
        public static final int code = 2131362241;
        public static final int container = 2131362279;
        public static final int content = 2131362283;
        public static final int continue_button = 2131362288;
        public static final int coverLayout = 2131362311;
        public static final int ctaButton = 2131362315;
        public static final int deadSwitchRoot = 2131362331;
        public static final int deadswitchRootInclude = 2131362333;
        public static final int discountLayout = 2131362377;
        public static final int divider = 2131362386;
        public static final int dsgToolbarAdditionalButton = 2131362401;
        public static final int dsgToolbarBtnClose = 2131362402;
        public static final int dsgToolbarExtraRoot = 2131362403;
        public static final int dsgToolbarRoot = 2131362404;
        public static final int dsgToolbarStep = 2131362405;
        public static final int dsgToolbarTextTitle = 2131362406;
        public static final int elb = 2131362419;
        public static final int emailField = 2131362420;
        public static final int empty = 2131362424;
        public static final int emptyBasketLogo = 2131362425;
        public static final int expiredCodeBlock = 2131362465;
        public static final int fieldCardName = 2131362480;
        public static final int fieldCardNumber = 2131362481;
        public static final int fieldEmployeeNumber = 2131362482;
        public static final int fieldExpireDate = 2131362483;
        public static final int firstTimeScanBubble = 2131362502;
        public static final int first_number = 2131362504;
        public static final int first_text = 2131362505;
        public static final int htItemName = 2131362610;
        public static final int htItemPrice = 2131362611;
        public static final int htItemQty = 2131362612;
        public static final int icon = 2131362615;
        public static final int iconCard = 2131362616;
        public static final int image = 2131362627;
        public static final int imageCardLogo = 2131362629;
        public static final int imageContainer = 2131362630;
        public static final int imageReceiptCode = 2131362634;
        public static final int inputTitle = 2131362650;
        public static final int italic = 2131362659;
        public static final int items = 2131362663;
        public static final int itemsCurrency = 2131362664;
        public static final int latitude = 2131362700;
        public static final int leftArrow = 2131362772;
        public static final int line = 2131362783;
        public static final int listActions = 2131362788;
        public static final int listCards = 2131362789;
        public static final int listStores = 2131362792;
        public static final int logo = 2131362804;
        public static final int longitude = 2131362807;
        public static final int mainTxt = 2131362816;
        public static final int message = 2131362894;
        public static final int message2 = 2131362896;
        public static final int message4 = 2131362898;
        public static final int messageBullet = 2131362899;
        public static final int name = 2131362945;
        public static final int newsBubbleMessage = 2131362963;
        public static final int newsBubbleTitle = 2131362964;
        public static final int normal = 2131362977;
        public static final int passwordField = 2131363036;
        public static final int pinpadBtn0 = 2131363046;
        public static final int pinpadBtn1 = 2131363047;
        public static final int pinpadBtn2 = 2131363048;
        public static final int pinpadBtn3 = 2131363049;
        public static final int pinpadBtn4 = 2131363050;
        public static final int pinpadBtn5 = 2131363051;
        public static final int pinpadBtn6 = 2131363052;
        public static final int pinpadBtn7 = 2131363053;
        public static final int pinpadBtn8 = 2131363054;
        public static final int pinpadBtn9 = 2131363055;
        public static final int pinpadBtnDel = 2131363056;
        public static final int prm_text_bt = 2131363076;
        public static final int prm_text_cam = 2131363077;
        public static final int prm_text_loc = 2131363078;
        public static final int radius = 2131363128;
        public static final int reorderIcon = 2131363154;
        public static final int rightArrow = 2131363234;
        public static final int root = 2131363243;
        public static final int scanModeIntro1 = 2131363263;
        public static final int scanModeIntro2 = 2131363264;
        public static final int scannerRootContainer = 2131363265;
        public static final int scannerView = 2131363266;
        public static final int searchField = 2131363277;
        public static final int second_number = 2131363299;
        public static final int second_text = 2131363300;
        public static final int selectedIcon = 2131363308;
        public static final int shopNameContainer = 2131363318;
        public static final int shopNameLabel = 2131363319;
        public static final int spaceOne = 2131363350;
        public static final int spaceTwo = 2131363351;
        public static final int ssidField = 2131363369;
        public static final int store_picker_item_root = 2131363389;
        public static final int subtitle = 2131363395;
        public static final int textActionName = 2131363429;
        public static final int textAmount = 2131363430;
        public static final int textCardBank = 2131363431;
        public static final int textCardNumber = 2131363432;
        public static final int textCardType = 2131363433;
        public static final int textInfo = 2131363438;
        public static final int textPriceTitle = 2131363441;
        public static final int textPriceWithoutDiscount = 2131363442;
        public static final int textSectionName = 2131363445;
        public static final int textSubAmount = 2131363449;
        public static final int textTitle = 2131363450;
        public static final int thankYouText = 2131363464;
        public static final int third_number = 2131363465;
        public static final int third_text = 2131363466;
        public static final int timer = 2131363468;
        public static final int title = 2131363469;
        public static final int toolbar = 2131363474;
        public static final int topPanel = 2131363477;
        public static final int totalsRcptRoot = 2131363484;
        public static final int unknownBarcodeAlert = 2131363705;
        public static final int unselectedIcon = 2131363707;
        public static final int viewProgress = 2131363885;
        public static final int viewRefresher = 2131363907;
        public static final int viewWeb = 2131363944;
        public static final int view_tag = 2131363954;

        private id() {}
    }

    public static final class integer {
        public static final int RECEIPT_DURATION = 2131427329;
        public static final int TENANT_ID = 2131427331;
        public static final int card_bottom = 2131427337;
        public static final int card_top = 2131427338;
        public static final int card_total = 2131427339;
        public static final int pin_bottom = 2131427405;
        public static final int pin_top = 2131427406;
        public static final int pin_total = 2131427407;

        private integer() {}
    }

    public static final class layout {
        public static final int activity_main = 2131558442;
        public static final int alert_dialog_title = 2131558454;
        public static final int dialog_3d_secure = 2131558507;
        public static final int dialog_alert = 2131558508;
        public static final int dialog_alert_content = 2131558509;
        public static final int dialog_basket_control = 2131558510;
        public static final int dialog_basket_control_sectag = 2131558511;
        public static final int dialog_basketcontrol_allowpay = 2131558512;
        public static final int dialog_bottomsheet_permissions = 2131558513;
        public static final int dialog_clearallbasketbottomsheet = 2131558514;
        public static final int dialog_dead_switch = 2131558515;
        public static final int dialog_enroll_success = 2131558516;
        public static final int dialog_hardtagscannedbottomsheet = 2131558517;
        public static final int dialog_payment_process = 2131558518;
        public static final int dialog_progress = 2131558519;
        public static final int dialog_rssi_low_level = 2131558520;
        public static final int dialog_stores_list = 2131558523;
        public static final int dialog_wifi_bottomsheet = 2131558524;
        public static final int empty = 2131558531;
        public static final int fake_gps_radius_dialog = 2131558539;
        public static final int fake_location_dialog = 2131558540;
        public static final int fragment_card_add = 2131558550;
        public static final int fragment_card_edit = 2131558551;
        public static final int fragment_card_list = 2131558552;
        public static final int fragment_dev_checkin = 2131558573;
        public static final int fragment_dev_events = 2131558574;
        public static final int fragment_dev_support = 2131558575;
        public static final int fragment_enroll_idp = 2131558577;
        public static final int fragment_enroll_progress = 2131558578;
        public static final int fragment_enroll_welcome = 2131558579;
        public static final int fragment_main_allnews = 2131558591;
        public static final int fragment_main_fullscreen_news = 2131558592;
        public static final int fragment_main_news = 2131558593;
        public static final int fragment_main_scan = 2131558594;
        public static final int fragment_main_splash = 2131558595;
        public static final int fragment_main_welcome_empty = 2131558596;
        public static final int fragment_payment_alarm_deactivation_hints = 2131558627;
        public static final int fragment_payment_confirmation = 2131558628;
        public static final int fragment_payment_receipt = 2131558629;
        public static final int fragment_stores_list = 2131558647;
        public static final int fragment_user_employee = 2131558648;
        public static final int sag_activity_default = 2131558846;
        public static final int set_wifi_dialog = 2131558886;
        public static final int view_card_item = 2131558926;
        public static final int view_card_item_payment = 2131558927;
        public static final int view_card_management_item = 2131558928;
        public static final int view_chip = 2131558930;
        public static final int view_common_toolbar = 2131558932;
        public static final int view_dev_header = 2131558937;
        public static final int view_dev_row = 2131558938;
        public static final int view_empty_list = 2131558939;
        public static final int view_news_bubble = 2131558956;
        public static final int view_news_item = 2131558957;
        public static final int view_payment_card = 2131558960;
        public static final int view_payment_card_info = 2131558961;
        public static final int view_progress = 2131558964;
        public static final int view_scan_firsttime = 2131558997;
        public static final int view_store_item = 2131559014;
        public static final int view_stores_list = 2131559015;

        private layout() {}
    }

    public static final class mipmap {
        public static final int ic_launcher = 2131755008;
        public static final int ic_launcher_foreground = 2131755009;

        private mipmap() {}
    }

    public static final class string {
        public static final int API_URL = 2131951618;
        public static final int AddStaffDiscount_EmployeeNumber = 2131951619;
        public static final int AddStaffDiscount_EmployeeNumberSaved = 2131951620;
        public static final int AddStaffDiscount_EmptyError = 2131951621;
        public static final int AddStaffDiscount_LengthError = 2131951622;
        public static final int AddStaffDiscount_Title = 2131951623;
        public static final int AlarmDeactivationHints_Continue = 2131951624;
        public static final int BUILD_DATE = 2131951626;
        public static final int BUILD_REVISION = 2131951627;
        public static final int BamboraError1 = 2131951628;
        public static final int BamboraError100 = 2131951629;
        public static final int BamboraError102 = 2131951630;
        public static final int BamboraError104 = 2131951631;
        public static final int BamboraError106 = 2131951632;
        public static final int BamboraError107 = 2131951633;
        public static final int BamboraError116 = 2131951634;
        public static final int BamboraError121 = 2131951635;
        public static final int BamboraError13 = 2131951636;
        public static final int BamboraError200 = 2131951637;
        public static final int BamboraError208 = 2131951638;
        public static final int BamboraError210 = 2131951639;
        public static final int BamboraError907 = 2131951640;
        public static final int BamboraError945 = 2131951641;
        public static final int BamboraErrorNotAvailable = 2131951642;
        public static final int BasketControl_CheckoutBtn = 2131951643;
        public static final int BasketControl_ControlAborted = 2131951644;
        public static final int BasketControl_CustomerQuit = 2131951645;
        public static final int BasketControl_Main = 2131951646;
        public static final int BasketControl_MainTxtPayOK = 2131951647;
        public static final int BasketControl_Sub = 2131951648;
        public static final int BasketControl_SubTxtPayOK = 2131951649;
        public static final int BasketControl_Title = 2131951650;
        public static final int Ble_NotEnabledError = 2131951651;
        public static final int CHANNEL = 2131951661;
        public static final int CardDetails_Delete = 2131951662;
        public static final int CardDetails_DeleteCard = 2131951663;
        public static final int Cards_Add = 2131951664;
        public static final int Cards_CardName = 2131951665;
        public static final int Cards_CardNameEmptyError = 2131951666;
        public static final int Cards_CardNumber = 2131951667;
        public static final int Cards_Primary = 2131951668;
        public static final int Cards_Title = 2131951669;
        public static final int Common_AppName = 2131951671;
        public static final int Common_AppName_A = 2131951672;
        public static final int Common_AppName_D = 2131951673;
        public static final int Common_AppName_Q = 2131951674;
        public static final int Common_AppName_S = 2131951675;
        public static final int Common_CameraPermissionDenied = 2131951676;
        public static final int Common_Cancel = 2131951677;
        public static final int Common_Close = 2131951678;
        public static final int Common_Continue = 2131951680;
        public static final int Common_EnterBarcode = 2131951681;
        public static final int Common_GeneralError = 2131951682;
        public static final int Common_LocationPermissionDenied = 2131951683;
        public static final int Common_MissingNetwork = 2131951684;
        public static final int Common_NearbyDevicesPermissionDenied = 2131951685;
        public static final int Common_NetworkError = 2131951686;
        public static final int Common_News = 2131951687;
        public static final int Common_Next = 2131951688;
        public static final int Common_No = 2131951689;
        public static final int Common_OkButton = 2131951690;
        public static final int Common_PleaseWait = 2131951691;
        public static final int Common_QuantityMeasure = 2131951692;
        public static final int Common_Settings = 2131951693;
        public static final int Common_Skip = 2131951694;
        public static final int Common_Submit = 2131951695;
        public static final int Common_Yes = 2131951696;
        public static final int Common_dkk = 2131951697;
        public static final int Debit_PaySliderTitle = 2131951701;
        public static final int Debug_CheckinInspector = 2131951702;
        public static final int Debug_DevModeEnabled = 2131951703;
        public static final int Debug_EventsInspector = 2131951704;
        public static final int Debug_ResetPrompt = 2131951705;
        public static final int Debug_RestartBle = 2131951706;
        public static final int Debug_SendLogs = 2131951707;
        public static final int Debug_SetInterval = 2131951708;
        public static final int Debug_StressTest = 2131951709;
        public static final int EditAccount_Title = 2131951710;
        public static final int EmployeeCard_DeleteButton = 2131951711;
        public static final int EmployeeCard_SaveButton = 2131951712;
        public static final int EnrollSuccess_BtnNext = 2131951717;
        public static final int EnrollSuccess_Message = 2131951718;
        public static final int EnrollSuccess_Message_Descr_First = 2131951719;
        public static final int EnrollSuccess_Message_Descr_Second = 2131951720;
        public static final int EnrollSuccess_Message_Descr_Third = 2131951721;
        public static final int EnrollWarning_DigitalIdRequired = 2131951722;
        public static final int Error_SGPUnavailable = 2131951727;
        public static final int Feature_Maintenance_Message = 2131951729;
        public static final int Feature_Maintenance_Title = 2131951730;
        public static final int HEIMDAL_NATIVE_APP_TOKEN_SECRET = 2131951738;
        public static final int IDP_BASE_URL = 2131951739;
        public static final int IDP_LOGIN_URL = 2131951740;
        public static final int IDP_PROFILE_URL = 2131951743;
        public static final int IDP_REDIRECT_HOST = 2131951744;
        public static final int IDP_REDIRECT_SCHEME = 2131951745;
        public static final int IncorrectPin_ForcedLogOut = 2131951746;
        public static final int Latitude = 2131951748;
        public static final int Longitude = 2131951749;
        public static final int Loyalty_DigitalRefundInPayment = 2131951750;
        public static final int Loyalty_InvalidMemberIdInScanner = 2131951751;
        public static final int Loyalty_PriceDiscountInPayment = 2131951752;
        public static final int NetaxeptError14 = 2131951757;
        public static final int NetaxeptError33 = 2131951758;
        public static final int NetaxeptError41 = 2131951759;
        public static final int NetaxeptError43 = 2131951760;
        public static final int NetaxeptError5 = 2131951761;
        public static final int NetaxeptError51 = 2131951762;
        public static final int NetaxeptError54 = 2131951763;
        public static final int NetaxeptError84 = 2131951764;
        public static final int NetaxeptError98 = 2131951765;
        public static final int NetaxeptErrorCancel = 2131951766;
        public static final int NetaxeptErrorMZ = 2131951767;
        public static final int NetaxeptErrorT1 = 2131951768;
        public static final int Payment3DSAuthorisation_failed = 2131951769;
        public static final int PaymentCardsManagement = 2131951770;
        public static final int PaymentDone_Code = 2131951771;
        public static final int PaymentDone_ConfirmCloseMessage = 2131951772;
        public static final int PaymentDone_ConfirmCloseTitle = 2131951773;
        public static final int PaymentDone_HintScreenFirst = 2131951776;
        public static final int PaymentDone_HintScreenSecond = 2131951777;
        public static final int PaymentDone_HintScreenThird = 2131951778;
        public static final int PaymentDone_HintScreenTitle = 2131951779;
        public static final int PaymentDone_OpenHintScreen = 2131951780;
        public static final int PaymentDone_PaymentSummary = 2131951781;
        public static final int PaymentDone_SeeReceipt = 2131951782;
        public static final int PaymentDone_SubTitle = 2131951783;
        public static final int PaymentDone_Timeout = 2131951785;
        public static final int PaymentDone_Title = 2131951786;
        public static final int PaymentFailed_AmountMismatch = 2131951787;
        public static final int PaymentFailed_Bambora_Unresponsive = 2131951788;
        public static final int PaymentFailed_BasketAmountMismatch = 2131951789;
        public static final int PaymentFailed_CardNotExists = 2131951790;
        public static final int PaymentFailed_Network = 2131951791;
        public static final int PaymentFailed_PaymentInProgresWithOtherMethod = 2131951792;
        public static final int PaymentFailed_Terminal_Inactive = 2131951793;
        public static final int PaymentFailed_Unknown = 2131951794;
        public static final int Payment_FooterTxt = 2131951795;
        public static final int Payment_MobilePay = 2131951796;
        public static final int Payment_MobilePayNotInstalled = 2131951797;
        public static final int Payment_price_regular = 2131951798;
        public static final int Permissions_PopupAccept = 2131951804;
        public static final int Permissions_PopupBluetooth = 2131951805;
        public static final int Permissions_PopupCamera = 2131951806;
        public static final int Permissions_PopupDecline = 2131951807;
        public static final int Permissions_PopupLocation = 2131951808;
        public static final int Permissions_PopupTitle = 2131951809;
        public static final int Pin_0 = 2131951810;
        public static final int Pin_1 = 2131951811;
        public static final int Pin_2 = 2131951812;
        public static final int Pin_3 = 2131951813;
        public static final int Pin_4 = 2131951814;
        public static final int Pin_5 = 2131951815;
        public static final int Pin_6 = 2131951816;
        public static final int Pin_7 = 2131951817;
        public static final int Pin_8 = 2131951818;
        public static final int Pin_9 = 2131951819;
        public static final int Pin_AuthReasonAny = 2131951820;
        public static final int Pin_InvalidError = 2131951821;
        public static final int Pin_NotAllowedError = 2131951822;
        public static final int ProductPant = 2131951831;
        public static final int ReLoginRequired_ForcedLogout = 2131951832;
        public static final int ReceiptDetails_StoreAddress = 2131951835;
        public static final int ReceiptDetails_Tax = 2131951836;
        public static final int RegisterCard_ExpDate = 2131951837;
        public static final int Resource_EmptyList = 2131951838;
        public static final int S243c_MainTitle = 2131952069;
        public static final int S243c_Message = 2131952070;
        public static final int S265_Confirm = 2131952071;
        public static final int S265_SeeMore = 2131952072;
        public static final int S265_Subtitle = 2131952073;
        public static final int S265_Title = 2131952074;
        public static final int S266a_ContinueButton = 2131952075;
        public static final int S266a_Message = 2131952076;
        public static final int S266a_Title = 2131952077;
        public static final int S266b_Confirm = 2131952078;
        public static final int S266b_Message = 2131952079;
        public static final int S266b_Title = 2131952080;
        public static final int SGP_API_URL = 2131952397;
        public static final int SGP_SECRET = 2131952398;
        public static final int STORES_SEARCH_RADIUS = 2131952400;
        public static final int Scan_AreYouSureToEmptyBasket = 2131952405;
        public static final int Scan_AreYouSureToEmptyBasketTitle = 2131952406;
        public static final int Scan_AtBetale = 2131952407;
        public static final int Scan_AuthPrompt = 2131952408;
        public static final int Scan_BasketAlreadyPaid = 2131952409;
        public static final int Scan_BasketExpired = 2131952410;
        public static final int Scan_BasketRemoveItem = 2131952411;
        public static final int Scan_BasketRemoveItemMessage = 2131952412;
        public static final int Scan_BasketRemoveItemTitle = 2131952413;
        public static final int Scan_BleError = 2131952414;
        public static final int Scan_CardPrompt = 2131952415;
        public static final int Scan_CheckinBelowRssi = 2131952416;
        public static final int Scan_CheckinUnavailable = 2131952417;
        public static final int Scan_DiscountText = 2131952418;
        public static final int Scan_EmptyBasketButton = 2131952419;
        public static final int Scan_EmptyBasketOk = 2131952420;
        public static final int Scan_EmptyBasketWarning = 2131952421;
        public static final int Scan_EmptyHeadline = 2131952422;
        public static final int Scan_EmptySubtext = 2131952423;
        public static final int Scan_EnterBarcodeError = 2131952424;
        public static final int Scan_EnterBarcodeMessage = 2131952425;
        public static final int Scan_EnterBarcodePlaceholder = 2131952426;
        public static final int Scan_ErrorHasUnknownProduct = 2131952428;
        public static final int Scan_ErrorHasUnknownProductFirstTime = 2131952429;
        public static final int Scan_ErrorHasUnknownProducts = 2131952430;
        public static final int Scan_ErrorHeimdalApiError = 2131952431;
        public static final int Scan_ErrorNoCamera = 2131952432;
        public static final int Scan_ErrorNotSyncedBasket = 2131952433;
        public static final int Scan_ErrorUnfinishedPayment = 2131952434;
        public static final int Scan_ErrorUserBlockedError = 2131952435;
        public static final int Scan_FirstTimeBubbleMessage = 2131952436;
        public static final int Scan_FirstTimeBubbleTitle = 2131952437;
        public static final int Scan_ItemQuantityLimitExceeded = 2131952438;
        public static final int Scan_MaximumBasketPriceExceeded = 2131952439;
        public static final int Scan_NewsMore = 2131952440;
        public static final int Scan_NewsUnread = 2131952441;
        public static final int Scan_PaymentButton = 2131952442;
        public static final int Scan_PaymentPanelItem_One = 2131952443;
        public static final int Scan_PaymentPanelItem_Other = 2131952444;
        public static final int Scan_ProductWeight = 2131952446;
        public static final int Scan_RequestPermissions = 2131952447;
        public static final int Scan_StoreCantDetect = 2131952449;
        public static final int Scan_StoreNotSupported = 2131952450;
        public static final int Scan_StoreNotSupportedYet = 2131952451;
        public static final int Scan_StoreUpdated = 2131952452;
        public static final int Scan_UnsupportedBarcode = 2131952453;
        public static final int Scan_UnsupportedBarcodeRibbon = 2131952454;
        public static final int Search_StoreHint = 2131952455;
        public static final int Sidebar_DevSupport = 2131952458;
        public static final int Sidebar_MenuAddCart = 2131952459;
        public static final int Sidebar_MenuSupportedStores = 2131952460;
        public static final int Sidebar_SdkVersion = 2131952461;
        public static final int SupportedCards_AmericanExpress = 2131952462;
        public static final int SupportedCards_DC = 2131952463;
        public static final int SupportedCards_Dankort = 2131952464;
        public static final int SupportedCards_Generic = 2131952465;
        public static final int SupportedCards_JCB = 2131952466;
        public static final int SupportedCards_Maestro = 2131952467;
        public static final int SupportedCards_MasterCard = 2131952468;
        public static final int SupportedCards_Visa = 2131952469;
        public static final int SupportedCards_VisaDankort = 2131952470;
        public static final int SupportedStoresDetails_TimeOut = 2131952471;
        public static final int TENANT_ALIAS = 2131952472;
        public static final int Touch_ID_For = 2131952473;
        public static final int VIKING_API_URL = 2131952474;
        public static final int Validating_WaitingSubtitle = 2131952475;
        public static final int VikingBasketApiError = 2131952476;
        public static final int Warning_MissingSystemSecurity = 2131952477;
        public static final int Warning_Title = 2131952478;
        public static final int Welcome2_EmailPlaceholder = 2131952486;
        public static final int Welcome2_RegisterOrLogIn = 2131952487;
        public static final int Welcome2_SignUp = 2131952488;

        private string() {}
    }

    public static final class style {
        public static final int AlarmDeactivationHintsNumber = 2132017152;
        public static final int AlarmDeactivationHintsText = 2132017153;
        public static final int AppBottomSheetsDialogStyle = 2132017165;
        public static final int AppBottomSheetsDialogTheme = 2132017166;
        public static final int BarcodeAlert = 2132017170;
        public static final int BaseInputField = 2132017447;
        public static final int BaseLabel = 2132017448;
        public static final int BaseLabelTitle = 2132017449;
        public static final int BaseSearchField = 2132017451;
        public static final int BaseTotalLabel = 2132017452;
        public static final int BorderlessButtonStyle = 2132017453;
        public static final int CheckoutButton = 2132017765;
        public static final int CustomActivityAnimation = 2132017768;
        public static final int DefaultButton = 2132017771;
        public static final int DefaultCheckbox = 2132017773;
        public static final int DefaultSecondaryButton = 2132017776;
        public static final int DefaultTable = 2132017777;
        public static final int DefaultToolbar = 2132017779;
        public static final int DefaultToolbarText = 2132017781;
        public static final int InputField = 2132017791;
        public static final int Label = 2132017792;
        public static final int LabelSubTitle = 2132017793;
        public static final int LabelSubTitle_AllCaps = 2132017794;
        public static final int LabelTitle = 2132017795;
        public static final int PinPadButton = 2132017845;
        public static final int PinPadButton_Back = 2132017846;
        public static final int PinPadButton_Empty = 2132017847;
        public static final int PinPadPINCharacter = 2132017850;
        public static final int SagTheme = 2132017918;
        public static final int SagTheme_splash = 2132017919;
        public static final int SearchField = 2132017922;
        public static final int SlideToActView = 2132017987;
        public static final int SlideViewText = 2132017988;
        public static final int Switch = 2132018039;
        public static final int TextAppearance_App_TextInputLayout = 2132018040;
        public static final int TextLabel = 2132018173;
        public static final int TotalLabel = 2132018415;
        public static final int TransparentButton = 2132018416;
        public static final int alertDialogTheme = 2132018900;
        public static final int baseSagFullScreenDialogStyle = 2132018909;
        public static final int contrastEditText = 2132018919;
        public static final int dialogButtonStyle = 2132018920;
        public static final int feedbackAnimation = 2132018923;
        public static final int lightCursorEditText = 2132018925;
        public static final int menuMasterItem = 2132018926;
        public static final int sagBankAuthWebViewDialogStyle = 2132018930;
        public static final int sagDialogTitleStyle = 2132018931;
        public static final int sagFeedbackStyle = 2132018933;
        public static final int sagFullScreenDialogStyle = 2132018934;
        public static final int sagFullScreenPaymentWaitTransparentDialogStyle = 2132018935;
        public static final int sagFullScreenTransparentDialogStyle = 2132018936;
        public static final int sagProgressDialogStyle = 2132018937;

        private style() {}
    }

    public static final class styleable {
        public static final int AutofitTextView_minTextSize = 0;
        public static final int AutofitTextView_precision = 1;
        public static final int AutofitTextView_sizeToFit = 2;

        public final static int[] AutofitTextView = {
                2130969840,
                2130969978,
                2130970105
        };

        public static final int DsgToolbar_toolbar_background_color = 0;
        public static final int DsgToolbar_toolbar_closable = 1;
        public static final int DsgToolbar_toolbar_close_icon = 2;
        public static final int DsgToolbar_toolbar_step = 3;
        public static final int DsgToolbar_toolbar_text_color = 4;
        public static final int DsgToolbar_toolbar_title = 5;

        public final static int[] DsgToolbar = {
                2130970363,
                2130970364,
                2130970365,
                2130970366,
                2130970367,
                2130970368
        };

        public static final int RoundedFrameLayout_topCornerRadius = 0;

        public final static int[] RoundedFrameLayout = {
                2130970373
        };

        public static final int SagTheme_barcodeAlertStyle = 0;
        public static final int SagTheme_bgColor10 = 1;
        public static final int SagTheme_bgColor11 = 2;
        public static final int SagTheme_bgColor12 = 3;
        public static final int SagTheme_bgColor13 = 4;
        public static final int SagTheme_bgColor14 = 5;
        public static final int SagTheme_bgColor2 = 6;
        public static final int SagTheme_bgColor3 = 7;
        public static final int SagTheme_bgColor4 = 8;
        public static final int SagTheme_bgColor5 = 9;
        public static final int SagTheme_bgColor6 = 10;
        public static final int SagTheme_bgColor7 = 11;
        public static final int SagTheme_bgColor8 = 12;
        public static final int SagTheme_bgColor9 = 13;
        public static final int SagTheme_cardDeleteLayoutCornerRadius = 14;
        public static final int SagTheme_ccBackgroundColor = 15;
        public static final int SagTheme_checkoutButtonStyle = 16;
        public static final int SagTheme_closeIcon = 17;
        public static final int SagTheme_commonBackground = 18;
        public static final int SagTheme_defaultButtonStyle = 19;
        public static final int SagTheme_defaultSecondaryButtonStyle = 20;
        public static final int SagTheme_defaultSpinnerColor = 21;
        public static final int SagTheme_dialogTitleStyle = 22;
        public static final int SagTheme_disabledButtonStyle = 23;
        public static final int SagTheme_feedbackSuccessBg = 24;
        public static final int SagTheme_fontBold = 25;
        public static final int SagTheme_fontHeader = 26;
        public static final int SagTheme_fontHeaderDialog = 27;
        public static final int SagTheme_fontHeaderNormal = 28;
        public static final int SagTheme_fontLight = 29;
        public static final int SagTheme_fontMenuItemMember = 30;
        public static final int SagTheme_fontNormal = 31;
        public static final int SagTheme_fontNormalItalic = 32;
        public static final int SagTheme_logoDrawable = 33;
        public static final int SagTheme_logoDrawableReceipt = 34;
        public static final int SagTheme_logoDrawableSmall = 35;
        public static final int SagTheme_menuItemStyle = 36;
        public static final int SagTheme_permissionsExplainIcon = 37;
        public static final int SagTheme_pinpadButtonBackStyle = 38;
        public static final int SagTheme_pinpadButtonEmptyStyle = 39;
        public static final int SagTheme_pinpadButtonStyle = 40;
        public static final int SagTheme_pinpadChar = 41;
        public static final int SagTheme_pinpadTable = 42;
        public static final int SagTheme_qrCodeBg = 43;
        public static final int SagTheme_scanScreenLogo = 44;
        public static final int SagTheme_searchFieldStyle = 45;
        public static final int SagTheme_secondSpinnerColor = 46;
        public static final int SagTheme_textColor1 = 47;
        public static final int SagTheme_textColor2 = 48;
        public static final int SagTheme_textColor3 = 49;
        public static final int SagTheme_textColor4 = 50;
        public static final int SagTheme_textColor5 = 51;
        public static final int SagTheme_textColor6 = 52;
        public static final int SagTheme_textColor7 = 53;
        public static final int SagTheme_textColor8 = 54;
        public static final int SagTheme_textColorDisabled1 = 55;
        public static final int SagTheme_toolbarStepDefault = 56;
        public static final int SagTheme_toolbarStepSelected = 57;
        public static final int SagTheme_toolbarStyle = 58;
        public static final int SagTheme_toolbarTextColor = 59;
        public static final int SagTheme_toolbarTextStyle = 60;
        public static final int SagTheme_transparentButtonLeftStyle = 61;
        public static final int SagTheme_transparentButtonReceiptStyle = 62;
        public static final int SagTheme_transparentButtonStyle = 63;
        public static final int SagTheme_welcomeLogoGravity = 64;
        public static final int SagTheme_welcomeLogoVisible = 65;

        public final static int[] SagTheme = {
                2130968703,
                2130968719,
                2130968720,
                2130968721,
                2130968722,
                2130968723,
                2130968724,
                2130968725,
                2130968726,
                2130968727,
                2130968728,
                2130968729,
                2130968730,
                2130968731,
                2130968787,
                2130968805,
                2130968826,
                2130968865,
                2130968962,
                2130969045,
                2130969050,
                2130969051,
                2130969077,
                2130969079,
                2130969201,
                2130969279,
                2130969282,
                2130969284,
                2130969285,
                2130969288,
                2130969289,
                2130969293,
                2130969294,
                2130969561,
                2130969562,
                2130969563,
                2130969817,
                2130969952,
                2130969955,
                2130969956,
                2130969957,
                2130969958,
                2130969959,
                2130969999,
                2130970042,
                2130970047,
                2130970052,
                2130970274,
                2130970275,
                2130970276,
                2130970277,
                2130970278,
                2130970279,
                2130970280,
                2130970281,
                2130970283,
                2130970357,
                2130970358,
                2130970359,
                2130970361,
                2130970362,
                2130970398,
                2130970399,
                2130970400,
                2130970437,
                2130970438
        };

        public static final int SlideToActViewTheme_slideToActViewStyle = 0;

        public final static int[] SlideToActViewTheme = {
                2130970106
        };

        public static final int SlideToActView_animate_completion = 0;
        public static final int SlideToActView_area_margin = 1;
        public static final int SlideToActView_border_radius = 2;
        public static final int SlideToActView_inner_color = 3;
        public static final int SlideToActView_outer_color = 4;
        public static final int SlideToActView_rotate_icon = 5;
        public static final int SlideToActView_slider_height = 6;
        public static final int SlideToActView_slider_icon = 7;
        public static final int SlideToActView_slider_icon_color = 8;
        public static final int SlideToActView_slider_locked = 9;
        public static final int SlideToActView_slider_reversed = 10;
        public static final int SlideToActView_text = 11;
        public static final int SlideToActView_text_appearance = 12;
        public static final int SlideToActView_text_color = 13;
        public static final int SlideToActView_text_size = 14;
        public static final int SlideToActView_text_style = 15;

        public final static int[] SlideToActView = {
                2130968646,
                2130968651,
                2130968744,
                2130969390,
                2130969924,
                2130970033,
                2130970108,
                2130970109,
                2130970110,
                2130970111,
                2130970112,
                2130970229,
                2130970302,
                2130970303,
                2130970304,
                2130970305
        };

        public static final int ViewPagerIndicator_delimiterSize = 0;
        public static final int ViewPagerIndicator_itemIcon = 1;
        public static final int ViewPagerIndicator_itemScale = 2;
        public static final int ViewPagerIndicator_itemSelectedTint = 3;
        public static final int ViewPagerIndicator_itemSize = 4;
        public static final int ViewPagerIndicator_itemTint = 5;

        public final static int[] ViewPagerIndicator = {
                2130969054,
                2130969403,
                2130969413,
                2130969414,
                2130969422,
                2130969433
        };

        private styleable() {}
    }
}
