/*
 * Holds typed references to the views of layout sag_fragment_enroll_permissions_explain, whose
 * root is a RelativeLayout. Either inflate overload builds that layout and passes its root to
 * bind. Bind looks up four required children by id and returns a binding only when all are
 * present; otherwise it throws. Instances come only from bind through the private constructor, so
 * every field is set once and is never null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.sg.cp.R;

public final class SagFragmentEnrollPermissionsExplainBinding implements ViewBinding {
  /**
   * Private and typed RelativeLayout because bind casts the root to that type; getRoot is its only
   * accessor.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final LinearLayout bottomContainer;

  @NonNull
  public final AppCompatTextView btnNext;

  @NonNull
  public final AppCompatTextView dsgToolbarTextTitle;

  @NonNull
  public final DsgToolbar toolbar;

  private SagFragmentEnrollPermissionsExplainBinding(@NonNull RelativeLayout rootView,
      @NonNull LinearLayout bottomContainer, @NonNull AppCompatTextView btnNext,
      @NonNull AppCompatTextView dsgToolbarTextTitle, @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.bottomContainer = bottomContainer;
    this.btnNext = btnNext;
    this.dsgToolbarTextTitle = dsgToolbarTextTitle;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagFragmentEnrollPermissionsExplainBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentEnrollPermissionsExplainBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from parent
    // while still returning the layout's own root, which bind needs. The addView below then
    // attaches it, so parent must be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.sag_fragment_enroll_permissions_explain, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentEnrollPermissionsExplainBinding bind(@NonNull View rootView) {
    int id;
    // Each step sets id before searching, so a break out of this block leaves id at the first
    // missing view. For example, with btnNext absent, bottomContainer passes, id becomes
    // R.id.btnNext, and the message below names it.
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

      id = R.id.dsgToolbarTextTitle;
      AppCompatTextView dsgToolbarTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (dsgToolbarTextTitle == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the layout's root is not a RelativeLayout, even when
      // all four children were found.
      return new SagFragmentEnrollPermissionsExplainBinding((RelativeLayout) rootView,
          bottomContainer, btnNext, dsgToolbarTextTitle, toolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
