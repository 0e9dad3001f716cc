/*
 * Gives typed references to the views of the activity_devsupport layout, so code driving that
 * screen avoids repeated id lookups and casts. An instance comes from inflate, which builds the
 * layout and can attach it to a parent, or from bind on a root that already exists; inflate always
 * ends by calling bind. bind looks up each of the 56 child ids beneath the root in a fixed order.
 * Only when every lookup returns a view does it cast the root and call the private constructor.
 * The first absent id stops the lookups and raises an exception naming that id, so a binding is
 * never partly filled.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;
import android.widget.Toolbar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * Every field is final and set once in the constructor, so the binding stays tied to the view tree
 * it was built from. Binding views that replace that tree needs a fresh call to bind or inflate.
 */
public final class ActivityDevsupportBinding implements ViewBinding {
  /**
   * Kept private and reached only through getRoot; it is the same object bind received, cast to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  /**
   * The first id bind looks up, so if the layout lacks it, the exception names this id before any
   * other id is checked.
   */
  @NonNull
  public final TextView appleSignIn;

  @NonNull
  public final TextView btnAddCard;

  @NonNull
  public final TextView btnAgeVerificationSuccess;

  /**
   * Declared as Switch rather than TextView. bind assigns the lookup result to a Switch variable,
   * so the layout's view with this id must be a Switch or a subclass of it.
   */
  @NonNull
  public final Switch btnAllowSharedElementTransitionToS43;

  @NonNull
  public final TextView btnAppToken;

  @NonNull
  public final TextView btnCallServiceFragment;

  @NonNull
  public final TextView btnCardsList;

  @NonNull
  public final TextView btnDevLogout;

  /**
   * Large, medium and small are three separate Button fields with three separate ids. The binding
   * attaches no behavior to them, so any link between them and the image views is up to the code
   * using the binding.
   */
  @NonNull
  public final Button btnDevScaleImageLarge;

  @NonNull
  public final Button btnDevScaleImageMedium;

  @NonNull
  public final Button btnDevScaleImageSmall;

  @NonNull
  public final TextView btnErrorTraceId;

  @NonNull
  public final TextView btnExpiredCardNotification;

  @NonNull
  public final TextView btnExpiringCardNotification;

  @NonNull
  public final TextView btnGamification;

  @NonNull
  public final TextView btnGigyaWebViewLogin;

  @NonNull
  public final TextView btnMoneyBackFragment;

  @NonNull
  public final TextView btnOpenNotificationDialog;

  @NonNull
  public final TextView btnPrepareSAG;

  @NonNull
  public final TextView btnRateUsNotification;

  @NonNull
  public final TextView btnRefundFragment;

  @NonNull
  public final TextView btnResetShoppingListMatchTs;

  @NonNull
  public final TextView btnTraceId;

  @NonNull
  public final TextView btnTriggerError;

  @NonNull
  public final TextView btnTriggerEvent;

  /**
   * Like the other two Switch fields, its checked state lives on the view itself; the binding
   * keeps no copy, so reading it reflects the current toggle.
   */
  @NonNull
  public final Switch btnUseCPflowInPolish;

  @NonNull
  public final Switch btnUseRefundMockData;

  /**
   * days, decrease and increase are only references here; the binding adds no listeners or text,
   * so wiring the two buttons to days is left to the code that uses the binding.
   */
  @NonNull
  public final TextView days;

  @NonNull
  public final Button decrease;

  @NonNull
  public final ImageView devBtnCloseImageTest;

  @NonNull
  public final ImageView devImageTest;

  @NonNull
  public final FrameLayout devImageTestRoot;

  @NonNull
  public final TextView devImageTestTitle;

  @NonNull
  public final Button increase;

  /**
   * The LinearLayout fields are containers, so callers can show, hide or fill a whole group at
   * once. bind checks only that each id exists with this type, not what the layout places inside
   * it.
   */
  @NonNull
  public final LinearLayout layoutAppLanguage;

