/*
 * Binds the shopping_list_mbo_container layout, whose LinearLayoutCompat root serves both as
 * getRoot and as layoutSearchMBO, to a SearchMostBoughtOffersListView and a title TextView found
 * by id. inflate builds the tree and passes its root to bind, and bind either returns a complete
 * binding or throws naming the first missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.search.ui.widgets.SearchMostBoughtOffersListView;

public final class ShoppingListMboContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final LinearLayoutCompat layoutSearchMBO;

  @NonNull
  public final SearchMostBoughtOffersListView rvSearchMBOList;

  @NonNull
  public final TextView tvSearchMBOTitle;

  private ShoppingListMboContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull LinearLayoutCompat layoutSearchMBO,
      @NonNull SearchMostBoughtOffersListView rvSearchMBOList,
      @NonNull TextView tvSearchMBOTitle) {
    this.rootView = rootView;
    this.layoutSearchMBO = layoutSearchMBO;
    this.rvSearchMBOList = rvSearchMBOList;
    this.tvSearchMBOTitle = tvSearchMBOTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListMboContainerBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListMboContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached and attaches by hand, so the returned root is the layout's own root;
    // passing attachToParent true with a null parent fails in addView.
    View root = inflater.inflate(R.layout.shopping_list_mbo_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListMboContainerBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // The cast happens before any lookup, so a root that is not a LinearLayoutCompat throws
      // ClassCastException even when both children are present.
      LinearLayoutCompat layoutSearchMBO = (LinearLayoutCompat) rootView;

      id = R.id.rvSearchMBOList;
      SearchMostBoughtOffersListView rvSearchMBOList = ViewBindings.findChildViewById(rootView, id);
      if (rvSearchMBOList == null) {
        break missingId;
      }

      id = R.id.tvSearchMBOTitle;
      TextView tvSearchMBOTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchMBOTitle == null) {
        break missingId;
      }

      return new ShoppingListMboContainerBinding((LinearLayoutCompat) rootView, layoutSearchMBO,
          rvSearchMBOList, tvSearchMBOTitle);
    }
    // Only reached through break, with id set to the lookup that returned null; for example, it is
    // R.id.tvSearchMBOTitle when the list was found but the title was not.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
