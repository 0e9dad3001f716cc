/*
 * Gives typed access to the eleven child views of the bg_view_scan_item layout under a FrameLayout
 * root. These include front and rear FrameLayout containers, two dividers, a progress wheel, an
 * image and several text views. inflate builds the tree and passes it to bind. bind runs eleven ID
 * lookups in a fixed order and builds the binding only if all of them return a view; otherwise it
 * throws a NullPointerException naming the first one missing. All fields are final and set once.
 */
package dk.sg.cp.databinding;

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

import dk.telvetro.scanandgo.scanner.widget.AutofitTextView;
import dk.sg.cp.R;

public final class BgViewScanItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView hardTagImage;

  @NonNull
  public final AppCompatTextView textAmount;

  @NonNull
  public final AppCompatTextView textName;

  /**
   * AutofitTextView is a separate class from the AppCompatTextView fields above. The view under
   * each of these IDs must be an AutofitTextView.
   */
  @NonNull
  public final AutofitTextView textPant;

  @NonNull
  public final AutofitTextView textQty;

  @NonNull
  public final AutofitTextView textRabat;

  /**
   * These divider fields are typed as plain View, so any widget class under their IDs is accepted.
   */
  @NonNull
  public final View viewDivider;

  @NonNull
  public final View viewDividerRear;

  @NonNull
  public final FrameLayout viewFront;

  /**
   * ProgressWheel comes from an external library. Its lookup fails with ClassCastException, not
   * with a break, if the view under this ID has another class.
   */
  @NonNull
  public final ProgressWheel viewProgress;

  @NonNull
  public final FrameLayout viewRear;

  private BgViewScanItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView hardTagImage, @NonNull AppCompatTextView textAmount,
      @NonNull AppCompatTextView textName, @NonNull AutofitTextView textPant,
      @NonNull AutofitTextView textQty, @NonNull AutofitTextView textRabat,
      @NonNull View viewDivider, @NonNull View viewDividerRear, @NonNull FrameLayout viewFront,
      @NonNull ProgressWheel viewProgress, @NonNull FrameLayout viewRear) {
    this.rootView = rootView;
    this.hardTagImage = hardTagImage;
    this.textAmount = textAmount;
    this.textName = textName;
    this.textPant = textPant;
    this.textQty = textQty;
    this.textRabat = textRabat;
    this.viewDivider = viewDivider;
    this.viewDividerRear = viewDividerRear;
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
  public static BgViewScanItemBinding inflate(@NonNull LayoutInflater inflater) {
    // The inflated root has no parent and is not attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static BgViewScanItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false, and the view is added to parent only when attachToParent is set. In
    // that case parent must not be null.
    View root = inflater.inflate(R.layout.bg_view_scan_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static BgViewScanItemBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      // The order of these lookups decides which missing view is reported. Every null result
      // breaks out at once, and the later IDs are left unchecked.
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

      id = R.id.viewDividerRear;
      View viewDividerRear = ViewBindings.findChildViewById(rootView, id);
      if (viewDividerRear == null) {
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

      // This line runs after all eleven lookups have succeeded. The cast requires the layout's
      // root to be a FrameLayout and throws ClassCastException otherwise.
      return new BgViewScanItemBinding((FrameLayout) rootView, hardTagImage, textAmount, textName,
          textPant, textQty, textRabat, viewDivider, viewDividerRear, viewFront, viewProgress,
          viewRear);
    }
    // The id variable still holds the failed lookup. For example, if textName, textPant and
    // textQty were found but textRabat was not, the message names textRabat. The remaining five
    // lookups, from viewDivider through viewRear, never run.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
