/*
 * Binds the comeback vauchers carousal item layout, rooted at a CardView, to nineteen typed child
 * views, including text views, images, a ProgressBar, three Guidelines and several containers.
 * Either inflate overload builds the view tree and passes its root to bind, which looks up every
 * id in field order and, once all are found, hands them to the private constructor. The resulting
 * object holds only non-null references in public final fields, so code that fills an item can use
 * them directly; if any id is absent, bind throws a NullPointerException naming the first one it
 * missed.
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

public final class FragmentComebackVauchersCarousalItemBinding implements ViewBinding {
  /**
   * Private root, returned from getRoot with its CardView type so callers can use card methods
   * without a cast.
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
   * The Guidelines are looked up and stored like the other views, so a layout without any of the
   * three fails bind just as a missing text view would.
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
   * Only bind calls this, after checking each argument for null; the argument order matches the
   * lookup order, so the two lists can be compared line by line when a view is added or removed.
   */
  private FragmentComebackVauchersCarousalItemBinding(@NonNull CardView rootView,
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
   * Overrides ViewBinding.getRoot with the narrower CardView return type and hands back the same
   * root view the binding was built from.
   */
  @Override
  @NonNull
  public CardView getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so the CardView gets no layout params from a container and stays
   * detached until the caller adds it.
   */
  @NonNull
  public static FragmentComebackVauchersCarousalItemBinding inflate(
      @NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComebackVauchersCarousalItemBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params while false keeps inflate returning the CardView itself;
    // attaching is then done by addView, which needs a non-null parent whenever attachToParent is
    // true.
    View root = inflater.inflate(R.layout.fragment_comeback_vauchers_carousal_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Works on any view already inflated from this layout, not only on one from inflate; the view
   * passed in becomes the binding's root.
   */
  @NonNull
  public static FragmentComebackVauchersCarousalItemBinding bind(@NonNull View rootView) {
    // Remember the id being looked up so a missing view can be named in the exception.
    int id;
    // Nineteen lookups run in field order; if dashLine and punchCardButtonIcon were both missing,
    // the seventh lookup breaks first, so dashLine alone is named and the search stops there.
    missingId: {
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

      // The three guide ids use underscores in the resources while the fields drop them, so an
      // error for one of these shows guide_end, guide_start or guide_top rather than the field
      // name.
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

      // Reached only after all nineteen lookups returned views; the cast requires the root to be a
      // CardView and throws ClassCastException otherwise.
      return new FragmentComebackVauchersCarousalItemBinding((CardView) rootView,
          comebackVaucherActivationLoader, comebackVaucherButtonLayout, comebackVaucherExpiryTxt,
          comebackVaucherImage, comebackVaucherStatusLabelTxt, comebackVaucherTitle, dashLine,
          earnedStatusTxt, earnedsubStatusTxtTxt, earningStatusTxt, earningSubStatusTxtTxt,
          guideEnd, guideStart, guideTop, punchCardButton, punchCardButtonActivateLayout,
          punchCardButtonActivateLayoutEarned, punchCardButtonActivateLayoutEarning,
          punchCardButtonIcon);
    }
    // getResourceName maps the numeric id back to its package:type/entry name, so the message
    // identifies the view without decoding the integer.
    String missingId = rootView.getResources().getResourceName(id);
    // The message is the fixed prefix joined with that resource name, for example the prefix
    // followed by the package:id/dashLine form when dashLine is absent.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
