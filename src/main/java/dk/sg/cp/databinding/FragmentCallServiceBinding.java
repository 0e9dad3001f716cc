/*
 * Binds the tree inflated from R.layout.fragment_call_service, with a LinearLayout at the top, to
 * five required child views: one ImageView and four TextViews. Callers use an inflate overload,
 * which inflates and then calls bind, or call bind on an existing tree. bind looks the children up
 * in a fixed order and returns the filled object only when every one exists. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentCallServiceBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView animationView;

  @NonNull
  public final TextView callServiceBtn;

  @NonNull
  public final TextView notCallQuit;

  @NonNull
  public final TextView serviceMessage;

  @NonNull
  public final TextView serviceTitle;

  /**
   * Private, so bind is the only way to obtain an instance, and it has already null-checked each
   * view.
   */
  private FragmentCallServiceBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView animationView, @NonNull TextView callServiceBtn,
      @NonNull TextView notCallQuit, @NonNull TextView serviceMessage,
      @NonNull TextView serviceTitle) {
    this.rootView = rootView;
    this.animationView = animationView;
    this.callServiceBtn = callServiceBtn;
    this.notCallQuit = notCallQuit;
    this.serviceMessage = serviceMessage;
    this.serviceTitle = serviceTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCallServiceBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates detached and without parent layout params; the caller must attach the returned
    // root.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCallServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attach set to false gives the top view matching layout params without
    // adding it.
    View root = inflater.inflate(R.layout.fragment_call_service, parent, false);
    // A true flag with a null parent fails at addView, so callers that attach must pass a
    // container.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCallServiceBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Every failed lookup breaks here with id naming that child. For example, if notCallQuit and
    // serviceTitle are both absent, notCallQuit is reported because it is searched first.
    missingId: {
      id = R.id.animationView;
      ImageView animationView = ViewBindings.findChildViewById(rootView, id);
      if (animationView == null) {
        break missingId;
      }

      id = R.id.callServiceBtn;
      TextView callServiceBtn = ViewBindings.findChildViewById(rootView, id);
      if (callServiceBtn == null) {
        break missingId;
      }

      id = R.id.notCallQuit;
      TextView notCallQuit = ViewBindings.findChildViewById(rootView, id);
      if (notCallQuit == null) {
        break missingId;
      }

      id = R.id.serviceMessage;
      TextView serviceMessage = ViewBindings.findChildViewById(rootView, id);
      if (serviceMessage == null) {
        break missingId;
      }

      id = R.id.serviceTitle;
      TextView serviceTitle = ViewBindings.findChildViewById(rootView, id);
      if (serviceTitle == null) {
        break missingId;
      }

      // The LinearLayout cast runs only after all five lookups succeed.
      return new FragmentCallServiceBinding((LinearLayout) rootView, animationView, callServiceBtn,
          notCallQuit, serviceMessage, serviceTitle);
    }
    // Turns the numeric id of the failed lookup into its resource name for the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
