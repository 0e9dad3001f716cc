/*
 * Holds the inflated custom_cards_layout and exposes only its LinearLayout root. Both inflate
 * overloads end in bind, which callers may also use on an existing view.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class CustomCardsLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private CustomCardsLayoutBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static CustomCardsLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static CustomCardsLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach false returns the layout's own root rather than parent for bind; attachToParent true
    // needs a non-null parent for addView.
    View root = inflater.inflate(R.layout.custom_cards_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static CustomCardsLayoutBinding bind(@NonNull View rootView) {
    // The explicit check gives a NullPointerException naming rootView, instead of letting the cast
    // pass null through into the binding.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    return new CustomCardsLayoutBinding((LinearLayout) rootView);
  }
}
