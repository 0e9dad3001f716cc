/*
 * Binds the consents fragment layout: inflate builds the view tree, and bind finds the consent
 * list and privacy policy title inside it and keeps them as public fields beside the LinearLayout
 * root. A missing child ends binding with a NullPointerException naming the absent resource, so no
 * partial binding is returned.
 */
package com.belbebex.mobileconsents.sdk.ui.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.belbebex.mobileconsents.sdk.ui.R;

public final class ConsentsFragmentBinding implements ViewBinding {
  private final LinearLayout rootView;

  public final RecyclerView consentList;

  public final TextView privacyPolicyTitle;

  private ConsentsFragmentBinding(LinearLayout rootView, RecyclerView consentList,
      TextView privacyPolicyTitle) {
    this.rootView = rootView;
    this.consentList = consentList;
    this.privacyPolicyTitle = privacyPolicyTitle;
  }

  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  public static ConsentsFragmentBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ConsentsFragmentBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflating against the parent without attaching gives the root layout params for that parent;
    // attaching then needs a non-null parent.
    View root = inflater.inflate(R.layout.consents_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ConsentsFragmentBinding bind(View rootView) {
    int id;
    // id is set before each lookup, so breaking out leaves the first missing view's ID for the
    // message; for example, if the list is found but the title is not, the title's resource name
    // is reported.
    missingId: {
      id = R.id.consent_list;
      RecyclerView consentList = ViewBindings.findChildViewById(rootView, id);
      if (consentList == null) {
        break missingId;
      }

      id = R.id.privacy_policy_title;
      TextView privacyPolicyTitle = ViewBindings.findChildViewById(rootView, id);
      if (privacyPolicyTitle == null) {
        break missingId;
      }

      // The cast requires the layout's root to be a LinearLayout, or it throws ClassCastException.
      return new ConsentsFragmentBinding((LinearLayout) rootView, consentList, privacyPolicyTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
