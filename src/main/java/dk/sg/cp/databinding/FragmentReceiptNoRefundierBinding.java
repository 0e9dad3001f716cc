/*
 * Holds typed references to the eight required child views of one inflated screen layout. Callers
 * get an instance only through the static factories: the one-argument inflate defers to the
 * three-argument one, which inflates the layout and hands its root to bind, and bind either finds
 * every child and builds the object or throws. The final fields tie each binding to the one view
 * tree it was built from.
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

public final class FragmentReceiptNoRefundierBinding implements ViewBinding {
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

  private FragmentReceiptNoRefundierBinding(@NonNull RelativeLayout rootView,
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
  public static FragmentReceiptNoRefundierBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentReceiptNoRefundierBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the call returns the layout's own root, not the parent; the
    // parent only supplies layout params, and any attaching is done by hand below.
    View root = inflater.inflate(R.layout.fragment_receipt_no_refundier, parent, false);
    // With attachToParent true, a null parent makes addView throw NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentReceiptNoRefundierBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break leaves id naming the first missing view in this order;
    // if both btnBack and logo are absent, only btnBack is reported.
    missingId: {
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

      // The cast requires the root passed to bind to be a RelativeLayout, else ClassCastException.
      return new FragmentReceiptNoRefundierBinding((RelativeLayout) rootView, btnBack, btnHelp,
          logo, screenAction, screenContent, screenContentTitle, viewAppBarTitle, viewAppbar);
    }
    // getResourceName turns the numeric ID into its full resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
