/*
 * Binds the activate_ffds_club_bottomsheet layout, rooted in a LinearLayout, to eleven typed
 * fields. The inflate overloads create the tree and call bind. bind resolves each field's view
 * among the root's descendants and calls the private constructor only once all are found. If one
 * is missing, bind throws and no instance is produced, so a binding never holds a null view.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BirthdayContainer;

public final class ActivateFfdsClubBottomsheetBinding implements ViewBinding {
  /**
   * Returned by getRoot. It is not among the looked-up children, since it is the view bind
   * receives.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Public fields are final and filled only by the constructor, so they point at the same views
   * for the binding's whole life.
   */
  @NonNull
  public final BirthdayContainer birthdayContainer;

  @NonNull
  public final CheckBox cbConfirmAge;

  @NonNull
  public final TextView ffdsAlders;

  @NonNull
  public final TextView ffdsBaby;

  @NonNull
  public final TextView ffdsBabyTitle;

  @NonNull
  public final LinearLayout layoutConfirmAge;

  @NonNull
  public final TextView textConfirmAge;

  @NonNull
  public final TextView textConfirmAgeError;

  @NonNull
  public final TextView viewBtnActivateFFDS;

  @NonNull
  public final TextView viewBtnUndo;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  /**
   * Takes views that bind has already resolved and checked, and stores them without further
   * checks.
   */
  private ActivateFfdsClubBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull BirthdayContainer birthdayContainer, @NonNull CheckBox cbConfirmAge,
      @NonNull TextView ffdsAlders, @NonNull TextView ffdsBaby, @NonNull TextView ffdsBabyTitle,
      @NonNull LinearLayout layoutConfirmAge, @NonNull TextView textConfirmAge,
      @NonNull TextView textConfirmAgeError, @NonNull TextView viewBtnActivateFFDS,
      @NonNull TextView viewBtnUndo, @NonNull NestedScrollView viewDetailsScroller) {
    this.rootView = rootView;
    this.birthdayContainer = birthdayContainer;
    this.cbConfirmAge = cbConfirmAge;
    this.ffdsAlders = ffdsAlders;
    this.ffdsBaby = ffdsBaby;
    this.ffdsBabyTitle = ffdsBabyTitle;
    this.layoutConfirmAge = layoutConfirmAge;
    this.textConfirmAge = textConfirmAge;
    this.textConfirmAgeError = textConfirmAgeError;
    this.viewBtnActivateFFDS = viewBtnActivateFFDS;
    this.viewBtnUndo = viewBtnUndo;
    this.viewDetailsScroller = viewDetailsScroller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Same as the three-argument form with parent null and attachToParent false. The caller must add
   * getRoot to a container itself.
   */
  @NonNull
  public static ActivateFfdsClubBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * A null parent is valid only with attachToParent false; true would call addView on null.
   */
  @NonNull
  public static ActivateFfdsClubBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is always false here. Inflating with true would return the parent rather than the new
    // root, and bind expects the root.
    View root = inflater.inflate(R.layout.activate_ffds_club_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * ViewBindings.findChildViewById searches the children of rootView and their subtrees, not
   * rootView itself. It returns null rather than throwing when an ID is absent.
   */
  @NonNull
  public static ActivateFfdsClubBottomsheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // The lookups run in field order, so when several views are missing only the first in this
    // order is reported.
    missingId: {
      id = R.id.birthdayContainer;
      BirthdayContainer birthdayContainer = ViewBindings.findChildViewById(rootView, id);
      if (birthdayContainer == null) {
        break missingId;
      }

      id = R.id.cbConfirmAge;
      CheckBox cbConfirmAge = ViewBindings.findChildViewById(rootView, id);
      if (cbConfirmAge == null) {
        break missingId;
      }

      id = R.id.ffdsAlders;
      TextView ffdsAlders = ViewBindings.findChildViewById(rootView, id);
      if (ffdsAlders == null) {
        break missingId;
      }

      id = R.id.ffdsBaby;
      TextView ffdsBaby = ViewBindings.findChildViewById(rootView, id);
      if (ffdsBaby == null) {
        break missingId;
      }

      id = R.id.ffdsBabyTitle;
      TextView ffdsBabyTitle = ViewBindings.findChildViewById(rootView, id);
      if (ffdsBabyTitle == null) {
        break missingId;
      }

      id = R.id.layoutConfirmAge;
      LinearLayout layoutConfirmAge = ViewBindings.findChildViewById(rootView, id);
      if (layoutConfirmAge == null) {
        break missingId;
      }

      id = R.id.textConfirmAge;
      TextView textConfirmAge = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmAge == null) {
        break missingId;
      }

      id = R.id.textConfirmAgeError;
      TextView textConfirmAgeError = ViewBindings.findChildViewById(rootView, id);
      if (textConfirmAgeError == null) {
        break missingId;
      }

      id = R.id.viewBtnActivateFFDS;
      TextView viewBtnActivateFFDS = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnActivateFFDS == null) {
        break missingId;
      }

      id = R.id.viewBtnUndo;
      TextView viewBtnUndo = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnUndo == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null. The root is cast to LinearLayout
      // here, after the children were checked.
      return new ActivateFfdsClubBottomsheetBinding((LinearLayout) rootView, birthdayContainer,
          cbConfirmAge, ffdsAlders, ffdsBaby, ffdsBabyTitle, layoutConfirmAge, textConfirmAge,
          textConfirmAgeError, viewBtnActivateFFDS, viewBtnUndo, viewDetailsScroller);
    }
    // The message carries the full resource name, with package, type and entry, rather than the
    // raw integer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
