/*
 * Wraps the error message layout: bind looks up a title and a message TextView under a
 * LinearLayout root and stores the root a second time as errorMyStores. Both inflate overloads end
 * in bind, so a built binding has all three fields filled. Fields are final and set once in the
 * private constructor.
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

public final class MboErrorMessageBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView errorMBOMessage;

  @NonNull
  public final TextView errorMBOTitle;

  /**
   * Refers to the root LinearLayout, not a child, so it is the same object getRoot returns.
   */
  @NonNull
  public final LinearLayout errorMyStores;

  private MboErrorMessageBinding(@NonNull LinearLayout rootView, @NonNull TextView errorMBOMessage,
      @NonNull TextView errorMBOTitle, @NonNull LinearLayout errorMyStores) {
    this.rootView = rootView;
    this.errorMBOMessage = errorMBOMessage;
    this.errorMBOTitle = errorMBOTitle;
    this.errorMyStores = errorMyStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static MboErrorMessageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MboErrorMessageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mbo_error_message, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MboErrorMessageBinding bind(@NonNull View rootView) {
    // Every child view is required; the first missing id is reported below.
    int id;
    // Only the two TextViews are looked up; a failed lookup breaks out with id still naming that
    // child.
    missingId: {
      id = R.id.errorMBOMessage;
      TextView errorMBOMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorMBOMessage == null) {
        break missingId;
      }

      id = R.id.errorMBOTitle;
      TextView errorMBOTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorMBOTitle == null) {
        break missingId;
      }

      // Taken from the root rather than looked up, so it cannot be reported missing.
      LinearLayout errorMyStores = (LinearLayout) rootView;

      return new MboErrorMessageBinding((LinearLayout) rootView, errorMBOMessage, errorMBOTitle,
          errorMyStores);
    }
    // Example: a layout with errorMBOMessage but no errorMBOTitle leaves id at R.id.errorMBOTitle,
    // and its full resource name ends the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
