/*
 * Turns the tree inflated from R.layout.fragment_add_card_existing_cards into an object with a
 * final field for each required child and one for the top FrameLayout. Both inflate overloads
 * inflate the layout and then delegate to bind. bind can also be called on an existing tree. bind
 * finds each child by id in a fixed order and stops at the first one absent, throwing with that
 * view's resource name. Callers read the public fields directly, and getRoot returns the same
 * FrameLayout that the root field holds.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * A view binding for the add card screen in case of existing cards.
 */
public final class FragmentAddCardExistingCardsBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final FrameLayout root;

  @NonNull
  public final TextView btnScanManual;

  @NonNull
  public final TextView btnUseThisCard;

  @NonNull
  public final ImageView ccIcon;

  @NonNull
  public final TextView firstTimeSignupTitle;

  @NonNull
  public final RelativeLayout frontView;

  @NonNull
  public final VideoView mediaView;

  @NonNull
  public final TextView readMoreText;

  @NonNull
  public final TextView viewCardExp;

  @NonNull
  public final TextView viewCardPan;

  /**
   * Reachable only through bind, which passes only non-null views found under the expected ids.
   */
  private FragmentAddCardExistingCardsBinding(@NonNull FrameLayout rootView,
      @NonNull TextView btnScanManual, @NonNull TextView btnUseThisCard, @NonNull ImageView ccIcon,
      @NonNull TextView firstTimeSignupTitle, @NonNull RelativeLayout frontView,
      @NonNull VideoView mediaView, @NonNull TextView readMoreText, @NonNull FrameLayout root,
      @NonNull TextView viewCardExp, @NonNull TextView viewCardPan) {
    this.rootView = rootView;
    this.btnScanManual = btnScanManual;
    this.btnUseThisCard = btnUseThisCard;
    this.ccIcon = ccIcon;
    this.firstTimeSignupTitle = firstTimeSignupTitle;
    this.frontView = frontView;
    this.mediaView = mediaView;
    this.readMoreText = readMoreText;
    this.root = root;
    this.viewCardExp = viewCardExp;
    this.viewCardPan = viewCardPan;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAddCardExistingCardsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, so the caller must add getRoot() to a container
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAddCardExistingCardsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Handing parent to the inflater gives the top view layout params for that parent, while false
    // keeps it detached until the check below.
    View root = inflater.inflate(R.layout.fragment_add_card_existing_cards, parent, false);
    // When attachToParent is true, parent must not be null, because addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAddCardExistingCardsBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // Each break leaves this block with id set to the lookup that failed. Reaching the return
    // inside means all nine children were found.
    missingId: {
      id = R.id.btnScanManual;
      TextView btnScanManual = ViewBindings.findChildViewById(rootView, id);
      if (btnScanManual == null) {
        break missingId;
      }

      id = R.id.btnUseThisCard;
      TextView btnUseThisCard = ViewBindings.findChildViewById(rootView, id);
      if (btnUseThisCard == null) {
        break missingId;
      }

      id = R.id.ccIcon;
      ImageView ccIcon = ViewBindings.findChildViewById(rootView, id);
      if (ccIcon == null) {
        break missingId;
      }

      id = R.id.firstTimeSignupTitle;
      TextView firstTimeSignupTitle = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeSignupTitle == null) {
        break missingId;
      }

      // The resource id uses an underscore while the field is camel case, so renaming one does not
      // change the other.
      id = R.id.front_view;
      RelativeLayout frontView = ViewBindings.findChildViewById(rootView, id);
      if (frontView == null) {
        break missingId;
      }

      id = R.id.mediaView;
      VideoView mediaView = ViewBindings.findChildViewById(rootView, id);
      if (mediaView == null) {
        break missingId;
      }

      id = R.id.readMoreText;
      TextView readMoreText = ViewBindings.findChildViewById(rootView, id);
      if (readMoreText == null) {
        break missingId;
      }

      // The top view itself is used, with no search. A top element other than a FrameLayout throws
      // ClassCastException here, before the last two lookups run.
      FrameLayout root = (FrameLayout) rootView;

      id = R.id.viewCardExp;
      TextView viewCardExp = ViewBindings.findChildViewById(rootView, id);
      if (viewCardExp == null) {
        break missingId;
      }

      id = R.id.viewCardPan;
      TextView viewCardPan = ViewBindings.findChildViewById(rootView, id);
      if (viewCardPan == null) {
        break missingId;
      }

      return new FragmentAddCardExistingCardsBinding((FrameLayout) rootView, btnScanManual,
          btnUseThisCard, ccIcon, firstTimeSignupTitle, frontView, mediaView, readMoreText, root,
          viewCardExp, viewCardPan);
    }
    // Reached only through a break. Resolving the id to its resource name makes the exception
    // point at the layout entry that is missing.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
