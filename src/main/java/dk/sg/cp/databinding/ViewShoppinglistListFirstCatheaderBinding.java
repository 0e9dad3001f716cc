/*
 * Binds the layout used for a first category header, a FrameLayout root with one title TextView.
 * bind looks the title up once and stores it, throwing with the resource name when it is missing.
 * The inflate overloads differ only in whether a parent is given and attached.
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

public final class ViewShoppinglistListFirstCatheaderBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView viewShoppinglistTitle;

  private ViewShoppinglistListFirstCatheaderBinding(@NonNull FrameLayout rootView,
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
  public static ViewShoppinglistListFirstCatheaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so no parent layout params are applied and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistListFirstCatheaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params only. When attachToParent is true it must be non-null,
    // since the view is added to it before binding.
    View root = inflater.inflate(R.layout.view_shoppinglist_list_first_catheader, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistListFirstCatheaderBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewShoppinglistTitle;
      // This is the single lookup. Because id is set first, a miss leaves it pointing at
      // viewShoppinglistTitle for the message.
      TextView viewShoppinglistTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewShoppinglistTitle == null) {
        break missingId;
      }

      // The cast is unchecked, so a root of any other type throws ClassCastException at this
      // point.
      return new ViewShoppinglistListFirstCatheaderBinding((FrameLayout) rootView,
          viewShoppinglistTitle);
    }
    // Only reachable through the break, which happens when the title lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
