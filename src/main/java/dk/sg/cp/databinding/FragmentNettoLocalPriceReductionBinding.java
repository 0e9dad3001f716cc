/*
 * Binds the fragment_netto_local_price_reduction layout, a LinearLayout root, to nineteen typed
 * fields covering ImageViews, TextViews, LinearLayouts, a RelativeLayout and a
 * CPLPRCarouselGridView. The inflate overloads build the tree and pass its root to bind. bind
 * looks up the nineteen ids one after another and returns a binding only after every lookup has
 * succeeded. The first id without a matching view ends the lookups and is reported through a
 * NullPointerException. The fields are final and public, so callers read the views directly and
 * one binding keeps the same view objects for its whole life.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.localpricereduction.ui.widgets.CPLPRCarouselGridView;

public final class FragmentNettoLocalPriceReductionBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final LinearLayout header;

  @NonNull
  public final ImageView locationIcon;

  @NonNull
  public final TextView locationText;

  @NonNull
  public final LinearLayout mapClickArea;

  @NonNull
  public final TextView postcodeAndCityTxt;

  /**
   * Declared as CPLPRCarouselGridView, so the view with this id must be that class or a subclass.
   * Any other type makes bind throw ClassCastException at its lookup instead of reporting a
   * missing id.
   */
  @NonNull
  public final CPLPRCarouselGridView priceReductionGrid;

  @NonNull
  public final TextView storeDistance;

  @NonNull
  public final RelativeLayout storePicker;

  @NonNull
  public final TextView storeStreet;

  @NonNull
  public final LinearLayout storesDetail;

  /**
   * This field is a LinearLayout, not a TextView, so TextView methods are not available on it.
   */
  @NonNull
  public final LinearLayout txtCPLocalReductionAction;

  @NonNull
  public final TextView txtCPLocalReductionInfo;

  @NonNull
  public final TextView txtCPLocalReductionText;

  @NonNull
  public final TextView txtLocalReductionMessage;

  @NonNull
  public final TextView txtNoClearanceItems;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final LinearLayout viewAppbar;

  /**
   * Private and called only from bind. Many neighbouring parameters share a type, for example the
   * runs of TextViews and LinearLayouts, so swapping two arguments still compiles but binds fields
   * to the wrong views.
   */
  private FragmentNettoLocalPriceReductionBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnHelp, @NonNull LinearLayout header,
      @NonNull ImageView locationIcon, @NonNull TextView locationText,
      @NonNull LinearLayout mapClickArea, @NonNull TextView postcodeAndCityTxt,
      @NonNull CPLPRCarouselGridView priceReductionGrid, @NonNull TextView storeDistance,
      @NonNull RelativeLayout storePicker, @NonNull TextView storeStreet,
      @NonNull LinearLayout storesDetail, @NonNull LinearLayout txtCPLocalReductionAction,
      @NonNull TextView txtCPLocalReductionInfo, @NonNull TextView txtCPLocalReductionText,
      @NonNull TextView txtLocalReductionMessage, @NonNull TextView txtNoClearanceItems,
      @NonNull TextView viewAppBarTitle, @NonNull LinearLayout viewAppbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.header = header;
    this.locationIcon = locationIcon;
    this.locationText = locationText;
    this.mapClickArea = mapClickArea;
    this.postcodeAndCityTxt = postcodeAndCityTxt;
    this.priceReductionGrid = priceReductionGrid;
    this.storeDistance = storeDistance;
    this.storePicker = storePicker;
    this.storeStreet = storeStreet;
    this.storesDetail = storesDetail;
    this.txtCPLocalReductionAction = txtCPLocalReductionAction;
    this.txtCPLocalReductionInfo = txtCPLocalReductionInfo;
    this.txtCPLocalReductionText = txtCPLocalReductionText;
    this.txtLocalReductionMessage = txtLocalReductionMessage;
    this.txtNoClearanceItems = txtNoClearanceItems;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentNettoLocalPriceReductionBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent gives the root no container layout parameters, and false leaves it without a
    // parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentNettoLocalPriceReductionBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is used only to generate layout parameters during inflation. The add happens
    // afterwards and needs a non-null parent when attachToParent is true, otherwise addView
    // throws.
    View root = inflater.inflate(R.layout.fragment_netto_local_price_reduction, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // bind runs after any addView, so a missing id throws with the root already added to the
    // parent.
    return bind(root);
  }

  @NonNull
  public static FragmentNettoLocalPriceReductionBinding bind(@NonNull View rootView) {
    // A missing view breaks out of the block with its id, which is then reported.
    int id;
    missingId: {
      // Lookups run in this order, and the first null exits the block. Example: if storeDistance
      // and viewAppbar are both missing, the block is left at storeDistance, the ninth check, and
      // the message names storeDistance. viewAppbar is never looked up in that case.
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.btnHelp;
      ImageView btnHelp = ViewBindings.findChildViewById(rootView, id);
      if (btnHelp == null) {
        break missingId;
      }

      id = R.id.header;
      LinearLayout header = ViewBindings.findChildViewById(rootView, id);
      if (header == null) {
        break missingId;
      }

      id = R.id.locationIcon;
      ImageView locationIcon = ViewBindings.findChildViewById(rootView, id);
      if (locationIcon == null) {
        break missingId;
      }

      id = R.id.locationText;
      TextView locationText = ViewBindings.findChildViewById(rootView, id);
      if (locationText == null) {
        break missingId;
      }

      id = R.id.mapClickArea;
      LinearLayout mapClickArea = ViewBindings.findChildViewById(rootView, id);
      if (mapClickArea == null) {
        break missingId;
      }

      id = R.id.postcodeAndCityTxt;
      TextView postcodeAndCityTxt = ViewBindings.findChildViewById(rootView, id);
      if (postcodeAndCityTxt == null) {
        break missingId;
      }

      id = R.id.priceReductionGrid;
      // findChildViewById is generic, so the assignment casts the result to CPLPRCarouselGridView.
      // A wrong view type fails here rather than taking the null branch.
      CPLPRCarouselGridView priceReductionGrid = ViewBindings.findChildViewById(rootView, id);
      if (priceReductionGrid == null) {
        break missingId;
      }

      id = R.id.storeDistance;
      TextView storeDistance = ViewBindings.findChildViewById(rootView, id);
      if (storeDistance == null) {
        break missingId;
      }

      id = R.id.storePicker;
      RelativeLayout storePicker = ViewBindings.findChildViewById(rootView, id);
      if (storePicker == null) {
        break missingId;
      }

      id = R.id.storeStreet;
      TextView storeStreet = ViewBindings.findChildViewById(rootView, id);
      if (storeStreet == null) {
        break missingId;
      }

      id = R.id.storesDetail;
      LinearLayout storesDetail = ViewBindings.findChildViewById(rootView, id);
      if (storesDetail == null) {
        break missingId;
      }

      id = R.id.txtCPLocalReductionAction;
      LinearLayout txtCPLocalReductionAction = ViewBindings.findChildViewById(rootView, id);
      if (txtCPLocalReductionAction == null) {
        break missingId;
      }

      id = R.id.txtCPLocalReductionInfo;
      TextView txtCPLocalReductionInfo = ViewBindings.findChildViewById(rootView, id);
      if (txtCPLocalReductionInfo == null) {
        break missingId;
      }

      id = R.id.txtCPLocalReductionText;
      TextView txtCPLocalReductionText = ViewBindings.findChildViewById(rootView, id);
      if (txtCPLocalReductionText == null) {
        break missingId;
      }

      id = R.id.txtLocalReductionMessage;
      TextView txtLocalReductionMessage = ViewBindings.findChildViewById(rootView, id);
      if (txtLocalReductionMessage == null) {
        break missingId;
      }

      id = R.id.txtNoClearanceItems;
      TextView txtNoClearanceItems = ViewBindings.findChildViewById(rootView, id);
      if (txtNoClearanceItems == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewAppbar;
      LinearLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
      if (viewAppbar == null) {
        break missingId;
      }

      // The argument order must follow the constructor's parameter order exactly. The cast throws
      // ClassCastException if bind was given a root that is not a LinearLayout, even after all
      // nineteen lookups have succeeded.
      return new FragmentNettoLocalPriceReductionBinding((LinearLayout) rootView, btnBack, btnHelp,
          header, locationIcon, locationText, mapClickArea, postcodeAndCityTxt, priceReductionGrid,
          storeDistance, storePicker, storeStreet, storesDetail, txtCPLocalReductionAction,
          txtCPLocalReductionInfo, txtCPLocalReductionText, txtLocalReductionMessage,
          txtNoClearanceItems, viewAppBarTitle, viewAppbar);
    }
    // id still holds the id of the lookup that failed, since each check assigns it before
    // searching. getResourceName turns it into its package:type/entry name for the message, and
    // throws Resources.NotFoundException if the id is unknown to these resources.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
