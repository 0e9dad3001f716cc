/*
 * Holds typed references to the three views of the "more" layout, including the custom
 * MoreListView. Every path goes through bind, which finds each view before building the instance.
 * It throws a NullPointerException naming the first id it could not find.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.more.ui.widgets.MoreListView;

public final class FragmentMoreBinding implements ViewBinding {
  /**
   * bind casts the root to FrameLayout, so any other root type throws a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final MoreListView moreList;

  @NonNull
  public final SpinKitView progressView;

  private FragmentMoreBinding(@NonNull FrameLayout rootView, @NonNull BackView backView,
      @NonNull MoreListView moreList, @NonNull SpinKitView progressView) {
    this.rootView = rootView;
    this.backView = backView;
    this.moreList = moreList;
    this.progressView = progressView;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMoreBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done by hand below so the inflated view is returned; parent must be non-null
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_more, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMoreBinding bind(@NonNull View rootView) {
    int id;
    // id is updated before each of the three lookups, so a break leaves it at the first missing
    // view.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.moreList;
      MoreListView moreList = ViewBindings.findChildViewById(rootView, id);
      if (moreList == null) {
        break missingId;
      }

      id = R.id.progressView;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      return new FragmentMoreBinding((FrameLayout) rootView, backView, moreList, progressView);
    }
    // Example: if backView is found but moreList is not, progressView is never searched and the
    // message names moreList.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
