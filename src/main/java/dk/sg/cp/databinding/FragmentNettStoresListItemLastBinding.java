/*
 * Binds the fragment_nett_stores_list_item_last layout, a RelativeLayout root with a storeName
 * TextView, to typed fields. Its fields match those of the plain list-item binding, but it
 * inflates its own layout resource and is a separate type, so code expecting one does not accept
 * the other. bind returns the binding or throws naming the missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentNettStoresListItemLastBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView storeName;

  private FragmentNettStoresListItemLastBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView storeName) {
    this.rootView = rootView;
    this.storeName = storeName;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNettStoresListItemLastBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettStoresListItemLastBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached and adding afterwards lets a non-null parent supply layout parameters
    // either way. A true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.fragment_nett_stores_list_item_last, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettStoresListItemLastBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.storeName;
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      return new FragmentNettStoresListItemLastBinding((RelativeLayout) rootView, storeName);
    }
    // getResourceName gives the full package:type/entry form of storeName for the message. It
    // throws Resources.NotFoundException itself if these resources do not know the id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
