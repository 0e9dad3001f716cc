/*
 * Binds a layout with a RelativeLayout root to an image view and four text views, held in final
 * fields. Each inflate overload reads the layout resource and forwards the root to bind. bind
 * looks up the five children by id in field order and builds the instance through the private
 * constructor once all are found. bind may also be given a root inflated elsewhere.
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

public final class FragmentGamificationWinBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView viewBtnPGetPrize;

  @NonNull
  public final TextView viewGamificationPrize;

  @NonNull
  public final TextView viewGamificationWinTitle;

  @NonNull
  public final TextView viewGamificationYourPrize;

  private FragmentGamificationWinBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView logo, @NonNull TextView viewBtnPGetPrize,
      @NonNull TextView viewGamificationPrize, @NonNull TextView viewGamificationWinTitle,
      @NonNull TextView viewGamificationYourPrize) {
    this.rootView = rootView;
    this.logo = logo;
    this.viewBtnPGetPrize = viewBtnPGetPrize;
    this.viewGamificationPrize = viewGamificationPrize;
    this.viewGamificationWinTitle = viewGamificationWinTitle;
    this.viewGamificationYourPrize = viewGamificationYourPrize;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentGamificationWinBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the inflater has nothing to build the root's layout params from; the caller
    // attaches the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentGamificationWinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here; attaching is left to the check below, so
    // inflate returns the layout's own root, not parent.
    View root = inflater.inflate(R.layout.fragment_gamification_win, parent, false);
    // Needs a non-null parent when true, because addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentGamificationWinBinding bind(@NonNull View rootView) {
    // A missing child view breaks out with its id, which is reported in the exception below.
    int id;
    missingId: {
      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      // Checks stop at the first miss: if viewBtnPGetPrize and viewGamificationYourPrize are both
      // absent, only viewBtnPGetPrize is reported and the later lookups never run.
      id = R.id.viewBtnPGetPrize;
      TextView viewBtnPGetPrize = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnPGetPrize == null) {
        break missingId;
      }

      id = R.id.viewGamificationPrize;
      TextView viewGamificationPrize = ViewBindings.findChildViewById(rootView, id);
      if (viewGamificationPrize == null) {
        break missingId;
      }

      id = R.id.viewGamificationWinTitle;
      TextView viewGamificationWinTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewGamificationWinTitle == null) {
        break missingId;
      }

      id = R.id.viewGamificationYourPrize;
      TextView viewGamificationYourPrize = ViewBindings.findChildViewById(rootView, id);
      if (viewGamificationYourPrize == null) {
        break missingId;
      }

      // All five children are non-null here; a root that is not a RelativeLayout fails the cast
      // with ClassCastException.
      return new FragmentGamificationWinBinding((RelativeLayout) rootView, logo, viewBtnPGetPrize,
          viewGamificationPrize, viewGamificationWinTitle, viewGamificationYourPrize);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
