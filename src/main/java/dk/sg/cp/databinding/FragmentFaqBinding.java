/*
 * Binds the fragment_faq layout: a FrameLayout root holding a BackView, a SpinKitView and a
 * FAQListView, all looked up by ID in bind. inflate creates the tree and hands its root to bind,
 * which throws naming the first ID it cannot find. A caller therefore gets either all three views
 * or an exception.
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

public final class FragmentFaqBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final SpinKitView progressView;

  /**
   * bind only checks that a view with this ID exists and casts it to FAQListView. A view of
   * another class under R.id.viewFAQList fails with ClassCastException.
   */
  @NonNull
  public final FAQListView viewFAQList;

  private FragmentFaqBinding(@NonNull FrameLayout rootView, @NonNull BackView backView,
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
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent serves only for layout parameters here. Attaching is left to the check below,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.fragment_faq, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentFaqBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.backView;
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

      // The root cast comes last, after every child is found. A root that is not a FrameLayout
      // fails with ClassCastException, not with the missing-ID error.
      return new FragmentFaqBinding((FrameLayout) rootView, backView, progressView, viewFAQList);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
