/*
 * Binds the catalogs screen layout, a RelativeLayout root holding catalogList, viewAppbar,
 * viewAppBarTitle and viewLoadingSpinner. inflate builds the tree and hands its root to bind,
 * which checks the four ids in a fixed order. bind either returns a binding whose public final
 * fields are all non-null or throws a NullPointerException naming the first id not found. Callers
 * reach the views through those fields and the root through getRoot.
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

public final class FragmentCatalogsBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CatalogsListView catalogList;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private FragmentCatalogsBinding(@NonNull RelativeLayout rootView,
      @NonNull CatalogsListView catalogList, @NonNull TextView viewAppBarTitle,
      @NonNull FrameLayout viewAppbar, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.catalogList = catalogList;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCatalogsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCatalogsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only for layout params; attaching is done by hand afterwards, so the
    // inflated view, not the parent, is what bind receives.
    View root = inflater.inflate(R.layout.fragment_catalogs, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCatalogsBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    // Lookups run catalogList, viewAppBarTitle, viewAppbar, viewLoadingSpinner; if both
    // viewAppBarTitle and viewLoadingSpinner were absent, the break comes at viewAppBarTitle and
    // only that name reaches the message.
    missingId: {
      id = R.id.catalogList;
      CatalogsListView catalogList = ViewBindings.findChildViewById(rootView, id);
      if (catalogList == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbar;
      FrameLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      // The root must be a RelativeLayout for this cast to succeed, which also gives getRoot its
      // narrower return type.
      return new FragmentCatalogsBinding((RelativeLayout) rootView, catalogList, viewAppBarTitle,
          viewAppbar, viewLoadingSpinner);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
