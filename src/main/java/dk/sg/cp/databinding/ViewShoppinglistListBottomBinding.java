/*
 * Binds a footer-style layout made of a FrameLayout root and one title TextView. Inflation always
 * leaves attaching to an explicit addView, and bind either returns a complete binding or throws
 * naming the missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewShoppinglistListBottomBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewShoppinglistTitle;

  private ViewShoppinglistListBottomBinding(@NonNull FrameLayout rootView,
      @NonNull TextView viewShoppinglistTitle) {
    this.rootView = rootView;
    this.viewShoppinglistTitle = viewShoppinglistTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShoppinglistListBottomBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so layout params from a parent are never
    // applied.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistListBottomBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent here only shapes the layout params. Adding happens below, before bind, and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.view_shoppinglist_list_bottom, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistListBottomBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewShoppinglistTitle;
      // The only required child. If it is absent, the break skips the constructor.
      TextView viewShoppinglistTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistTitle == null) {
        break missingId;
      }

      // The cast assumes the root is a FrameLayout, and any other root type throws
      // ClassCastException here.
      return new ViewShoppinglistListBottomBinding((FrameLayout) rootView, viewShoppinglistTitle);
    }
    // Only reached after the break above, with id still set to viewShoppinglistTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
