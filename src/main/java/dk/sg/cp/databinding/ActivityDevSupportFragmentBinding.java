/*
 * Binds the activity_dev_support_fragment layout, whose RelativeLayout root is also exposed as
 * viewOffersScreenRoot. Both fields hold that same object. Only the viewContent frame is looked up
 * as a child.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ActivityDevSupportFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout viewContent;

  @NonNull
  public final RelativeLayout viewOffersScreenRoot;

  private ActivityDevSupportFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout viewContent, @NonNull RelativeLayout viewOffersScreenRoot) {
    this.rootView = rootView;
    this.viewContent = viewContent;
    this.viewOffersScreenRoot = viewOffersScreenRoot;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDevSupportFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDevSupportFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.activity_dev_support_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityDevSupportFragmentBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      // This is the only child lookup, so the error below can only name viewContent.
      id = R.id.viewContent;
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, id);
      if (viewContent == null) {
        break missingId;
      }

      // The root itself carries this id, so it is cast rather than looked up, and it needs no null
      // check.
      RelativeLayout viewOffersScreenRoot = (RelativeLayout) rootView;

      return new ActivityDevSupportFragmentBinding((RelativeLayout) rootView, viewContent,
          viewOffersScreenRoot);
    }
    // Reached only when viewContent is missing from the inflated tree.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
