/*
 * Binds the fragment_gamification_lose layout, a RelativeLayout root with an ImageView and two
 * TextViews. Both inflate variants end in bind. bind searches for the children by ID in field
 * order and either returns a fully populated binding or throws naming the first absent ID.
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

public final class FragmentGamificationLoseBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView viewBtnGoHome;

  @NonNull
  public final TextView viewGamificationLoseTitle;

  private FragmentGamificationLoseBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logo, @NonNull TextView viewBtnGoHome,
      @NonNull TextView viewGamificationLoseTitle) {
    this.rootView = rootView;
    this.logo = logo;
    this.viewBtnGoHome = viewBtnGoHome;
    this.viewGamificationLoseTitle = viewGamificationLoseTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationLoseBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflating with no parent and no attaching. The root comes back detached and
    // without layout parameters derived from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationLoseBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_gamification_lose, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationLoseBinding bind(@NonNull View rootView) {
    int id;
    // id tracks the ID being searched. When a check fails and breaks out, the code after the block
    // knows which view was missing.
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.viewBtnGoHome;
      // Typed as TextView, so the layout may use a TextView or any subclass, such as a Button,
      // under this ID. A view of another class fails with ClassCastException.
      TextView viewBtnGoHome = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnGoHome == null) {
        break missingId;
      }

      id = R.id.viewGamificationLoseTitle;
      TextView viewGamificationLoseTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewGamificationLoseTitle == null) {
        break missingId;
      }

      return new FragmentGamificationLoseBinding((RelativeLayout) rootView, logo, viewBtnGoHome,
          viewGamificationLoseTitle);
    }
    // getResourceName turns the int ID into the package:type/name form, so a missing logo is
    // reported with a name ending in id/logo.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
