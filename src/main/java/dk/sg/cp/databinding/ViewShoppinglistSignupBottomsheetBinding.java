/*
 * Wraps the signup bottom sheet layout: a LinearLayout root holding four TextViews for an info
 * text, a title and two signup buttons. Both inflate overloads lead into bind. bind resolves the
 * four children in a fixed order and builds the holder only when all of them are found, so the
 * public fields are never null.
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

public final class ViewShoppinglistSignupBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvSheetInfo;

  @NonNull
  public final TextView tvSheetTitle;

  @NonNull
  public final TextView viewBtnSheetSignupLater;

  @NonNull
  public final TextView viewBtnSheetSignupNow;

  private ViewShoppinglistSignupBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView tvSheetInfo, @NonNull TextView tvSheetTitle,
      @NonNull TextView viewBtnSheetSignupLater, @NonNull TextView viewBtnSheetSignupNow) {
    this.rootView = rootView;
    this.tvSheetInfo = tvSheetInfo;
    this.tvSheetTitle = tvSheetTitle;
    this.viewBtnSheetSignupLater = viewBtnSheetSignupLater;
    this.viewBtnSheetSignupNow = viewBtnSheetSignupNow;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShoppinglistSignupBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent and no attachment, the view is inflated on its own and gets no layout params
    // from a parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppinglistSignupBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_shoppinglist_signup_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppinglistSignupBottomsheetBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block is left by break as soon as one lookup fails. Because id is assigned
    // before each search, it then still holds the id of the first missing view. For example, if
    // tvSheetInfo is found but tvSheetTitle is not, the message names tvSheetTitle's resource and
    // the last two views are never searched.
    missingId: {
      id = R.id.tvSheetInfo;
      TextView tvSheetInfo = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetInfo == null) {
        break missingId;
      }

      id = R.id.tvSheetTitle;
      TextView tvSheetTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSheetTitle == null) {
        break missingId;
      }

      id = R.id.viewBtnSheetSignupLater;
      TextView viewBtnSheetSignupLater = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSheetSignupLater == null) {
        break missingId;
      }

      id = R.id.viewBtnSheetSignupNow;
      TextView viewBtnSheetSignupNow = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnSheetSignupNow == null) {
        break missingId;
      }

      // The root is cast rather than checked, so a root that is not a LinearLayout fails here with
      // ClassCastException.
      return new ViewShoppinglistSignupBottomsheetBinding((LinearLayout) rootView, tvSheetInfo,
          tvSheetTitle, viewBtnSheetSignupLater, viewBtnSheetSignupNow);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
