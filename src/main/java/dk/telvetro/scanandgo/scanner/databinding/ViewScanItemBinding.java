/*
 * Binds the view_scan_item layout, rooted in a FrameLayout, to ten child views: an image, five
 * text views, a divider, a ProgressWheel and two FrameLayouts named viewFront and viewRear.
 * inflate builds the tree and defers to bind. bind resolves every child by ID before it constructs
 * the binding, so a binding exists only when all ten views were found. The class keeps only these
 * final references and holds no state beyond the view tree they point into.
 */
package dk.telvetro.scanandgo.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import dk.telvetro.scanandgo.scanner.R;
import dk.telvetro.scanandgo.scanner.widget.AutofitTextView;

public final class ViewScanItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView hardTagImage;

  @NonNull
  public final AppCompatTextView textAmount;

  @NonNull
  public final AppCompatTextView textName;

  @NonNull
  public final AutofitTextView textPant;

  @NonNull
  public final AutofitTextView textQty;

  @NonNull
  public final AutofitTextView textRabat;

  @NonNull
  public final View viewDivider;

  @NonNull
  public final FrameLayout viewFront;

  @NonNull
  public final ProgressWheel viewProgress;

  @NonNull
  public final FrameLayout viewRear;

  /**
   * The constructor is private, so instances come only from bind, which has already checked that
   * every argument is non-null.
   */
  private ViewScanItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView hardTagImage, @NonNull AppCompatTextView textAmount,
      @NonNull AppCompatTextView textName, @NonNull AutofitTextView textPant,
      @NonNull AutofitTextView textQty, @NonNull AutofitTextView textRabat,
      @NonNull View viewDivider, @NonNull FrameLayout viewFront,
      @NonNull ProgressWheel viewProgress, @NonNull FrameLayout viewRear) {
    this.rootView = rootView;
    this.hardTagImage = hardTagImage;
    this.textAmount = textAmount;
    this.textName = textName;
    this.textPant = textPant;
    this.textQty = textQty;
    this.textRabat = textRabat;
    this.viewDivider = viewDivider;
    this.viewFront = viewFront;
    this.viewProgress = viewProgress;
    this.viewRear = viewRear;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is neither attached nor given layout parameters from any parent.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated unattached whatever attachToParent says, so the parent only
    // contributes layout parameters and attaching happens below. attachToParent true with a null
    // parent throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.view_scan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanItemBinding bind(@NonNull View rootView) {
    int id;
    // Each step records the ID before its lookup, so a break carries the ID of the first view that
    // could not be found, and the exception message holds that ID's resource name. Views after
    // that one are never looked up.
    missingId: {
      id = R.id.hardTagImage;
      AppCompatImageView hardTagImage = ViewBindings.findChildViewById(rootView, id);
      if (hardTagImage == null) {
        break missingId;
      }

      id = R.id.textAmount;
      AppCompatTextView textAmount = ViewBindings.findChildViewById(rootView, id);
      if (textAmount == null) {
        break missingId;
      }

      id = R.id.textName;
      AppCompatTextView textName = ViewBindings.findChildViewById(rootView, id);
      if (textName == null) {
        break missingId;
      }

      id = R.id.textPant;
      // The generic result is cast to the declared type at this assignment, so a layout view of
      // another class throws ClassCastException here instead of reaching the missing-view path.
      AutofitTextView textPant = ViewBindings.findChildViewById(rootView, id);
      if (textPant == null) {
        break missingId;
      }

      id = R.id.textQty;
      AutofitTextView textQty = ViewBindings.findChildViewById(rootView, id);
      if (textQty == null) {
        break missingId;
      }

      id = R.id.textRabat;
      AutofitTextView textRabat = ViewBindings.findChildViewById(rootView, id);
      if (textRabat == null) {
        break missingId;
      }

      id = R.id.viewDivider;
      View viewDivider = ViewBindings.findChildViewById(rootView, id);
      if (viewDivider == null) {
        break missingId;
      }

      id = R.id.viewFront;
      FrameLayout viewFront = ViewBindings.findChildViewById(rootView, id);
      if (viewFront == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressWheel viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      id = R.id.viewRear;
      FrameLayout viewRear = ViewBindings.findChildViewById(rootView, id);
      if (viewRear == null) {
        break missingId;
      }

      // rootView is cast to FrameLayout only after all ten lookups succeed, so a root of another
      // type throws ClassCastException here, not a missing-view error.
      return new ViewScanItemBinding((FrameLayout) rootView, hardTagImage, textAmount, textName,
          textPant, textQty, textRabat, viewDivider, viewFront, viewProgress, viewRear);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
