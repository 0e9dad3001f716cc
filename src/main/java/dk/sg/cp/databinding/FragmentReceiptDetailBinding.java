/*
 * Inflates the receipt detail layout, or wraps one already inflated, and hands out typed
 * references to its six required views. inflate builds the view tree and passes it to bind. bind
 * looks up backView, overlay, overlayTerms, tvContent, viewLoadingSpinner and viewReceiptsList in
 * that order. The first one missing stops the lookups and throws a NullPointerException naming its
 * resource; otherwise all six are stored in final fields next to the RelativeLayout root.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.receipts.ui.widgets.ReceiptsDetailListView;

public final class FragmentReceiptDetailBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so a layout with any other root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final LinearLayout overlay;

  @NonNull
  public final TextView overlayTerms;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final ProgressBar viewLoadingSpinner;

  @NonNull
  public final ReceiptsDetailListView viewReceiptsList;

  private FragmentReceiptDetailBinding(@NonNull RelativeLayout rootView,
      @NonNull BackView backView, @NonNull LinearLayout overlay, @NonNull TextView overlayTerms,
      @NonNull TextView tvContent, @NonNull ProgressBar viewLoadingSpinner,
      @NonNull ReceiptsDetailListView viewReceiptsList) {
    this.rootView = rootView;
    this.backView = backView;
    this.overlay = overlay;
    this.overlayTerms = overlayTerms;
    this.tvContent = tvContent;
    this.viewLoadingSpinner = viewLoadingSpinner;
    this.viewReceiptsList = viewReceiptsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the layout's own root is returned; the parent is used
    // only for layout params, and it is attached below when asked.
    View root = inflater.inflate(R.layout.fragment_receipt_detail, parent, false);
    // parent must be non-null whenever attachToParent is true, because addView is called on it
    // without a check.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptDetailBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id always names the view being sought, so a break leaves the error path holding the id of
      // the first missing view in this order.
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.overlay;
      LinearLayout overlay = ViewBindings.findChildViewById(rootView, id);
      if (overlay == null) {
        break missingId;
      }

      id = R.id.overlayTerms;
      TextView overlayTerms = ViewBindings.findChildViewById(rootView, id);
      if (overlayTerms == null) {
        break missingId;
      }

      id = R.id.tvContent;
      TextView tvContent = ViewBindings.findChildViewById(rootView, id);
      if (tvContent == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      ProgressBar viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      id = R.id.viewReceiptsList;
      ReceiptsDetailListView viewReceiptsList = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptsList == null) {
        break missingId;
      }

      // This line is reached only after all six lookups succeeded. overlayTerms and tvContent are
      // both TextView, so swapping them here would still compile and would bind them the wrong way
      // round.
      return new FragmentReceiptDetailBinding((RelativeLayout) rootView, backView, overlay,
          overlayTerms, tvContent, viewLoadingSpinner, viewReceiptsList);
    }
    // Turns the id into its resource name so the exception message is readable.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
