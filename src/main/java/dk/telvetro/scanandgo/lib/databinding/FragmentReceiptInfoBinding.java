/*
 * Gives typed access to the receipt info layout. inflate loads fragment_receipt_info and forwards
 * the root to bind. bind fetches a contact text view, a ReceiptList, a progress FrameLayout and a
 * DsgToolbar by id. An instance is built only when all four are present; otherwise a
 * NullPointerException names the first missing id.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.screen.receipt.ReceiptList;
import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentReceiptInfoBinding implements ViewBinding {
  /**
   * Private root, exposed by getRoot as a LinearLayout, matching the cast in bind.
   */
  @NonNull
  private final LinearLayout rootView;

  /**
   * Looked up with the id Receipt_ContactUs; the field name omits the underscore.
   */
  @NonNull
  public final AppCompatTextView ReceiptContactUs;

  /**
   * Typed as the app's ReceiptList, so the element with this id must be that class or a subclass.
   * Any other view makes the typed assignment in bind throw ClassCastException.
   */
  @NonNull
  public final ReceiptList listReceipt;

  @NonNull
  public final FrameLayout progressLayout;

  @NonNull
  public final DsgToolbar toolbar;

  private FragmentReceiptInfoBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView ReceiptContactUs, @NonNull ReceiptList listReceipt,
      @NonNull FrameLayout progressLayout, @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.ReceiptContactUs = ReceiptContactUs;
    this.listReceipt = listReceipt;
    this.progressLayout = progressLayout;
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * No parent is given, so the root is neither attached nor given parent layout params.
   */
  @NonNull
  public static FragmentReceiptInfoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * attachToParent true requires a non-null parent, because addView is called on it directly.
   */
  @NonNull
  public static FragmentReceiptInfoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_receipt_info, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * The checks run in the order Receipt_ContactUs, listReceipt, progressLayout, toolbar. Only the
   * first absent view is reported.
   */
  @NonNull
  public static FragmentReceiptInfoBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.Receipt_ContactUs;
      AppCompatTextView ReceiptContactUs = ViewBindings.findChildViewById(rootView, id);
      if (ReceiptContactUs == null) {
        break missingId;
      }

      id = R.id.listReceipt;
      ReceiptList listReceipt = ViewBindings.findChildViewById(rootView, id);
      if (listReceipt == null) {
        break missingId;
      }

      id = R.id.progressLayout;
      FrameLayout progressLayout = ViewBindings.findChildViewById(rootView, id);
      if (progressLayout == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // The cast requires the layout's root element to be a LinearLayout.
      return new FragmentReceiptInfoBinding((LinearLayout) rootView, ReceiptContactUs, listReceipt,
          progressLayout, toolbar);
    }
    // Resolves the failing id to its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
