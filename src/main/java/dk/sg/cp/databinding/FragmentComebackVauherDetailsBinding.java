/*
 * Binds the views of the fragment_comeback_vauher_details layout to typed, final fields, so
 * callers reach each child without their own lookups and casts. Either inflate overload inflates
 * the layout and hands its root to bind. bind looks up all 34 required children in a fixed order
 * and calls the private constructor only when every one was found; otherwise it throws, naming the
 * first missing id. An instance holds nothing but these references, and none of them changes after
 * construction.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.FlingRelativeLayout;
import dk.sg.cp.features.comebackvauchers.ui.widgets.ComebackVauchersCarousalView;

/**
 * Implements ViewBinding, so generic code can reach the inflated tree through getRoot. Each public
 * field is a direct reference to one descendant of that same tree.
 */
public final class FragmentComebackVauherDetailsBinding implements ViewBinding {
  /**
   * Kept private and handed out by getRoot with its concrete FlingRelativeLayout type, so callers
   * get the subclass without casting.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  /**
   * The public fields are final and marked NonNull. bind builds an instance only after every
   * lookup has returned a view, so once a binding exists none of these fields can be null.
   */
  @NonNull
  public final FrameLayout actions;

  @NonNull
  public final ProgressBar comebackVaucherActivationLoader;

  @NonNull
  public final LinearLayout comebackVaucherButtonLayout;

  @NonNull
  public final TextView comebackVaucherExpiryTxt;

  @NonNull
  public final ImageView comebackVaucherImage;

  @NonNull
  public final TextView comebackVaucherTitle;

  @NonNull
  public final TextView comebackVauchersDetails;

  @NonNull
  public final RelativeLayout details;

  @NonNull
  public final TextView earnedStatusTxt;

  @NonNull
  public final TextView earnedsubStatusTxtTxt;

  @NonNull
  public final TextView earningStatusTxt;

  @NonNull
  public final TextView earningSubStatusTxtTxt;

  @NonNull
  public final LinearLayout page;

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

  @NonNull
  public final LinearLayout punchCardDetailsPart;

  @NonNull
  public final LinearLayout punchCardsPart;

  @NonNull
  public final RelativeLayout punchesLayout;

  @NonNull
  public final TextView tvCardMessageVauchers;

  @NonNull
  public final LinearLayout vauchersAddCardBlur;

  @NonNull
  public final TextView vauchersErrorContent;

  @NonNull
  public final RelativeLayout vauchersErrorMessage;

  @NonNull
  public final TextView vauchersErrorTitle;

  @NonNull
  public final LinearLayout vauchersInfoLine;

  @NonNull
  public final LinearLayout vauchersPart;

  @NonNull
  public final FrameLayout viewBtnClosePunchCardDetails;

  @NonNull
  public final TextView viewBtnScanCardVauchers;

  @NonNull
  public final TextView viewBtnSeeAllVauchers;

  @NonNull
  public final ComebackVauchersCarousalView viewComebackVauchersList;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  @NonNull
  public final TextView viewVauchersTitle;

