/*
 * Wraps the carousel view layout, whose root is itself a MostBoughtOffersItemView, so the binding
 * holds that one view as both root and rvPairedOffer. Both inflate overloads end in bind, which
 * looks up no children.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;
import dk.sg.cp.features.mbo.ui.widget.MostBoughtOffersItemView;

public final class MboCarouselViewBinding implements ViewBinding {
  @NonNull
  private final MostBoughtOffersItemView rootView;

  /**
   * Holds the same object as rootView, so changes through either name act on the same view.
   */
  @NonNull
  public final MostBoughtOffersItemView rvPairedOffer;

  private MboCarouselViewBinding(@NonNull MostBoughtOffersItemView rootView,
      @NonNull MostBoughtOffersItemView rvPairedOffer) {
    this.rootView = rootView;
    this.rvPairedOffer = rvPairedOffer;
  }

  @Override
  @NonNull
  public MostBoughtOffersItemView getRoot() {
    return rootView;
  }

  @NonNull
  public static MboCarouselViewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static MboCarouselViewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.mbo_carousel_view, parent, false);
    // A true flag requires a non-null parent, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static MboCarouselViewBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // No lookup is needed because the root is the paired-offer view itself; a different root type
    // throws ClassCastException here.
    MostBoughtOffersItemView rvPairedOffer = (MostBoughtOffersItemView) rootView;

    return new MboCarouselViewBinding((MostBoughtOffersItemView) rootView, rvPairedOffer);
  }
}
