/*
 * Binds the fragment_nett_stores_list_selected_store_item layout, a LinearLayout root, to two
 * TextViews, defaultStore and defaultStorePanelTitle. inflate creates the tree and delegates to
 * bind. bind looks both views up in that order and returns a binding only when both exist,
 * otherwise throwing a NullPointerException that names the missing one.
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

public final class FragmentNettStoresListSelectedStoreItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView defaultStore;

  @NonNull
  public final TextView defaultStorePanelTitle;

  /**
   * Both parameters are TextViews, so swapping them at the call in bind would still compile and
   * bind each field to the other's view.
   */
  private FragmentNettStoresListSelectedStoreItemBinding(@NonNull LinearLayout rootView,
      @NonNull TextView defaultStore, @NonNull TextView defaultStorePanelTitle) {
    this.rootView = rootView;
    this.defaultStore = defaultStore;
    this.defaultStorePanelTitle = defaultStorePanelTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNettStoresListSelectedStoreItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettStoresListSelectedStoreItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout parameters here; adding the root to it happens below, and
    // requires a non-null parent.
    View root = inflater.inflate(R.layout.fragment_nett_stores_list_selected_store_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentNettStoresListSelectedStoreItemBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Example: if both views are missing, the block is left at this first check and the message
      // names defaultStore, not defaultStorePanelTitle.
      id = R.id.defaultStore;
      TextView defaultStore = ViewBindings.findChildViewById(rootView, id);
      if (defaultStore == null) {
        break missingId;
      }

      id = R.id.defaultStorePanelTitle;
      TextView defaultStorePanelTitle = ViewBindings.findChildViewById(rootView, id);
      if (defaultStorePanelTitle == null) {
        break missingId;
      }

      return new FragmentNettStoresListSelectedStoreItemBinding((LinearLayout) rootView,
          defaultStore, defaultStorePanelTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
