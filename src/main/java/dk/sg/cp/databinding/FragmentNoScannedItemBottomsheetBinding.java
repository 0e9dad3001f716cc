/*
 * Gives typed access to the views of the no-scanned-item bottom sheet: tvNoScannedItemInfo,
 * tvNoScannedItemTitle and the three TextViews viewBtnSheetCancel, viewBtnSheetChangeStore and
 * viewBtnSheetScanAgain. inflate builds the tree from
 * R.layout.fragment_no_scanned_item_bottomsheet; bind checks the five ids in declaration order and
 * either wraps them with the LinearLayout root or throws naming the first one absent. Fields are
 * final, so a binding stays tied to the tree it was made from and a new inflation needs a new
 * binding.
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

public final class FragmentNoScannedItemBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvNoScannedItemInfo;

  @NonNull
  public final TextView tvNoScannedItemTitle;

  @NonNull
  public final TextView viewBtnSheetCancel;

  @NonNull
  public final TextView viewBtnSheetChangeStore;

  @NonNull
  public final TextView viewBtnSheetScanAgain;

  /**
   * Reached only from bind once all five views are non-null.
   */
  private FragmentNoScannedItemBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvNoScannedItemInfo, @NonNull TextView tvNoScannedItemTitle,
      @NonNull TextView viewBtnSheetCancel, @NonNull TextView viewBtnSheetChangeStore,
      @NonNull TextView viewBtnSheetScanAgain) {
    this.rootView = rootView;
    this.tvNoScannedItemInfo = tvNoScannedItemInfo;
    this.tvNoScannedItemTitle = tvNoScannedItemTitle;
    this.viewBtnSheetCancel = viewBtnSheetCancel;
    this.viewBtnSheetChangeStore = viewBtnSheetChangeStore;
    this.viewBtnSheetScanAgain = viewBtnSheetScanAgain;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNoScannedItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent: root layout parameters from the layout file are not applied, and the caller must
    // attach getRoot() itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNoScannedItemBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the returned view is the sheet's root, which bind casts; attaching
    // happens by hand below.
    View root = inflater.inflate(R.layout.fragment_no_scanned_item_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNoScannedItemBottomsheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so the error names the first missing view.
    int id;
    missingId: {
      id = R.id.tvNoScannedItemInfo;
      // The inferred TextView type casts the match, so a different view class under this id throws
      // ClassCastException.
      TextView tvNoScannedItemInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvNoScannedItemInfo == null) {
        break missingId;
      }

      id = R.id.tvNoScannedItemTitle;
      TextView tvNoScannedItemTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvNoScannedItemTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnSheetCancel;
      TextView viewBtnSheetCancel = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSheetCancel == null) {
        break missingId;
      }

      id = R.id.viewBtnSheetChangeStore;
      TextView viewBtnSheetChangeStore = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSheetChangeStore == null) {
        break missingId;
      }

      id = R.id.viewBtnSheetScanAgain;
      TextView viewBtnSheetScanAgain = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSheetScanAgain == null) {
        break missingId;
      }

      return new FragmentNoScannedItemBottomsheetBinding((LinearLayout) rootView,
          tvNoScannedItemInfo, tvNoScannedItemTitle, viewBtnSheetCancel,
          viewBtnSheetChangeStore, viewBtnSheetScanAgain);
    }
    // For example, with info, title and cancel present but viewBtnSheetChangeStore absent, the
    // break leaves id at R.id.viewBtnSheetChangeStore, so the scan-again view is never checked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
