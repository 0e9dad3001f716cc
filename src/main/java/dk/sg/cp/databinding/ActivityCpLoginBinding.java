/*
 * Holds typed references to the seventeen views of the activity_cp_login layout, whose root is a
 * FrameLayout. inflate builds the tree and passes its root to bind. bind resolves sixteen of the
 * views as descendants of the root, uses the root itself for the seventeenth, and then calls the
 * private constructor. When any descendant is missing, bind throws and no binding is made;
 * otherwise every field is non-null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.canary.EnableCanaryView;

public final class ActivityCpLoginBinding implements ViewBinding {
  /**
   * Also stored in mainLayout, so both fields and getRoot refer to one FrameLayout.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView changeLang;

  @NonNull
  public final TextView emailPhoneLogin;

  @NonNull
  public final EditText emailPhoneLoginText;

  @NonNull
  public final EnableCanaryView enableCanaryBtn;

  @NonNull
  public final TextView errorMessage;

  @NonNull
  public final TextView explainer;

  /**
   * Typed as plain View, so only View methods such as visibility changes are available without a
   * cast.
   */
  @NonNull
  public final View germanSpace;

  @NonNull
  public final ImageView groupLogos;

  @NonNull
  public final ImageView helpIcon;

  @NonNull
  public final ImageView ivIconConsent;

  @NonNull
  public final TextView loginText;

  @NonNull
  public final ImageView logo;

  /**
   * The root view itself, not a child; it is the same object getRoot returns.
   */
  @NonNull
  public final FrameLayout mainLayout;

  @NonNull
  public final TextView notLoginYet;

  @NonNull
  public final ConstraintLayout page;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvTitle;

  /**
   * Private. bind is the only caller and supplies the root twice, as rootView and as mainLayout.
   */
  private ActivityCpLoginBinding(@NonNull FrameLayout rootView, @NonNull TextView changeLang,
      @NonNull TextView emailPhoneLogin, @NonNull EditText emailPhoneLoginText,
      @NonNull EnableCanaryView enableCanaryBtn, @NonNull TextView errorMessage,
      @NonNull TextView explainer, @NonNull View germanSpace, @NonNull ImageView groupLogos,
      @NonNull ImageView helpIcon, @NonNull ImageView ivIconConsent, @NonNull TextView loginText,
      @NonNull ImageView logo, @NonNull FrameLayout mainLayout, @NonNull TextView notLoginYet,
      @NonNull ConstraintLayout page, @NonNull TextView tvContent, @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.changeLang = changeLang;
    this.emailPhoneLogin = emailPhoneLogin;
    this.emailPhoneLoginText = emailPhoneLoginText;
    this.enableCanaryBtn = enableCanaryBtn;
    this.errorMessage = errorMessage;
    this.explainer = explainer;
    this.germanSpace = germanSpace;
    this.groupLogos = groupLogos;
    this.helpIcon = helpIcon;
    this.ivIconConsent = ivIconConsent;
    this.loginText = loginText;
    this.logo = logo;
    this.mainLayout = mainLayout;
    this.notLoginYet = notLoginYet;
    this.page = page;
    this.tvContent = tvContent;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityCpLoginBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityCpLoginBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach false keeps the returned view as the new FrameLayout root, which bind
    // casts; the parent only shapes its layout params.
    View root = inflater.inflate(R.layout.activity_cp_login, parent, false);
    // attachToParent true with a null parent fails with a NullPointerException at addView.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityCpLoginBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Leaving the block by break means a lookup failed; leaving by return means all sixteen
    // lookups succeeded.
    missingId: {
      id = R.id.changeLang;
      TextView changeLang = ViewBindings.findChildViewById(rootView, id);
      if (changeLang == null) {
        break missingId;
      }

      id = R.id.emailPhoneLogin;
      TextView emailPhoneLogin = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneLogin == null) {
        break missingId;
      }

      id = R.id.emailPhoneLoginText;
      EditText emailPhoneLoginText = ViewBindings.findChildViewById(rootView, id);
      if (emailPhoneLoginText == null) {
        break missingId;
      }

      id = R.id.enableCanaryBtn;
      EnableCanaryView enableCanaryBtn = ViewBindings.findChildViewById(rootView, id);
      if (enableCanaryBtn == null) {
        break missingId;
      }

      id = R.id.errorMessage;
      TextView errorMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMessage == null) {
        break missingId;
      }

      id = R.id.explainer;
      TextView explainer = ViewBindings.findChildViewById(rootView, id);
      if (explainer == null) {
        break missingId;
      }

      id = R.id.germanSpace;
      View germanSpace = ViewBindings.findChildViewById(rootView, id);
      if (germanSpace == null) {
        break missingId;
      }

      // The ID uses an underscore while the local and field use camel case, so a rename of either
      // must keep the two paired.
      id = R.id.group_logos;
      ImageView groupLogos = ViewBindings.findChildViewById(rootView, id);
      if (groupLogos == null) {
        break missingId;
      }

      id = R.id.helpIcon;
      ImageView helpIcon = ViewBindings.findChildViewById(rootView, id);
      if (helpIcon == null) {
        break missingId;
      }

      id = R.id.ivIconConsent;
      ImageView ivIconConsent = ViewBindings.findChildViewById(rootView, id);
      if (ivIconConsent == null) {
        break missingId;
      }

      id = R.id.loginText;
      TextView loginText = ViewBindings.findChildViewById(rootView, id);
      if (loginText == null) {
        break missingId;
      }

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // The root is taken directly instead of being searched for, because findChildViewById looks
      // only among the root's children. This step cannot come back empty, so id is not set here,
      // and the cast throws ClassCastException for a root that is not a FrameLayout.
      FrameLayout mainLayout = (FrameLayout) rootView;

      id = R.id.notLoginYet;
      TextView notLoginYet = ViewBindings.findChildViewById(rootView, id);
      if (notLoginYet == null) {
        break missingId;
      }

      // page is looked up as a ConstraintLayout. An element of another class with this ID would
      // fail the cast rather than return null.
      id = R.id.page;
      ConstraintLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      // Arguments follow the constructor's order, with the root passed first as rootView and again
      // as mainLayout.
      return new ActivityCpLoginBinding((FrameLayout) rootView, changeLang, emailPhoneLogin,
          emailPhoneLoginText, enableCanaryBtn, errorMessage, explainer, germanSpace, groupLogos,
          helpIcon, ivIconConsent, loginText, logo, mainLayout, notLoginYet, page, tvContent,
          tvTitle);
    }
    // id still holds the last ID assigned, which belongs to the lookup that returned null, since
    // the mainLayout step sets none.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
