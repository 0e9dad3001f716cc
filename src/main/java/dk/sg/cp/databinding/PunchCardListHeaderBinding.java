/*
 * Binds the punch card list header layout: a LinearLayout root with header and count TextViews, a
 * nested LinearLayout container, a gift ImageView and a title TextView. inflate creates the view
 * tree and passes it to bind. bind resolves all six children in a fixed order and throws, naming
 * the first one it cannot find, so a returned instance has every field set.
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

public final class PunchCardListHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView activePunchCardsCountHeader;

  @NonNull
  public final TextView activePunchCardsHeader;

  /**
   * A nested container, separate from rootView, found by its own id.
   */
  @NonNull
  public final LinearLayout activePunchcardDescriptionContainer;

  @NonNull
  public final ImageView punchCardGiftHeader;

  @NonNull
  public final TextView punchCardGiftsHeader;

  @NonNull
  public final TextView punchCardTitle;

  private PunchCardListHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView activePunchCardsCountHeader, @NonNull TextView activePunchCardsHeader,
      @NonNull LinearLayout activePunchcardDescriptionContainer,
      @NonNull ImageView punchCardGiftHeader, @NonNull TextView punchCardGiftsHeader,
      @NonNull TextView punchCardTitle) {
    this.rootView = rootView;
    this.activePunchCardsCountHeader = activePunchCardsCountHeader;
    this.activePunchCardsHeader = activePunchCardsHeader;
    this.activePunchcardDescriptionContainer = activePunchcardDescriptionContainer;
    this.punchCardGiftHeader = punchCardGiftHeader;
    this.punchCardGiftsHeader = punchCardGiftsHeader;
    this.punchCardTitle = punchCardTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PunchCardListHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // Uses no parent, so the root gets no parent layout params and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PunchCardListHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attachToRoot false lets the inflater derive layout params from it
    // without adding the view. The addView below then attaches it only when asked.
    View root = inflater.inflate(R.layout.punch_card_list_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunchCardListHeaderBinding bind(@NonNull View rootView) {
    int id;
    // id is reassigned before every lookup so the exception below reports exactly which view was
    // absent.
    missingId: {
      id = R.id.activePunchCardsCountHeader;
      TextView activePunchCardsCountHeader = ViewBindings.findChildViewById(rootView, id);
      if (activePunchCardsCountHeader == null) {
        break missingId;
      }

      id = R.id.activePunchCardsHeader;
      TextView activePunchCardsHeader = ViewBindings.findChildViewById(rootView, id);
      if (activePunchCardsHeader == null) {
        break missingId;
      }

      id = R.id.activePunchcardDescriptionContainer;
      // The lookup is generic over the view type. If this id belongs to a view that is not a
      // LinearLayout, the assignment throws ClassCastException instead of breaking out of the
      // block.
      LinearLayout activePunchcardDescriptionContainer = ViewBindings.findChildViewById(rootView, id);
      if (activePunchcardDescriptionContainer == null) {
        break missingId;
      }

      id = R.id.punchCardGiftHeader;
      ImageView punchCardGiftHeader = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGiftHeader == null) {
        break missingId;
      }

      id = R.id.punchCardGiftsHeader;
      TextView punchCardGiftsHeader = ViewBindings.findChildViewById(rootView, id);
      if (punchCardGiftsHeader == null) {
        break missingId;
      }

      id = R.id.punchCardTitle;
      TextView punchCardTitle = ViewBindings.findChildViewById(rootView, id);
      if (punchCardTitle == null) {
        break missingId;
      }

      return new PunchCardListHeaderBinding((LinearLayout) rootView, activePunchCardsCountHeader,
          activePunchCardsHeader, activePunchcardDescriptionContainer, punchCardGiftHeader,
          punchCardGiftsHeader, punchCardTitle);
    }
    // getResourceName returns the full "package:type/entry" name, so a missing gift image gives a
    // message ending in ":id/punchCardGiftHeader".
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
