/*
 * Inflates the punch card details layout, or wraps one already inflated, and hands out typed
 * references to its thirty-three required child views plus the FlingRelativeLayout root. Both
 * inflate overloads end in bind. bind finds each view by id in a fixed order and either builds the
 * binding or throws a NullPointerException naming the first id it could not find. The binding
 * holds no state beyond these final references, so one instance stays valid for as long as its
 * view tree is used.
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
import dk.sg.cp.features.punchcards.ui.widgets.PunchCardVariantsListView;
import dk.sg.cp.features.punchcards.ui.widgets.PunchCardsCarouselView;
import dk.sg.cp.features.punchcards.ui.widgets.PunchStateGridView;

/**
 * Instances come only from bind, directly or through inflate, because the constructor is private;
 * each one holds exactly the views that bind found under one root.
 */
public final class FragmentPunchcardDetailsBinding implements ViewBinding {
  /**
   * bind casts the passed view to FlingRelativeLayout before storing it, so a layout whose root
   * has any other type fails there with a ClassCastException.
   */
  @NonNull
  private final FlingRelativeLayout rootView;

  /**
   * The public view fields are final and marked non-null, which holds because bind returns only
   * after every lookup has succeeded; callers can read them without null checks.
   */
  @NonNull
  public final TextView activePunchCards;

  @NonNull
  public final TextView activePunchCardsCount;

  @NonNull
  public final ImageView dashLineBottom;

  @NonNull
  public final ImageView dashLineTop;

  @NonNull
  public final LinearLayout page;

  @NonNull
  public final ProgressBar punchCardActivationLoader;

  @NonNull
  public final TextView punchCardButton;

  @NonNull
  public final FrameLayout punchCardButtonActivateLayout;

  @NonNull
  public final ImageView punchCardButtonIcon;

  @NonNull
  public final LinearLayout punchCardButtonLayout;

  @NonNull
  public final LinearLayout punchCardDetailsPart;

  @NonNull
  public final TextView punchCardExpiryTxt;

  @NonNull
  public final LinearLayout punchCardGift;

  @NonNull
  public final ImageView punchCardGiftImage;

  @NonNull
  public final RelativeLayout punchCardGiftPart;

  @NonNull
  public final TextView punchCardGifts;

  @NonNull
  public final ImageView punchCardImage;

  @NonNull
  public final TextView punchCardPresentTitleTxt;

  @NonNull
  public final TextView punchCardStatusLabelTxt;

  @NonNull
  public final TextView punchCardTitle;

  @NonNull
  public final PunchCardVariantsListView punchCardVariants;

  @NonNull
  public final TextView punchCardWeightTxt;

  @NonNull
  public final LinearLayout punchCardsPart;

  @NonNull
  public final PunchStateGridView punchState;

  @NonNull
  public final ImageView punchStateGift;

  @NonNull
  public final RelativeLayout punches;

  @NonNull
  public final RelativeLayout punchesLayout;

  @NonNull
  public final FrameLayout viewBtnClosePunchCardDetails;

  @NonNull
  public final TextView viewBtnSeeAllPunchCards;

  @NonNull
  public final TextView viewBtnTerms;

  @NonNull
  public final NestedScrollView viewDetailsScroller;

  @NonNull
  public final PunchCardsCarouselView viewPunchCardList;

  @NonNull
  public final TextView viewPunchCardsTitle;

