/*
 * Binds the fake_gps_radius_dialog layout: a LinearLayout root containing one ValidateEditText
 * with id radius. inflate inflates the layout and calls bind, which finds that field or throws a
 * NullPointerException with its resource name.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;
import dk.telvetro.scanandgo.scanner.widget.ValidateEditText;

public final class FakeGpsRadiusDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Typed as ValidateEditText from the scanner widget package, so the view with id radius must be
   * of that class.
   */
  @NonNull
  public final ValidateEditText radius;

  private FakeGpsRadiusDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ValidateEditText radius) {
    this.rootView = rootView;
    this.radius = radius;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeGpsRadiusDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeGpsRadiusDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.fake_gps_radius_dialog, parent, false);
    // Requires a non-null parent when attachToRoot is true, as the view is added by hand.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeGpsRadiusDialogBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    missingId: {
      // The only lookup, so any failure here reports radius.
      id = R.id.radius;
      ValidateEditText radius = ViewBindings.findChildViewById(rootView, id);
      if (radius == null) {
        break missingId;
      }

      // The LinearLayout cast throws ClassCastException for any other root type.
      return new FakeGpsRadiusDialogBinding((LinearLayout) rootView, radius);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
