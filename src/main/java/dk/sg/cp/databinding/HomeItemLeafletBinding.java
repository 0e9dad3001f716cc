/*
 * Binds home_item_leaflet: a LinearLayout root holding a CatalogsListView and a title TextView.
 * inflate builds the tree and hands it to bind, which looks up both children by id, catalog list
 * first. bind returns them together or throws, naming the first missing id.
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
import dk.sg.cp.features.catalogs.ui.widgets.CatalogsListView;

public final class HomeItemLeafletBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final CatalogsListView catalogList;

  @NonNull
  public final TextView viewLeafletAppBarTitle;

  private HomeItemLeafletBinding(@NonNull LinearLayout rootView,
      @NonNull CatalogsListView catalogList, @NonNull TextView viewLeafletAppBarTitle) {
    this.rootView = rootView;
    this.catalogList = catalogList;
    this.viewLeafletAppBarTitle = viewLeafletAppBarTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemLeafletBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemLeafletBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attach is false so inflate returns the layout root for bind; with attach true it would
    // return parent instead.
    View root = inflater.inflate(R.layout.home_item_leaflet, parent, false);
    // parent must be non-null when attachToParent is true.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemLeafletBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing view.
    int id;
    missingId: {
      id = R.id.catalogList;
      // If both views are missing, the error names catalogList because it is checked first.
      CatalogsListView catalogList = ViewBindings.findChildViewById(rootView, id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.viewLeafletAppBarTitle;
      TextView viewLeafletAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewLeafletAppBarTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException.
      return new HomeItemLeafletBinding((LinearLayout) rootView, catalogList, viewLeafletAppBarTitle);
    }
    // Converts the failing id to its package:type/entry name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
