/*
 * Binds the fake_location_dialog layout to typed references for its LinearLayout root and its two
 * ValidateEditText children, latitude and longitude. Both inflate overloads end in bind, and
 * existing views can be passed to bind directly. bind looks up each child by ID and either builds
 * the binding or throws, naming the first ID it could not find.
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

/**
 * FakeLocationDialogBinding
 * View binding for layout: fake_location_dialog
 */
@SuppressWarnings("all")
public final class FakeLocationDialogBinding implements ViewBinding {
  /**
   * bind casts the given view to LinearLayout to fill this field, so any other root type fails
   * there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ValidateEditText latitude;

  @NonNull
  public final ValidateEditText longitude;

  private FakeLocationDialogBinding(@NonNull LinearLayout rootView,
      @NonNull ValidateEditText latitude, @NonNull ValidateEditText longitude) {
    this.rootView = rootView;
    this.latitude = latitude;
    this.longitude = longitude;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FakeLocationDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's own layout attributes get no container to apply to, and the
    // view is attached nowhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FakeLocationDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates without attaching so that the result is the layout's own root rather than
    // the parent. Passing parent still lets its layout params be applied.
    View root = inflater.inflate(R.layout.fake_location_dialog, parent, false);
    if (attachToParent) {
      // parent must be non-null whenever attachToParent is true, or this call throws.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FakeLocationDialogBinding bind(@NonNull View rootView) {
    // Each lookup stores its ID here before searching, so after a break this holds the ID of the
    // view that was missing.
    int id;
    missingId: {
      id = R.id.latitude;
      ValidateEditText latitude = ViewBindings.findChildViewById(rootView, id);
      if (latitude == null) {
        break missingId;
      }

      id = R.id.longitude;
      ValidateEditText longitude = ViewBindings.findChildViewById(rootView, id);
      if (longitude == null) {
        break missingId;
      }

      return new FakeLocationDialogBinding((LinearLayout) rootView, latitude, longitude);
    }
    // If latitude is found but longitude is not, id is still R.id.longitude, so the message ends
    // in id/longitude.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
