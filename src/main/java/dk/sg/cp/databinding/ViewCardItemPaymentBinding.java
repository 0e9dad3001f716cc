/*
 * Binds a payment card row: a FrameLayout root containing a container layout, a card logo, card
 * number and type texts, a primary button text, and two views named selectedIcon (an image) and
 * unselectedIcon (a FrameLayout). inflate creates the tree and defers to bind. bind checks the
 * seven ids one by one and raises a NullPointerException naming the first that has no matching
 * child.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewCardItemPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * The fields use AppCompat types, so the views with these ids must be instances of those classes
   * or bind fails with ClassCastException.
   */
  @NonNull
  public final AppCompatTextView btnPrimary;

  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView imageCardLogo;

  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final AppCompatTextView textCardNumber;

  @NonNull
  public final AppCompatTextView textCardType;

  /**
   * Typed FrameLayout rather than an image view like selectedIcon, so only container methods are
   * available through this field.
   */
  @NonNull
  public final FrameLayout unselectedIcon;

  private ViewCardItemPaymentBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView btnPrimary, @NonNull LinearLayout container,
      @NonNull AppCompatImageView imageCardLogo, @NonNull AppCompatImageView selectedIcon,
      @NonNull AppCompatTextView textCardNumber, @NonNull AppCompatTextView textCardType,
      @NonNull FrameLayout unselectedIcon) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.container = container;
    this.imageCardLogo = imageCardLogo;
    this.selectedIcon = selectedIcon;
    this.textCardNumber = textCardNumber;
    this.textCardType = textCardType;
    this.unselectedIcon = unselectedIcon;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardItemPaymentBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent; the caller must attach the root and provide any layout params
    // itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Kept detached here so the returned view is this layout's root; with attach true the inflater
    // would return the parent instead.
    View root = inflater.inflate(R.layout.view_card_item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardItemPaymentBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnPrimary;
      AppCompatTextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      // Lookup order decides which id the exception reports: with container and textCardType both
      // absent, the message names container because it is checked second.
      id = R.id.container;
      LinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.imageCardLogo;
      AppCompatImageView imageCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageCardLogo == null) {
        break missingId;
      }

      id = R.id.selectedIcon;
      AppCompatImageView selectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (selectedIcon == null) {
        break missingId;
      }

      id = R.id.textCardNumber;
      AppCompatTextView textCardNumber = ViewBindings.findChildViewById(rootView, id);
      if (textCardNumber == null) {
        break missingId;
      }

      id = R.id.textCardType;
      AppCompatTextView textCardType = ViewBindings.findChildViewById(rootView, id);
      if (textCardType == null) {
        break missingId;
      }

      id = R.id.unselectedIcon;
      FrameLayout unselectedIcon = ViewBindings.findChildViewById(rootView, id);
      if (unselectedIcon == null) {
        break missingId;
      }

      // Construction is reached only after all seven lookups succeed, so every public field is
      // non-null as annotated.
      return new ViewCardItemPaymentBinding((FrameLayout) rootView, btnPrimary, container,
          imageCardLogo, selectedIcon, textCardNumber, textCardType, unselectedIcon);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
