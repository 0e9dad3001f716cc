/*
 * Binds the home_item_no_logged_in layout, a LinearLayout root with two required TextViews, so
 * callers reach them through typed fields. Both inflate overloads end in bind, which finds the two
 * children by id and either builds the binding or throws NullPointerException naming the first
 * absent id.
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

public final class HomeItemNoLoggedInBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewBtnLogin;

  @NonNull
  public final TextView viewLoginSheetMessage;

  private HomeItemNoLoggedInBinding(@NonNull LinearLayout rootView, @NonNull TextView viewBtnLogin,
      @NonNull TextView viewLoginSheetMessage) {
    this.rootView = rootView;
    this.viewBtnLogin = viewBtnLogin;
    this.viewLoginSheetMessage = viewLoginSheetMessage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemNoLoggedInBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as calling the three-argument overload with no parent, so the returned root is
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemNoLoggedInBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only supplies layout params to the root; the root joins it only through the addView
    // below.
    View root = inflater.inflate(R.layout.home_item_no_logged_in, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static HomeItemNoLoggedInBinding bind(@NonNull View rootView) {
    // id keeps the last looked-up view so a missing one can be reported by name.
    int id;
    // If viewBtnLogin is missing the break happens at once, so viewLoginSheetMessage is never
    // looked up and is not reported even when also absent.
    missingId: {
      id = R.id.viewBtnLogin;
      TextView viewBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnLogin == null) {
        break missingId;
      }

      id = R.id.viewLoginSheetMessage;
      TextView viewLoginSheetMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginSheetMessage == null) {
        break missingId;
      }

      return new HomeItemNoLoggedInBinding((LinearLayout) rootView, viewBtnLogin,
          viewLoginSheetMessage);
    }
    // Converts the int id kept from the failed step into a readable resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
