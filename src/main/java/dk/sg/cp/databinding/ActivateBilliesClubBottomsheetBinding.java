/*
 * Gives typed access to the views of the activate_billies_club_bottomsheet layout, whose root is a
 * LinearLayout. Either inflate overload builds the view tree and hands its root to bind. bind
 * looks up eleven required descendants and passes them to the private constructor. An instance
 * therefore exists only with every field set; if any view is absent, bind throws instead. getRoot
 * returns the same root that bind was given.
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

public final class ActivateBilliesClubBottomsheetBinding implements ViewBinding {
  /**
   * Exposed only through getRoot. bind casts its argument to LinearLayout, so a root of another
   * type fails there with a ClassCastException.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Like each public field here, it is set once from a lookup that bind has already checked for
   * null.
   */
  @NonNull
  public final BirthdayContainer birthdayContainer;

  @NonNull
  public final CheckBox cbConfirmAge;

  @NonNull
  public final TextView clubActiveTxt;

  @NonNull
  public final TextView clubBilliesTxt;

  @NonNull
  public final TextView clubPekleTxt;

  @NonNull
  public final LinearLayout layoutConfirmAge;

  @NonNull
  public final TextView textConfirmAge;

  @NonNull
  public final TextView textConfirmAgeError;

  @NonNull
  public final TextView viewBtnActivateBillies;

  @NonNull
  public final TextView viewBtnUndo;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  /**
   * Private, so instances come only from bind, after all lookups have succeeded.
   */
  private ActivateBilliesClubBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull BirthdayContainer birthdayContainer, @NonNull CheckBox cbConfirmAge,
      @NonNull TextView clubActiveTxt, @NonNull TextView clubBilliesTxt,
      @NonNull TextView clubPekleTxt, @NonNull LinearLayout layoutConfirmAge,
      @NonNull TextView textConfirmAge, @NonNull TextView textConfirmAgeError,
      @NonNull TextView viewBtnActivateBillies, @NonNull TextView viewBtnUndo,
      @NonNull NestedScrollView viewDetailsScroller) {
    this.rootView = rootView;
    this.birthdayContainer = birthdayContainer;
    this.cbConfirmAge = cbConfirmAge;
    this.clubActiveTxt = clubActiveTxt;
    this.clubBilliesTxt = clubBilliesTxt;
    this.clubPekleTxt = clubPekleTxt;
    this.layoutConfirmAge = layoutConfirmAge;
    this.textConfirmAge = textConfirmAge;
    this.textConfirmAgeError = textConfirmAgeError;
    this.viewBtnActivateBillies = viewBtnActivateBillies;
    this.viewBtnUndo = viewBtnUndo;
    this.viewDetailsScroller = viewDetailsScroller;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root's layout attributes are not turned into layout params
   * until it is added somewhere.
   */
  @NonNull
  public static ActivateBilliesClubBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, since addView is then called on it.
   */
  @NonNull
  public static ActivateBilliesClubBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing the parent lets the inflater build matching layout params. Attach false makes the
    // call return the inflated root itself instead of the parent, and the root is what bind needs.
    View root = inflater.inflate(R.layout.activate_billies_club_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivateBilliesClubBottomsheetBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported by its ID.
    int id;
    // Only the success path sits inside the labelled block. The return leaves from within it, and
    // a break skips to the error code below with id still holding the ID just searched for.
    missingId: {
      // id is set before each lookup. If, for example, cbConfirmAge is absent, id keeps
      // R.id.cbConfirmAge and the message names it.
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

      id = R.id.clubActiveTxt;
      TextView clubActiveTxt = ViewBindings.findChildViewById(rootView, id);
      if (clubActiveTxt == null) {
        break missingId;
      }

      id = R.id.clubBilliesTxt;
      TextView clubBilliesTxt = ViewBindings.findChildViewById(rootView, id);
      if (clubBilliesTxt == null) {
        break missingId;
      }

      id = R.id.clubPekleTxt;
      TextView clubPekleTxt = ViewBindings.findChildViewById(rootView, id);
      if (clubPekleTxt == null) {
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

      id = R.id.viewBtnActivateBillies;
      TextView viewBtnActivateBillies = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnActivateBillies == null) {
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

      return new ActivateBilliesClubBottomsheetBinding((LinearLayout) rootView, birthdayContainer,
          cbConfirmAge, clubActiveTxt, clubBilliesTxt, clubPekleTxt, layoutConfirmAge,
          textConfirmAge, textConfirmAgeError, viewBtnActivateBillies, viewBtnUndo,
          viewDetailsScroller);
    }
    String missingId = rootView.getResources().getResourceName(id);
    // getResourceName expands the numeric ID into its full resource name. The unchecked exception
    // makes a layout that lacks a view fail at bind rather than at a later field use.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
