/*
 * Gives typed, final references to the views of the layout_base_text_box_mark layout: two linear
 * layouts, two frame layouts, two image views, a text view and the root ConstraintLayout. Callers
 * either inflate the layout through one of the inflate methods or call bind on a view already
 * inflated from it. Both paths end in bind, which looks up each required child by id. If any child
 * is missing, bind throws a NullPointerException that names the first missing id. Each instance
 * stays tied to the single view tree it was bound from.
 */
package se.daltaria.lib_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.daltaria.lib_map.R;

public final class LayoutBaseTextBoxMarkBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final LinearLayout markerBackground;

  @NonNull
  public final FrameLayout markerContainerOutline;

  @NonNull
  public final ImageView markerContainerPin;

  @NonNull
  public final FrameLayout markerContainerShadow;

  @NonNull
  public final LinearLayout markerContentContainer;

  @NonNull
  public final ImageView markerPinShadow;

  /**
   * Refers to the same object as rootView; it is the root cast to its type, not a separate child.
   */
  @NonNull
  public final ConstraintLayout markerRoot;

  @NonNull
  public final AppCompatTextView markerText;

  private LayoutBaseTextBoxMarkBinding(@NonNull ConstraintLayout rootView,
      @NonNull LinearLayout markerBackground, @NonNull FrameLayout markerContainerOutline,
      @NonNull ImageView markerContainerPin, @NonNull FrameLayout markerContainerShadow,
      @NonNull LinearLayout markerContentContainer, @NonNull ImageView markerPinShadow,
      @NonNull ConstraintLayout markerRoot, @NonNull AppCompatTextView markerText) {
    this.rootView = rootView;
    this.markerBackground = markerBackground;
    this.markerContainerOutline = markerContainerOutline;
    this.markerContainerPin = markerContainerPin;
    this.markerContainerShadow = markerContainerShadow;
    this.markerContentContainer = markerContentContainer;
    this.markerPinShadow = markerPinShadow;
    this.markerRoot = markerRoot;
    this.markerText = markerText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBaseTextBoxMarkBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a parent and is left
    // unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBaseTextBoxMarkBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params that suit its type, and
    // attachToRoot stays false so attaching happens below. When attachToParent is true the parent
    // must be non-null, or addView throws.
    View root = inflater.inflate(R.layout.layout_base_text_box_mark, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The binding does not depend on attachment, so the same bind call serves attached and
    // detached roots.
    return bind(root);
  }

  @NonNull
  public static LayoutBaseTextBoxMarkBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The block is left only by break, because success returns from inside it. Because id is
    // reassigned before each lookup, it still holds the id of the view that was not found when
    // control reaches the code after the block.
    missingId: {
      id = R.id.markerBackground;
      LinearLayout markerBackground = ViewBindings.findChildViewById(rootView, id);
      if (markerBackground == null) {
        break missingId;
      }

      id = R.id.markerContainerOutline;
      FrameLayout markerContainerOutline = ViewBindings.findChildViewById(rootView, id);
      if (markerContainerOutline == null) {
        break missingId;
      }

      id = R.id.markerContainerPin;
      ImageView markerContainerPin = ViewBindings.findChildViewById(rootView, id);
      if (markerContainerPin == null) {
        break missingId;
      }

      id = R.id.markerContainerShadow;
      FrameLayout markerContainerShadow = ViewBindings.findChildViewById(rootView, id);
      if (markerContainerShadow == null) {
        break missingId;
      }

      id = R.id.markerContentContainer;
      LinearLayout markerContentContainer = ViewBindings.findChildViewById(rootView, id);
      if (markerContentContainer == null) {
        break missingId;
      }

      id = R.id.markerPinShadow;
      ImageView markerPinShadow = ViewBindings.findChildViewById(rootView, id);
      if (markerPinShadow == null) {
        break missingId;
      }

      // Not looked up: the root itself is cast, so a root that is not a ConstraintLayout throws
      // ClassCastException here, before markerText is checked.
      ConstraintLayout markerRoot = (ConstraintLayout) rootView;

      id = R.id.markerText;
      AppCompatTextView markerText = ViewBindings.findChildViewById(rootView, id);
      if (markerText == null) {
        break missingId;
      }

      return new LayoutBaseTextBoxMarkBinding((ConstraintLayout) rootView, markerBackground,
          markerContainerOutline, markerContainerPin, markerContainerShadow,
          markerContentContainer, markerPinShadow, markerRoot, markerText);
    }
    // Turns the numeric id into its resource name for the message; for example, if
    // markerContainerPin is absent, id is R.id.markerContainerPin and the exception names that
    // resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
