/*
 * Binds the home_item_no_card layout, a LinearLayout root holding two required TextViews, into one
 * object. inflate creates the tree and delegates to bind; bind resolves both ids and either
 * constructs the binding or throws NullPointerException naming the missing id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class HomeItemNoCardBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewBtnNoCardsLogin;

  @NonNull
  public final TextView viewNoCardsSheetMessage;

  private HomeItemNoCardBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewBtnNoCardsLogin, @NonNull TextView viewNoCardsSheetMessage) {
    this.rootView = rootView;
    this.viewBtnNoCardsLogin = viewBtnNoCardsLogin;
    this.viewNoCardsSheetMessage = viewNoCardsSheetMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemNoCardBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemNoCardBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated against parent only for its layout params; attaching, when requested, is a separate
    // addView call.
    View root = inflater.inflate(R.layout.home_item_no_card, parent, false);
    if (attachToParent) {
      // Needs a non-null parent, since it runs exactly when attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemNoCardBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // viewBtnNoCardsLogin is checked first, so if both views are absent its name is the one
    // reported.
    missingId: {
      id = R.id.viewBtnNoCardsLogin;
      TextView viewBtnNoCardsLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnNoCardsLogin == null) {
        break missingId;
      }

      id = R.id.viewNoCardsSheetMessage;
      TextView viewNoCardsSheetMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewNoCardsSheetMessage == null) {
        break missingId;
      }

      // Throws ClassCastException if the layout root is not a LinearLayout.
      return new HomeItemNoCardBinding((LinearLayout) rootView, viewBtnNoCardsLogin,
          viewNoCardsSheetMessage);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
