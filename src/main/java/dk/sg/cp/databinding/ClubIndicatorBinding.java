/*
 * Binds the club_indicator layout, a LinearLayout root holding two image views found by id.
 * inflate builds the views and passes the root to bind. bind resolves clubIndicatorBillies, then
 * clubIndicatorFFDS, and throws naming the first one absent; otherwise it returns a binding that
 * exposes both images and the root.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ClubIndicatorBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView clubIndicatorBillies;

  @NonNull
  public final LinearLayout clubIndicatorContainer;

  @NonNull
  public final ImageView clubIndicatorFFDS;

  private ClubIndicatorBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView clubIndicatorBillies, @NonNull LinearLayout clubIndicatorContainer,
      @NonNull ImageView clubIndicatorFFDS) {
    this.rootView = rootView;
    this.clubIndicatorBillies = clubIndicatorBillies;
    this.clubIndicatorContainer = clubIndicatorContainer;
    this.clubIndicatorFFDS = clubIndicatorFFDS;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ClubIndicatorBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ClubIndicatorBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root for bind while parent still gives layout params;
    // a true flag needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.club_indicator, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ClubIndicatorBinding bind(@NonNull View rootView) {
    // Records the id of the first missing view for the error message.
    int id;
    missingId: {
      ImageView clubIndicatorBillies = ViewBindings.findChildViewById(rootView, R.id.clubIndicatorBillies);
      if (clubIndicatorBillies == null) {
        id = R.id.clubIndicatorBillies;
        break missingId;
      }
      // clubIndicatorContainer is the root cast to LinearLayout, so it and getRoot return the same
      // view. The cast runs only after clubIndicatorBillies was found, so a missing Billies view
      // is reported before a wrong root type raises ClassCastException.
      LinearLayout clubIndicatorContainer = (LinearLayout) rootView;
      ImageView clubIndicatorFFDS = ViewBindings.findChildViewById(rootView, R.id.clubIndicatorFFDS);
      if (clubIndicatorFFDS == null) {
        id = R.id.clubIndicatorFFDS;
        break missingId;
      }
      return new ClubIndicatorBinding((LinearLayout) rootView, clubIndicatorBillies,
          clubIndicatorContainer, clubIndicatorFFDS);
    }
    // Reached only via break; getResourceName gives the recorded id as package:type/entry text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
