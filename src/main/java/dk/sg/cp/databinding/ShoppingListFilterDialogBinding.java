/*
 * Wraps the filter dialog layout, a RoundedFrameLayout root holding a FilterListView, in a typed
 * holder. Both inflate overloads end in bind. bind looks up the list by id and returns a fully
 * populated binding. If the list is absent, it throws an exception naming the view's resource
 * instead.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.RoundedFrameLayout;
import dk.sg.cp.features.shoppinglist.v2.ui.widgets.FilterListView;

public final class ShoppingListFilterDialogBinding implements ViewBinding {
  @NonNull
  private final RoundedFrameLayout rootView;

  @NonNull
  public final FilterListView filterList;

  private ShoppingListFilterDialogBinding(@NonNull RoundedFrameLayout rootView,
      @NonNull FilterListView filterList) {
    this.rootView = rootView;
    this.filterList = filterList;
  }

  @Override
  @NonNull
  public RoundedFrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListFilterDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListFilterDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the inflater give the root layout params suited to parent
    // without attaching it, and the attach is then done by hand. When attachToParent is true,
    // parent must be non-null, because addView is called on it.
    View root = inflater.inflate(R.layout.shopping_list_filter_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListFilterDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.filterList;
      FilterListView filterList = ViewBindings.findChildViewById(rootView, id);
      if (filterList == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the given root is not a RoundedFrameLayout, so that
      // failure shows up as a different error from the missing-view message.
      return new ShoppingListFilterDialogBinding((RoundedFrameLayout) rootView, filterList);
    }
    // Reached only through the break, so id still holds R.id.filterList, the only id looked up
    // here, and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
