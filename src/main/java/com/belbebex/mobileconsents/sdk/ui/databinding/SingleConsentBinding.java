/*
 * Binds one consent row layout: inflate builds the row, and bind finds its switch, title and
 * description inside the ConstraintLayout root and keeps them as public fields for the caller to
 * fill. Lookups run in a fixed order and stop at the first absent view, which a
 * NullPointerException reports by resource name.
 */
package com.belbebex.mobileconsents.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.appcompat.widget.SwitchCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbebex.mobileconsents.sdk.ui.R;

public final class SingleConsentBinding implements ViewBinding {
  private final ConstraintLayout rootView;

  public final SwitchCompat consentState;

  public final TextView consentTitle;

  public final TextView consentsDescription;

  private SingleConsentBinding(ConstraintLayout rootView, SwitchCompat consentState,
      TextView consentTitle, TextView consentsDescription) {
    this.rootView = rootView;
    this.consentState = consentState;
    this.consentTitle = consentTitle;
    this.consentsDescription = consentsDescription;
  }

  @Override
  public ConstraintLayout getRoot() {
    return rootView;
  }

  public static SingleConsentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static SingleConsentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching sizes the root's layout params for it;
    // attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.single_consent, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static SingleConsentBinding bind(View rootView) {
    int id;
    // id is updated before each lookup, so the break leaves the missing view's ID; if the switch
    // and title exist but the description does not, only the description's resource name is
    // reported.
    missingId: {
      id = R.id.consent_state;
      SwitchCompat consentState = ViewBindings.findChildViewById(rootView, id);
      if (consentState == null) {
        break missingId;
      }

      id = R.id.consent_title;
      TextView consentTitle = ViewBindings.findChildViewById(rootView, id);
      if (consentTitle == null) {
        break missingId;
      }

      id = R.id.consents_description;
      TextView consentsDescription = ViewBindings.findChildViewById(rootView, id);
      if (consentsDescription == null) {
        break missingId;
      }

      // The cast requires the row's root to be a ConstraintLayout, or it throws
      // ClassCastException.
      return new SingleConsentBinding((ConstraintLayout) rootView, consentState, consentTitle,
          consentsDescription);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
