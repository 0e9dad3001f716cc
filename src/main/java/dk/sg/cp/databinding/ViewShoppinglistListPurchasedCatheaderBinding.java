/*
 * Binds a header layout for purchased items, a FrameLayout root with one title TextView. bind
 * resolves the title once and fails with its resource name if the layout lacks it. The inflate
 * overloads either leave the view detached or add it to the given parent before binding.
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

public final class ViewShoppinglistListPurchasedCatheaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewShoppinglistTitle;

  private ViewShoppinglistListPurchasedCatheaderBinding(@NonNull FrameLayout rootView,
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
  public static ViewShoppinglistListPurchasedCatheaderBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the header carries no parent layout params until it is attached
    // elsewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistListPurchasedCatheaderBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving the parent lets the inflater pick matching layout params, while attaching is left to
    // the branch below. That branch needs parent to be non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.view_shoppinglist_list_purchased_catheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistListPurchasedCatheaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewShoppinglistTitle;
      // The single required child. A null here ends bind with the exception below rather than a
      // partially filled binding.
      TextView viewShoppinglistTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistTitle == null) {
        break missingId;
      }

      // Reached only after the title was found. The unchecked cast throws ClassCastException if
      // the root is not a FrameLayout.
      return new ViewShoppinglistListPurchasedCatheaderBinding((FrameLayout) rootView,
          viewShoppinglistTitle);
    }
    // Translates the id into its resource name so the message identifies the missing view by name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
