/*
 * Binds the view_card_item layout: a LinearLayout root holding a primary button text, a card logo
 * image, a reorder icon image and two texts for card number and type. inflate builds the tree and
 * hands it to bind, which looks up the five ids in a fixed order and returns a binding only when
 * all five exist. Any missing id raises a NullPointerException naming it, so a caller never holds
 * a binding with a null view.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewCardItemBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnPrimary;

  /**
   * imageCardLogo and reorderIcon share the AppCompatImageView type and are told apart only by
   * their ids.
   */
  @NonNull
  public final AppCompatImageView imageCardLogo;

  @NonNull
  public final AppCompatImageView reorderIcon;

  @NonNull
  public final AppCompatTextView textCardNumber;

  @NonNull
  public final AppCompatTextView textCardType;

  private ViewCardItemBinding(@NonNull LinearLayout rootView, @NonNull AppCompatTextView btnPrimary,
      @NonNull AppCompatImageView imageCardLogo, @NonNull AppCompatImageView reorderIcon,
      @NonNull AppCompatTextView textCardNumber, @NonNull AppCompatTextView textCardType) {
    this.rootView = rootView;
    this.btnPrimary = btnPrimary;
    this.imageCardLogo = imageCardLogo;
    this.reorderIcon = reorderIcon;
    this.textCardNumber = textCardNumber;
    this.textCardType = textCardType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewCardItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewCardItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the result is the layout root; the parent only provides layout
    // parameters until attached below.
    View root = inflater.inflate(R.layout.view_card_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewCardItemBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // Order is btnPrimary, imageCardLogo, reorderIcon, textCardNumber, textCardType; if
      // imageCardLogo is absent the error names it and the last three are never looked up.
      id = R.id.btnPrimary;
      AppCompatTextView btnPrimary = ViewBindings.findChildViewById(rootView, id);
      if (btnPrimary == null) {
        break missingId;
      }

      id = R.id.imageCardLogo;
      AppCompatImageView imageCardLogo = ViewBindings.findChildViewById(rootView, id);
      if (imageCardLogo == null) {
        break missingId;
      }

      id = R.id.reorderIcon;
      AppCompatImageView reorderIcon = ViewBindings.findChildViewById(rootView, id);
      if (reorderIcon == null) {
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

      // Reached only after all five lookups succeed; the cast throws ClassCastException if the
      // root is not a LinearLayout.
      return new ViewCardItemBinding((LinearLayout) rootView, btnPrimary, imageCardLogo,
          reorderIcon, textCardNumber, textCardType);
    }
    // id still holds the lookup that failed, and getResourceName turns it into a readable name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
