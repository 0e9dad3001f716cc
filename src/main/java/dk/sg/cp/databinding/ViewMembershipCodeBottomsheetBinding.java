/*
 * Wraps an inflated bottom-sheet layout, rooted at a RelativeLayout, in typed final fields: a
 * barcode image, a cancel text, title and card-title texts, a message text, a number text and a
 * LinearLayout. inflate builds the layout and hands its root to bind. bind resolves all seven
 * children before the private constructor runs, so no field of a returned binding is null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewMembershipCodeBottomsheetBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView barcode;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView cardTitle;

  @NonNull
  public final LinearLayout closeDash;

  @NonNull
  public final TextView message;

  @NonNull
  public final TextView number;

  @NonNull
  public final TextView title;

  private ViewMembershipCodeBottomsheetBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView barcode, @NonNull TextView btnCancel, @NonNull TextView cardTitle,
      @NonNull LinearLayout closeDash, @NonNull TextView message, @NonNull TextView number,
      @NonNull TextView title) {
    this.rootView = rootView;
    this.barcode = barcode;
    this.btnCancel = btnCancel;
    this.cardTitle = cardTitle;
    this.closeDash = closeDash;
    this.message = message;
    this.number = number;
    this.title = title;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewMembershipCodeBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewMembershipCodeBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_membership_code_bottomsheet, parent, false);
    // The view is added after inflation rather than by the inflater, so inflate returns the bound
    // root either way. A null parent with a true flag throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewMembershipCodeBottomsheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by name.
    int id;
    missingId: {
      // No field aliases the root here; all seven come from lookups below it.
      id = R.id.barcode;
      ImageView barcode = ViewBindings.findChildViewById(rootView, id);
      if (barcode == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.cardTitle;
      TextView cardTitle = ViewBindings.findChildViewById(rootView, id);
      if (cardTitle == null) {
        break missingId;
      }

      id = R.id.closeDash;
      LinearLayout closeDash = ViewBindings.findChildViewById(rootView, id);
      if (closeDash == null) {
        break missingId;
      }

      id = R.id.message;
      TextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      id = R.id.number;
      TextView number = ViewBindings.findChildViewById(rootView, id);
      if (number == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      // The root is cast only here, after every lookup has passed, so a root that is not a
      // RelativeLayout throws ClassCastException only when all children exist.
      return new ViewMembershipCodeBottomsheetBinding((RelativeLayout) rootView, barcode, btnCancel,
          cardTitle, closeDash, message, number, title);
    }
    // If, for example, message is absent, the block breaks just after id was set to R.id.message,
    // so that is the name looked up and reported.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
