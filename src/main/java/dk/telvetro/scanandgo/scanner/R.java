package dk.telvetro.scanandgo.scanner;

public final class R {
  private R() {}

  public static final class anim {
    private anim() {}

    public static final int slide_down = 0x7f010036;

    public static final int slide_up = 0x7f01003f;
  }

  public static final class attr {
    private attr() {}

    public static final int bgColor10 = 0x7f04008f;

    public static final int bgColor12 = 0x7f040091;

    public static final int bgColor4 = 0x7f040096;

    public static final int bgColor5 = 0x7f040097;

    public static final int bgColor9 = 0x7f04009b;

    public static final int cardDeleteLayoutCornerRadius = 0x7f0400d3;

    public static final int checkoutButtonStyle = 0x7f0400fa;

    public static final int fontBold = 0x7f0402bf;

    public static final int fontHeaderDialog = 0x7f0402c4;

    public static final int fontLight = 0x7f0402c8;

    public static final int fontNormal = 0x7f0402cd;

    public static final int minTextSize = 0x7f0404f0;

    public static final int precision = 0x7f04057a;

    public static final int sizeToFit = 0x7f0405f9;

    public static final int textColor1 = 0x7f0406a2;

    public static final int textColor3 = 0x7f0406a4;

    public static final int textColor4 = 0x7f0406a5;

    public static final int textColor5 = 0x7f0406a6;

    public static final int textColor7 = 0x7f0406a8;

    public static final int textColor8 = 0x7f0406a9;

    public static final int textColorDisabled1 = 0x7f0406ab;

    public static final int topCornerRadius = 0x7f040705;
  }

  public static final class color {
    private color() {}

    public static final int feedback_red = 0x7f0600e9;

    public static final int pant = 0x7f0603c8;

    public static final int sag_black_new = 0x7f0603f6;

    public static final int sag_disabled = 0x7f0603fb;

    public static final int sag_yellow = 0x7f060403;
  }

  public static final class dimen {
    private dimen() {}

    public static final int arrow_height = 0x7f07005b;

    public static final int bottom_dialog_radius = 0x7f07006a;

    public static final int camera_pad = 0x7f07006f;

    public static final int delimeter_height = 0x7f0700b4;

    public static final int dpad = 0x7f0700eb;

    public static final int pad = 0x7f0703f1;
  }

  public static final class drawable {
    private drawable() {}

    public static final int bg_scan_camera_save = 0x7f0800e5;

    public static final int bg_swiperear = 0x7f0800ee;

    public static final int ic_basket_small = 0x7f0801c3;

    public static final int ic_scan_delete = 0x7f080297;

    public static final int ic_scan_details = 0x7f080298;

    public static final int ic_scan_minus = 0x7f08029a;

    public static final int ic_scan_plus = 0x7f08029b;

    public static final int ic_scan_plus_disabled = 0x7f08029c;

    public static final int ic_scan_plus_selector = 0x7f08029d;

    public static final int sag_bg_scan_camera = 0x7f0803b4;

    public static final int sag_button_yellow_no_states = 0x7f0803bd;

    public static final int sag_hint = 0x7f0803be;

    public static final int sag_ic_settings = 0x7f0803c0;

    public static final int welcome_bg = 0x7f0803f4;
  }

  public static final class font {
    private font() {}

    public static final int bold = 0x7f090003;

    public static final int book = 0x7f090004;

    public static final int light = 0x7f090007;
  }

  public static final class id {
    private id() {}

    public static final int ScanTotalLayout = 0x7f0a002f;

    public static final int Scan_PaymentButton = 0x7f0a0033;

    public static final int Scan_PaymentTotal = 0x7f0a0034;

    public static final int Scan_PaymentTotalItems1 = 0x7f0a0035;

    public static final int Scan_PaymentTotalItems2 = 0x7f0a0036;

    public static final int btnEditPrice = 0x7f0a011f;

    public static final int btnEmptyBasket = 0x7f0a0125;

    public static final int btnMinus = 0x7f0a0138;

    public static final int btnPlus = 0x7f0a013f;

    public static final int btnRemove = 0x7f0a0149;

    public static final int cameraPreviewSettings = 0x7f0a0172;

    public static final int cameraView = 0x7f0a0173;

    public static final int container = 0x7f0a01e7;

    public static final int devsupportArea = 0x7f0a0238;

    public static final int hardTagImage = 0x7f0a031b;

    public static final int saveBatteryView = 0x7f0a05b8;

    public static final int scanManual = 0x7f0a05be;

    public static final int textAmount = 0x7f0a0666;

    public static final int textName = 0x7f0a066f;

    public static final int textPant = 0x7f0a0670;

    public static final int textQty = 0x7f0a0673;

    public static final int textRabat = 0x7f0a0674;

    public static final int viewBackground = 0x7f0a079a;

