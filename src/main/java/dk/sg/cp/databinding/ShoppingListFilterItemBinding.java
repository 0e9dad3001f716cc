/*
 * Holds typed references to one filter row: a LinearLayout root with a CheckBox and a TextView.
 * bind checks the checkbox first and the text second, and reports by resource name whichever is
 * missing first. container is not a separate child but the root itself, so it is always present
 * once the cast succeeds.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ShoppingListFilterItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CheckBox cb;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final TextView name;

  private ShoppingListFilterItemBinding(@NonNull LinearLayout rootView, @NonNull CheckBox cb,
      @NonNull LinearLayout container, @NonNull TextView name) {
    this.rootView = rootView;
    this.cb = cb;
    this.container = container;
    this.name = name;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListFilterItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListFilterItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the root gets matching layout params; attaching is done by hand
    // just below. A true attachToParent with a null parent fails at addView.
    View root = inflater.inflate(R.layout.shopping_list_filter_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListFilterItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.cb;
      CheckBox cb = ViewBindings.findChildViewById(rootView, id);
      if (cb == null) {
        break missingId;
      }

      // container is the cast root, not a looked-up child, so it needs no null check. A root that
      // is not a LinearLayout fails here with ClassCastException instead of the missing-view
      // error.
      LinearLayout container = (LinearLayout) rootView;

      id = R.id.name;
      TextView name = ViewBindings.findChildViewById(rootView, id);
      if (name == null) {
        break missingId;
      }

      return new ShoppingListFilterItemBinding((LinearLayout) rootView, cb, container, name);
    }
    // Reached only through a break, so id holds the last id assigned. For example, if cb was found
    // but name was not, id is R.id.name and the message names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
