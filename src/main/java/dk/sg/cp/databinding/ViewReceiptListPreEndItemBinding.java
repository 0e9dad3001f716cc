/*
 * Exposes the description and price text views of one pre-end item row alongside its LinearLayout
 * root. The inflate overloads create the row and then call bind, and bind can also wrap a row
 * inflated elsewhere. Construction succeeds only when both children are present, so every field of
 * a returned instance is non-null.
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

public final class ViewReceiptListPreEndItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView categoryDescriptionItem;

  @NonNull
  public final TextView categoryPriceItem;

  private ViewReceiptListPreEndItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView categoryDescriptionItem, @NonNull TextView categoryPriceItem) {
    this.rootView = rootView;
    this.categoryDescriptionItem = categoryDescriptionItem;
    this.categoryPriceItem = categoryPriceItem;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListPreEndItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListPreEndItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used for layout params during inflation, and the explicit addView is the only
    // place the row joins the parent.
    View root = inflater.inflate(R.layout.view_receipt_list_pre_end_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListPreEndItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // The description view is checked before the price view. For a layout lacking both, the thrown
    // message names categoryDescriptionItem.
    missingId: {
      TextView categoryDescriptionItem = ViewBindings.findChildViewById(rootView, R.id.categoryDescriptionItem);
      if (categoryDescriptionItem == null) {
        id = R.id.categoryDescriptionItem;
        break missingId;
      }

      // The price lookup happens only once the description lookup has succeeded, so its failure
      // reports categoryPriceItem alone.
      TextView categoryPriceItem = ViewBindings.findChildViewById(rootView, R.id.categoryPriceItem);
      if (categoryPriceItem == null) {
        id = R.id.categoryPriceItem;
        break missingId;
      }

      // The root must be a LinearLayout, otherwise this cast throws ClassCastException before any
      // instance exists.
      return new ViewReceiptListPreEndItemBinding((LinearLayout) rootView, categoryDescriptionItem,
          categoryPriceItem);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
