/*
 * Binds the view_receipt_list_header layout, giving direct access to four TextViews and one
 * ImageView under a LinearLayout root. inflate builds the view tree and passes it to bind. bind
 * can also wrap a tree that is already inflated, such as a recycled row. Lookups run in a fixed
 * order, and the first missing ID aborts with NullPointerException, so partial bindings are never
 * returned.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewReceiptListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView addressView;

  @NonNull
  public final TextView currency;

  @NonNull
  public final TextView date;

  @NonNull
  public final ImageView logoImage;

  @NonNull
  public final TextView tvReceipt;

  private ViewReceiptListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView addressView, @NonNull TextView currency, @NonNull TextView date,
      @NonNull ImageView logoImage, @NonNull TextView tvReceipt) {
    this.rootView = rootView;
    this.addressView = addressView;
    this.currency = currency;
    this.date = date;
    this.logoImage = logoImage;
    this.tvReceipt = tvReceipt;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent lets the root's layout attributes resolve against it, while false defers
    // attaching to the addView call, which needs a non-null parent.
    View root = inflater.inflate(R.layout.view_receipt_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block at the first missing view; id then holds its resource ID.
    int id;
    missingId: {
      id = R.id.addressView;
      // The generic lookup returns null when the ID is absent. The assignment casts the result to
      // TextView, which throws ClassCastException if the found view is another class.
      TextView addressView = ViewBindings.findChildViewById(rootView, id);
      if (addressView == null) {
        break missingId;
      }

      id = R.id.currency;
      TextView currency = ViewBindings.findChildViewById(rootView, id);
      if (currency == null) {
        break missingId;
      }

      id = R.id.date;
      TextView date = ViewBindings.findChildViewById(rootView, id);
      if (date == null) {
        break missingId;
      }

      id = R.id.logoImage;
      ImageView logoImage = ViewBindings.findChildViewById(rootView, id);
      if (logoImage == null) {
        break missingId;
      }

      id = R.id.tvReceipt;
      TextView tvReceipt = ViewBindings.findChildViewById(rootView, id);
      if (tvReceipt == null) {
        break missingId;
      }

      // The root cast throws ClassCastException unless the layout's root is a LinearLayout.
      return new ViewReceiptListHeaderBinding((LinearLayout) rootView, addressView, currency, date,
          logoImage, tvReceipt);
    }
    // Only reachable through a break; id holds the first ID not found, for example tvReceipt when
    // only that view is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
