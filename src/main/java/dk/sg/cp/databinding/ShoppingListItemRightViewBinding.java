/*
 * Binds the layout for the right side of a list row: a FrameLayout root with one check image. bind
 * requires only imgCheck and exposes the root again as rightView. When imgCheck is absent, it
 * throws naming that id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ShoppingListItemRightViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  /**
   * Alias of the root: bind stores the cast root here, identical to what getRoot() returns.
   */
  @NonNull
  public final FrameLayout rightView;

  private ShoppingListItemRightViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgCheck, @NonNull FrameLayout rightView) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.rightView = rightView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListItemRightViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListItemRightViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent only for layout params; a true attachToParent needs a non-null
    // parent for addView.
    View root = inflater.inflate(R.layout.shopping_list_item_right_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItemRightViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      // The cast needs no lookup; a root that is not a FrameLayout fails here with
      // ClassCastException.
      FrameLayout rightView = (FrameLayout) rootView;

      return new ShoppingListItemRightViewBinding((FrameLayout) rootView, imgCheck, rightView);
    }
    // Only imgCheck is checked, so id is always R.id.imgCheck when this line runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
