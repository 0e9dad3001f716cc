/*
 * Gives typed access to the bottom_sheet_update_marketing_consent layout. inflate turns the
 * resource into a view tree, and bind pulls four TextViews out of it by ID: two named as accept
 * and cancel buttons, plus a title and a message. The root is a LinearLayoutCompat rather than the
 * LinearLayout the other bindings here use, and getRoot returns that type.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class BottomSheetUpdateMarketingConsentBinding implements ViewBinding {
  /**
   * Because this is typed as LinearLayoutCompat, bind's final cast throws a ClassCastException if
   * the layout root is a plain LinearLayout.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final TextView btnAcceptConsent;

  @NonNull
  public final TextView btnCancelConsent;

  @NonNull
  public final TextView tvUpdateConsentMessage;

  @NonNull
  public final TextView tvUpdateConsentTitle;

  private BottomSheetUpdateMarketingConsentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull TextView btnAcceptConsent, @NonNull TextView btnCancelConsent,
      @NonNull TextView tvUpdateConsentMessage, @NonNull TextView tvUpdateConsentTitle) {
    this.rootView = rootView;
    this.btnAcceptConsent = btnAcceptConsent;
    this.btnCancelConsent = btnCancelConsent;
    this.tvUpdateConsentMessage = tvUpdateConsentMessage;
    this.tvUpdateConsentTitle = tvUpdateConsentTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static BottomSheetUpdateMarketingConsentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the root gets no parent-derived layout params and stays detached
    // until the caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BottomSheetUpdateMarketingConsentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.bottom_sheet_update_marketing_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BottomSheetUpdateMarketingConsentBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run accept, cancel, message, title, and id tracks the current one. For example, a
    // layout lacking both message and title reports tvUpdateConsentMessage, because it fails
    // first.
    missingId: {
      id = R.id.btnAcceptConsent;
      TextView btnAcceptConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptConsent == null) {
        break missingId;
      }

      id = R.id.btnCancelConsent;
      TextView btnCancelConsent = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelConsent == null) {
        break missingId;
      }

      id = R.id.tvUpdateConsentMessage;
      TextView tvUpdateConsentMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateConsentMessage == null) {
        break missingId;
      }

      id = R.id.tvUpdateConsentTitle;
      TextView tvUpdateConsentTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvUpdateConsentTitle == null) {
        break missingId;
      }

      return new BottomSheetUpdateMarketingConsentBinding((LinearLayoutCompat) rootView,
          btnAcceptConsent, btnCancelConsent, tvUpdateConsentMessage, tvUpdateConsentTitle);
    }
    // The name comes from the view's own Resources, so the message shows the ID's package, type
    // and entry name instead of a bare number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
