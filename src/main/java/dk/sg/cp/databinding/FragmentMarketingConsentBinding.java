/*
 * Holds typed references to the views of the marketing consent layout so callers reach them
 * without their own lookups. Both inflate methods end in bind, which is also the entry point for a
 * tree that is already inflated. bind finds all eight required views by id before it builds the
 * instance, so a returned binding has every field set. A missing view stops construction with a
 * NullPointerException that names the first id not found.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;

public final class FragmentMarketingConsentBinding implements ViewBinding {
  /**
   * Returned by getRoot; bind casts the view it is given to RelativeLayout, so a layout whose root
   * has another type fails with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final Switch btnMarketingConsent;

  @NonNull
  public final TextView consentInfo;

  @NonNull
  public final TextView consentInfoLink;

  @NonNull
  public final TextView gpsSwitchTitle;

  @NonNull
  public final CoordinatorLayout snackbarContainer;

  @NonNull
  public final TextView tvInfo;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  /**
   * Private, so instances come only from bind after every view has been found.
   */
  private FragmentMarketingConsentBinding(@NonNull RelativeLayout rootView,
      @NonNull BackView backView, @NonNull Switch btnMarketingConsent,
      @NonNull TextView consentInfo, @NonNull TextView consentInfoLink,
      @NonNull TextView gpsSwitchTitle, @NonNull CoordinatorLayout snackbarContainer,
      @NonNull TextView tvInfo, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnMarketingConsent = btnMarketingConsent;
    this.consentInfo = consentInfo;
    this.consentInfoLink = consentInfoLink;
    this.gpsSwitchTitle = gpsSwitchTitle;
    this.snackbarContainer = snackbarContainer;
    this.tvInfo = tvInfo;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent and no attachment, so the root's layout_ attributes get no parent to
   * be resolved against; a caller that adds the root later must supply its own layout params.
   */
  @NonNull
  public static FragmentMarketingConsentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMarketingConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent is passed so the root's layout params are built for it, but attaching is always false
    // here; a true value would make inflate return parent instead of the inflated root.
    View root = inflater.inflate(R.layout.fragment_marketing_consent, parent, false);
    // When attachToParent is true, parent must be non-null, or addView throws a
    // NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMarketingConsentBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup stores its id before searching, so breaking out of this labelled block leaves id
    // at the first view not found; the lookup order decides which id is reported when several
    // views are missing.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.btnMarketingConsent;
      Switch btnMarketingConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnMarketingConsent == null) {
        break missingId;
      }

      id = R.id.consentInfo;
      TextView consentInfo = ViewBindings.findChildViewById(rootView, id);
      if (consentInfo == null) {
        break missingId;
      }

      id = R.id.consentInfoLink;
      TextView consentInfoLink = ViewBindings.findChildViewById(rootView, id);
      if (consentInfoLink == null) {
        break missingId;
      }

      id = R.id.gpsSwitchTitle;
      TextView gpsSwitchTitle = ViewBindings.findChildViewById(rootView, id);
      if (gpsSwitchTitle == null) {
        break missingId;
      }

      id = R.id.snackbarContainer;
      CoordinatorLayout snackbarContainer = ViewBindings.findChildViewById(rootView, id);
      if (snackbarContainer == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvInfo == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      return new FragmentMarketingConsentBinding((RelativeLayout) rootView, backView,
          btnMarketingConsent, consentInfo, consentInfoLink, gpsSwitchTitle, snackbarContainer,
          tvInfo, viewLoadingSpinner);
    }
    // Example: if backView, btnMarketingConsent and consentInfo are found but consentInfoLink is
    // not, id still holds R.id.consentInfoLink and the message ends with that resource's full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
