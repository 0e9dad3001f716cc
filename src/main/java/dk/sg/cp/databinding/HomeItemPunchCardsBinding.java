/*
 * Wraps the home_item_punch_cards layout and exposes its root plus eleven children as final typed
 * fields. These include the list, count and title views, the error container with its title and
 * message, and the gift image and text. inflate builds the tree and delegates to bind. bind
 * resolves each child by id in a fixed order and builds the object only if all are present. Since
 * the constructor is private and only bind calls it, every field of a returned instance is
 * non-null and points at a view inside the tree returned by getRoot.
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
import dk.sg.cp.features.punchcards.ui.widgets.PunchCardsCarouselView;

public final class HomeItemPunchCardsBinding implements ViewBinding {
  /**
   * Top of the tree; bind casts the passed root to LinearLayout, so the layout must use one there.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activePunchCards;

  @NonNull
  public final TextView activePunchCardsCount;

  @NonNull
  public final LinearLayout activePunchCardsPart;

  @NonNull
  public final TextView errorPunchcardMessage;

  @NonNull
  public final TextView errorPunchcardTitle;

  @NonNull
  public final LinearLayout punchCardErrorContainer;

  /**
   * Held as ImageView, so the view under this id must be an ImageView or a subclass, or bind fails
   * with ClassCastException when it assigns the lookup.
   */
  @NonNull
  public final ImageView punchCardGiftImage;

  @NonNull
  public final TextView punchCardGifts;

  @NonNull
  public final TextView viewBtnSeeAllPunchCards;

  /**
   * Must be a PunchCardsCarouselView in the layout for the same reason; a plain view under this id
   * fails the assignment in bind.
   */
  @NonNull
  public final PunchCardsCarouselView viewPunchCardList;

  @NonNull
  public final TextView viewPunchCardsTitle;

  private HomeItemPunchCardsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activePunchCards, @NonNull TextView activePunchCardsCount,
      @NonNull LinearLayout activePunchCardsPart, @NonNull TextView errorPunchcardMessage,
      @NonNull TextView errorPunchcardTitle, @NonNull LinearLayout punchCardErrorContainer,
      @NonNull ImageView punchCardGiftImage, @NonNull TextView punchCardGifts,
      @NonNull TextView viewBtnSeeAllPunchCards, @NonNull PunchCardsCarouselView viewPunchCardList,
      @NonNull TextView viewPunchCardsTitle) {
    this.rootView = rootView;
    this.activePunchCards = activePunchCards;
    this.activePunchCardsCount = activePunchCardsCount;
    this.activePunchCardsPart = activePunchCardsPart;
    this.errorPunchcardMessage = errorPunchcardMessage;
    this.errorPunchcardTitle = errorPunchcardTitle;
    this.punchCardErrorContainer = punchCardErrorContainer;
    this.punchCardGiftImage = punchCardGiftImage;
    this.punchCardGifts = punchCardGifts;
    this.viewBtnSeeAllPunchCards = viewBtnSeeAllPunchCards;
    this.viewPunchCardList = viewPunchCardList;
    this.viewPunchCardsTitle = viewPunchCardsTitle;
  }

  /**
   * Returns the stored LinearLayout; it is the same object passed to bind, not a copy or a child.
   */
  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static HomeItemPunchCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as the three-argument form with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static HomeItemPunchCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The false here keeps the return value the inflated root itself; attaching, when asked for,
    // happens on the next lines so bind always sees the layout's root.
    View root = inflater.inflate(R.layout.home_item_punch_cards, parent, false);
    // A caller passing true must also pass a parent, because addView is invoked on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups run in the order shown and the first miss ends the search. Example: with the first
   * four views present and errorPunchcardTitle absent, id equals R.id.errorPunchcardTitle at the
   * break, and the six lookups after it are skipped. The error therefore reports only one absent
   * view even if several are missing.
   */
  @NonNull
  public static HomeItemPunchCardsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.activePunchCards;
      TextView activePunchCards = ViewBindings.findChildViewById(rootView, id);
      if (activePunchCards == null) {
        break missingId;
      }

      id = R.id.activePunchCardsCount;
      TextView activePunchCardsCount = ViewBindings.findChildViewById(rootView, id);
      if (activePunchCardsCount == null) {
        break missingId;
      }

      id = R.id.activePunchCardsPart;
      LinearLayout activePunchCardsPart = ViewBindings.findChildViewById(rootView, id);
      if (activePunchCardsPart == null) {
        break missingId;
      }

      id = R.id.errorPunchcardMessage;
      TextView errorPunchcardMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorPunchcardMessage == null) {
        break missingId;
      }

      id = R.id.errorPunchcardTitle;
      TextView errorPunchcardTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorPunchcardTitle == null) {
        break missingId;
      }

      id = R.id.punchCardErrorContainer;
      LinearLayout punchCardErrorContainer = ViewBindings.findChildViewById(rootView, id);
      if (punchCardErrorContainer == null) {
        break missingId;
      }

      id = R.id.punchCardGiftImage;
      ImageView punchCardGiftImage = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGiftImage == null) {
        break missingId;
      }

      id = R.id.punchCardGifts;
      TextView punchCardGifts = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGifts == null) {
        break missingId;
      }

      id = R.id.viewBtnSeeAllPunchCards;
      TextView viewBtnSeeAllPunchCards = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSeeAllPunchCards == null) {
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

      // Reached only after all eleven checks pass; the argument order must match the constructor's
      // parameter order, since most of them share the TextView type and a swap would still
      // compile.
      return new HomeItemPunchCardsBinding((LinearLayout) rootView, activePunchCards,
          activePunchCardsCount, activePunchCardsPart, errorPunchcardMessage, errorPunchcardTitle,
          punchCardErrorContainer, punchCardGiftImage, punchCardGifts, viewBtnSeeAllPunchCards,
          viewPunchCardList, viewPunchCardsTitle);
    }
    // Converts the failing id into its package:type/entry resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
