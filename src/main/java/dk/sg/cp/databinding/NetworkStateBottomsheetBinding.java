/*
 * Binds the network_state_bottomsheet layout under a LinearLayout root: a title text view, a
 * cancel text view and an inner LinearLayout for content. The inflate overloads create the tree
 * and pass it to bind. bind finds the three views in turn and throws on the first one that is
 * absent.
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

public final class NetworkStateBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field name keeps the capital letter of its view id, R.id.Title.
   */
  @NonNull
  public final TextView Title;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final LinearLayout contentLayout;

  private NetworkStateBottomsheetBinding(@NonNull LinearLayout rootView, @NonNull TextView Title,
      @NonNull TextView btnCancel, @NonNull LinearLayout contentLayout) {
    this.rootView = rootView;
    this.Title = Title;
    this.btnCancel = btnCancel;
    this.contentLayout = contentLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NetworkStateBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NetworkStateBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false in this call. A true attachToParent is handled by the addView below,
    // which requires a non-null parent.
    View root = inflater.inflate(R.layout.network_state_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NetworkStateBottomsheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.Title;
      TextView Title = ViewBindings.findChildViewById(rootView, id);
      if (Title == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.contentLayout;
      // The view's type follows from this assignment, so a view with this id that is not a
      // LinearLayout fails here with a ClassCastException.
      LinearLayout contentLayout = ViewBindings.findChildViewById(rootView, id);
      if (contentLayout == null) {
        break missingId;
      }

      return new NetworkStateBottomsheetBinding((LinearLayout) rootView, Title, btnCancel,
          contentLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
