/*
 * Gives typed access to the layout_position_service_down layout: a Button, an ImageView and a
 * TextView under a ConstraintLayout root. Callers either inflate the layout, which then binds the
 * new root, or call bind on a view already inflated from it. bind resolves the three children in
 * order and throws a NullPointerException naming the first id it cannot find. The cast at the end
 * requires the root to be a ConstraintLayout.
 */
package se.daltaria.lib_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.daltaria.lib_map.R;

public final class LayoutPositionServiceDownBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button buttonPrimary;

  @NonNull
  public final ImageView image;

  @NonNull
  public final TextView message;

  private LayoutPositionServiceDownBinding(@NonNull ConstraintLayout rootView,
      @NonNull Button buttonPrimary, @NonNull ImageView image, @NonNull TextView message) {
    this.rootView = rootView;
    this.buttonPrimary = buttonPrimary;
    this.image = image;
    this.message = message;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutPositionServiceDownBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutPositionServiceDownBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params without attaching the
    // view. Attaching is done by addView, which needs a non-null parent when attachToParent is
    // true.
    View root = inflater.inflate(R.layout.layout_position_service_down, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutPositionServiceDownBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Because id is set before each lookup, a break leaves it naming the missing child. The order
    // is buttonPrimary, image, then message, so with image and message both absent only image is
    // reported.
    missingId: {
      id = R.id.buttonPrimary;
      Button buttonPrimary = ViewBindings.findChildViewById(rootView, id);
      if (buttonPrimary == null) {
        break missingId;
      }

      id = R.id.image;
      ImageView image = ViewBindings.findChildViewById(rootView, id);
      if (image == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // The cast only runs once all three children are found, so a wrong root type with complete
      // children fails with ClassCastException instead.
      return new LayoutPositionServiceDownBinding((ConstraintLayout) rootView, buttonPrimary, image,
          message);
    }
    // Turns the failing id into its resource name so the exception identifies which child is
    // missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
