/*
 * Binds the layout shown on the left side of a list row: a FrameLayout root with a check image and
 * a shadow image. bind looks up imgCheck, takes leftView from the root, then looks up shadow. It
 * throws with the resource name of the first of these ids it cannot find.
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

public final class ShoppingListItemLeftViewBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final ImageView imgCheck;

  @NonNull
  public final FrameLayout leftView;

  @NonNull
  public final ImageView shadow;

  private ShoppingListItemLeftViewBinding(@NonNull FrameLayout rootView,
      @NonNull ImageView imgCheck, @NonNull FrameLayout leftView, @NonNull ImageView shadow) {
    this.rootView = rootView;
    this.imgCheck = imgCheck;
    this.leftView = leftView;
    this.shadow = shadow;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListItemLeftViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListItemLeftViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while the root is inflated detached; when attachToParent
    // is true, parent must be non-null for addView.
    View root = inflater.inflate(R.layout.shopping_list_item_left_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListItemLeftViewBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id so the error can name it.
    int id;
    missingId: {
      id = R.id.imgCheck;
      ImageView imgCheck = ViewBindings.findChildViewById(rootView, id);
      if (imgCheck == null) {
        break missingId;
      }

      // leftView is the cast root, the same object getRoot() returns, so it needs no null check. A
      // root that is not a FrameLayout fails here with ClassCastException.
      FrameLayout leftView = (FrameLayout) rootView;

      id = R.id.shadow;
      ImageView shadow = ViewBindings.findChildViewById(rootView, id);
      if (shadow == null) {
        break missingId;
      }

      return new ShoppingListItemLeftViewBinding((FrameLayout) rootView, imgCheck, leftView, shadow);
    }
    // If imgCheck is present but shadow is not, id was last set to R.id.shadow and the error names
    // shadow; a missing imgCheck is reported first, before shadow is checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
