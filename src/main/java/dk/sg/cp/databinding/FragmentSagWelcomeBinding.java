/*
 * Binds a layout rooted in a ConstraintLayout to nine required children: an ImageView, a
 * LinearLayoutCompat, six TextViews and one plain View. inflate inflates unattached, optionally
 * adds the root to the parent, then calls bind; bind looks up every child in a fixed order and
 * either constructs the binding or throws naming the first absent ID.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class FragmentSagWelcomeBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView imageView;

  @NonNull
  public final LinearLayoutCompat layoutMobilePay;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvGoToScanAndGo;

  @NonNull
  public final TextView tvSAGWelcomeInfo1;

  @NonNull
  public final TextView tvSAGWelcomeInfo2;

  @NonNull
  public final TextView tvSAGWelcomeInfo3;

  @NonNull
  public final TextView tvSAGWelcomeTitle;

  /**
   * Held only as View, so any view class with this ID satisfies bind; it is the one lookup here
   * that cannot fail on type.
   */
  @NonNull
  public final View view;

  /**
   * Called only by bind once all nine views are found.
   */
  private FragmentSagWelcomeBinding(@NonNull ConstraintLayout rootView,
      @NonNull ImageView imageView, @NonNull LinearLayoutCompat layoutMobilePay,
      @NonNull TextView tvCancel, @NonNull TextView tvGoToScanAndGo,
      @NonNull TextView tvSAGWelcomeInfo1, @NonNull TextView tvSAGWelcomeInfo2,
      @NonNull TextView tvSAGWelcomeInfo3, @NonNull TextView tvSAGWelcomeTitle,
      @NonNull View view) {
    this.rootView = rootView;
    this.imageView = imageView;
    this.layoutMobilePay = layoutMobilePay;
    this.tvCancel = tvCancel;
    this.tvGoToScanAndGo = tvGoToScanAndGo;
    this.tvSAGWelcomeInfo1 = tvSAGWelcomeInfo1;
    this.tvSAGWelcomeInfo2 = tvSAGWelcomeInfo2;
    this.tvSAGWelcomeInfo3 = tvSAGWelcomeInfo3;
    this.tvSAGWelcomeTitle = tvSAGWelcomeTitle;
    this.view = view;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    // Typed as ConstraintLayout, the class bind casts the root to.
    return rootView;
  }

  @NonNull
  public static FragmentSagWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentSagWelcomeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so inflate returns the layout root itself, which bind needs; parent,
    // when given, only supplies layout params.
    View root = inflater.inflate(R.layout.fragment_sag_welcome, parent, false);
    // When true, parent must be non-null or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentSagWelcomeBinding bind(@NonNull View rootView) {
    int id;
    // id is assigned before each search, so after a break it holds the missing view's ID; if
    // tvCancel and view are both absent, tvCancel is reported because it is checked first.
    missingId: {
      id = R.id.imageView;
      ImageView imageView = ViewBindings.findChildViewById(rootView, id);
      if (imageView == null) {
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

      id = R.id.tvGoToScanAndGo;
      TextView tvGoToScanAndGo = ViewBindings.findChildViewById(rootView, id);
      if (tvGoToScanAndGo == null) {
        break missingId;
      }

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

      id = R.id.tvSAGWelcomeTitle;
      TextView tvSAGWelcomeTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvSAGWelcomeTitle == null) {
        break missingId;
      }

      id = R.id.view;
      View view = ViewBindings.findChildViewById(rootView, id);
      if (view == null) {
        break missingId;
      }

      // Casting fails with ClassCastException unless the root given to bind is a ConstraintLayout.
      return new FragmentSagWelcomeBinding((ConstraintLayout) rootView, imageView, layoutMobilePay,
          tvCancel, tvGoToScanAndGo, tvSAGWelcomeInfo1, tvSAGWelcomeInfo2, tvSAGWelcomeInfo3,
          tvSAGWelcomeTitle, view);
    }
    // Resolves the ID to its resource name for the exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
