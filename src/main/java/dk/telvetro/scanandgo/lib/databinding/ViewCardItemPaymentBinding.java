/*
 * Binds the view_card_item_payment layout: a FrameLayout root around a LinearLayout container,
 * with a primary button text, a card logo, number and type texts, and a pair of selected and
 * unselected icons. inflate builds the tree and hands it to bind, which looks up the seven child
 * ids in a fixed order. It returns a binding only when all seven exist and otherwise throws a
 * NullPointerException naming the first missing id.
 */
package dk.telvetro.scanandgo.lib.databinding;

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

import dk.telvetro.scanandgo.lib.R;

public final class ViewCardItemPaymentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatTextView btnPrimary;

  /**
   * container is a child LinearLayout found by id and is a different view from the FrameLayout
   * returned by getRoot.
   */
  @NonNull
  public final LinearLayout container;

  @NonNull
  public final AppCompatImageView imageCardLogo;

  /**
   * selectedIcon is an image view while unselectedIcon is a FrameLayout, so code that swaps
   * between them cannot treat both as one view type.
   */
  @NonNull
  public final AppCompatImageView selectedIcon;

  @NonNull
  public final AppCompatTextView textCardNumber;

  @NonNull
  public final AppCompatTextView textCardType;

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
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardItemPaymentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the layout root is returned; attaching to the parent happens
    // separately below.
    View root = inflater.inflate(R.layout.view_card_item_payment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardItemPaymentBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // Order is btnPrimary, container, imageCardLogo, selectedIcon, textCardNumber, textCardType,
      // unselectedIcon; if container is missing the error names container and the five later ids
      // are skipped.
      id = R.id.btnPrimary;
      AppCompatTextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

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

      // Reached only after all seven lookups succeed; the cast throws ClassCastException if the
      // layout root is not a FrameLayout.
      return new ViewCardItemPaymentBinding((FrameLayout) rootView, btnPrimary, container,
          imageCardLogo, selectedIcon, textCardNumber, textCardType, unselectedIcon);
    }
    // id holds the failed lookup, so the message names exactly one missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