  /**
   * Private, so bind is the only way to create a binding. Adding, removing or reordering a view
   * means changing this parameter list, the assignments below and the call in bind together.
   * Arguments of the same type, such as the many TextViews, are matched only by position, so a
   * swap would still compile.
   */
  private FragmentComebackVauherDetailsBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull FrameLayout actions, @NonNull ProgressBar comebackVaucherActivationLoader,
      @NonNull LinearLayout comebackVaucherButtonLayout, @NonNull TextView comebackVaucherExpiryTxt,
      @NonNull ImageView comebackVaucherImage, @NonNull TextView comebackVaucherTitle,
      @NonNull TextView comebackVauchersDetails, @NonNull RelativeLayout details,
      @NonNull TextView earnedStatusTxt, @NonNull TextView earnedsubStatusTxtTxt,
      @NonNull TextView earningStatusTxt, @NonNull TextView earningSubStatusTxtTxt,
      @NonNull LinearLayout page, @NonNull TextView punchCardButton,
      @NonNull FrameLayout punchCardButtonActivateLayout,
      @NonNull LinearLayout punchCardButtonActivateLayoutEarned,
      @NonNull LinearLayout punchCardButtonActivateLayoutEarning,
      @NonNull ImageView punchCardButtonIcon, @NonNull LinearLayout punchCardDetailsPart,
      @NonNull LinearLayout punchCardsPart, @NonNull RelativeLayout punchesLayout,
      @NonNull TextView tvCardMessageVauchers, @NonNull LinearLayout vauchersAddCardBlur,
      @NonNull TextView vauchersErrorContent, @NonNull RelativeLayout vauchersErrorMessage,
      @NonNull TextView vauchersErrorTitle, @NonNull LinearLayout vauchersInfoLine,
      @NonNull LinearLayout vauchersPart, @NonNull FrameLayout viewBtnClosePunchCardDetails,
      @NonNull TextView viewBtnScanCardVauchers, @NonNull TextView viewBtnSeeAllVauchers,
      @NonNull ComebackVauchersCarousalView viewComebackVauchersList,
      @NonNull NestedScrollView viewDetailsScroller, @NonNull TextView viewVauchersTitle) {
    this.rootView = rootView;
    this.actions = actions;
    this.comebackVaucherActivationLoader = comebackVaucherActivationLoader;
    this.comebackVaucherButtonLayout = comebackVaucherButtonLayout;
    this.comebackVaucherExpiryTxt = comebackVaucherExpiryTxt;
    this.comebackVaucherImage = comebackVaucherImage;
    this.comebackVaucherTitle = comebackVaucherTitle;
    this.comebackVauchersDetails = comebackVauchersDetails;
    this.details = details;
    this.earnedStatusTxt = earnedStatusTxt;
    this.earnedsubStatusTxtTxt = earnedsubStatusTxtTxt;
    this.earningStatusTxt = earningStatusTxt;
    this.earningSubStatusTxtTxt = earningSubStatusTxtTxt;
    this.page = page;
    this.punchCardButton = punchCardButton;
    this.punchCardButtonActivateLayout = punchCardButtonActivateLayout;
    this.punchCardButtonActivateLayoutEarned = punchCardButtonActivateLayoutEarned;
    this.punchCardButtonActivateLayoutEarning = punchCardButtonActivateLayoutEarning;
    this.punchCardButtonIcon = punchCardButtonIcon;
    this.punchCardDetailsPart = punchCardDetailsPart;
    this.punchCardsPart = punchCardsPart;
    this.punchesLayout = punchesLayout;
    this.tvCardMessageVauchers = tvCardMessageVauchers;
    this.vauchersAddCardBlur = vauchersAddCardBlur;
    this.vauchersErrorContent = vauchersErrorContent;
    this.vauchersErrorMessage = vauchersErrorMessage;
    this.vauchersErrorTitle = vauchersErrorTitle;
    this.vauchersInfoLine = vauchersInfoLine;
    this.vauchersPart = vauchersPart;
    this.viewBtnClosePunchCardDetails = viewBtnClosePunchCardDetails;
    this.viewBtnScanCardVauchers = viewBtnScanCardVauchers;
    this.viewBtnSeeAllVauchers = viewBtnSeeAllVauchers;
    this.viewComebackVauchersList = viewComebackVauchersList;
    this.viewDetailsScroller = viewDetailsScroller;
    this.viewVauchersTitle = viewVauchersTitle;
  }

  /**
   * Narrows ViewBinding's View return type to FlingRelativeLayout. The value is the exact view
   * that was passed to bind.
   */
  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * With no parent, the inflater has no container to build the root's layout params from. The root
   * is returned unattached, and the caller must add it to a hierarchy itself.
   */
  @NonNull
  public static FragmentComebackVauherDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComebackVauherDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the inflater build layout params of the
    // parent's type from the root's XML attributes without attaching. Attaching is then done
    // separately so that bind always receives the layout root. Inflating with attach set to true
    // would return the parent instead.
    View root = inflater.inflate(R.layout.fragment_comeback_vauher_details, parent, false);
    // A non-null parent is required whenever attachToParent is true; with a null parent this
    // addView call throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view whose tree already holds this layout's ids, not just one produced by
   * inflate. Each lookup result is assigned to a typed local, so a view that is found under an id
   * but has another class fails here with ClassCastException instead of being skipped.
   */
  @NonNull
  public static FragmentComebackVauherDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A break jumps past the return to the throw below, with id still holding the id whose lookup
    // just failed. Lookups run in field order, so when several views are missing only the first is
    // reported. For example, if both details and page are absent, the message names details,
    // because it is checked earlier.
    missingId: {
      // id is reassigned before every lookup, which keeps it equal to the id being checked at the
      // moment any break happens.
      id = R.id.actions;
      FrameLayout actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }

      id = R.id.comebackVaucherActivationLoader;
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

      id = R.id.comebackVaucherTitle;
      TextView comebackVaucherTitle = ViewBindings.findChildViewById(rootView, id);
      if (comebackVaucherTitle == null) {
        break missingId;
      }

      id = R.id.comebackVauchersDetails;
      TextView comebackVauchersDetails = ViewBindings.findChildViewById(rootView, id);
      if (comebackVauchersDetails == null) {
        break missingId;
      }

      id = R.id.details;
      RelativeLayout details = ViewBindings.findChildViewById(rootView, id);
      if (details == null) {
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

      id = R.id.page;
      LinearLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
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

      id = R.id.punchCardDetailsPart;
      LinearLayout punchCardDetailsPart = ViewBindings.findChildViewById(rootView, id);
      if (punchCardDetailsPart == null) {
        break missingId;
      }

      id = R.id.punchCardsPart;
      LinearLayout punchCardsPart = ViewBindings.findChildViewById(rootView, id);
      if (punchCardsPart == null) {
        break missingId;
      }

      id = R.id.punchesLayout;
      RelativeLayout punchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchesLayout == null) {
        break missingId;
      }

      id = R.id.tvCardMessageVauchers;
      TextView tvCardMessageVauchers = ViewBindings.findChildViewById(rootView, id);
      if (tvCardMessageVauchers == null) {
        break missingId;
      }

      id = R.id.vauchersAddCardBlur;
      LinearLayout vauchersAddCardBlur = ViewBindings.findChildViewById(rootView, id);
      if (vauchersAddCardBlur == null) {
        break missingId;
      }

      id = R.id.vauchersErrorContent;
      TextView vauchersErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorContent == null) {
        break missingId;
      }

      id = R.id.vauchersErrorMessage;
      RelativeLayout vauchersErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorMessage == null) {
        break missingId;
      }

      id = R.id.vauchersErrorTitle;
      TextView vauchersErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorTitle == null) {
        break missingId;
      }

      id = R.id.vauchersInfoLine;
      LinearLayout vauchersInfoLine = ViewBindings.findChildViewById(rootView, id);
      if (vauchersInfoLine == null) {
        break missingId;
      }

      id = R.id.vauchersPart;
      LinearLayout vauchersPart = ViewBindings.findChildViewById(rootView, id);
      if (vauchersPart == null) {
        break missingId;
      }

      id = R.id.viewBtnClosePunchCardDetails;
      FrameLayout viewBtnClosePunchCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnClosePunchCardDetails == null) {
        break missingId;
      }

      id = R.id.viewBtnScanCardVauchers;
      TextView viewBtnScanCardVauchers = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnScanCardVauchers == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllVauchers;
      TextView viewBtnSeeAllVauchers = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllVauchers == null) {
        break missingId;
      }

      // The app's own carousel view is checked the same way as the platform widgets. Its type is
      // enforced only by the assignment to this typed local.
      id = R.id.viewComebackVauchersList;
      ComebackVauchersCarousalView viewComebackVauchersList = ViewBindings.findChildViewById(rootView, id);
      if (viewComebackVauchersList == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      id = R.id.viewVauchersTitle;
      TextView viewVauchersTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewVauchersTitle == null) {
        break missingId;
      }

      // Reached only when all 34 lookups returned non-null. The cast throws ClassCastException if
      // rootView is not a FlingRelativeLayout, and the arguments must stay in the constructor's
      // parameter order.
      return new FragmentComebackVauherDetailsBinding((FlingRelativeLayout) rootView, actions,
          comebackVaucherActivationLoader, comebackVaucherButtonLayout, comebackVaucherExpiryTxt,
          comebackVaucherImage, comebackVaucherTitle, comebackVauchersDetails, details,
          earnedStatusTxt, earnedsubStatusTxtTxt, earningStatusTxt, earningSubStatusTxtTxt, page,
          punchCardButton, punchCardButtonActivateLayout, punchCardButtonActivateLayoutEarned,
          punchCardButtonActivateLayoutEarning, punchCardButtonIcon, punchCardDetailsPart,
          punchCardsPart, punchesLayout, tvCardMessageVauchers, vauchersAddCardBlur,
          vauchersErrorContent, vauchersErrorMessage, vauchersErrorTitle, vauchersInfoLine,
          vauchersPart, viewBtnClosePunchCardDetails, viewBtnScanCardVauchers, viewBtnSeeAllVauchers,
          viewComebackVauchersList, viewDetailsScroller, viewVauchersTitle);
    }
    // getResourceName turns the numeric id into its package:type/entry name. A missing details
    // view, for instance, yields a message ending in id/details.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing here, rather than building a binding with a null field, makes a layout that drops
    // or renames a required id fail at bind time instead of at the first use of that field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
