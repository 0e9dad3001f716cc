/*
 * Exposes the with-VAT row: two image views and two text views for the label and the price, under
 * a LinearLayout root. bind resolves the four children in a fixed order and gives up at the first
 * absent one, reporting it by resource name. Both inflate overloads build the layout and then
 * validate it through bind, so a caller either gets all four views or an exception.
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

public final class ViewReceiptListWatBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView watDashed;

  @NonNull
  public final ImageView watDashedTop;

  @NonNull
  public final TextView withVATPrice;

  @NonNull
  public final TextView withVATText;

  private ViewReceiptListWatBinding(@NonNull LinearLayout rootView, @NonNull ImageView watDashed,
      @NonNull ImageView watDashedTop, @NonNull TextView withVATPrice,
      @NonNull TextView withVATText) {
    this.rootView = rootView;
    this.watDashed = watDashed;
    this.watDashedTop = watDashedTop;
    this.withVATPrice = withVATPrice;
    this.withVATText = withVATText;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewReceiptListWatBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewReceiptListWatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true, the inflated row is added to parent afterwards, and a null parent
    // then throws at addView.
    View root = inflater.inflate(R.layout.view_receipt_list_wat, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewReceiptListWatBinding bind(@NonNull View rootView) {
    // Looks up each required child view; the first missing one is reported by its resource id.
    int id;
    // The order is watDashed, watDashedTop, withVATPrice, withVATText. If the layout lacks
    // withVATPrice and withVATText, the error names withVATPrice because the search stops there.
    missingId: {
      ImageView watDashed = ViewBindings.findChildViewById(rootView, R.id.watDashed);
      if (watDashed == null) {
        id = R.id.watDashed;
        break missingId;
      }

      ImageView watDashedTop = ViewBindings.findChildViewById(rootView, R.id.watDashedTop);
      if (watDashedTop == null) {
        id = R.id.watDashedTop;
        break missingId;
      }

      TextView withVATPrice = ViewBindings.findChildViewById(rootView, R.id.withVATPrice);
      if (withVATPrice == null) {
        id = R.id.withVATPrice;
        break missingId;
      }

      // The last lookup is reached only after the other three succeeded, so its failure reports
      // withVATText and nothing else.
      TextView withVATText = ViewBindings.findChildViewById(rootView, R.id.withVATText);
      if (withVATText == null) {
        id = R.id.withVATText;
        break missingId;
      }

      // Each of the four views is non-null here, which satisfies the @NonNull annotations on the
      // fields.
      return new ViewReceiptListWatBinding((LinearLayout) rootView, watDashed, watDashedTop,
          withVATPrice, withVATText);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
