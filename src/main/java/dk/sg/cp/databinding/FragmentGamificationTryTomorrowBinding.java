/*
 * Binds a layout whose root is a RelativeLayout to one image view and two text views, and keeps
 * them in final fields so callers skip repeated lookups. Both inflate overloads read the layout
 * resource and pass the new root to bind. bind finds each child by id and calls the private
 * constructor only after all are found. bind also works on a root that was inflated elsewhere.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentGamificationTryTomorrowBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView viewBtnGoHome;

  @NonNull
  public final TextView viewGamificationAlreadyPlayedTitle;

  private FragmentGamificationTryTomorrowBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logo, @NonNull TextView viewBtnGoHome,
      @NonNull TextView viewGamificationAlreadyPlayedTitle) {
    this.rootView = rootView;
    this.logo = logo;
    this.viewBtnGoHome = viewBtnGoHome;
    this.viewGamificationAlreadyPlayedTitle = viewGamificationAlreadyPlayedTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationTryTomorrowBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationTryTomorrowBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Giving parent with attachToRoot false lets the inflater build layout params from parent, yet
    // the call still returns the inflated view, which bind needs as the root.
    View root = inflater.inflate(R.layout.fragment_gamification_try_tomorrow, parent, false);
    // True needs a non-null parent, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationTryTomorrowBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.viewBtnGoHome;
      TextView viewBtnGoHome = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnGoHome == null) {
        break missingId;
      }

      id = R.id.viewGamificationAlreadyPlayedTitle;
      TextView viewGamificationAlreadyPlayedTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewGamificationAlreadyPlayedTitle == null) {
        break missingId;
      }

      // Reached only after all three lookups succeed; the cast throws ClassCastException if the
      // layout root is not a RelativeLayout.
      return new FragmentGamificationTryTomorrowBinding((RelativeLayout) rootView, logo,
          viewBtnGoHome, viewGamificationAlreadyPlayedTitle);
    }
    // Example: if logo is found but viewBtnGoHome is absent, id is left at R.id.viewBtnGoHome, so
    // the message ends with a name like package:id/viewBtnGoHome.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
