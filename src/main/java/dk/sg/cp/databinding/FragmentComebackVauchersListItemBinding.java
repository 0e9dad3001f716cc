/*
 * A view binding for a card-shaped list item: inflate loads the layout resource and passes the
 * resulting view tree to bind. bind resolves every required child by id and builds a holder with
 * one final field per child. Callers then reach child views directly through the public fields,
 * and the card itself through getRoot, without repeating id lookups. The holder has no mutable
 * state, since every reference is fixed at construction. Binding fails with a NullPointerException
 * that names the first id not found.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.Guideline;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/** @hide */
@SuppressWarnings("unused")
public final class FragmentComebackVauchersListItemBinding implements ViewBinding {
  /**
   * The layout's top-level card. It is reachable only through getRoot, and bind supplies it by
   * casting the view it was given.
   */
  @NonNull
  private final CardView rootView;

  @NonNull
  public final ProgressBar comebackVaucherActivationLoader;

  @NonNull
  public final LinearLayout comebackVaucherButtonLayout;

  @NonNull
  public final TextView comebackVaucherExpiryTxt;

  @NonNull
  public final ImageView comebackVaucherImage;

  @NonNull
  public final TextView comebackVaucherStatusLabelTxt;

  @NonNull
  public final TextView comebackVaucherTitle;

  @NonNull
  public final ImageView dashLine;

  @NonNull
  public final TextView earnedStatusTxt;

  @NonNull
  public final TextView earnedsubStatusTxtTxt;

  @NonNull
  public final TextView earningStatusTxt;

  @NonNull
  public final TextView earningSubStatusTxtTxt;

  /**
   * A ConstraintLayout Guideline is a positioning aid with no visible content. It is exposed like
   * the other children, though nothing in this class reads it.
   */
  @NonNull
  public final Guideline guideEnd;

  @NonNull
  public final Guideline guideStart;

  @NonNull
  public final Guideline guideTop;

  @NonNull
  public final TextView punchCardButton;

  @NonNull
  public final FrameLayout punchCardButtonActivateLayout;

  @NonNull
  public final LinearLayout punchCardButtonActivateLayoutEarned;

  @NonNull
  public final LinearLayout punchCardButtonActivateLayoutEarning;

  @NonNull
  public final ImageView punchCardButtonIcon;

  /**
   * Private, so bind is the only way in. Every instance therefore holds a non-null reference for
   * each of the children that bind checked.
   */
  private FragmentComebackVauchersListItemBinding(@NonNull CardView rootView,
      @NonNull ProgressBar comebackVaucherActivationLoader,
      @NonNull LinearLayout comebackVaucherButtonLayout,
      @NonNull TextView comebackVaucherExpiryTxt, @NonNull ImageView comebackVaucherImage,
      @NonNull TextView comebackVaucherStatusLabelTxt, @NonNull TextView comebackVaucherTitle,
      @NonNull ImageView dashLine, @NonNull TextView earnedStatusTxt,
      @NonNull TextView earnedsubStatusTxtTxt, @NonNull TextView earningStatusTxt,
      @NonNull TextView earningSubStatusTxtTxt, @NonNull Guideline guideEnd,
      @NonNull Guideline guideStart, @NonNull Guideline guideTop, @NonNull TextView punchCardButton,
      @NonNull FrameLayout punchCardButtonActivateLayout,
      @NonNull LinearLayout punchCardButtonActivateLayoutEarned,
      @NonNull LinearLayout punchCardButtonActivateLayoutEarning,
      @NonNull ImageView punchCardButtonIcon) {
    this.rootView = rootView;
    this.comebackVaucherActivationLoader = comebackVaucherActivationLoader;
    this.comebackVaucherButtonLayout = comebackVaucherButtonLayout;
    this.comebackVaucherExpiryTxt = comebackVaucherExpiryTxt;
    this.comebackVaucherImage = comebackVaucherImage;
    this.comebackVaucherStatusLabelTxt = comebackVaucherStatusLabelTxt;
    this.comebackVaucherTitle = comebackVaucherTitle;
    this.dashLine = dashLine;
    this.earnedStatusTxt = earnedStatusTxt;
    this.earnedsubStatusTxtTxt = earnedsubStatusTxtTxt;
    this.earningStatusTxt = earningStatusTxt;
    this.earningSubStatusTxtTxt = earningSubStatusTxtTxt;
    this.guideEnd = guideEnd;
    this.guideStart = guideStart;
    this.guideTop = guideTop;
    this.punchCardButton = punchCardButton;
    this.punchCardButtonActivateLayout = punchCardButtonActivateLayout;
    this.punchCardButtonActivateLayoutEarned = punchCardButtonActivateLayoutEarned;
    this.punchCardButtonActivateLayoutEarning = punchCardButtonActivateLayoutEarning;
    this.punchCardButtonIcon = punchCardButtonIcon;
  }

