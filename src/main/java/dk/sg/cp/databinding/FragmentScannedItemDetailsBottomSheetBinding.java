/*
 * Binds the views of the fragment_scanned_item_details_bottom_sheet layout to typed final fields
 * so callers can reach them without repeated id lookups. A caller gets an instance from one of the
 * inflate methods, which inflate the layout and hand the resulting root to bind, or calls bind
 * directly on a root that already exists. bind looks up the child views by id in a fixed order and
 * stops at the first absent one, throwing an exception that names it. It calls the private
 * constructor only when every lookup succeeded, so no field of a built instance is null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.EqualWidthHeightTextView;

/**
 * Implements ViewBinding, so generic code can obtain the root through getRoot without knowing
 * which layout this class binds.
 */
public final class FragmentScannedItemDetailsBottomSheetBinding implements ViewBinding {
  /**
   * Root of the layout; it is private and reached only through getRoot, and bind casts it to
   * ConstraintLayout before construction.
   */
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final View bottomStoreDivider;

  @NonNull
  public final TextView btnAddToShoppingList;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final View closeHandle;

  @NonNull
  public final FrameLayout layout1;

  @NonNull
  public final FrameLayout layout2;

  @NonNull
  public final TextView offerPriceLabel;

  @NonNull
  public final View topStoreDivider;

  @NonNull
  public final TextView viewBtnCurrentStore;

  /**
   * A ConstraintLayout Group; setting its visibility is applied to each view it references.
   */
  @NonNull
  public final Group viewOfferPriceGroup;

  @NonNull
  public final Group viewPriceLeftGroup;

  @NonNull
  public final TextView viewTextBarcode;

  @NonNull
  public final TextView viewTextExistPRice;

  @NonNull
  public final TextView viewTextNettoDiscount;

  @NonNull
  public final TextView viewTextNormalPrice;

  @NonNull
  public final TextView viewTextNormalPriceLabel;

  @NonNull
  public final TextView viewTextNormalPriceTop;

  @NonNull
  public final TextView viewTextNormalPriceUnit;

  /**
   * Typed as EqualWidthHeightTextView rather than TextView, so the layout entry with this id must
   * be that class or a subclass, or the assignment in bind throws ClassCastException.
   */
  @NonNull
  public final EqualWidthHeightTextView viewTextOfferPrice;

  @NonNull
  public final TextView viewTextOfferPriceDate;

  @NonNull
  public final LinearLayout viewTextOfferPriceTopContainer;

  @NonNull
  public final TextView viewTextOfferPriceTopText;

  @NonNull
  public final TextView viewTextOfferPriceUnit;

  @NonNull
  public final TextView viewTextOfferTopPrice;

  @NonNull
  public final TextView viewTextProductName;

  @NonNull
  public final TextView viewTextVolumeInfo;

  @NonNull
  public final TextView viewTextnettoDate;

  /**
   * Private, so an instance only comes from bind after every lookup succeeded. The parameter order
   * must match the argument list in bind's return statement; most parameters are TextView, so
   * swapping two of them would still compile and silently bind the wrong views.
   */
  private FragmentScannedItemDetailsBottomSheetBinding(@NonNull ConstraintLayout rootView,
      @NonNull View bottomStoreDivider, @NonNull TextView btnAddToShoppingList,
      @NonNull TextView btnCancel, @NonNull View closeHandle, @NonNull FrameLayout layout1,
      @NonNull FrameLayout layout2, @NonNull TextView offerPriceLabel,
      @NonNull View topStoreDivider, @NonNull TextView viewBtnCurrentStore,
      @NonNull Group viewOfferPriceGroup, @NonNull Group viewPriceLeftGroup,
      @NonNull TextView viewTextBarcode, @NonNull TextView viewTextExistPRice,
      @NonNull TextView viewTextNettoDiscount, @NonNull TextView viewTextNormalPrice,
      @NonNull TextView viewTextNormalPriceLabel, @NonNull TextView viewTextNormalPriceTop,
      @NonNull TextView viewTextNormalPriceUnit,
      @NonNull EqualWidthHeightTextView viewTextOfferPrice,
      @NonNull TextView viewTextOfferPriceDate,
      @NonNull LinearLayout viewTextOfferPriceTopContainer,
      @NonNull TextView viewTextOfferPriceTopText, @NonNull TextView viewTextOfferPriceUnit,
      @NonNull TextView viewTextOfferTopPrice, @NonNull TextView viewTextProductName,
      @NonNull TextView viewTextVolumeInfo, @NonNull TextView viewTextnettoDate) {
    this.rootView = rootView;
    this.bottomStoreDivider = bottomStoreDivider;
    this.btnAddToShoppingList = btnAddToShoppingList;
    this.btnCancel = btnCancel;
    this.closeHandle = closeHandle;
    this.layout1 = layout1;
    this.layout2 = layout2;
    this.offerPriceLabel = offerPriceLabel;
    this.topStoreDivider = topStoreDivider;
    this.viewBtnCurrentStore = viewBtnCurrentStore;
    this.viewOfferPriceGroup = viewOfferPriceGroup;
    this.viewPriceLeftGroup = viewPriceLeftGroup;
    this.viewTextBarcode = viewTextBarcode;
    this.viewTextExistPRice = viewTextExistPRice;
    this.viewTextNettoDiscount = viewTextNettoDiscount;
    this.viewTextNormalPrice = viewTextNormalPrice;
    this.viewTextNormalPriceLabel = viewTextNormalPriceLabel;
    this.viewTextNormalPriceTop = viewTextNormalPriceTop;
    this.viewTextNormalPriceUnit = viewTextNormalPriceUnit;
    this.viewTextOfferPrice = viewTextOfferPrice;
    this.viewTextOfferPriceDate = viewTextOfferPriceDate;
    this.viewTextOfferPriceTopContainer = viewTextOfferPriceTopContainer;
    this.viewTextOfferPriceTopText = viewTextOfferPriceTopText;
    this.viewTextOfferPriceUnit = viewTextOfferPriceUnit;
    this.viewTextOfferTopPrice = viewTextOfferTopPrice;
    this.viewTextProductName = viewTextProductName;
    this.viewTextVolumeInfo = viewTextVolumeInfo;
    this.viewTextnettoDate = viewTextnettoDate;
  }

