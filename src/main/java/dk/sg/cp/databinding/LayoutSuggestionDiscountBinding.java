/*
 * Wraps the suggestion discount layout, whose root is itself the TextView that shows the discount,
 * so the binding holds that one view under two names. Inflating goes through bind, which looks up
 * no children.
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

public final class LayoutSuggestionDiscountBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView discount;

  private LayoutSuggestionDiscountBinding(@NonNull TextView rootView, @NonNull TextView discount) {
    this.rootView = rootView;
    this.discount = discount;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutSuggestionDiscountBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutSuggestionDiscountBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.layout_suggestion_discount, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutSuggestionDiscountBinding bind(@NonNull View rootView) {
    // No child lookup runs here, so this check is the only null guard; a root that is not a
    // TextView fails at the cast with ClassCastException.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView discount = (TextView) rootView;

    return new LayoutSuggestionDiscountBinding((TextView) rootView, discount);
  }
}
