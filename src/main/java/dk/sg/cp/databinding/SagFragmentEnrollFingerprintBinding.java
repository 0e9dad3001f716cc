/*
 * Binds sag_fragment_enroll_fingerprint, whose root is a RelativeLayout, to final fields for a
 * DsgToolbar, an icon, a subtitle, a message, an AppCompatCheckBox, a bottom LinearLayout and a
 * next button. Both inflate overloads route the new root through bind, which finds all seven
 * children by id before the private constructor runs. getRoot is typed as RelativeLayout to match
 * the root.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.sg.cp.R;

public final class SagFragmentEnrollFingerprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatCheckBox cbEnableFingerprint;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView subtitle;

  @NonNull
  public final DsgToolbar toolbar;

  private SagFragmentEnrollFingerprintBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView btnNext,
      @NonNull AppCompatCheckBox cbEnableFingerprint, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView message, @NonNull AppCompatTextView subtitle,
      @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnNext = btnNext;
    this.cbEnableFingerprint = cbEnableFingerprint;
    this.icon = icon;
    this.message = message;
    this.subtitle = subtitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagFragmentEnrollFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent and without attaching, so the returned root is not yet in any
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentEnrollFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching happens by hand after inflation; with attachToParent true and parent null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.sag_fragment_enroll_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentEnrollFingerprintBinding bind(@NonNull View rootView) {
    int id;
    // Every lookup first stores its id, so a break leaves id on the first missing view in the
    // order bottomContainer, btnNext, cbEnableFingerprint, icon, message, subtitle, toolbar.
    missingId: {
      id = R.id.bottomContainer;
      LinearLayout bottomContainer = ViewBindings.findChildViewById(rootView, id);
      if (bottomContainer == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // Only null is checked here; a view of another type under this id makes the assignment throw
      // ClassCastException instead.
      id = R.id.cbEnableFingerprint;
      AppCompatCheckBox cbEnableFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableFingerprint == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.subtitle;
      AppCompatTextView subtitle = ViewBindings.findChildViewById(rootView, id);
      if (subtitle == null) {
        break missingId;
      }

      // toolbar is checked last, so if it alone is missing, every other view was found and the
      // message names it.
      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The root must be a RelativeLayout or this cast throws ClassCastException, which happens
      // only after all seven lookups have passed.
      return new SagFragmentEnrollFingerprintBinding((RelativeLayout) rootView, bottomContainer,
          btnNext, cbEnableFingerprint, icon, message, subtitle, toolbar);
    }
    // The stored id becomes its resource name in the error text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
