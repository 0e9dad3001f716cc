/*
 * Binds the activity_splash layout. The layout is a FrameLayout root, exposed both by getRoot()
 * and as container, holding a LottieAnimationView found by the id splash. inflate creates the tree
 * and bind checks for that one child, returning the holder or throwing with the missing id's
 * resource name.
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

import com.airbnb.lottie.LottieAnimationView;

import dk.sg.cp.R;

public final class ActivitySplashBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout container;

  @NonNull
  public final LottieAnimationView splash;

  private ActivitySplashBinding(@NonNull FrameLayout rootView, @NonNull FrameLayout container,
      @NonNull LottieAnimationView splash) {
    this.rootView = rootView;
    this.container = container;
    this.splash = splash;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root's layout_* attributes are not applied, so the caller supplies
    // LayoutParams when adding the view.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivitySplashBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches, so the returned view is the layout root that bind expects. When
    // attachToParent is true, parent must be non-null.
    View root = inflater.inflate(R.layout.activity_splash, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivitySplashBinding bind(@NonNull View rootView) {
    // Unlike the other holders, the root cast runs before any lookup, so a root that is not a
    // FrameLayout throws ClassCastException even when splash is missing.
    FrameLayout container = (FrameLayout) rootView;

    // Looks up each required child; the first missing one is reported by its resource name.
    int id;
    missingId: {
      // splash is the only required child; it is searched among the root's descendants, not
      // matched against the root itself.
      LottieAnimationView splash = ViewBindings.findChildViewById(rootView, R.id.splash);
      if (splash == null) {
        id = R.id.splash;
        break missingId;
      }

      return new ActivitySplashBinding((FrameLayout) rootView, container, splash);
    }
    // getResourceName turns the stored id into its package:type/entry name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
