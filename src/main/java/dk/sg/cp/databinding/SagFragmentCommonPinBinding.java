/*
 * Gives typed access to every view of sag_fragment_common_pin: a DsgToolbar, a message text, ten
 * digit keys pinpadBtn0 to pinpadBtn9, a delete key, four display texts, and cancel and next
 * buttons in their own LinearLayout. Instances come only from bind, reached directly or through
 * inflate, and bind runs twenty id lookups, each null-checked, before the private constructor is
 * called. mainLayout and the private rootView are the same LinearLayout, since bind takes
 * mainLayout from the root itself.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.sg.cp.R;

public final class SagFragmentCommonPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * Refers to the root view rather than to a child found by id.
   */
  @NonNull
  public final LinearLayout mainLayout;

  @NonNull
  public final AppCompatTextView message;

  @NonNull
  public final AppCompatTextView pinpadBtn0;

  @NonNull
  public final AppCompatTextView pinpadBtn1;

  @NonNull
  public final AppCompatTextView pinpadBtn2;

  @NonNull
  public final AppCompatTextView pinpadBtn3;

  @NonNull
  public final AppCompatTextView pinpadBtn4;

  @NonNull
  public final AppCompatTextView pinpadBtn5;

  @NonNull
  public final AppCompatTextView pinpadBtn6;

  @NonNull
  public final AppCompatTextView pinpadBtn7;

  @NonNull
  public final AppCompatTextView pinpadBtn8;

  @NonNull
  public final AppCompatTextView pinpadBtn9;

  /**
   * An AppCompatImageView, unlike the digit keys, so it cannot be handled in the same
   * AppCompatTextView group.
   */
  @NonNull
  public final AppCompatImageView pinpadBtnDel;

  /**
   * Display fields numbered 1 to 4; bind requires all four to be present.
   */
  @NonNull
  public final AppCompatTextView pinpadDisplayText1;

  @NonNull
  public final AppCompatTextView pinpadDisplayText2;

  @NonNull
  public final AppCompatTextView pinpadDisplayText3;

  @NonNull
  public final AppCompatTextView pinpadDisplayText4;

  /**
   * Typed as DsgToolbar, so a view of another class under this id makes the assignment in bind
   * throw ClassCastException.
   */
  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final LinearLayout viewButtonsRoot;

  private SagFragmentCommonPinBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnCancel, @NonNull AppCompatTextView btnNext,
      @NonNull LinearLayout mainLayout, @NonNull AppCompatTextView message,
      @NonNull AppCompatTextView pinpadBtn0, @NonNull AppCompatTextView pinpadBtn1,
      @NonNull AppCompatTextView pinpadBtn2, @NonNull AppCompatTextView pinpadBtn3,
      @NonNull AppCompatTextView pinpadBtn4, @NonNull AppCompatTextView pinpadBtn5,
      @NonNull AppCompatTextView pinpadBtn6, @NonNull AppCompatTextView pinpadBtn7,
      @NonNull AppCompatTextView pinpadBtn8, @NonNull AppCompatTextView pinpadBtn9,
      @NonNull AppCompatImageView pinpadBtnDel, @NonNull AppCompatTextView pinpadDisplayText1,
      @NonNull AppCompatTextView pinpadDisplayText2, @NonNull AppCompatTextView pinpadDisplayText3,
      @NonNull AppCompatTextView pinpadDisplayText4, @NonNull DsgToolbar toolbar,
      @NonNull LinearLayout viewButtonsRoot) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnNext = btnNext;
    this.mainLayout = mainLayout;
    this.message = message;
    this.pinpadBtn0 = pinpadBtn0;
    this.pinpadBtn1 = pinpadBtn1;
    this.pinpadBtn2 = pinpadBtn2;
    this.pinpadBtn3 = pinpadBtn3;
    this.pinpadBtn4 = pinpadBtn4;
    this.pinpadBtn5 = pinpadBtn5;
    this.pinpadBtn6 = pinpadBtn6;
    this.pinpadBtn7 = pinpadBtn7;
    this.pinpadBtn8 = pinpadBtn8;
    this.pinpadBtn9 = pinpadBtn9;
    this.pinpadBtnDel = pinpadBtnDel;
    this.pinpadDisplayText1 = pinpadDisplayText1;
    this.pinpadDisplayText2 = pinpadDisplayText2;
    this.pinpadDisplayText3 = pinpadDisplayText3;
    this.pinpadDisplayText4 = pinpadDisplayText4;
    this.toolbar = toolbar;
    this.viewButtonsRoot = viewButtonsRoot;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagFragmentCommonPinBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching, leaving the root detached for the caller to place.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentCommonPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the root is added by hand when attachToParent is true, and a
    // null parent then throws NullPointerException at addView.
    View root = inflater.inflate(R.layout.sag_fragment_common_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentCommonPinBinding bind(@NonNull View rootView) {
    int id;
    // The labelled block lets any failed lookup break to the error path; because id is set before
    // each lookup, it then holds the first missing view's id in check order.
    missingId: {
      id = R.id.btnCancel;
      AppCompatTextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnNext;
      AppCompatTextView btnNext = ViewBindings.findChildViewById(rootView, id);
      if (btnNext == null) {
        break missingId;
      }

      // This cast runs after the btnNext lookup and before the message lookup, so a root of
      // another type throws ClassCastException only once both buttons were found, and ahead of any
      // missing later view.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Digit keys are checked from 0 to 9; with keys 3 and 7 both absent, the error names
      // pinpadBtn3.
      id = R.id.pinpadBtn0;
      AppCompatTextView pinpadBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn0 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn1;
      AppCompatTextView pinpadBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn1 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn2;
      AppCompatTextView pinpadBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn2 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn3;
      AppCompatTextView pinpadBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn3 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn4;
      AppCompatTextView pinpadBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn4 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn5;
      AppCompatTextView pinpadBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn5 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn6;
      AppCompatTextView pinpadBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn6 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn7;
      AppCompatTextView pinpadBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn7 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn8;
      AppCompatTextView pinpadBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn8 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn9;
      AppCompatTextView pinpadBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn9 == null) {
        break missingId;
      }

      id = R.id.pinpadBtnDel;
      // The generic lookup is cast to the variable's type at assignment, so a view of a different
      // type under this id throws ClassCastException rather than reaching the missing-id path.
      AppCompatImageView pinpadBtnDel = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtnDel == null) {
        break missingId;
      }

      // Display fields are checked 1 to 4, after all keys, so a missing key is reported before a
      // missing display field.
      id = R.id.pinpadDisplayText1;
      AppCompatTextView pinpadDisplayText1 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadDisplayText1 == null) {
        break missingId;
      }

      id = R.id.pinpadDisplayText2;
      AppCompatTextView pinpadDisplayText2 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadDisplayText2 == null) {
        break missingId;
      }

      id = R.id.pinpadDisplayText3;
      AppCompatTextView pinpadDisplayText3 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadDisplayText3 == null) {
        break missingId;
      }

      id = R.id.pinpadDisplayText4;
      AppCompatTextView pinpadDisplayText4 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadDisplayText4 == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Checked last: if only this holder is absent, every earlier lookup has succeeded and the
      // error names viewButtonsRoot.
      id = R.id.viewButtonsRoot;
      LinearLayout viewButtonsRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonsRoot == null) {
        break missingId;
      }

      // The root is passed twice, as rootView and as mainLayout.
      return new SagFragmentCommonPinBinding((LinearLayout) rootView, btnCancel, btnNext, mainLayout,
          message, pinpadBtn0, pinpadBtn1, pinpadBtn2, pinpadBtn3, pinpadBtn4, pinpadBtn5,
          pinpadBtn6, pinpadBtn7, pinpadBtn8, pinpadBtn9, pinpadBtnDel, pinpadDisplayText1,
          pinpadDisplayText2, pinpadDisplayText3, pinpadDisplayText4, toolbar, viewButtonsRoot);
    }
    // getResourceName maps the stored id to its resource name for the NullPointerException text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
