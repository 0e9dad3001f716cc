/*
 * Binds the newer punch card variant item layout. Its root is an androidx LinearLayoutCompat
 * holding an add-button ImageView, a variant ImageView, title, description and weight TextViews,
 * and a plain View used as a line. inflate only produces the root and hands it to bind, which
 * resolves the six children in a fixed order. A returned instance therefore has all six fields
 * set, and getRoot returns the LinearLayoutCompat type.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class PunchcardVariantItemNewBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView viewBtnAddPunchCardVariant;

  @NonNull
  public final TextView viewPunchCardVariantDescription;

  @NonNull
  public final ImageView viewPunchCardVariantImage;

  /**
   * Typed as plain View, so any widget with this id satisfies the lookup.
   */
  @NonNull
  public final View viewPunchCardVariantLine;

  @NonNull
  public final TextView viewPunchCardVariantTitle;

  @NonNull
  public final TextView viewPunchCardVariantWeight;

  /**
   * Private, so bind is the only caller, and only after every child was found.
   */
  private PunchcardVariantItemNewBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView viewBtnAddPunchCardVariant,
      @NonNull TextView viewPunchCardVariantDescription,
      @NonNull ImageView viewPunchCardVariantImage, @NonNull View viewPunchCardVariantLine,
      @NonNull TextView viewPunchCardVariantTitle, @NonNull TextView viewPunchCardVariantWeight) {
    this.rootView = rootView;
    this.viewBtnAddPunchCardVariant = viewBtnAddPunchCardVariant;
    this.viewPunchCardVariantDescription = viewPunchCardVariantDescription;
    this.viewPunchCardVariantImage = viewPunchCardVariantImage;
    this.viewPunchCardVariantLine = viewPunchCardVariantLine;
    this.viewPunchCardVariantTitle = viewPunchCardVariantTitle;
    this.viewPunchCardVariantWeight = viewPunchCardVariantWeight;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static PunchcardVariantItemNewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PunchcardVariantItemNewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is never passed to the inflater; parent only supplies layout params here. The
    // addView below attaches the view when asked and throws NullPointerException if parent is
    // null.
    View root = inflater.inflate(R.layout.punchcard_variant_item_new, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PunchcardVariantItemNewBinding bind(@NonNull View rootView) {
    int id;
    // id always holds the id of the lookup in progress, so breaking out reports the first missing
    // child. For example, if only the weight text is absent, the first five lookups pass and the
    // message names viewPunchCardVariantWeight.
    missingId: {
      id = R.id.viewBtnAddPunchCardVariant;
      ImageView viewBtnAddPunchCardVariant = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnAddPunchCardVariant == null) {
        break missingId;
      }

      id = R.id.viewPunchCardVariantDescription;
      TextView viewPunchCardVariantDescription = ViewBindings.findChildViewById(rootView, id);
      if (viewPunchCardVariantDescription == null) {
        break missingId;
      }

      id = R.id.viewPunchCardVariantImage;
      ImageView viewPunchCardVariantImage = ViewBindings.findChildViewById(rootView, id);
      if (viewPunchCardVariantImage == null) {
        break missingId;
      }

      id = R.id.viewPunchCardVariantLine;
      View viewPunchCardVariantLine = ViewBindings.findChildViewById(rootView, id);
      if (viewPunchCardVariantLine == null) {
        break missingId;
      }

      id = R.id.viewPunchCardVariantTitle;
      TextView viewPunchCardVariantTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewPunchCardVariantTitle == null) {
        break missingId;
      }

      id = R.id.viewPunchCardVariantWeight;
      TextView viewPunchCardVariantWeight = ViewBindings.findChildViewById(rootView, id);
      if (viewPunchCardVariantWeight == null) {
        break missingId;
      }

      // The root must be a LinearLayoutCompat; any other root, including a plain LinearLayout,
      // makes this cast throw ClassCastException.
      return new PunchcardVariantItemNewBinding((LinearLayoutCompat) rootView,
          viewBtnAddPunchCardVariant, viewPunchCardVariantDescription, viewPunchCardVariantImage,
          viewPunchCardVariantLine, viewPunchCardVariantTitle, viewPunchCardVariantWeight);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