  /**
   * Returns the same ConstraintLayout that bind received, whether it came from inflate or from the
   * caller.
   */
  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentScannedItemDetailsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment, so the root's layout parameters are not generated
    // against a parent and the caller must add the returned root to a hierarchy itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentScannedItemDetailsBottomSheetBinding inflate(
      @NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes parent so the root's layout parameters are generated against it, but always with
    // attachToRoot false so the call returns the layout root itself rather than parent, which the
    // cast in bind requires.
    View root = inflater.inflate(R.layout.fragment_scanned_item_details_bottom_sheet, parent, false);
    // attachToParent true requires a non-null parent, because addView is called on it directly.
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding runs after any attach, so if a view is missing the exception is thrown with the root
    // already added to parent.
    return bind(root);
  }

  @NonNull
  public static FragmentScannedItemDetailsBottomSheetBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that the first missing view can be reported.
    int id;
    // Labelled block: each failed lookup breaks out of it, skipping the remaining lookups and the
    // return, and falls through to the error path with id still holding the failed id. For
    // example, if btnCancel is absent, the two lookups before it succeed, id is set to
    // R.id.btnCancel, the break jumps to the exception, and no later id is tried.
    missingId: {
      id = R.id.bottomStoreDivider;
      View bottomStoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (bottomStoreDivider == null) {
        break missingId;
      }

      id = R.id.btnAddToShoppingList;
      TextView btnAddToShoppingList = ViewBindings.findChildViewById(rootView, id);
      if (btnAddToShoppingList == null) {
        break missingId;
      }

      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      // The resource name close_handle differs from the field name closeHandle, unlike the other
      // ids here, so a rename of the layout id must be mirrored on this line.
      id = R.id.close_handle;
      View closeHandle = ViewBindings.findChildViewById(rootView, id);
      if (closeHandle == null) {
        break missingId;
      }

      id = R.id.layout1;
      FrameLayout layout1 = ViewBindings.findChildViewById(rootView, id);
      if (layout1 == null) {
        break missingId;
      }

      id = R.id.layout2;
      FrameLayout layout2 = ViewBindings.findChildViewById(rootView, id);
      if (layout2 == null) {
        break missingId;
      }

      id = R.id.offerPriceLabel;
      TextView offerPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (offerPriceLabel == null) {
        break missingId;
      }

      id = R.id.topStoreDivider;
      View topStoreDivider = ViewBindings.findChildViewById(rootView, id);
      if (topStoreDivider == null) {
        break missingId;
      }

      id = R.id.viewBtnCurrentStore;
      TextView viewBtnCurrentStore = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnCurrentStore == null) {
        break missingId;
      }

      // A Group is found by the same child lookup as the visible views, so it must also carry this
      // id in the layout.
      id = R.id.viewOfferPriceGroup;
      Group viewOfferPriceGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewOfferPriceGroup == null) {
        break missingId;
      }

      id = R.id.viewPriceLeftGroup;
      Group viewPriceLeftGroup = ViewBindings.findChildViewById(rootView, id);
      if (viewPriceLeftGroup == null) {
        break missingId;
      }

      id = R.id.viewTextBarcode;
      TextView viewTextBarcode = ViewBindings.findChildViewById(rootView, id);
      if (viewTextBarcode == null) {
        break missingId;
      }

      id = R.id.viewTextExistPRice;
      TextView viewTextExistPRice = ViewBindings.findChildViewById(rootView, id);
      if (viewTextExistPRice == null) {
        break missingId;
      }

      id = R.id.viewTextNettoDiscount;
      TextView viewTextNettoDiscount = ViewBindings.findChildViewById(rootView, id);
      if (viewTextNettoDiscount == null) {
        break missingId;
      }

      id = R.id.viewTextNormalPrice;
      TextView viewTextNormalPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewTextNormalPrice == null) {
        break missingId;
      }

      id = R.id.viewTextNormalPriceLabel;
      TextView viewTextNormalPriceLabel = ViewBindings.findChildViewById(rootView, id);
      if (viewTextNormalPriceLabel == null) {
        break missingId;
      }

      id = R.id.viewTextNormalPriceTop;
      TextView viewTextNormalPriceTop = ViewBindings.findChildViewById(rootView, id);
      if (viewTextNormalPriceTop == null) {
        break missingId;
      }

      id = R.id.viewTextNormalPriceUnit;
      TextView viewTextNormalPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (viewTextNormalPriceUnit == null) {
        break missingId;
      }

      id = R.id.viewTextOfferPrice;
      EqualWidthHeightTextView viewTextOfferPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewTextOfferPrice == null) {
        break missingId;
      }

      id = R.id.viewTextOfferPriceDate;
      TextView viewTextOfferPriceDate = ViewBindings.findChildViewById(rootView, id);
      if (viewTextOfferPriceDate == null) {
        break missingId;
      }

      id = R.id.viewTextOfferPriceTopContainer;
      LinearLayout viewTextOfferPriceTopContainer = ViewBindings.findChildViewById(rootView, id);
      if (viewTextOfferPriceTopContainer == null) {
        break missingId;
      }

      id = R.id.viewTextOfferPriceTopText;
      TextView viewTextOfferPriceTopText = ViewBindings.findChildViewById(rootView, id);
      if (viewTextOfferPriceTopText == null) {
        break missingId;
      }

      id = R.id.viewTextOfferPriceUnit;
      TextView viewTextOfferPriceUnit = ViewBindings.findChildViewById(rootView, id);
      if (viewTextOfferPriceUnit == null) {
        break missingId;
      }

      id = R.id.viewTextOfferTopPrice;
      TextView viewTextOfferTopPrice = ViewBindings.findChildViewById(rootView, id);
      if (viewTextOfferTopPrice == null) {
        break missingId;
      }

      id = R.id.viewTextProductName;
      TextView viewTextProductName = ViewBindings.findChildViewById(rootView, id);
      if (viewTextProductName == null) {
        break missingId;
      }

      id = R.id.viewTextVolumeInfo;
      TextView viewTextVolumeInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewTextVolumeInfo == null) {
        break missingId;
      }

      // Last lookup; a view added to both the layout and this class needs its own lookup before
      // the return and a matching constructor parameter, or it is never bound.
      id = R.id.viewTextnettoDate;
      TextView viewTextnettoDate = ViewBindings.findChildViewById(rootView, id);
      if (viewTextnettoDate == null) {
        break missingId;
      }

      // Reached only when every lookup found a view; the cast requires the root to be a
      // ConstraintLayout, and any other root type throws ClassCastException here.
      return new FragmentScannedItemDetailsBottomSheetBinding((ConstraintLayout) rootView,
          bottomStoreDivider, btnAddToShoppingList, btnCancel, closeHandle, layout1, layout2,
          offerPriceLabel, topStoreDivider, viewBtnCurrentStore, viewOfferPriceGroup,
          viewPriceLeftGroup, viewTextBarcode, viewTextExistPRice, viewTextNettoDiscount,
          viewTextNormalPrice, viewTextNormalPriceLabel, viewTextNormalPriceTop,
          viewTextNormalPriceUnit, viewTextOfferPrice, viewTextOfferPriceDate,
          viewTextOfferPriceTopContainer, viewTextOfferPriceTopText, viewTextOfferPriceUnit,
          viewTextOfferTopPrice, viewTextProductName, viewTextVolumeInfo, viewTextnettoDate);
    }
    // id holds the lookup that returned null, and getResourceName turns it into the full resource
    // name for the message; callers see the failure as a NullPointerException.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
