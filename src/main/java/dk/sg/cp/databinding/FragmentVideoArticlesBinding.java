/*
 * Binds the fragment_video_articles layout, whose root is a FrameLayout, to a back view, a
 * progress spinner and an FAQ list. Either inflate overload inflates the layout and hands the root
 * to bind. bind finds the three children by id in that order and throws on the first one missing.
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
import dk.sg.cp.features.customerservice.ui.widgets.FAQListView;

public final class FragmentVideoArticlesBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final SpinKitView progressView;

  @NonNull
  public final FAQListView viewFAQList;

  private FragmentVideoArticlesBinding(@NonNull FrameLayout rootView, @NonNull BackView backView,
      @NonNull SpinKitView progressView, @NonNull FAQListView viewFAQList) {
    this.rootView = rootView;
    this.backView = backView;
    this.progressView = progressView;
    this.viewFAQList = viewFAQList;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoArticlesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoArticlesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates without attaching so the layout root itself reaches bind; any attaching is done by
    // the line below.
    View root = inflater.inflate(R.layout.fragment_video_articles, parent, false);
    // A true attachToParent needs a non-null parent, or addView throws a NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoArticlesBinding bind(@NonNull View rootView) {
    // Keeps the id being resolved so the error path can name it after a break.
    int id;
    missingId: {
      id = R.id.backView;
      // A view of another class under this id throws ClassCastException on assignment rather than
      // counting as missing.
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.progressView;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.viewFAQList;
      FAQListView viewFAQList = ViewBindings.findChildViewById(rootView, id);
      if (viewFAQList == null) {
        break missingId;
      }

      // The root is cast without a check, so a layout root that is not a FrameLayout throws
      // ClassCastException.
      return new FragmentVideoArticlesBinding((FrameLayout) rootView, backView, progressView,
          viewFAQList);
    }
    // For example, a missing progressView gives a message ending in id/progressView; viewFAQList
    // is then never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
