/*
 * Holds typed references to the app bar and the MostBoughtOffersListGridView of the
 * most-bought-offers list layout. Both inflate methods finish in bind, and bind can also be called
 * directly on a tree that is already inflated. bind finds all four views before it builds the
 * instance, so every field is set. The first missing view triggers a NullPointerException that
 * names its resource.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.mbo.ui.widget.MostBoughtOffersListGridView;

public final class FragmentMostBoughtOffersListBinding implements ViewBinding {
  /**
   * bind casts the root to RelativeLayout, so a root of any other type fails with a
   * ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final MostBoughtOffersListGridView mostBoughtOffersList;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  private FragmentMostBoughtOffersListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull MostBoughtOffersListGridView mostBoughtOffersList,
      @NonNull TextView viewAppBarTitle, @NonNull FrameLayout viewAppbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.mostBoughtOffersList = mostBoughtOffersList;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMostBoughtOffersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMostBoughtOffersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attachment is done below with addView, so this always returns the inflated view rather than
    // parent; if attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragment_most_bought_offers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMostBoughtOffersListBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each lookup, in the order btnBack, mostBoughtOffersList,
    // viewAppBarTitle, viewAppbar, so a break leaves it at the first absent view.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.mostBoughtOffersList;
      MostBoughtOffersListGridView mostBoughtOffersList = ViewBindings.findChildViewById(rootView, id);
      if (mostBoughtOffersList == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbar;
      FrameLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      return new FragmentMostBoughtOffersListBinding((RelativeLayout) rootView, btnBack,
          mostBoughtOffersList, viewAppBarTitle, viewAppbar);
    }
    // Example: with btnBack and mostBoughtOffersList present but viewAppBarTitle absent,
    // viewAppbar is never searched and the message names viewAppBarTitle.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
