/*
 * Wraps the toolbar layout R.layout.view_common_toolbar in typed, final fields. Either inflate
 * method builds the view tree, optionally adds it to a parent, and passes it to bind. bind finds
 * each required child by id and builds the holder around the LinearLayout root. The root must be a
 * LinearLayout, and all five looked-up children must exist beneath it, or bind throws and no
 * instance is created. The fields are set once, so a binding always refers to the tree it was
 * built from.
 */
package dk.telvetro.scanandgo.lib.databinding;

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
import dk.telvetro.scanandgo.lib.R;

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
   * This is the same object as rootView, exposed publicly with its LinearLayout type, so it and
   * getRoot return one view.
   */
  @NonNull
  public final LinearLayout dsgToolbarRoot;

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

  @NonNull
  @Override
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
    // The parent is passed only so the root gets layout params that suit it. Attaching is done
    // separately below, so when attachToParent is true the parent must be non-null or addView
    // throws a NullPointerException.
    View root = inflater.inflate(R.layout.view_common_toolbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCommonToolbarBinding bind(@NonNull View rootView) {
    // id always holds the id tried last. When a lookup fails and the labelled block is left, the
    // message names exactly that view. Lookups run in a fixed order, so only the first missing
    // view is reported.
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

      // The root itself plays dsgToolbarRoot. findChildViewById searches only beneath rootView, so
      // the root is taken by cast instead, which throws ClassCastException if it is not a
      // LinearLayout.
      LinearLayout dsgToolbarRoot = (LinearLayout) rootView;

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
    // getResourceName turns the numeric id into its "package:type/name" form for the exception
    // text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
