/*
 * Wraps the empty-state layout of the variants list, a LinearLayout whose root is the only view
 * this binding holds. inflate builds the view and bind only checks and casts the root.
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

public final class ViewListVariantsOfferEmptyBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  private ViewListVariantsOfferEmptyBinding(@NonNull LinearLayout rootView) {
    this.rootView = rootView;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListVariantsOfferEmptyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListVariantsOfferEmptyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // addView is called on the parent when attachToParent is true, so that case needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.view_list_variants_offer_empty, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListVariantsOfferEmptyBinding bind(@NonNull View rootView) {
    // With no child lookups, this explicit check is what rejects a null root, and the message
    // names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // A root of another class fails this cast with ClassCastException.
    return new ViewListVariantsOfferEmptyBinding((LinearLayout) rootView);
  }
}
