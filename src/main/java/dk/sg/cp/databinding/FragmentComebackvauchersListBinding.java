/*
 * Binds the nine required children of the fragment_comebackvauchers_list layout, whose root is a
 * RelativeLayout, to final typed fields. The inflate overloads inflate the layout and pass its
 * root to bind. bind looks up each id in field order and either builds the binding or throws,
 * naming the first id it could not find. The spinner field is a SpinKitView from the SpinKit
 * library, and the list is the app's ComebackVauchersListView, so those ids must resolve to views
 * of those classes.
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
import dk.sg.cp.features.comebackvauchers.ui.widgets.ComebackVauchersListView;

public final class FragmentComebackvauchersListBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final LinearLayout comebackVauchersErrorMessage;

  @NonNull
  public final TextView errorOfferPageTitle;

  @NonNull
  public final TextView vauchersErrorContent;

  @NonNull
  public final TextView vauchersErrorTitle;

  @NonNull
  public final ComebackVauchersListView vauchersList;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  /**
   * Private, so only bind calls it, after every lookup has succeeded; all nine fields are
   * therefore non-null. Parameters are matched by position, so the four TextViews must stay in
   * this order in bind's call.
   */
  private FragmentComebackvauchersListBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull LinearLayout comebackVauchersErrorMessage,
      @NonNull TextView errorOfferPageTitle, @NonNull TextView vauchersErrorContent,
      @NonNull TextView vauchersErrorTitle, @NonNull ComebackVauchersListView vauchersList,
      @NonNull TextView viewAppBarTitle, @NonNull FrameLayout viewAppbar,
      @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.comebackVauchersErrorMessage = comebackVauchersErrorMessage;
    this.errorOfferPageTitle = errorOfferPageTitle;
    this.vauchersErrorContent = vauchersErrorContent;
    this.vauchersErrorTitle = vauchersErrorTitle;
    this.vauchersList = vauchersList;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates with no parent, so the root gets no container layout params and is left unattached
   * for the caller to add.
   */
  @NonNull
  public static FragmentComebackvauchersListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentComebackvauchersListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach set to false lets the root's XML layout params be applied for the
    // parent's type. Attaching separately keeps the value handed to bind the layout root rather
    // than the parent. When attachToParent is true, parent must be non-null or the addView call
    // throws NullPointerException.
    View root = inflater.inflate(R.layout.fragment_comebackvauchers_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentComebackvauchersListBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first missing child view.
    int id;
    // A break skips the return and lands at the throw, with id holding the failed lookup's id. If
    // both vauchersList and viewAppbar are missing, only vauchersList is reported, because it is
    // checked first.
    missingId: {
      id = R.id.btnBack;
      ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
      if (btnBack == null) {
        break missingId;
      }

      id = R.id.comebackVauchersErrorMessage;
      LinearLayout comebackVauchersErrorMessage = ViewBindings.findChildViewById(rootView, id);
      if (comebackVauchersErrorMessage == null) {
        break missingId;
      }

      id = R.id.errorOfferPageTitle;
      TextView errorOfferPageTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorOfferPageTitle == null) {
        break missingId;
      }

      id = R.id.vauchersErrorContent;
      TextView vauchersErrorContent = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorContent == null) {
        break missingId;
      }

      id = R.id.vauchersErrorTitle;
      TextView vauchersErrorTitle = ViewBindings.findChildViewById(rootView, id);
      if (vauchersErrorTitle == null) {
        break missingId;
      }

      id = R.id.vauchersList;
      ComebackVauchersListView vauchersList = ViewBindings.findChildViewById(rootView, id);
      if (vauchersList == null) {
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

      // Reached only when all nine views were found. The cast throws ClassCastException if the
      // root is not a RelativeLayout.
      return new FragmentComebackvauchersListBinding((RelativeLayout) rootView, btnBack,
          comebackVauchersErrorMessage, errorOfferPageTitle, vauchersErrorContent,
          vauchersErrorTitle, vauchersList, viewAppBarTitle, viewAppbar, viewLoadingSpinner);
    }
    // Converts the numeric id to its package:type/entry name, so the exception reports a readable
    // id instead of a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
