/*
 * Wraps the fragment_enroll_fingerprint layout, a RelativeLayout root with a bottom container, a
 * next button, a checkbox and a DsgToolbar. inflate builds the tree and passes it to bind. bind
 * looks up each child by id and returns a holder in which every field is non-null; if any child is
 * absent it throws instead. Callers read the checkbox and button through the public fields and
 * attach getRoot.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentEnrollFingerprintBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatCheckBox cbEnableFingerprint;

  @NonNull
  public final DsgToolbar toolbar;

  private FragmentEnrollFingerprintBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView btnNext,
      @NonNull AppCompatCheckBox cbEnableFingerprint, @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnNext = btnNext;
    this.cbEnableFingerprint = cbEnableFingerprint;
    this.toolbar = toolbar;
  }

  @NonNull
  @Override
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnrollFingerprintBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnrollFingerprintBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached, then adds to parent only on request. attachToParent true therefore
    // requires a non-null parent, or addView throws.
    View root = inflater.inflate(R.layout.fragment_enroll_fingerprint, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnrollFingerprintBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      // The lookups go bottomContainer, btnNext, cbEnableFingerprint, toolbar, and the first null
      // ends the search. For example, a layout lacking only the checkbox leaves id at
      // R.id.cbEnableFingerprint, and the toolbar is never looked up.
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

      id = R.id.cbEnableFingerprint;
      AppCompatCheckBox cbEnableFingerprint = ViewBindings.findChildViewById(rootView, id);
      if (cbEnableFingerprint == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Built only after all four lookups succeed. The cast requires the inflated root to be a
      // RelativeLayout, or it throws ClassCastException.
      return new FragmentEnrollFingerprintBinding((RelativeLayout) rootView, bottomContainer,
          btnNext, cbEnableFingerprint, toolbar);
    }
    // getResourceName maps the leftover id to its resource name, so the NullPointerException text
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
