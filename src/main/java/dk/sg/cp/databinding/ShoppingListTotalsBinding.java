/*
 * Binds the shopping_list_totals layout, whose LinearLayout root serves as the total bar, along
 * with two text views and an included discount layout held as a LayoutSuggestionDiscountBinding.
 * bind casts the root first, then finds and binds the included view, then finds the two text
 * views. It throws a NullPointerException naming the first missing id.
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

public final class ShoppingListTotalsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Same object as rootView, exposed publicly under the bar's name.
   */
  @NonNull
  public final LinearLayout totalBar;

  @NonNull
  public final LayoutSuggestionDiscountBinding totalDiscount;

  @NonNull
  public final TextView totalSum;

  @NonNull
  public final TextView tvTotal;

  private ShoppingListTotalsBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout totalBar, @NonNull LayoutSuggestionDiscountBinding totalDiscount,
      @NonNull TextView totalSum, @NonNull TextView tvTotal) {
    this.rootView = rootView;
    this.totalBar = totalBar;
    this.totalDiscount = totalDiscount;
    this.totalSum = totalSum;
    this.tvTotal = tvTotal;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListTotalsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListTotalsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.shopping_list_totals, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListTotalsBinding bind(@NonNull View rootView) {
    // id holds the view being looked up, so a missing one can be reported by name.
    int id;
    missingId: {
      // The cast comes before any lookup, so a root of the wrong type fails with
      // ClassCastException before any missing view is reported.
      LinearLayout totalBar = (LinearLayout) rootView;

      id = R.id.totalDiscount;
      View totalDiscount = ViewBindings.findChildViewById(rootView, id);
      if (totalDiscount == null) {
        break missingId;
      }
      // The included view is handed to LayoutSuggestionDiscountBinding.bind, and any exception it
      // throws leaves this method before totalSum and tvTotal are looked up.
      LayoutSuggestionDiscountBinding binding_totalDiscount = LayoutSuggestionDiscountBinding.bind(totalDiscount);

      id = R.id.totalSum;
      TextView totalSum = ViewBindings.findChildViewById(rootView, id);
      if (totalSum == null) {
        break missingId;
      }

      id = R.id.tvTotal;
      TextView tvTotal = ViewBindings.findChildViewById(rootView, id);
      if (tvTotal == null) {
        break missingId;
      }

      return new ShoppingListTotalsBinding((LinearLayout) rootView, totalBar,
          binding_totalDiscount, totalSum, tvTotal);
    }
    // id is still the last value set before the break: one of totalDiscount, totalSum or tvTotal.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
