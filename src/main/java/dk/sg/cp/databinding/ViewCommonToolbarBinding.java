/*
 * Binds the common toolbar layout, whose LinearLayout root is also exposed as dsgToolbarRoot. The
 * root holds a close button, an additional button, an extra FrameLayout, a ProgressLayout step
 * view and a title text. inflate builds the tree and passes its root to bind, which finds the five
 * children in order and throws a NullPointerException with the resource name of the first one
 * absent. The root itself is taken by cast, not by lookup.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.ProgressLayout;
import dk.sg.cp.R;

public final class ViewCommonToolbarBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageButton dsgToolbarAdditionalButton;

  @NonNull
  public final ImageButton dsgToolbarBtnClose;

  @NonNull
  public final FrameLayout dsgToolbarExtraRoot;

  /**
   * Refers to the same object as rootView and getRoot, not to a separate child view.
   */
  @NonNull
  public final LinearLayout dsgToolbarRoot;

  /**
   * The view with this id must be an instance of ProgressLayout or bind fails with
   * ClassCastException.
   */
  @NonNull
  public final ProgressLayout dsgToolbarStep;

  @NonNull
  public final AppCompatTextView dsgToolbarTextTitle;

  private ViewCommonToolbarBinding(@NonNull LinearLayout rootView,
      @NonNull ImageButton dsgToolbarAdditionalButton, @NonNull ImageButton dsgToolbarBtnClose,
      @NonNull FrameLayout dsgToolbarExtraRoot, @NonNull LinearLayout dsgToolbarRoot,
      @NonNull ProgressLayout dsgToolbarStep, @NonNull AppCompatTextView dsgToolbarTextTitle) {
    this.rootView = rootView;
    this.dsgToolbarAdditionalButton = dsgToolbarAdditionalButton;
    this.dsgToolbarBtnClose = dsgToolbarBtnClose;
    this.dsgToolbarExtraRoot = dsgToolbarExtraRoot;
    this.dsgToolbarRoot = dsgToolbarRoot;
    this.dsgToolbarStep = dsgToolbarStep;
    this.dsgToolbarTextTitle = dsgToolbarTextTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCommonToolbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCommonToolbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached so bind sees the toolbar root; a true attachToParent requires a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonToolbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.dsgToolbarAdditionalButton;
      ImageButton dsgToolbarAdditionalButton = ViewBindings.findChildViewById(rootView, id);
      if (dsgToolbarAdditionalButton == null) {
        break missingId;
      }

      id = R.id.dsgToolbarBtnClose;
      ImageButton dsgToolbarBtnClose = ViewBindings.findChildViewById(rootView, id);
      if (dsgToolbarBtnClose == null) {
        break missingId;
      }

      id = R.id.dsgToolbarExtraRoot;
      FrameLayout dsgToolbarExtraRoot = ViewBindings.findChildViewById(rootView, id);
      if (dsgToolbarExtraRoot == null) {
        break missingId;
      }

      // The root is taken by cast because the id lookup searches only the views below it. The cast
      // sits between lookups, so a root that is not a LinearLayout fails here after the first
      // three children are found.
      LinearLayout dsgToolbarRoot = (LinearLayout) rootView;

      // If both dsgToolbarStep and dsgToolbarTextTitle are missing, the message names
      // dsgToolbarStep, the earlier check.
      id = R.id.dsgToolbarStep;
      ProgressLayout dsgToolbarStep = ViewBindings.findChildViewById(rootView, id);
      if (dsgToolbarStep == null) {
        break missingId;
      }

      id = R.id.dsgToolbarTextTitle;
      AppCompatTextView dsgToolbarTextTitle = ViewBindings.findChildViewById(rootView, id);
      if (dsgToolbarTextTitle == null) {
        break missingId;
      }

      return new ViewCommonToolbarBinding((LinearLayout) rootView, dsgToolbarAdditionalButton,
          dsgToolbarBtnClose, dsgToolbarExtraRoot, dsgToolbarRoot, dsgToolbarStep,
          dsgToolbarTextTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
