/*
 * Binds a layout rooted in a RelativeLayout to three required children: a BackView, an ImageView
 * and a ReceiptsTempListView. inflate inflates unattached and passes the root to bind, which finds
 * all three or throws, so a returned binding never holds a missing view.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.receipts.ui.widgets.ReceiptsTempListView;

public final class FragmentReceiptsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final ImageView btnHelpFragment;

  @NonNull
  public final ReceiptsTempListView viewReceiptsList;

  private FragmentReceiptsBinding(@NonNull RelativeLayout rootView, @NonNull BackView backView,
      @NonNull ImageView btnHelpFragment, @NonNull ReceiptsTempListView viewReceiptsList) {
    this.rootView = rootView;
    this.backView = backView;
    this.btnHelpFragment = btnHelpFragment;
    this.viewReceiptsList = viewReceiptsList;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the result is the layout root; attaching, if asked for, happens
    // only after inflation.
    View root = inflater.inflate(R.layout.fragment_receipts, parent, false);
    // parent must be non-null here, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptsBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the lookup in progress, so a break reports the first absent child in the order
    // backView, btnHelpFragment, viewReceiptsList.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.btnHelpFragment;
      ImageView btnHelpFragment = ViewBindings.findChildViewById(rootView, id);
      if (btnHelpFragment == null) {
        break missingId;
      }

      id = R.id.viewReceiptsList;
      ReceiptsTempListView viewReceiptsList = ViewBindings.findChildViewById(rootView, id);
      if (viewReceiptsList == null) {
        break missingId;
      }

      return new FragmentReceiptsBinding((RelativeLayout) rootView, backView, btnHelpFragment,
          viewReceiptsList);
    }
    // The numeric ID is resolved to its resource name and thrown as NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
