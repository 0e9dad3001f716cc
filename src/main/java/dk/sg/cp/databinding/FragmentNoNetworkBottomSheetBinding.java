/*
 * Ties the no-network bottom sheet layout to three TextViews: btnCancel, tvNoNetworkInfo and
 * tvNoScannedItemTitle. inflate creates the views from R.layout.fragment_no_network_bottom_sheet
 * and bind finds each by id under the LinearLayout root, so callers get either a full binding or
 * an exception.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentNoNetworkBottomSheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView tvNoNetworkInfo;

  @NonNull
  public final TextView tvNoScannedItemTitle;

  /**
   * Private; bind is its only caller and passes views already checked for null.
   */
  private FragmentNoNetworkBottomSheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView tvNoNetworkInfo,
      @NonNull TextView tvNoScannedItemTitle) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.tvNoNetworkInfo = tvNoNetworkInfo;
    this.tvNoScannedItemTitle = tvNoScannedItemTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoNetworkBottomSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoNetworkBottomSheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Returns the inflated sheet itself, not the parent, because attachToRoot is false;
    // attachToParent true then needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.fragment_no_network_bottom_sheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoNetworkBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.tvNoNetworkInfo;
      TextView tvNoNetworkInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoNetworkInfo == null) {
        break missingId;
      }

      // Lookups search only rootView's tree, so this id may appear in other layouts without
      // interfering.
      id = R.id.tvNoScannedItemTitle;
      TextView tvNoScannedItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoScannedItemTitle == null) {
        break missingId;
      }

      // The cast fails with ClassCastException unless the root is a LinearLayout.
      return new FragmentNoNetworkBottomSheetBinding((LinearLayout) rootView, btnCancel,
          tvNoNetworkInfo, tvNoScannedItemTitle);
    }
    // If btnCancel and tvNoNetworkInfo resolve but the title does not, id is
    // R.id.tvNoScannedItemTitle and the message carries its resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
