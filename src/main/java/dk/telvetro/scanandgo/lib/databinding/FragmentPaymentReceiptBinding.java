/*
 * Inflates fragment_payment_receipt and exposes its RelativeLayout root plus thirteen child views:
 * texts for the title, code, items, currency, timer and thanks, a receipt code image and its
 * container, an expired-code block, a totals layout, a ProgressWheel, a close button and a link to
 * alarm deactivation hints. inflate always ends in bind, and bind checks every child in a fixed
 * order before calling the private constructor. A binding therefore exists only when the layout
 * holds all thirteen ids, and its fields never change afterwards.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import dk.telvetro.scanandgo.lib.R;

public final class FragmentPaymentReceiptBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView alarmDeactivationHintsLink;

  @NonNull
  public final AppCompatTextView closeBtn;

  @NonNull
  public final AppCompatTextView code;

  @NonNull
  public final FrameLayout expiredCodeBlock;

  @NonNull
  public final FrameLayout imageContainer;

  @NonNull
  public final AppCompatImageView imageReceiptCode;

  @NonNull
  public final AppCompatTextView items;

  @NonNull
  public final AppCompatTextView itemsCurrency;

  @NonNull
  public final AppCompatTextView thankYouText;

  @NonNull
  public final AppCompatTextView timer;

  @NonNull
  public final AppCompatTextView title;

  @NonNull
  public final LinearLayout totalsRcptRoot;

  @NonNull
  public final ProgressWheel viewProgress;

  /**
   * Takes views already found and null-checked by bind; callers cannot construct it directly.
   */
  private FragmentPaymentReceiptBinding(@NonNull RelativeLayout rootView,
      @NonNull TextView alarmDeactivationHintsLink, @NonNull AppCompatTextView closeBtn,
      @NonNull AppCompatTextView code, @NonNull FrameLayout expiredCodeBlock,
      @NonNull FrameLayout imageContainer, @NonNull AppCompatImageView imageReceiptCode,
      @NonNull AppCompatTextView items, @NonNull AppCompatTextView itemsCurrency,
      @NonNull AppCompatTextView thankYouText, @NonNull AppCompatTextView timer,
      @NonNull AppCompatTextView title, @NonNull LinearLayout totalsRcptRoot,
      @NonNull ProgressWheel viewProgress) {
    this.rootView = rootView;
    this.alarmDeactivationHintsLink = alarmDeactivationHintsLink;
    this.closeBtn = closeBtn;
    this.code = code;
    this.expiredCodeBlock = expiredCodeBlock;
    this.imageContainer = imageContainer;
    this.imageReceiptCode = imageReceiptCode;
    this.items = items;
    this.itemsCurrency = itemsCurrency;
    this.thankYouText = thankYouText;
    this.timer = timer;
    this.title = title;
    this.totalsRcptRoot = totalsRcptRoot;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentPaymentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attachment, leaving the caller to add getRoot to a
    // container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentPaymentReceiptBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches directly; when attachToParent is true the root is added by addView
    // afterwards, which needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_payment_receipt, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentPaymentReceiptBinding bind(@NonNull View rootView) {
    // id holds the last looked-up view id so a missing view can be reported by name.
    int id;
    // The labeled block lets any failed lookup jump past the return with id still set, so one
    // exception path serves all thirteen checks and reports the first one missing in declaration
    // order.
    missingId: {
      id = R.id.alarm_deactivation_hints_link;
      // Because findChildViewById is generic, a view with this id but of an incompatible class
      // throws ClassCastException at this assignment instead of taking the break.
      TextView alarmDeactivationHintsLink = ViewBindings.findChildViewById(rootView, id);
      if (alarmDeactivationHintsLink == null) {
        break missingId;
      }

      // R.id values are shared across the package's layouts, so this is the same id constant the
      // confirmation layout uses for its close button; each binding looks it up only inside its
      // own root.
      id = R.id.closeBtn;
      AppCompatTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.code;
      AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
      if (code == null) {
        break missingId;
      }

      id = R.id.expiredCodeBlock;
      FrameLayout expiredCodeBlock = ViewBindings.findChildViewById(rootView, id);
      if (expiredCodeBlock == null) {
        break missingId;
      }

      id = R.id.imageContainer;
      FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
      if (imageContainer == null) {
        break missingId;
      }

      id = R.id.imageReceiptCode;
      AppCompatImageView imageReceiptCode = ViewBindings.findChildViewById(rootView, id);
      if (imageReceiptCode == null) {
        break missingId;
      }

      id = R.id.items;
      AppCompatTextView items = ViewBindings.findChildViewById(rootView, id);
      if (items == null) {
        break missingId;
      }

      id = R.id.itemsCurrency;
      AppCompatTextView itemsCurrency = ViewBindings.findChildViewById(rootView, id);
      if (itemsCurrency == null) {
        break missingId;
      }

      id = R.id.thankYouText;
      AppCompatTextView thankYouText = ViewBindings.findChildViewById(rootView, id);
      if (thankYouText == null) {
        break missingId;
      }

      id = R.id.timer;
      AppCompatTextView timer = ViewBindings.findChildViewById(rootView, id);
      if (timer == null) {
        break missingId;
      }

      id = R.id.title;
      AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.totalsRcptRoot;
      LinearLayout totalsRcptRoot = ViewBindings.findChildViewById(rootView, id);
      if (totalsRcptRoot == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      // ProgressWheel comes from the materialish progress library; its lookup is last, so it is
      // reported only if every earlier view was found.
      ProgressWheel viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Casting to RelativeLayout assumes the layout's root element type; any other root throws
      // ClassCastException.
      return new FragmentPaymentReceiptBinding((RelativeLayout) rootView,
          alarmDeactivationHintsLink, closeBtn, code, expiredCodeBlock, imageContainer,
          imageReceiptCode, items, itemsCurrency, thankYouText, timer, title, totalsRcptRoot,
          viewProgress);
    }
    // Example: with a layout missing only timer, the first nine lookups succeed, the tenth returns
    // null, and the exception message ends with a name of the form package:id/timer.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