    public static final int viewDivider = 0x7f0a07e6;

    public static final int viewFront = 0x7f0a07f0;

    public static final int viewProgress = 0x7f0a082d;

    public static final int viewRear = 0x7f0a0837;
  }

  public static final class integer {
    private integer() {}

    public static final int INACTIVITY_TIMEOUT_SEC = 0x7f0b0000;
  }

  public static final class layout {
    private layout() {}

    public static final int view_scan_clean = 0x7f0d0253;

    public static final int view_scan_control = 0x7f0d0254;

    public static final int view_scan_item = 0x7f0d0256;

    public static final int view_scan_totals = 0x7f0d0257;

    public static final int view_scanner = 0x7f0d0258;
  }

  public static final class raw {
    private raw() {}

    public static final int scan_fail = 0x7f120007;

    public static final int scan_success = 0x7f120008;
  }

  public static final class string {
    private string() {}

    public static final int Common_EnterBarcode = 0x7f130041;

    public static final int Common_QuantityMeasure = 0x7f13004c;

    public static final int Common_dkkWithDot = 0x7f130052;

    public static final int ProductPant = 0x7f1300d7;

    public static final int Scan_DiscountText = 0x7f130322;

    public static final int Scan_EmptyBasketButton = 0x7f130323;

    public static final int Scan_PaymentButton = 0x7f13033a;

    public static final int Scan_PaymentPanelItem_One = 0x7f13033b;

    public static final int Scan_PaymentPanelItem_Other = 0x7f13033c;

    public static final int Scan_PaymentPanelTotal = 0x7f13033d;

    public static final int Scan_ProductWeight = 0x7f13033e;

    public static final int Scan_ScannerDeactivated = 0x7f130340;
  }

  public static final class style {
    private style() {}

    public static final int BaseTotalLabel = 0x7f14012c;

    public static final int BottomSheetsDialogStyle = 0x7f14012f;

    public static final int BottomSheetsDialogTheme = 0x7f140130;

    public static final int CheckoutButton = 0x7f140265;

    public static final int SagScannerTheme = 0x7f1402fd;

    public static final int TotalLabel = 0x7f1404ef;

    public static final int alertDialogTheme = 0x7f1406d4;

    public static final int baseSagFullScreenDialogStyle = 0x7f1406dd;

    public static final int dialogButtonStyle = 0x7f1406e8;

    public static final int feedbackAnimation = 0x7f1406eb;

    public static final int radioButton = 0x7f1406f0;

    public static final int sagDialogTitleStyle = 0x7f1406f3;

    public static final int sagFeedbackStyle = 0x7f1406f5;

    public static final int sagFullScreenDialogStyle = 0x7f1406f6;

    public static final int sagProgressDialogStyle = 0x7f1406f9;
  }

  public static final class styleable {
    private styleable() {}

    public static final int[] AutofitTextView = { 0x7f0404f0, 0x7f04057a, 0x7f0405f9 };

    public static final int AutofitTextView_minTextSize = 0;

    public static final int AutofitTextView_precision = 1;

    public static final int AutofitTextView_sizeToFit = 2;

    public static final int[] RoundedFrameLayout = { 0x7f040705 };

    public static final int RoundedFrameLayout_topCornerRadius = 0;

    public static final int[] SagTheme = { 0x7f04007f, 0x7f04008f, 0x7f040090, 0x7f040091, 0x7f040092, 0x7f040093, 0x7f040094, 0x7f040095, 0x7f040096, 0x7f040097, 0x7f040098, 0x7f040099, 0x7f04009a, 0x7f04009b, 0x7f0400d3, 0x7f0400e5, 0x7f0400fa, 0x7f040121, 0x7f040182, 0x7f0401d5, 0x7f0401da, 0x7f0401db, 0x7f0401f5, 0x7f0401f7, 0x7f040271, 0x7f0402bf, 0x7f0402c2, 0x7f0402c4, 0x7f0402c5, 0x7f0402c8, 0x7f0402c9, 0x7f0402cd, 0x7f0402ce, 0x7f0403d9, 0x7f0403da, 0x7f0403db, 0x7f0404d9, 0x7f040560, 0x7f040563, 0x7f040564, 0x7f040565, 0x7f040566, 0x7f040567, 0x7f04058f, 0x7f0405ba, 0x7f0405bf, 0x7f0405c4, 0x7f0406a2, 0x7f0406a3, 0x7f0406a4, 0x7f0406a5, 0x7f0406a6, 0x7f0406a7, 0x7f0406a8, 0x7f0406a9, 0x7f0406ab, 0x7f0406f5, 0x7f0406f6, 0x7f0406f7, 0x7f0406f9, 0x7f0406fa, 0x7f04071e, 0x7f04071f, 0x7f040720, 0x7f040745, 0x7f040746 };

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
  }
}