  /**
   * The constructor only stores its arguments and does no lookup or check of its own, so the
   * non-null guarantee rests entirely on bind, its one caller.
   */
  private FragmentPunchcardDetailsBinding(@NonNull FlingRelativeLayout rootView,
      @NonNull TextView activePunchCards, @NonNull TextView activePunchCardsCount,
      @NonNull ImageView dashLineBottom, @NonNull ImageView dashLineTop,
      @NonNull LinearLayout page, @NonNull ProgressBar punchCardActivationLoader,
      @NonNull TextView punchCardButton, @NonNull FrameLayout punchCardButtonActivateLayout,
      @NonNull ImageView punchCardButtonIcon, @NonNull LinearLayout punchCardButtonLayout,
      @NonNull LinearLayout punchCardDetailsPart, @NonNull TextView punchCardExpiryTxt,
      @NonNull LinearLayout punchCardGift, @NonNull ImageView punchCardGiftImage,
      @NonNull RelativeLayout punchCardGiftPart, @NonNull TextView punchCardGifts,
      @NonNull ImageView punchCardImage, @NonNull TextView punchCardPresentTitleTxt,
      @NonNull TextView punchCardStatusLabelTxt, @NonNull TextView punchCardTitle,
      @NonNull PunchCardVariantsListView punchCardVariants, @NonNull TextView punchCardWeightTxt,
      @NonNull LinearLayout punchCardsPart, @NonNull PunchStateGridView punchState,
      @NonNull ImageView punchStateGift, @NonNull RelativeLayout punches,
      @NonNull RelativeLayout punchesLayout, @NonNull FrameLayout viewBtnClosePunchCardDetails,
      @NonNull TextView viewBtnSeeAllPunchCards, @NonNull TextView viewBtnTerms,
      @NonNull NestedScrollView viewDetailsScroller,
      @NonNull PunchCardsCarouselView viewPunchCardList, @NonNull TextView viewPunchCardsTitle) {
    this.rootView = rootView;
    this.activePunchCards = activePunchCards;
    this.activePunchCardsCount = activePunchCardsCount;
    this.dashLineBottom = dashLineBottom;
    this.dashLineTop = dashLineTop;
    this.page = page;
    this.punchCardActivationLoader = punchCardActivationLoader;
    this.punchCardButton = punchCardButton;
    this.punchCardButtonActivateLayout = punchCardButtonActivateLayout;
    this.punchCardButtonIcon = punchCardButtonIcon;
    this.punchCardButtonLayout = punchCardButtonLayout;
    this.punchCardDetailsPart = punchCardDetailsPart;
    this.punchCardExpiryTxt = punchCardExpiryTxt;
    this.punchCardGift = punchCardGift;
    this.punchCardGiftImage = punchCardGiftImage;
    this.punchCardGiftPart = punchCardGiftPart;
    this.punchCardGifts = punchCardGifts;
    this.punchCardImage = punchCardImage;
    this.punchCardPresentTitleTxt = punchCardPresentTitleTxt;
    this.punchCardStatusLabelTxt = punchCardStatusLabelTxt;
    this.punchCardTitle = punchCardTitle;
    this.punchCardVariants = punchCardVariants;
    this.punchCardWeightTxt = punchCardWeightTxt;
    this.punchCardsPart = punchCardsPart;
    this.punchState = punchState;
    this.punchStateGift = punchStateGift;
    this.punches = punches;
    this.punchesLayout = punchesLayout;
    this.viewBtnClosePunchCardDetails = viewBtnClosePunchCardDetails;
    this.viewBtnSeeAllPunchCards = viewBtnSeeAllPunchCards;
    this.viewBtnTerms = viewBtnTerms;
    this.viewDetailsScroller = viewDetailsScroller;
    this.viewPunchCardList = viewPunchCardList;
    this.viewPunchCardsTitle = viewPunchCardsTitle;
  }

