/*
 * Wraps the fragment_common_pin layout: a pad of digit keys and a delete key, four display text
 * views, a message, next and cancel buttons, a toolbar and a button container. inflate builds the
 * tree from the resource and passes it to bind. bind resolves each child by id in order and throws
 * on the first one missing, so an existing binding always holds non-null views. The root
 * LinearLayout is exposed twice, as getRoot and as mainLayout, and the constructor receives the
 * views in the same order as bind finds them.
 */
package dk.telvetro.scanandgo.lib.databinding;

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
import dk.telvetro.scanandgo.lib.R;

public final class FragmentCommonPinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnCancel;

  @NonNull
  public final AppCompatTextView btnNext;

  /**
   * Not a separate child: bind fills this field with the root view itself, so it is the same
   * object that getRoot returns.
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
   * Unlike the digit keys, this key is an image view rather than a text view. Code that walks the
   * keys together cannot give them all the same text-view type.
   */
  @NonNull
  public final AppCompatImageView pinpadBtnDel;

  /**
   * The four display views are separate fields rather than an array. Code that fills them by
   * position has to address each one by name.
   */
  @NonNull
  public final AppCompatTextView pinpadDisplayText1;

  @NonNull
  public final AppCompatTextView pinpadDisplayText2;

  @NonNull
  public final AppCompatTextView pinpadDisplayText3;

  @NonNull
  public final AppCompatTextView pinpadDisplayText4;

  @NonNull
  public final DsgToolbar toolbar;

  @NonNull
  public final LinearLayout viewButtonsRoot;

  private FragmentCommonPinBinding(@NonNull LinearLayout rootView,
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

  @NonNull
  @Override
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentCommonPinBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentCommonPinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // inflate never attaches during inflation. A supplied parent only shapes the layout params
    // unless attachToParent requests the explicit addView below, and that path needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.fragment_common_pin, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentCommonPinBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Every lookup sets id first and leaves the block on a null result. When the block is left
    // early, id holds the first missing view in the order written.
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

      // The root is reused here without a lookup, and id is not reassigned at this step. A root
      // that is not a LinearLayout throws ClassCastException at this line, not at the final
      // return.
      LinearLayout mainLayout = (LinearLayout) rootView;

      id = R.id.message;
      AppCompatTextView message = ViewBindings.findChildViewById(rootView, id);
      if (message == null) {
        break missingId;
      }

      // Traced example: if pinpadBtn0 to pinpadBtn2 are found but pinpadBtn3 is not, id equals
      // R.id.pinpadBtn3 when control breaks out. The message then names pinpadBtn3, and the
      // remaining keys, displays, toolbar and container are not searched.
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
      AppCompatImageView pinpadBtnDel = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtnDel == null) {
        break missingId;
      }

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

      id = R.id.viewButtonsRoot;
      LinearLayout viewButtonsRoot = ViewBindings.findChildViewById(rootView, id);
      if (viewButtonsRoot == null) {
        break missingId;
      }

      // Arguments are passed positionally in the constructor's order. Because several neighbours
      // share the AppCompatTextView type, swapping two of them would still compile but would wire
      // the wrong views.
      return new FragmentCommonPinBinding((LinearLayout) rootView, btnCancel, btnNext, mainLayout,
          message, pinpadBtn0, pinpadBtn1, pinpadBtn2, pinpadBtn3, pinpadBtn4, pinpadBtn5,
          pinpadBtn6, pinpadBtn7, pinpadBtn8, pinpadBtn9, pinpadBtnDel, pinpadDisplayText1,
          pinpadDisplayText2, pinpadDisplayText3, pinpadDisplayText4, toolbar, viewButtonsRoot);
    }
    // Converts the id left behind by the break into its resource name for the exception text. This
    // line is reached only through a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
