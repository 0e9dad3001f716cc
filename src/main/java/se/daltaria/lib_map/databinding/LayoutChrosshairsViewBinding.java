/*
 * Gives typed, final references to the views of the layout_chrosshairs_view layout: a linear
 * layout, two text views and six plain divider views under a ConstraintLayout root. The inflate
 * methods load the layout and hand the root to bind, and bind can also be called directly on a
 * view already inflated from it. bind checks the children in a fixed order and, at the first one
 * not found, throws a NullPointerException naming its id. Success needs all nine children, and the
 * root must be a ConstraintLayout.
 */
package se.daltaria.lib_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.daltaria.lib_map.R;

public final class LayoutChrosshairsViewBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout arrow;

  /**
   * The dividers are typed as plain View, so only View methods are available on them without a
   * cast.
   */
  @NonNull
  public final View centerDivider;

  @NonNull
  public final TextView latitudeText;

  @NonNull
  public final View leftDivider1;

  @NonNull
  public final View leftDivider2;

  @NonNull
  public final TextView longitudeText;

  @NonNull
  public final View middleDivider;

  @NonNull
  public final View rightDivider1;

  @NonNull
  public final View rightDivider2;

  private LayoutChrosshairsViewBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout arrow, @NonNull View centerDivider, @NonNull TextView latitudeText,
      @NonNull View leftDivider1, @NonNull View leftDivider2, @NonNull TextView longitudeText,
      @NonNull View middleDivider, @NonNull View rightDivider1, @NonNull View rightDivider2) {
    this.rootView = rootView;
    this.arrow = arrow;
    this.centerDivider = centerDivider;
    this.latitudeText = latitudeText;
    this.leftDivider1 = leftDivider1;
    this.leftDivider2 = leftDivider2;
    this.longitudeText = longitudeText;
    this.middleDivider = middleDivider;
    this.rightDivider1 = rightDivider1;
    this.rightDivider2 = rightDivider2;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutChrosshairsViewBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the returned root has no parent-derived layout params and is not attached
    // anywhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutChrosshairsViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only shapes the layout params while attachToRoot stays false; attachment is done
    // explicitly so bind always receives the inflated root itself. attachToParent true with a null
    // parent fails in addView.
    View root = inflater.inflate(R.layout.layout_chrosshairs_view, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutChrosshairsViewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each lookup writes id first, so a break leaves id naming the child that was missing. If
    // several are missing, only the earliest in this order is reported; for example, with arrow
    // and rightDivider2 both absent, the message names arrow.
    missingId: {
      id = R.id.arrow;
      LinearLayout arrow = ViewBindings.findChildViewById(rootView, id);
      if (arrow == null) {
        break missingId;
      }

      id = R.id.centerDivider;
      View centerDivider = ViewBindings.findChildViewById(rootView, id);
      if (centerDivider == null) {
        break missingId;
      }

      id = R.id.latitudeText;
      TextView latitudeText = ViewBindings.findChildViewById(rootView, id);
      if (latitudeText == null) {
        break missingId;
      }

      id = R.id.leftDivider1;
      View leftDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider1 == null) {
        break missingId;
      }

      id = R.id.leftDivider2;
      View leftDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (leftDivider2 == null) {
        break missingId;
      }

      id = R.id.longitudeText;
      TextView longitudeText = ViewBindings.findChildViewById(rootView, id);
      if (longitudeText == null) {
        break missingId;
      }

      id = R.id.middleDivider;
      View middleDivider = ViewBindings.findChildViewById(rootView, id);
      if (middleDivider == null) {
        break missingId;
      }

      id = R.id.rightDivider1;
      View rightDivider1 = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider1 == null) {
        break missingId;
      }

      id = R.id.rightDivider2;
      View rightDivider2 = ViewBindings.findChildViewById(rootView, id);
      if (rightDivider2 == null) {
        break missingId;
      }

      // The root is cast only here, after all lookups succeed, so a non-ConstraintLayout root with
      // every child present fails with ClassCastException rather than the missing-view error.
      return new LayoutChrosshairsViewBinding((ConstraintLayout) rootView, arrow, centerDivider,
          latitudeText, leftDivider1, leftDivider2, longitudeText, middleDivider, rightDivider1,
          rightDivider2);
    }
    // Resolves the id held in id to its resource name so the exception text identifies the missing
    // child.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
