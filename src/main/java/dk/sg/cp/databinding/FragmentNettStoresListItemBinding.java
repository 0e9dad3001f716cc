/*
 * Binds the fragment_nett_stores_list_item layout, whose root is a RelativeLayout, to its single
 * storeName TextView. The inflate overloads funnel into bind, so the same id check runs whether
 * the tree was just inflated or came from elsewhere. A failed check throws a NullPointerException
 * carrying the resource name of storeName.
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

public final class FragmentNettStoresListItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView storeName;

  /**
   * Reached only from bind once storeName has been found, which keeps the field non-null.
   */
  private FragmentNettStoresListItemBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentNettStoresListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettStoresListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_nett_stores_list_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettStoresListItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      id = R.id.storeName;
      // findChildViewById returns null when no descendant has the id. A descendant with this id
      // that is not a TextView instead fails the assignment with ClassCastException.
      TextView storeName = ViewBindings.findChildViewById(rootView, id);
      if (storeName == null) {
        break missingId;
      }

      return new FragmentNettStoresListItemBinding((RelativeLayout) rootView, storeName);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
