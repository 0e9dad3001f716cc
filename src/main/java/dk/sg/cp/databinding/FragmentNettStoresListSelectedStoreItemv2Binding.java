/*
 * Binds the fragment_nett_stores_list_selected_store_itemv2 layout, a RelativeLayout root, to two
 * TextViews and a LinearLayout named text. The inflate overloads end in bind, which checks
 * storeAddress, storeName and text in that order. It builds the binding once all three exist, and
 * otherwise names the first missing one in a NullPointerException.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentNettStoresListSelectedStoreItemv2Binding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView storeAddress;

  @NonNull
  public final TextView storeName;

  /**
   * This field is a LinearLayout, so TextView methods cannot be called on it.
   */
  @NonNull
  public final LinearLayout text;

  /**
   * storeAddress and storeName are neighbouring TextView parameters, so their order here must
   * match the call in bind or the two fields trade views without a compile error.
   */
  private FragmentNettStoresListSelectedStoreItemv2Binding(@NonNull RelativeLayout rootView,
      @NonNull TextView storeAddress, @NonNull TextView storeName, @NonNull LinearLayout text) {
    this.rootView = rootView;
    this.storeAddress = storeAddress;
    this.storeName = storeName;
    this.text = text;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNettStoresListSelectedStoreItemv2Binding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettStoresListSelectedStoreItemv2Binding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated unattached so a non-null parent only provides layout parameters; attachToParent
    // true with a null parent throws a NullPointerException at addView.
    View root = inflater.inflate(R.layout.fragment_nett_stores_list_selected_store_itemv2, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettStoresListSelectedStoreItemv2Binding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.storeAddress;
      TextView storeAddress = ViewBindings.findChildViewById(rootView, id);
      if (storeAddress == null) {
        break missingId;
      }

      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      id = R.id.text;
      // The lookup result is assigned to a LinearLayout. A view with id text of another type
      // throws ClassCastException here rather than taking the null branch.
      LinearLayout text = ViewBindings.findChildViewById(rootView, id);
      if (text == null) {
        break missingId;
      }

      return new FragmentNettStoresListSelectedStoreItemv2Binding((RelativeLayout) rootView,
          storeAddress, storeName, text);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