  /**
   * Narrows ViewBinding's View return type to FlingRelativeLayout so callers can use the root's
   * own methods without a cast; it is the same object that was passed to bind.
   */
  @Override
  @NonNull
  public FlingRelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Use this form for a view that has no parent yet: it passes a null parent and false, so the
   * inflater has no parent to build layout params from and the root stays unattached.
   */
  @NonNull
  public static FragmentPunchcardDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * When a parent is given, the inflater builds layout params for the root from it, and
   * attachToParent decides whether the root is also added to that parent. When attachToParent is
   * true the parent must be non-null, because addView is called on it directly.
   */
  @NonNull
  public static FragmentPunchcardDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here so that inflate returns the layout's own root and not the
    // parent; attaching, when asked for, is done by hand just below.
    View root = inflater.inflate(R.layout.fragment_punchcard_details, parent, false);
    if (attachToParent) {
      // addView keeps the layout params set by the inflate call above, so the root is sized within
      // this parent as the layout file specifies.
      parent.addView(root);
    }
    // Binding runs after attaching, so if a view is missing the exception is thrown while the root
    // is already a child of the parent.
    return bind(root);
  }

  /**
   * The lookups run in the fixed order of the statements below, so when several views are missing
   * only the first of them in that order is reported.
   */
  @NonNull
  public static FragmentPunchcardDetailsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // This labeled block works as a forward jump. Every failed check breaks out to the error path
    // after the block, and full success leaves through the return inside it, so the code after the
    // block runs only on failure.
    missingId: {
      // id is set before each lookup so that it names the view being sought at the moment of any
      // break. For example, if activePunchCards and activePunchCardsCount are found but
      // dashLineBottom is not, the block is left with id equal to R.id.dashLineBottom, and no
      // later view is checked.
      id = R.id.activePunchCards;
      // findChildViewById searches the views below rootView, not rootView itself, and returns null
      // when none of them carries the id.
      TextView activePunchCards = ViewBindings.findChildViewById(rootView, id);
      if (activePunchCards == null) {
        break missingId;
      }

      id = R.id.activePunchCardsCount;
      TextView activePunchCardsCount = ViewBindings.findChildViewById(rootView, id);
      if (activePunchCardsCount == null) {
        break missingId;
      }

      id = R.id.dashLineBottom;
      ImageView dashLineBottom = ViewBindings.findChildViewById(rootView, id);
      if (dashLineBottom == null) {
        break missingId;
      }

      id = R.id.dashLineTop;
      ImageView dashLineTop = ViewBindings.findChildViewById(rootView, id);
      if (dashLineTop == null) {
        break missingId;
      }

      id = R.id.page;
      LinearLayout page = ViewBindings.findChildViewById(rootView, id);
      if (page == null) {
        break missingId;
      }

      id = R.id.punchCardActivationLoader;
      ProgressBar punchCardActivationLoader = ViewBindings.findChildViewById(rootView, id);
      if (punchCardActivationLoader == null) {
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

      id = R.id.punchCardButtonIcon;
      ImageView punchCardButtonIcon = ViewBindings.findChildViewById(rootView, id);
      if (punchCardButtonIcon == null) {
        break missingId;
      }

      id = R.id.punchCardButtonLayout;
      LinearLayout punchCardButtonLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchCardButtonLayout == null) {
        break missingId;
      }

      id = R.id.punchCardDetailsPart;
      LinearLayout punchCardDetailsPart = ViewBindings.findChildViewById(rootView, id);
      if (punchCardDetailsPart == null) {
        break missingId;
      }

      id = R.id.punchCardExpiryTxt;
      TextView punchCardExpiryTxt = ViewBindings.findChildViewById(rootView, id);
      if (punchCardExpiryTxt == null) {
        break missingId;
      }

      id = R.id.punchCardGift;
      LinearLayout punchCardGift = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGift == null) {
        break missingId;
      }

      id = R.id.punchCardGiftImage;
      ImageView punchCardGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGiftImage == null) {
        break missingId;
      }

      id = R.id.punchCardGiftPart;
      RelativeLayout punchCardGiftPart = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGiftPart == null) {
        break missingId;
      }

      id = R.id.punchCardGifts;
      TextView punchCardGifts = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGifts == null) {
        break missingId;
      }

      id = R.id.punchCardImage;
      ImageView punchCardImage = ViewBindings.findChildViewById(rootView, id);
      if (punchCardImage == null) {
        break missingId;
      }

      id = R.id.punchCardPresentTitleTxt;
      TextView punchCardPresentTitleTxt = ViewBindings.findChildViewById(rootView, id);
      if (punchCardPresentTitleTxt == null) {
        break missingId;
      }

      id = R.id.punchCardStatusLabelTxt;
      TextView punchCardStatusLabelTxt = ViewBindings.findChildViewById(rootView, id);
      if (punchCardStatusLabelTxt == null) {
        break missingId;
      }

      id = R.id.punchCardTitle;
      TextView punchCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (punchCardTitle == null) {
        break missingId;
      }

      id = R.id.punchCardVariants;
      // The declared type of the variable fixes what findChildViewById casts the found view to, so
      // a layout that puts a different class under this id fails with a ClassCastException instead
      // of the missing-view error.
      PunchCardVariantsListView punchCardVariants = ViewBindings.findChildViewById(rootView, id);
      if (punchCardVariants == null) {
        break missingId;
      }

      id = R.id.punchCardWeightTxt;
      TextView punchCardWeightTxt = ViewBindings.findChildViewById(rootView, id);
      if (punchCardWeightTxt == null) {
        break missingId;
      }

      id = R.id.punchCardsPart;
      LinearLayout punchCardsPart = ViewBindings.findChildViewById(rootView, id);
      if (punchCardsPart == null) {
        break missingId;
      }

      id = R.id.punchState;
      PunchStateGridView punchState = ViewBindings.findChildViewById(rootView, id);
      if (punchState == null) {
        break missingId;
      }

      id = R.id.punchStateGift;
      ImageView punchStateGift = ViewBindings.findChildViewById(rootView, id);
      if (punchStateGift == null) {
        break missingId;
      }

      id = R.id.punches;
      RelativeLayout punches = ViewBindings.findChildViewById(rootView, id);
      if (punches == null) {
        break missingId;
      }

      id = R.id.punchesLayout;
      RelativeLayout punchesLayout = ViewBindings.findChildViewById(rootView, id);
      if (punchesLayout == null) {
        break missingId;
      }

      id = R.id.viewBtnClosePunchCardDetails;
      FrameLayout viewBtnClosePunchCardDetails = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnClosePunchCardDetails == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllPunchCards;
      TextView viewBtnSeeAllPunchCards = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllPunchCards == null) {
        break missingId;
      }

      id = R.id.viewBtnTerms;
      TextView viewBtnTerms = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnTerms == null) {
        break missingId;
      }

      id = R.id.viewDetailsScroller;
      NestedScrollView viewDetailsScroller = ViewBindings.findChildViewById(rootView, id);
      if (viewDetailsScroller == null) {
        break missingId;
      }

      id = R.id.viewPunchCardList;
      PunchCardsCarouselView viewPunchCardList = ViewBindings.findChildViewById(rootView, id);
      if (viewPunchCardList == null) {
        break missingId;
      }

      id = R.id.viewPunchCardsTitle;
      TextView viewPunchCardsTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewPunchCardsTitle == null) {
        break missingId;
      }

      // This line is reached only when every lookup returned non-null. The arguments must follow
      // the constructor's parameter order exactly: many neighbouring parameters share a type, such
      // as TextView or LinearLayout, so a swap would still compile and would silently bind the
      // wrong views.
      return new FragmentPunchcardDetailsBinding((FlingRelativeLayout) rootView, activePunchCards,
          activePunchCardsCount, dashLineBottom, dashLineTop, page, punchCardActivationLoader,
          punchCardButton, punchCardButtonActivateLayout, punchCardButtonIcon, punchCardButtonLayout,
          punchCardDetailsPart, punchCardExpiryTxt, punchCardGift, punchCardGiftImage,
          punchCardGiftPart, punchCardGifts, punchCardImage, punchCardPresentTitleTxt,
          punchCardStatusLabelTxt, punchCardTitle, punchCardVariants, punchCardWeightTxt,
          punchCardsPart, punchState, punchStateGift, punches, punchesLayout,
          viewBtnClosePunchCardDetails, viewBtnSeeAllPunchCards, viewBtnTerms, viewDetailsScroller,
          viewPunchCardList, viewPunchCardsTitle);
    }
    // Turns the numeric id left by the failed check into its resource name, in package:type/entry
    // form, so the message names the view instead of showing an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported by throwing, never by returning null, so bind never yields a
    // partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