  @NonNull
  public final LinearLayout layoutMarketingConsent;

  @NonNull
  public final LinearLayout layoutSelectedStore;

  /**
   * The field name equals the id R.id.layoytUpdateConsentVersion used in bind, so renaming either
   * the field or the layout id means changing both together.
   */
  @NonNull
  public final LinearLayout layoytUpdateConsentVersion;

  @NonNull
  public final TextView localPriceReduction;

  @NonNull
  public final LinearLayout logoutPannel;

  @NonNull
  public final TextView nettoLangChooser;

  @NonNull
  public final TextView nettoLocationReset;

  @NonNull
  public final TextView resetPermissionStorage;

  @NonNull
  public final TextView shoppingListSecurity;

  @NonNull
  public final TextView storeFinder;

  @NonNull
  public final TextView tvCurrentConsentVersion;

  @NonNull
  public final TextView tvCurrentLanguage;

  @NonNull
  public final TextView tvDocVersionUpdateConsentError;

  /**
   * The tv-prefixed TextView fields come after the layout fields in bind's lookup order. The
   * binding sets no text on them, so what they show comes from the layout or the calling code.
   */
  @NonNull
  public final TextView tvMembershipID;

  @NonNull
  public final TextView tvMembershipNumber;

  @NonNull
  public final TextView tvNewsFeedID;

  @NonNull
  public final TextView tvPriceScannerID;

  @NonNull
  public final TextView tvShoppingListID;

  @NonNull
  public final TextView tvShowCookieConsent;

  @NonNull
  public final TextView tvShowUpdateMarketingConsentDialog;

  /**
   * This is the platform android.widget.Toolbar from the imports, not an AndroidX toolbar, so the
   * layout must declare the platform class for the cast in bind to hold.
   */
  @NonNull
  public final Toolbar viewAppbar;

