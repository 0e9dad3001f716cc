/*
 * Binds the sag_slide_in_bottom_sheet_fragment layout, whose root is a LinearLayoutCompat, to
 * eight typed final fields. The inflate overloads build the view tree and give its root to bind.
 * bind looks up the image, the layoutMobilePay container, the two action texts and the four
 * welcome texts, in that order. It constructs the binding only when all eight are found; the first
 * missing id is reported in a NullPointerException.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;

public final class SagSlideInBottomSheetFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot as LinearLayoutCompat, the type bind casts the root to.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  /**
   * Held as a ShapeableImageView from the Material Components library, so the view with this id
   * must be of that type.
   */
  @NonNull
  public final ShapeableImageView ivTempPlaceHolder;

  /**
   * A LinearLayoutCompat child, found by id like the other children; it is separate from the root
   * even though it has the same type.
   */
  @NonNull
  public final LinearLayoutCompat layoutMobilePay;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvConfirm;

  @NonNull
  public final TextView tvSAGWelcomeInfo1;

  @NonNull
  public final TextView tvSAGWelcomeInfo2;

  @NonNull
  public final TextView tvSAGWelcomeInfo3;

  @NonNull
  public final TextView tvSAGWelcomeTitle;

  /**
   * Private, taking the views in the order bind finds them, with each stored unchanged.
   */
  private SagSlideInBottomSheetFragmentBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ShapeableImageView ivTempPlaceHolder,
      @NonNull LinearLayoutCompat layoutMobilePay, @NonNull TextView tvCancel,
      @NonNull TextView tvConfirm, @NonNull TextView tvSAGWelcomeInfo1,
      @NonNull TextView tvSAGWelcomeInfo2, @NonNull TextView tvSAGWelcomeInfo3,
      @NonNull TextView tvSAGWelcomeTitle) {
    this.rootView = rootView;
    this.ivTempPlaceHolder = ivTempPlaceHolder;
    this.layoutMobilePay = layoutMobilePay;
    this.tvCancel = tvCancel;
    this.tvConfirm = tvConfirm;
    this.tvSAGWelcomeInfo1 = tvSAGWelcomeInfo1;
    this.tvSAGWelcomeInfo2 = tvSAGWelcomeInfo2;
    this.tvSAGWelcomeInfo3 = tvSAGWelcomeInfo3;
    this.tvSAGWelcomeTitle = tvSAGWelcomeTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static SagSlideInBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and false: the root is inflated on its own, without attaching or parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagSlideInBottomSheetFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the returned View is the layout's root. It is added to parent by
    // hand when attachToParent is true, which needs a non-null parent.
    View root = inflater.inflate(R.layout.sag_slide_in_bottom_sheet_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagSlideInBottomSheetFragmentBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    // A break ends this block early and goes to the throw with id holding the lookup that returned
    // null.
    missingId: {
      id = R.id.ivTempPlaceHolder;
      // findChildViewById returns null when no child of rootView carries the id.
      ShapeableImageView ivTempPlaceHolder = ViewBindings.findChildViewById(rootView, id);
      if (ivTempPlaceHolder == null) {
        break missingId;
      }

      id = R.id.layoutMobilePay;
      LinearLayoutCompat layoutMobilePay = ViewBindings.findChildViewById(rootView, id);
      if (layoutMobilePay == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvConfirm;
      TextView tvConfirm = ViewBindings.findChildViewById(rootView, id);
      if (tvConfirm == null) {
        break missingId;
      }

      // The three info texts are checked in numeric order, before the title. If several of them
      // are missing, only the first one in this sequence is named.
      id = R.id.tvSAGWelcomeInfo1;
      TextView tvSAGWelcomeInfo1 = ViewBindings.findChildViewById(rootView, id);
      if (tvSAGWelcomeInfo1 == null) {
        break missingId;
      }

      id = R.id.tvSAGWelcomeInfo2;
      TextView tvSAGWelcomeInfo2 = ViewBindings.findChildViewById(rootView, id);
      if (tvSAGWelcomeInfo2 == null) {
        break missingId;
      }

      id = R.id.tvSAGWelcomeInfo3;
      TextView tvSAGWelcomeInfo3 = ViewBindings.findChildViewById(rootView, id);
      if (tvSAGWelcomeInfo3 == null) {
        break missingId;
      }

      // Checked last, so a missing title is reported only when the other seven were found.
      id = R.id.tvSAGWelcomeTitle;
      TextView tvSAGWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSAGWelcomeTitle == null) {
        break missingId;
      }

      // The cast to LinearLayoutCompat runs only after all eight lookups have succeeded, and it
      // throws ClassCastException for any other root type.
      return new SagSlideInBottomSheetFragmentBinding((LinearLayoutCompat) rootView,
          ivTempPlaceHolder, layoutMobilePay, tvCancel, tvConfirm, tvSAGWelcomeInfo1,
          tvSAGWelcomeInfo2, tvSAGWelcomeInfo3, tvSAGWelcomeTitle);
    }
    // Example: if tvConfirm is missing, ivTempPlaceHolder, layoutMobilePay and tvCancel are found,
    // then the break leaves id at R.id.tvConfirm. The message names that resource, and the four
    // welcome texts are never looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
