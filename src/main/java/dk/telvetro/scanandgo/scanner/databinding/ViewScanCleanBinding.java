/*
 * Binds the view_scan_clean layout, whose root must be a FrameLayout, to typed references for its
 * btnEmptyBasket text view and viewBackground view. Callers either use inflate, which builds the
 * tree and then calls bind, or pass an existing root straight to bind. Both paths end with a
 * binding or an exception.
 */
package dk.telvetro.scanandgo.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.scanner.R;

public final class ViewScanCleanBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnEmptyBasket;

  @NonNull
  public final View viewBackground;

  private ViewScanCleanBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnEmptyBasket, @NonNull View viewBackground) {
    this.rootView = rootView;
    this.btnEmptyBasket = btnEmptyBasket;
    this.viewBackground = viewBackground;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanCleanBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanCleanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is always inflated unattached, so parent only supplies layout parameters and
    // attaching is done by hand below. If attachToParent is true while parent is null, addView
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.view_scan_clean, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanCleanBinding bind(@NonNull View rootView) {
    // id is set before each lookup, so after a break out of the labelled block it holds the ID of
    // the first view that could not be found.
    int id;
    missingId: {
      id = R.id.btnEmptyBasket;
      AppCompatTextView btnEmptyBasket = ViewBindings.findChildViewById(rootView, id);
      if (btnEmptyBasket == null) {
        break missingId;
      }

      id = R.id.viewBackground;
      View viewBackground = ViewBindings.findChildViewById(rootView, id);
      if (viewBackground == null) {
        break missingId;
      }

      // The root is cast only after both lookups succeed, so a root that is not a FrameLayout
      // throws ClassCastException here rather than a missing-view error.
      return new ViewScanCleanBinding((FrameLayout) rootView, btnEmptyBasket, viewBackground);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
