/*
 * Turns the leaflet part of the home screen into typed references: inflate builds the tree from
 * its layout resource and bind looks up four required children, the catalog list, the app bar
 * frame, its title and the loading spinner, under a RelativeLayout root. Both inflate overloads
 * end in bind, so each binding built has all four fields filled. The fields are final and set once
 * in the private constructor, and the class keeps no other state.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.features.catalogs.ui.widgets.CatalogsListView;

public final class LeafletLayoutHomeScreenPartBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CatalogsListView catalogList;

  @NonNull
  public final FrameLayout leafletViewAppbar;

  @NonNull
  public final TextView viewLeafletAppBarTitle;

  /**
   * SpinKitView comes from the spinkit library; the binding only stores the reference and does not
   * start or stop it.
   */
  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private LeafletLayoutHomeScreenPartBinding(@NonNull RelativeLayout rootView,
      @NonNull CatalogsListView catalogList, @NonNull FrameLayout leafletViewAppbar,
      @NonNull TextView viewLeafletAppBarTitle, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.catalogList = catalogList;
    this.leafletViewAppbar = leafletViewAppbar;
    this.viewLeafletAppBarTitle = viewLeafletAppBarTitle;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LeafletLayoutHomeScreenPartBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root's layout_ attributes yield no LayoutParams until the caller
    // sets them.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LeafletLayoutHomeScreenPartBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is left to the check below, so the returned root is the RelativeLayout and not the
    // parent.
    View root = inflater.inflate(R.layout.leaflet_layout_home_screen_part, parent, false);
    if (attachToParent) {
      // A true flag requires a non-null parent, or addView throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LeafletLayoutHomeScreenPartBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // On a failed lookup, id still names the child that was not found, which is what the message
    // after the block reports.
    missingId: {
      id = R.id.catalogList;
      CatalogsListView catalogList = ViewBindings.findChildViewById(rootView, id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.leafletViewAppbar;
      FrameLayout leafletViewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (leafletViewAppbar == null) {
        break missingId;
      }

      id = R.id.viewLeafletAppBarTitle;
      TextView viewLeafletAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewLeafletAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      // Reached only when all four lookups returned non-null; the cast then throws
      // ClassCastException if the root is not a RelativeLayout.
      return new LeafletLayoutHomeScreenPartBinding((RelativeLayout) rootView, catalogList,
          leafletViewAppbar, viewLeafletAppBarTitle, viewLoadingSpinner);
    }
    // Example: if catalogList and leafletViewAppbar are found but viewLeafletAppBarTitle is not,
    // the break leaves id at R.id.viewLeafletAppBarTitle and its resource name is appended to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
