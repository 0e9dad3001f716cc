/*
 * Binds a screen layout whose root must be a RelativeLayout to its two required children, a
 * BackView and a ReceiptRefundListView. inflate inflates the layout and defers to bind, and bind
 * looks up both children by ID and either returns a binding holding them or throws.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.receipts.ui.widgets.ReceiptRefundListView;

public final class FragmentReceiptRefundierBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final ReceiptRefundListView viewReceiptsList;

  private FragmentReceiptRefundierBinding(@NonNull RelativeLayout rootView,
      @NonNull BackView backView, @NonNull ReceiptRefundListView viewReceiptsList) {
    this.rootView = rootView;
    this.backView = backView;
    this.viewReceiptsList = viewReceiptsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptRefundierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptRefundierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so the returned view is the layout root; attachToParent then decides
    // whether it is added to parent.
    View root = inflater.inflate(R.layout.fragment_receipt_refundier, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptRefundierBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each lookup, so after a break it holds the ID of the child that was
    // missing; backView is checked first, so it is the one reported if both are absent.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.viewReceiptsList;
      ReceiptRefundListView viewReceiptsList = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptsList == null) {
        break missingId;
      }

      return new FragmentReceiptRefundierBinding((RelativeLayout) rootView, backView,
          viewReceiptsList);
    }
    // The ID becomes its resource name and is thrown as a NullPointerException instead of
    // returning null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
