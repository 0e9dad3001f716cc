/*
 * Wraps the inflated coupons-list screen in an object whose final fields hold its back button,
 * error texts and error container, coupon list widget, app bar views and loading spinner. Callers
 * either inflate the layout through one of the two inflate methods, both of which end in bind, or
 * pass an existing view tree straight to bind. bind looks up nine child ids in a fixed order. It
 * either builds the binding or throws with the name of the first id it could not find, so every
 * field is non-null once an instance exists.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.features.coupons.ui.widgets.CouponsListView;

/**
 * Instances come only from bind, because the constructor is private and both inflate methods go
 * through bind.
 */
public final class FragmentCouponsListBinding implements ViewBinding {
  /**
   * The view bind was given, cast to RelativeLayout; callers reach it through getRoot.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final TextView couponErrorContent;

  @NonNull
  public final TextView couponErrorTitle;

  @NonNull
  public final LinearLayout couponsErrorMessage;

  @NonNull
  public final CouponsListView couponsList;

  @NonNull
  public final TextView errorOfferPageTitle;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  /**
   * Only stores views that bind has already found; the null checks all live in bind, not here.
   */
  private FragmentCouponsListBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
      @NonNull TextView couponErrorContent, @NonNull TextView couponErrorTitle,
      @NonNull LinearLayout couponsErrorMessage, @NonNull CouponsListView couponsList,
      @NonNull TextView errorOfferPageTitle, @NonNull TextView viewAppBarTitle,
      @NonNull FrameLayout viewAppbar, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.couponErrorContent = couponErrorContent;
    this.couponErrorTitle = couponErrorTitle;
    this.couponsErrorMessage = couponsErrorMessage;
    this.couponsList = couponsList;
    this.errorOfferPageTitle = errorOfferPageTitle;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCouponsListBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes no parent, so the returned tree is detached and its root layout parameters are not
    // resolved against any container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCouponsListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so the inflater never attaches the view itself; the parent is still
    // handed over so the root gets layout parameters that suit that container.
    View root = inflater.inflate(R.layout.fragment_coupons_list, parent, false);
    // The view is added by hand only when asked, and bind then runs on the same tree either way.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCouponsListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnBack;
      // findChildViewById searches the views below rootView, not rootView itself, so each of these
      // ids must sit on a descendant.
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.couponErrorContent;
      TextView couponErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (couponErrorContent == null) {
        break missingId;
      }

      id = R.id.couponErrorTitle;
      TextView couponErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (couponErrorTitle == null) {
        break missingId;
      }

      id = R.id.couponsErrorMessage;
      LinearLayout couponsErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (couponsErrorMessage == null) {
        break missingId;
      }

      id = R.id.couponsList;
      CouponsListView couponsList = ViewBindings.findChildViewById(rootView, id);
      if (couponsList == null) {
        break missingId;
      }

      id = R.id.errorOfferPageTitle;
      TextView errorOfferPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorOfferPageTitle == null) {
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

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the view given to bind is not a RelativeLayout, even
      // when all nine children were found.
      return new FragmentCouponsListBinding((RelativeLayout) rootView, btnBack, couponErrorContent,
          couponErrorTitle, couponsErrorMessage, couponsList, errorOfferPageTitle, viewAppBarTitle,
          viewAppbar, viewLoadingSpinner);
    }
    // Reached only through a break, so id holds the first id in lookup order whose view was
    // absent. For example, if btnBack through couponsErrorMessage exist but couponsList does not,
    // id is R.id.couponsList and the message ends with its full name in the package:id/couponsList
    // form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
