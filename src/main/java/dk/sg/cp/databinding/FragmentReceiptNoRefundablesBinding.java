/*
 * Inflates the receipt no-refundables layout, or wraps one already inflated, and hands out typed
 * references to its eight required views and its RelativeLayout root. Both inflate overloads
 * inflate without attaching, add the root to the parent only when asked, and then call bind. bind
 * checks the views in a fixed order and throws a NullPointerException naming the first missing id,
 * so a binding that is returned always has every field set.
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

public final class FragmentReceiptNoRefundablesBinding implements ViewBinding {
  /**
   * bind casts the passed view to RelativeLayout, so a layout with any other root type fails there
   * with a ClassCastException.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView btnBack;

  @NonNull
  public final ImageView btnHelp;

  @NonNull
  public final ImageView logo;

  @NonNull
  public final TextView screenAction;

  @NonNull
  public final TextView screenContent;

  @NonNull
  public final TextView screenContentTitle;

  @NonNull
  public final TextView viewAppBarTitle;

  @NonNull
  public final FrameLayout viewAppbar;

  private FragmentReceiptNoRefundablesBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView btnBack, @NonNull ImageView btnHelp, @NonNull ImageView logo,
      @NonNull TextView screenAction, @NonNull TextView screenContent,
      @NonNull TextView screenContentTitle, @NonNull TextView viewAppBarTitle,
      @NonNull FrameLayout viewAppbar) {
    this.rootView = rootView;
    this.btnBack = btnBack;
    this.btnHelp = btnHelp;
    this.logo = logo;
    this.screenAction = screenAction;
    this.screenContent = screenContent;
    this.screenContentTitle = screenContentTitle;
    this.viewAppBarTitle = viewAppBarTitle;
    this.viewAppbar = viewAppbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentReceiptNoRefundablesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptNoRefundablesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false so that the returned view is the layout's own root, which bind
    // then searches; attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_receipt_no_refundables, parent, false);
    // When attachToParent is true, parent must be non-null, since addView is called on it
    // directly.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptNoRefundablesBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      // id is reassigned before each lookup so that a break leaves it naming the view that was not
      // found. For example, if btnBack is found but btnHelp is not, the error names btnHelp, and
      // logo and the later views are never looked up.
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

      id = R.id.logo;
      ImageView logo = ViewBindings.findChildViewById(rootView, id);
      if (logo == null) {
        break missingId;
      }

      id = R.id.screenAction;
      TextView screenAction = ViewBindings.findChildViewById(rootView, id);
      if (screenAction == null) {
        break missingId;
      }

      id = R.id.screenContent;
      TextView screenContent = ViewBindings.findChildViewById(rootView, id);
      if (screenContent == null) {
        break missingId;
      }

      id = R.id.screenContentTitle;
      TextView screenContentTitle = ViewBindings.findChildViewById(rootView, id);
      if (screenContentTitle == null) {
        break missingId;
      }

      // viewAppBarTitle and viewAppbar are separate ids with near-identical names, a TextView and
      // a FrameLayout; each is checked on its own.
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

      // The screen TextViews share one type, so the argument order must match the constructor, or
      // the views would be bound to the wrong fields without any compile error.
      return new FragmentReceiptNoRefundablesBinding((RelativeLayout) rootView, btnBack, btnHelp,
          logo, screenAction, screenContent, screenContentTitle, viewAppBarTitle, viewAppbar);
    }
    // Converts the failed id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