  /**
   * Private, so bind is the only way to create an instance. Parameters follow field declaration
   * order, and bind passes its locals in that same order. Since most parameters are TextView,
   * swapping two still compiles and silently mislabels views, so edits must keep the three lists
   * aligned.
   */
  private ActivityDevsupportBinding(@NonNull RelativeLayout rootView, @NonNull TextView appleSignIn,
      @NonNull TextView btnAddCard, @NonNull TextView btnAgeVerificationSuccess,
      @NonNull Switch btnAllowSharedElementTransitionToS43, @NonNull TextView btnAppToken,
      @NonNull TextView btnCallServiceFragment, @NonNull TextView btnCardsList,
      @NonNull TextView btnDevLogout, @NonNull Button btnDevScaleImageLarge,
      @NonNull Button btnDevScaleImageMedium, @NonNull Button btnDevScaleImageSmall,
      @NonNull TextView btnErrorTraceId, @NonNull TextView btnExpiredCardNotification,
      @NonNull TextView btnExpiringCardNotification, @NonNull TextView btnGamification,
      @NonNull TextView btnGigyaWebViewLogin, @NonNull TextView btnMoneyBackFragment,
      @NonNull TextView btnOpenNotificationDialog, @NonNull TextView btnPrepareSAG,
      @NonNull TextView btnRateUsNotification, @NonNull TextView btnRefundFragment,
      @NonNull TextView btnResetShoppingListMatchTs, @NonNull TextView btnTraceId,
      @NonNull TextView btnTriggerError, @NonNull TextView btnTriggerEvent,
      @NonNull Switch btnUseCPflowInPolish, @NonNull Switch btnUseRefundMockData,
      @NonNull TextView days, @NonNull Button decrease, @NonNull ImageView devBtnCloseImageTest,
      @NonNull ImageView devImageTest, @NonNull FrameLayout devImageTestRoot,
      @NonNull TextView devImageTestTitle, @NonNull Button increase,
      @NonNull LinearLayout layoutAppLanguage, @NonNull LinearLayout layoutMarketingConsent,
      @NonNull LinearLayout layoutSelectedStore, @NonNull LinearLayout layoytUpdateConsentVersion,
      @NonNull TextView localPriceReduction, @NonNull LinearLayout logoutPannel,
      @NonNull TextView nettoLangChooser, @NonNull TextView nettoLocationReset,
      @NonNull TextView resetPermissionStorage, @NonNull TextView shoppingListSecurity,
      @NonNull TextView storeFinder, @NonNull TextView tvCurrentConsentVersion,
      @NonNull TextView tvCurrentLanguage, @NonNull TextView tvDocVersionUpdateConsentError,
      @NonNull TextView tvMembershipID, @NonNull TextView tvMembershipNumber,
      @NonNull TextView tvNewsFeedID, @NonNull TextView tvPriceScannerID,
      @NonNull TextView tvShoppingListID, @NonNull TextView tvShowCookieConsent,
      @NonNull TextView tvShowUpdateMarketingConsentDialog, @NonNull Toolbar viewAppbar) {
    // No null checks are needed here: bind breaks out to the exception before reaching this
    // constructor whenever any lookup is null, which backs the NonNull annotations on the fields.
    this.rootView = rootView;
    this.appleSignIn = appleSignIn;
    this.btnAddCard = btnAddCard;
    this.btnAgeVerificationSuccess = btnAgeVerificationSuccess;
    this.btnAllowSharedElementTransitionToS43 = btnAllowSharedElementTransitionToS43;
    this.btnAppToken = btnAppToken;
    this.btnCallServiceFragment = btnCallServiceFragment;
    this.btnCardsList = btnCardsList;
    this.btnDevLogout = btnDevLogout;
    this.btnDevScaleImageLarge = btnDevScaleImageLarge;
    this.btnDevScaleImageMedium = btnDevScaleImageMedium;
    this.btnDevScaleImageSmall = btnDevScaleImageSmall;
    this.btnErrorTraceId = btnErrorTraceId;
    this.btnExpiredCardNotification = btnExpiredCardNotification;
    this.btnExpiringCardNotification = btnExpiringCardNotification;
    this.btnGamification = btnGamification;
    this.btnGigyaWebViewLogin = btnGigyaWebViewLogin;
    this.btnMoneyBackFragment = btnMoneyBackFragment;
    this.btnOpenNotificationDialog = btnOpenNotificationDialog;
    this.btnPrepareSAG = btnPrepareSAG;
    this.btnRateUsNotification = btnRateUsNotification;
    this.btnRefundFragment = btnRefundFragment;
    this.btnResetShoppingListMatchTs = btnResetShoppingListMatchTs;
    this.btnTraceId = btnTraceId;
    this.btnTriggerError = btnTriggerError;
    this.btnTriggerEvent = btnTriggerEvent;
    this.btnUseCPflowInPolish = btnUseCPflowInPolish;
    this.btnUseRefundMockData = btnUseRefundMockData;
    this.days = days;
    this.decrease = decrease;
    this.devBtnCloseImageTest = devBtnCloseImageTest;
    this.devImageTest = devImageTest;
    this.devImageTestRoot = devImageTestRoot;
    this.devImageTestTitle = devImageTestTitle;
    this.increase = increase;
    this.layoutAppLanguage = layoutAppLanguage;
    this.layoutMarketingConsent = layoutMarketingConsent;
    this.layoutSelectedStore = layoutSelectedStore;
    this.layoytUpdateConsentVersion = layoytUpdateConsentVersion;
    this.localPriceReduction = localPriceReduction;
    this.logoutPannel = logoutPannel;
    this.nettoLangChooser = nettoLangChooser;
    this.nettoLocationReset = nettoLocationReset;
    this.resetPermissionStorage = resetPermissionStorage;
    this.shoppingListSecurity = shoppingListSecurity;
    this.storeFinder = storeFinder;
    this.tvCurrentConsentVersion = tvCurrentConsentVersion;
    this.tvCurrentLanguage = tvCurrentLanguage;
    this.tvDocVersionUpdateConsentError = tvDocVersionUpdateConsentError;
    this.tvMembershipID = tvMembershipID;
    this.tvMembershipNumber = tvMembershipNumber;
    this.tvNewsFeedID = tvNewsFeedID;
    this.tvPriceScannerID = tvPriceScannerID;
    this.tvShoppingListID = tvShoppingListID;
    this.tvShowCookieConsent = tvShowCookieConsent;
    this.tvShowUpdateMarketingConsentDialog = tvShowUpdateMarketingConsentDialog;
    this.viewAppbar = viewAppbar;
  }

