/*
 * Binds a list item layout with a FrameLayout root and one title TextView. The child is resolved
 * once in bind and kept in a final field. The two inflate overloads end in bind after an optional
 * manual addView to the parent.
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

public final class ViewShoppinglistListMiddleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewShoppinglistTitle;

  private ViewShoppinglistListMiddleBinding(@NonNull FrameLayout rootView,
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
  public static ViewShoppinglistListMiddleBinding inflate(@NonNull LayoutInflater inflater) {
    // The no-parent form leaves the view detached with no parent-derived layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistListMiddleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach stays false so the add below can be made conditional. Passing true for attachToParent
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.view_shoppinglist_list_middle, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistListMiddleBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewShoppinglistTitle;
      // If no descendant has this id the lookup yields null and the break skips straight to the
      // exception.
      TextView viewShoppinglistTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistTitle == null) {
        break missingId;
      }

      // The root must be a FrameLayout, otherwise this cast throws ClassCastException.
      return new ViewShoppinglistListMiddleBinding((FrameLayout) rootView, viewShoppinglistTitle);
    }
    // id still holds viewShoppinglistTitle here, which is the only id that can be missing in this
    // layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
