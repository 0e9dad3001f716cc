/*
 * Binds the activity_simple_fragment layout to typed references. inflate creates the view tree and
 * bind requires one FrameLayout, viewContent, under a RelativeLayout root, throwing with the id's
 * resource name if it is absent. Its fields and checks are the same as in
 * ActivityGenericFragmentPlaceholderBinding.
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

public final class ActivitySimpleFragmentBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout viewContent;

  private ActivitySimpleFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout viewContent) {
    this.rootView = rootView;
    this.viewContent = viewContent;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with no parent, so the root's layout_* XML attributes give no LayoutParams until
    // the caller adds it to a container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySimpleFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attached by the inflater, so the layout root comes back for bind. A request to attach
    // with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_simple_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySimpleFragmentBinding bind(@NonNull View rootView) {
    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      FrameLayout viewContent = ViewBindings.findChildViewById(rootView, R.id.viewContent);
      if (viewContent == null) {
        id = R.id.viewContent;
        break missingId;
      }
      // Throws ClassCastException if the root is not a RelativeLayout; this is reached only after
      // viewContent is found.
      return new ActivitySimpleFragmentBinding((RelativeLayout) rootView, viewContent);
    }
    // Reached only through the break, with id holding the missing view's id.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
