/*
 * Binds the header of the offers grid, whose root is a LinearLayout, to typed references for a
 * title, two login text views, and two sheet containers with their message texts. Both inflate
 * methods inflate the header layout and pass the root to bind. bind finds each of the seven
 * children by id beneath the root and constructs the holder only when all exist. The binding only
 * holds these references; it sets no text and no visibility, so code that shows the sheets or
 * fills their messages does so through the public fields.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewListOffersgridHeaderBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final TextView viewBtnLogin;

  @NonNull
  public final TextView viewBtnNoCardsLogin;

  /**
   * Held as LinearLayout. If the view with this id is of an unrelated class, bind throws
   * ClassCastException at the lookup instead of a missing-view exception.
   */
  @NonNull
  public final LinearLayout viewLoginSheet;

  @NonNull
  public final TextView viewLoginSheetMessage;

  @NonNull
  public final TextView viewNoCardsSheetMessage;

  @NonNull
  public final LinearLayout viewnoCardsSheet;

  private ViewListOffersgridHeaderBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewAppBarTitle, @NonNull TextView viewBtnLogin,
      @NonNull TextView viewBtnNoCardsLogin, @NonNull LinearLayout viewLoginSheet,
      @NonNull TextView viewLoginSheetMessage, @NonNull TextView viewNoCardsSheetMessage,
      @NonNull LinearLayout viewnoCardsSheet) {
    this.rootView = rootView;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewBtnLogin = viewBtnLogin;
    this.viewBtnNoCardsLogin = viewBtnNoCardsLogin;
    this.viewLoginSheet = viewLoginSheet;
    this.viewLoginSheetMessage = viewLoginSheetMessage;
    this.viewNoCardsSheetMessage = viewNoCardsSheetMessage;
    this.viewnoCardsSheet = viewnoCardsSheet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListOffersgridHeaderBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the header comes back detached and without container layout
    // parameters.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListOffersgridHeaderBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout parameters here, but adding to it happens only on the next line.
    // A true attachToParent therefore requires a non-null parent.
    View root = inflater.inflate(R.layout.view_list_offersgrid_header, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListOffersgridHeaderBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // The checks follow field order. For example, if viewLoginSheet and viewnoCardsSheet are both
    // absent, the block is left at the fourth lookup and the message names only viewLoginSheet.
    missingId: {
      id = R.id.viewAppBarTitle;
      TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnLogin;
      TextView viewBtnLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnLogin == null) {
        break missingId;
      }

      id = R.id.viewBtnNoCardsLogin;
      TextView viewBtnNoCardsLogin = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnNoCardsLogin == null) {
        break missingId;
      }

      id = R.id.viewLoginSheet;
      LinearLayout viewLoginSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginSheet == null) {
        break missingId;
      }

      id = R.id.viewLoginSheetMessage;
      TextView viewLoginSheetMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewLoginSheetMessage == null) {
        break missingId;
      }

      id = R.id.viewNoCardsSheetMessage;
      TextView viewNoCardsSheetMessage = ViewBindings.findChildViewById(rootView, id);
      if (viewNoCardsSheetMessage == null) {
        break missingId;
      }

      id = R.id.viewnoCardsSheet;
      LinearLayout viewnoCardsSheet = ViewBindings.findChildViewById(rootView, id);
      if (viewnoCardsSheet == null) {
        break missingId;
      }

      // The root is cast only after all seven children are found, so a root that is not a
      // LinearLayout fails here with ClassCastException.
      return new ViewListOffersgridHeaderBinding((LinearLayout) rootView, viewAppBarTitle,
          viewBtnLogin, viewBtnNoCardsLogin, viewLoginSheet, viewLoginSheetMessage,
          viewNoCardsSheetMessage, viewnoCardsSheet);
    }
    // Resolves the failing id to its resource name, which the exception message carries.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
