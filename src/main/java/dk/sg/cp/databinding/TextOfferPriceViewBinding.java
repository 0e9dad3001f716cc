/*
 * Binds the text_offer_price_view layout, which is a single TextView with no children. bind
 * performs no id lookups, so the only failures are a null root or a root that is not a TextView.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class TextOfferPriceViewBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  /**
   * Same TextView as rootView, because the layout's only view is its root.
   */
  @NonNull
  public final TextView viewTextOfferPrice;

  private TextOfferPriceViewBinding(@NonNull TextView rootView,
      @NonNull TextView viewTextOfferPrice) {
    this.rootView = rootView;
    this.viewTextOfferPrice = viewTextOfferPrice;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static TextOfferPriceViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static TextOfferPriceViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.text_offer_price_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static TextOfferPriceViewBinding bind(@NonNull View rootView) {
    // With no lookups there is no id to report, so a null root is rejected here with the message
    // rootView instead of failing later.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // Throws ClassCastException if the layout root is some other view type.
    TextView viewTextOfferPrice = (TextView) rootView;

    return new TextOfferPriceViewBinding((TextView) rootView, viewTextOfferPrice);
  }
}
