/*
 * Binds the shopping list top header layout to a typed holder that exposes its title TextView.
 * Callers either inflate the layout through one of the inflate overloads, which both end in bind,
 * or pass an already inflated root straight to bind. bind looks up the title and wraps the root,
 * so every instance holds a non-null root and title.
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

public final class ViewShoppinglistListTopheaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewShoppinglistTitle;

  private ViewShoppinglistListTopheaderBinding(@NonNull FrameLayout rootView,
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
  public static ViewShoppinglistListTopheaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistListTopheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false lets a non-null parent supply layout params without adding
    // the view. Adding happens only below, and that needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.view_shoppinglist_list_topheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistListTopheaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewShoppinglistTitle;
      TextView viewShoppinglistTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistTitle == null) {
        break missingId;
      }

      return new ViewShoppinglistListTopheaderBinding((FrameLayout) rootView,
          viewShoppinglistTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