  /**
   * Narrows ViewBinding's View return type to CardView, so callers get card-specific methods
   * without a cast.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Passes a null parent and false, so the returned view is detached and the caller must add it to
   * a hierarchy itself.
   */
  @NonNull
  public static FragmentComebackVauchersListItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComebackVauchersListItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater is always told not to attach, and the view is added manually afterwards. With
    // attach set to true, LayoutInflater returns the parent rather than the layout root, and bind
    // needs the layout root. A non-null parent still lets the inflater build layout params for the
    // root.
    View root = inflater.inflate(R.layout.fragment_comeback_vauchers_list_item, parent, false);
    // Precondition: when attachToParent is true, parent must be non-null, otherwise addView is
    // invoked on null.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComebackVauchersListItemBinding bind(@NonNull View rootView) {
    // Looks up each required child view in turn; the first missing one is reported by its id.
    int id;
    // A labeled block acts as a single exit for every failed lookup. Each break skips the
    // constructor call and falls through to the error code below, and id still holds the id of the
    // lookup that failed.
    missingId: {
      id = R.id.comebackVaucherActivationLoader;
      // findChildViewById searches beneath rootView for the id and returns it typed by the
      // assignment target. A view with the right id but an incompatible class therefore fails with
      // ClassCastException rather than a null result.
      ProgressBar comebackVaucherActivationLoader = ViewBindings.findChildViewById(rootView, id);
      if (comebackVaucherActivationLoader == null) {
        break missingId;
      }

      id = R.id.comebackVaucherButtonLayout;
      LinearLayout comebackVaucherButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (comebackVaucherButtonLayout == null) {
        break missingId;
      }

      id = R.id.comebackVaucherExpiryTxt;
      TextView comebackVaucherExpiryTxt = ViewBindings.findChildViewById(rootView, id);
      if (comebackVaucherExpiryTxt == null) {
        break missingId;
      }

      id = R.id.comebackVaucherImage;
      ImageView comebackVaucherImage = ViewBindings.findChildViewById(rootView, id);
      if (comebackVaucherImage == null) {
        break missingId;
      }

      id = R.id.comebackVaucherStatusLabelTxt;
      TextView comebackVaucherStatusLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (comebackVaucherStatusLabelTxt == null) {
        break missingId;
      }

      id = R.id.comebackVaucherTitle;
      TextView comebackVaucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (comebackVaucherTitle == null) {
        break missingId;
      }

      id = R.id.dashLine;
      ImageView dashLine = ViewBindings.findChildViewById(rootView, id);
      if (dashLine == null) {
        break missingId;
      }

      id = R.id.earnedStatusTxt;
      TextView earnedStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (earnedStatusTxt == null) {
        break missingId;
      }

      id = R.id.earnedsubStatusTxtTxt;
      TextView earnedsubStatusTxtTxt = ViewBindings.findChildViewById(rootView, id);
      if (earnedsubStatusTxtTxt == null) {
        break missingId;
      }

      id = R.id.earningStatusTxt;
      TextView earningStatusTxt = ViewBindings.findChildViewById(rootView, id);
      if (earningStatusTxt == null) {
        break missingId;
      }

      id = R.id.earningSubStatusTxtTxt;
      TextView earningSubStatusTxtTxt = ViewBindings.findChildViewById(rootView, id);
      if (earningSubStatusTxtTxt == null) {
        break missingId;
      }

      // Resource ids written with underscores, such as guide_end, become camel-case local names
      // and fields, such as guideEnd. The lookup still uses the original id.
      id = R.id.guide_end;
      Guideline guideEnd = ViewBindings.findChildViewById(rootView, id);
      if (guideEnd == null) {
        break missingId;
      }

      id = R.id.guide_start;
      Guideline guideStart = ViewBindings.findChildViewById(rootView, id);
      if (guideStart == null) {
        break missingId;
      }

      id = R.id.guide_top;
      Guideline guideTop = ViewBindings.findChildViewById(rootView, id);
      if (guideTop == null) {
        break missingId;
      }

      id = R.id.punchCardButton;
      TextView punchCardButton = ViewBindings.findChildViewById(rootView, id);
      if (punchCardButton == null) {
        break missingId;
      }

      id = R.id.punchCardButtonActivateLayout;
      FrameLayout punchCardButtonActivateLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchCardButtonActivateLayout == null) {
        break missingId;
      }

      id = R.id.punchCardButtonActivateLayoutEarned;
      LinearLayout punchCardButtonActivateLayoutEarned = ViewBindings.findChildViewById(rootView, id);
      if (punchCardButtonActivateLayoutEarned == null) {
        break missingId;
      }

      id = R.id.punchCardButtonActivateLayoutEarning;
      LinearLayout punchCardButtonActivateLayoutEarning = ViewBindings.findChildViewById(rootView, id);
      if (punchCardButtonActivateLayoutEarning == null) {
        break missingId;
      }

      id = R.id.punchCardButtonIcon;
      ImageView punchCardButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (punchCardButtonIcon == null) {
        break missingId;
      }

      // The CardView cast happens only after all the lookups succeed. A root of another type
      // therefore passes the child checks and then throws ClassCastException here.
      return new FragmentComebackVauchersListItemBinding((CardView) rootView,
          comebackVaucherActivationLoader, comebackVaucherButtonLayout, comebackVaucherExpiryTxt,
          comebackVaucherImage, comebackVaucherStatusLabelTxt, comebackVaucherTitle, dashLine,
          earnedStatusTxt, earnedsubStatusTxtTxt, earningStatusTxt, earningSubStatusTxtTxt,
          guideEnd, guideStart, guideTop, punchCardButton, punchCardButtonActivateLayout,
          punchCardButtonActivateLayoutEarned, punchCardButtonActivateLayoutEarning,
          punchCardButtonIcon);
    }
    // getResourceName returns the fully qualified name in the form package:type/entry. If dashLine
    // were absent, the message would read "Missing required view with ID: dk.sg.cp:id/dashLine".
    // If the id is not a known resource, getResourceName itself throws before the message is
    // built.
    String missingId = rootView.getResources().getResourceName(id);
    // A NullPointerException is thrown instead of returning a partial binding. Every field is
    // declared non-null, and no instance is ever built with a child missing.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