  /**
   * Returns RelativeLayout instead of the View declared by ViewBinding, a covariant return, so
   * callers needing RelativeLayout methods can use the root without a cast.
   */
  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Form for inflating with no container: no parent is given, so the root's layout_ attributes are
   * not turned into layout params at inflate time.
   */
  @NonNull
  public static ActivityDevsupportBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When attachToParent is true, parent must be non-null, since parent.addView is called without a
   * check; with a null parent that call throws NullPointerException.
   */
  @NonNull
  public static ActivityDevsupportBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // false is passed even when attaching, so the inflater returns the layout's own root rather
    // than parent, which bind needs. A non-null parent is still used to build layout params for
    // that root.
    View root = inflater.inflate(R.layout.activity_devsupport, parent, false);
    if (attachToParent) {
      // addView puts the root after the parent's existing children, using the layout params made
      // during inflate.
      parent.addView(root);
    }
    // bind runs after any attachment, so when a required child is missing, the exception is thrown
    // with the root already added to parent.
    return bind(root);
  }

  /**
   * Accepts a root inflated elsewhere. The root itself is only cast, at the end; the ids are
   * searched for below it. The 56 lookups run in field order, so a layout missing both btnTraceId
   * and viewAppbar yields a message naming btnTraceId, because the search stops at the first gap.
   */
  @NonNull
  public static ActivityDevsupportBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one breaks out with its id.
    int id;
    // A labeled block, not a loop: each break jumps to the code after the block, and the block's
    // last statement returns, so that code runs only after a break.
    missingId: {
      id = R.id.appleSignIn;
      TextView appleSignIn = ViewBindings.findChildViewById(rootView, id);
      if (appleSignIn == null) {
        break missingId;
      }

      id = R.id.btnAddCard;
      TextView btnAddCard = ViewBindings.findChildViewById(rootView, id);
      if (btnAddCard == null) {
        break missingId;
      }

      id = R.id.btnAgeVerificationSuccess;
      TextView btnAgeVerificationSuccess = ViewBindings.findChildViewById(rootView, id);
      if (btnAgeVerificationSuccess == null) {
        break missingId;
      }

      // The Switch variable's type does the cast. If a view with this id exists but is not a
      // Switch, a ClassCastException is thrown here instead of taking the break.
      id = R.id.btnAllowSharedElementTransitionToS43;
      Switch btnAllowSharedElementTransitionToS43 = ViewBindings.findChildViewById(rootView, id);
      if (btnAllowSharedElementTransitionToS43 == null) {
        break missingId;
      }

      id = R.id.btnAppToken;
      TextView btnAppToken = ViewBindings.findChildViewById(rootView, id);
      if (btnAppToken == null) {
        break missingId;
      }

      id = R.id.btnCallServiceFragment;
      TextView btnCallServiceFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnCallServiceFragment == null) {
        break missingId;
      }

      id = R.id.btnCardsList;
      TextView btnCardsList = ViewBindings.findChildViewById(rootView, id);
      if (btnCardsList == null) {
        break missingId;
      }

      id = R.id.btnDevLogout;
      TextView btnDevLogout = ViewBindings.findChildViewById(rootView, id);
      if (btnDevLogout == null) {
        break missingId;
      }

      // The three scale Buttons are checked in large, medium, small order, which is also their
      // order in the constructor call.
      id = R.id.btnDevScaleImageLarge;
      Button btnDevScaleImageLarge = ViewBindings.findChildViewById(rootView, id);
      if (btnDevScaleImageLarge == null) {
        break missingId;
      }

      id = R.id.btnDevScaleImageMedium;
      Button btnDevScaleImageMedium = ViewBindings.findChildViewById(rootView, id);
      if (btnDevScaleImageMedium == null) {
        break missingId;
      }

      id = R.id.btnDevScaleImageSmall;
      Button btnDevScaleImageSmall = ViewBindings.findChildViewById(rootView, id);
      if (btnDevScaleImageSmall == null) {
        break missingId;
      }

      id = R.id.btnErrorTraceId;
      TextView btnErrorTraceId = ViewBindings.findChildViewById(rootView, id);
      if (btnErrorTraceId == null) {
        break missingId;
      }

      id = R.id.btnExpiredCardNotification;
      TextView btnExpiredCardNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiredCardNotification == null) {
        break missingId;
      }

      id = R.id.btnExpiringCardNotification;
      TextView btnExpiringCardNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnExpiringCardNotification == null) {
        break missingId;
      }

      id = R.id.btnGamification;
      TextView btnGamification = ViewBindings.findChildViewById(rootView, id);
      if (btnGamification == null) {
        break missingId;
      }

      id = R.id.btnGigyaWebViewLogin;
      TextView btnGigyaWebViewLogin = ViewBindings.findChildViewById(rootView, id);
      if (btnGigyaWebViewLogin == null) {
        break missingId;
      }

      id = R.id.btnMoneyBackFragment;
      TextView btnMoneyBackFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnMoneyBackFragment == null) {
        break missingId;
      }

      id = R.id.btnOpenNotificationDialog;
      TextView btnOpenNotificationDialog = ViewBindings.findChildViewById(rootView, id);
      if (btnOpenNotificationDialog == null) {
        break missingId;
      }

      id = R.id.btnPrepareSAG;
      TextView btnPrepareSAG = ViewBindings.findChildViewById(rootView, id);
      if (btnPrepareSAG == null) {
        break missingId;
      }

      id = R.id.btnRateUsNotification;
      TextView btnRateUsNotification = ViewBindings.findChildViewById(rootView, id);
      if (btnRateUsNotification == null) {
        break missingId;
      }

      id = R.id.btnRefundFragment;
      TextView btnRefundFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnRefundFragment == null) {
        break missingId;
      }

      id = R.id.btnResetShoppingListMatchTs;
      TextView btnResetShoppingListMatchTs = ViewBindings.findChildViewById(rootView, id);
      if (btnResetShoppingListMatchTs == null) {
        break missingId;
      }

      id = R.id.btnTraceId;
      TextView btnTraceId = ViewBindings.findChildViewById(rootView, id);
      if (btnTraceId == null) {
        break missingId;
      }

      id = R.id.btnTriggerError;
      TextView btnTriggerError = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerError == null) {
        break missingId;
      }

      id = R.id.btnTriggerEvent;
      TextView btnTriggerEvent = ViewBindings.findChildViewById(rootView, id);
      if (btnTriggerEvent == null) {
        break missingId;
      }

      id = R.id.btnUseCPflowInPolish;
      Switch btnUseCPflowInPolish = ViewBindings.findChildViewById(rootView, id);
      if (btnUseCPflowInPolish == null) {
        break missingId;
      }

      id = R.id.btnUseRefundMockData;
      Switch btnUseRefundMockData = ViewBindings.findChildViewById(rootView, id);
      if (btnUseRefundMockData == null) {
        break missingId;
      }

      id = R.id.days;
      TextView days = ViewBindings.findChildViewById(rootView, id);
      if (days == null) {
        break missingId;
      }

      id = R.id.decrease;
      Button decrease = ViewBindings.findChildViewById(rootView, id);
      if (decrease == null) {
        break missingId;
      }

      // The ImageView lookups use the same findChildViewById call as the TextView ones; only the
      // target variable's type changes what is accepted.
      id = R.id.devBtnCloseImageTest;
      ImageView devBtnCloseImageTest = ViewBindings.findChildViewById(rootView, id);
      if (devBtnCloseImageTest == null) {
        break missingId;
      }

      id = R.id.devImageTest;
      ImageView devImageTest = ViewBindings.findChildViewById(rootView, id);
      if (devImageTest == null) {
        break missingId;
      }

      id = R.id.devImageTestRoot;
      FrameLayout devImageTestRoot = ViewBindings.findChildViewById(rootView, id);
      if (devImageTestRoot == null) {
        break missingId;
      }

      id = R.id.devImageTestTitle;
      TextView devImageTestTitle = ViewBindings.findChildViewById(rootView, id);
      if (devImageTestTitle == null) {
        break missingId;
      }

      id = R.id.increase;
      Button increase = ViewBindings.findChildViewById(rootView, id);
      if (increase == null) {
        break missingId;
      }

      id = R.id.layoutAppLanguage;
      LinearLayout layoutAppLanguage = ViewBindings.findChildViewById(rootView, id);
      if (layoutAppLanguage == null) {
        break missingId;
      }

      id = R.id.layoutMarketingConsent;
      LinearLayout layoutMarketingConsent = ViewBindings.findChildViewById(rootView, id);
      if (layoutMarketingConsent == null) {
        break missingId;
      }

      id = R.id.layoutSelectedStore;
      LinearLayout layoutSelectedStore = ViewBindings.findChildViewById(rootView, id);
      if (layoutSelectedStore == null) {
        break missingId;
      }

      // Like every lookup, this one fails only when no view under the root has this id; a view
      // that is present but hidden still passes.
      id = R.id.layoytUpdateConsentVersion;
      LinearLayout layoytUpdateConsentVersion = ViewBindings.findChildViewById(rootView, id);
      if (layoytUpdateConsentVersion == null) {
        break missingId;
      }

      id = R.id.localPriceReduction;
      TextView localPriceReduction = ViewBindings.findChildViewById(rootView, id);
      if (localPriceReduction == null) {
        break missingId;
      }

      id = R.id.logoutPannel;
      LinearLayout logoutPannel = ViewBindings.findChildViewById(rootView, id);
      if (logoutPannel == null) {
        break missingId;
      }

      id = R.id.nettoLangChooser;
      TextView nettoLangChooser = ViewBindings.findChildViewById(rootView, id);
      if (nettoLangChooser == null) {
        break missingId;
      }

      id = R.id.nettoLocationReset;
      TextView nettoLocationReset = ViewBindings.findChildViewById(rootView, id);
      if (nettoLocationReset == null) {
        break missingId;
      }

      id = R.id.resetPermissionStorage;
      TextView resetPermissionStorage = ViewBindings.findChildViewById(rootView, id);
      if (resetPermissionStorage == null) {
        break missingId;
      }

      id = R.id.shoppingListSecurity;
      TextView shoppingListSecurity = ViewBindings.findChildViewById(rootView, id);
      if (shoppingListSecurity == null) {
        break missingId;
      }

      id = R.id.storeFinder;
      TextView storeFinder = ViewBindings.findChildViewById(rootView, id);
      if (storeFinder == null) {
        break missingId;
      }

      id = R.id.tvCurrentConsentVersion;
      TextView tvCurrentConsentVersion = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentConsentVersion == null) {
        break missingId;
      }

      id = R.id.tvCurrentLanguage;
      TextView tvCurrentLanguage = ViewBindings.findChildViewById(rootView, id);
      if (tvCurrentLanguage == null) {
        break missingId;
      }

      id = R.id.tvDocVersionUpdateConsentError;
      TextView tvDocVersionUpdateConsentError = ViewBindings.findChildViewById(rootView, id);
      if (tvDocVersionUpdateConsentError == null) {
        break missingId;
      }

      id = R.id.tvMembershipID;
      TextView tvMembershipID = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipID == null) {
        break missingId;
      }

      id = R.id.tvMembershipNumber;
      TextView tvMembershipNumber = ViewBindings.findChildViewById(rootView, id);
      if (tvMembershipNumber == null) {
        break missingId;
      }

      id = R.id.tvNewsFeedID;
      TextView tvNewsFeedID = ViewBindings.findChildViewById(rootView, id);
      if (tvNewsFeedID == null) {
        break missingId;
      }

      id = R.id.tvPriceScannerID;
      TextView tvPriceScannerID = ViewBindings.findChildViewById(rootView, id);
      if (tvPriceScannerID == null) {
        break missingId;
      }

      id = R.id.tvShoppingListID;
      TextView tvShoppingListID = ViewBindings.findChildViewById(rootView, id);
      if (tvShoppingListID == null) {
        break missingId;
      }

      id = R.id.tvShowCookieConsent;
      TextView tvShowCookieConsent = ViewBindings.findChildViewById(rootView, id);
      if (tvShowCookieConsent == null) {
        break missingId;
      }

      id = R.id.tvShowUpdateMarketingConsentDialog;
      TextView tvShowUpdateMarketingConsentDialog = ViewBindings.findChildViewById(rootView, id);
      if (tvShowUpdateMarketingConsentDialog == null) {
        break missingId;
      }

      // Last of the 56 lookups; passing it means every required child exists with a compatible
      // type.
      id = R.id.viewAppbar;
      Toolbar viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      // Reached only when no lookup broke out. The root is cast to RelativeLayout here, after all
      // children were found, so a root of another type raises ClassCastException, not the
      // missing-view message.
      return new ActivityDevsupportBinding((RelativeLayout) rootView, appleSignIn, btnAddCard,
          btnAgeVerificationSuccess, btnAllowSharedElementTransitionToS43, btnAppToken,
          btnCallServiceFragment, btnCardsList, btnDevLogout, btnDevScaleImageLarge,
          btnDevScaleImageMedium, btnDevScaleImageSmall, btnErrorTraceId,
          btnExpiredCardNotification, btnExpiringCardNotification, btnGamification,
          btnGigyaWebViewLogin, btnMoneyBackFragment, btnOpenNotificationDialog, btnPrepareSAG,
          btnRateUsNotification, btnRefundFragment, btnResetShoppingListMatchTs, btnTraceId,
          btnTriggerError, btnTriggerEvent, btnUseCPflowInPolish, btnUseRefundMockData, days,
          decrease, devBtnCloseImageTest, devImageTest, devImageTestRoot, devImageTestTitle,
          increase, layoutAppLanguage, layoutMarketingConsent, layoutSelectedStore,
          layoytUpdateConsentVersion, localPriceReduction, logoutPannel, nettoLangChooser,
          nettoLocationReset, resetPermissionStorage, shoppingListSecurity, storeFinder,
          tvCurrentConsentVersion, tvCurrentLanguage, tvDocVersionUpdateConsentError,
          tvMembershipID, tvMembershipNumber, tvNewsFeedID, tvPriceScannerID, tvShoppingListID,
          tvShowCookieConsent, tvShowUpdateMarketingConsentDialog, viewAppbar);
    }
    // getResourceName turns the numeric id into its package:type/entry name, so the message shows
    // a readable id rather than a number. It throws Resources.NotFoundException if the id is
    // unknown to rootView's resources.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null keeps inflate and bind from handing back a partial
    // binding; NullPointerException is the type callers would need to catch.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
