/*
 * Binds a category header layout, a FrameLayout root wrapping one title TextView. The inflate
 * overloads build the view, attach it on request and delegate to bind, which finds the title once
 * so later access needs no lookup.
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

public final class ViewShoppinglistListCatheaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewShoppinglistTitle;

  private ViewShoppinglistListCatheaderBinding(@NonNull FrameLayout rootView,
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
  public static ViewShoppinglistListCatheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the header is created detached, with default layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistListCatheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is fixed at false. A true attachToParent adds the view by hand and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_shoppinglist_list_catheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistListCatheaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewShoppinglistTitle;
      // A null result means the layout has no view with this id below the root, and bind then
      // throws instead of returning.
      TextView viewShoppinglistTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistTitle == null) {
        break missingId;
      }

      // Runs only once the title was found, so the field is never null. The root cast throws
      // ClassCastException if the root is not a FrameLayout.
      return new ViewShoppinglistListCatheaderBinding((FrameLayout) rootView, viewShoppinglistTitle);
    }
    // The numeric id becomes a resource name, so the message reads as the view's name rather than
    // a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
