/*
 * Exposes the back_component_header layout through typed fields: two image buttons, a title
 * TextView, and the LinearLayout root. bind resolves the three child views by ID and reuses the
 * root itself as viewAppbar, so only those three can be reported missing. inflate always passes
 * its result through bind. Fields are final and set once by the private constructor.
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

public final class BackComponentHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final TextView viewAppBarTitle;

  /**
   * This is the same object as rootView, so viewAppbar and getRoot() return one view.
   */
  @NonNull
  public final LinearLayout viewAppbar;

  private BackComponentHeaderBinding(@NonNull LinearLayout rootView, @NonNull ImageView btnBack,
      @NonNull ImageView btnHelp, @NonNull TextView viewAppBarTitle,
      @NonNull LinearLayout viewAppbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static BackComponentHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // This overload inflates detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BackComponentHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated with attachToRoot false and then added by hand below. A null parent
    // with attachToParent true makes addView throw.
    View root = inflater.inflate(R.layout.back_component_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BackComponentHeaderBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      // The root is not searched for; it is cast and reused. If the root is not a LinearLayout,
      // ClassCastException is thrown here rather than the missing-view NullPointerException.
      LinearLayout viewAppbar = (LinearLayout) rootView;

      return new BackComponentHeaderBinding((LinearLayout) rootView, btnBack, btnHelp,
          viewAppBarTitle, viewAppbar);
    }
    // The id variable holds the lookup that failed. For example, if btnHelp is missing, btnBack
    // was found, viewAppBarTitle is not checked, and the message names btnHelp.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
