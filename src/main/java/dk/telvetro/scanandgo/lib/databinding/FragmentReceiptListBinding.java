/*
 * Binds the receipt list layout, including a nested empty-list section. inflate loads
 * fragment_receipt_list and calls bind. bind first finds the elb view and wraps it in its own
 * ViewEmptyListBinding, then resolves the ReceiptsList, the toolbar and the SwipeRefreshLayout.
 * The instance holds that nested binding rather than the raw view, so callers reach the empty-list
 * children through elb.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.screen.receipt.ReceiptsList;
import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentReceiptListBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Nested binding over the view with id elb, built by ViewEmptyListBinding.bind inside this
   * class's bind.
   */
  @NonNull
  public final ViewEmptyListBinding elb;

  @NonNull
  public final ReceiptsList listReceipts;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final SwipeRefreshLayout viewRefresher;

  private FragmentReceiptListBinding(@NonNull LinearLayout rootView,
      @NonNull ViewEmptyListBinding elb, @NonNull ReceiptsList listReceipts,
      @NonNull DsgToolbar toolbar, @NonNull SwipeRefreshLayout viewRefresher) {
    this.rootView = rootView;
    this.elb = elb;
    this.listReceipts = listReceipts;
    this.toolbar = toolbar;
    this.viewRefresher = viewRefresher;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent: no attachment and no parent-derived layout params.
   */
  @NonNull
  public static FragmentReceiptListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * With attachToParent true, the parent must be non-null, since addView is called on it.
   */
  @NonNull
  public static FragmentReceiptListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipt_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * A missing elb, listReceipts, toolbar or viewRefresher ends the block with id naming it. Only
   * the first missing view in that order is reported.
   */
  @NonNull
  public static FragmentReceiptListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.elb;
      // Held as a plain View; its typed children are left to ViewEmptyListBinding.bind.
      View elb = ViewBindings.findChildViewById(rootView, id);
      if (elb == null) {
        break missingId;
      }
      // The nested bind runs before the remaining ids are checked, so whatever it does with an
      // incomplete empty-list view happens first.
      ViewEmptyListBinding binding_elb = ViewEmptyListBinding.bind(elb);

      id = R.id.listReceipts;
      ReceiptsList listReceipts = ViewBindings.findChildViewById(rootView, id);
      if (listReceipts == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewRefresher;
      SwipeRefreshLayout viewRefresher = ViewBindings.findChildViewById(rootView, id);
      if (viewRefresher == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a LinearLayout.
      return new FragmentReceiptListBinding((LinearLayout) rootView, binding_elb, listReceipts,
          toolbar, viewRefresher);
    }
    // Names the failing id for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
