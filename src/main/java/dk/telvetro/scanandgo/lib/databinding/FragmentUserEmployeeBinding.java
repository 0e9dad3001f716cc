/*
 * Holds typed references to the views of the fragment_user_employee layout. The layout has a
 * RelativeLayout root, a toolbar, an icon, a title, a ValidateEditText for the employee number,
 * save and delete buttons, and a pinpad of ten FrameLayout keys plus an image delete key. Callers
 * either inflate the layout, which passes the new tree to bind, or call bind on a tree they
 * already hold. bind looks up every child id in a fixed order and builds the binding only when all
 * are found. The first absent id ends the search with a NullPointerException that names it.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;
import dk.telvetro.scanandgo.scanner.widget.ValidateEditText;

public final class FragmentUserEmployeeBinding implements ViewBinding {
  /**
   * Private and reachable only through getRoot, which narrows the ViewBinding return type to
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final AppCompatTextView btnDelete;

  @NonNull
  public final AppCompatTextView btnSave;

  @NonNull
  public final ValidateEditText fieldEmployeeNumber;

  @NonNull
  public final AppCompatImageView icon;

  @NonNull
  public final AppCompatTextView inputTitle;

  /**
   * The digit keys pinpadBtn0 to pinpadBtn9 are bound as FrameLayouts, so this binding holds the
   * key containers but not whatever views sit inside them.
   */
  @NonNull
  public final FrameLayout pinpadBtn0;

  @NonNull
  public final FrameLayout pinpadBtn1;

  @NonNull
  public final FrameLayout pinpadBtn2;

  @NonNull
  public final FrameLayout pinpadBtn3;

  @NonNull
  public final FrameLayout pinpadBtn4;

  @NonNull
  public final FrameLayout pinpadBtn5;

  @NonNull
  public final FrameLayout pinpadBtn6;

  @NonNull
  public final FrameLayout pinpadBtn7;

  @NonNull
  public final FrameLayout pinpadBtn8;

  @NonNull
  public final FrameLayout pinpadBtn9;

  /**
   * Unlike the digit keys, the pinpad delete key is an image view.
   */
  @NonNull
  public final AppCompatImageView pinpadBtnDel;

  @NonNull
  public final DsgToolbar toolbar;

  private FragmentUserEmployeeBinding(@NonNull RelativeLayout rootView,
      @NonNull AppCompatTextView btnDelete, @NonNull AppCompatTextView btnSave,
      @NonNull ValidateEditText fieldEmployeeNumber, @NonNull AppCompatImageView icon,
      @NonNull AppCompatTextView inputTitle, @NonNull FrameLayout pinpadBtn0,
      @NonNull FrameLayout pinpadBtn1, @NonNull FrameLayout pinpadBtn2,
      @NonNull FrameLayout pinpadBtn3, @NonNull FrameLayout pinpadBtn4,
      @NonNull FrameLayout pinpadBtn5, @NonNull FrameLayout pinpadBtn6,
      @NonNull FrameLayout pinpadBtn7, @NonNull FrameLayout pinpadBtn8,
      @NonNull FrameLayout pinpadBtn9, @NonNull AppCompatImageView pinpadBtnDel,
      @NonNull DsgToolbar toolbar) {
    this.rootView = rootView;
    this.btnDelete = btnDelete;
    this.btnSave = btnSave;
    this.fieldEmployeeNumber = fieldEmployeeNumber;
    this.icon = icon;
    this.inputTitle = inputTitle;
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
    this.toolbar = toolbar;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  /**
   * Passes no parent, so layout parameters declared on the layout root are not applied and the
   * tree stays detached.
   */
  @NonNull
  public static FragmentUserEmployeeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentUserEmployeeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false even when attaching, so the parent only supplies layout parameters and
    // inflate returns the layout root rather than the parent; the attach happens in the next step.
    View root = inflater.inflate(R.layout.fragment_user_employee, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this call throws a NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentUserEmployeeBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the error can name the missing one.
    int id;
    // Each failed lookup breaks out of this block to the error code below, and the only normal
    // exit is the return at its end.
    missingId: {
      id = R.id.btnDelete;
      // Lookups stop at the first null, so if btnSave and toolbar are both absent the error names
      // btnSave and later ids are never checked.
      AppCompatTextView btnDelete = ViewBindings.findChildViewById(rootView, id);
      if (btnDelete == null) {
        break missingId;
      }

      id = R.id.btnSave;
      AppCompatTextView btnSave = ViewBindings.findChildViewById(rootView, id);
      if (btnSave == null) {
        break missingId;
      }

      id = R.id.fieldEmployeeNumber;
      ValidateEditText fieldEmployeeNumber = ViewBindings.findChildViewById(rootView, id);
      if (fieldEmployeeNumber == null) {
        break missingId;
      }

      id = R.id.icon;
      AppCompatImageView icon = ViewBindings.findChildViewById(rootView, id);
      if (icon == null) {
        break missingId;
      }

      id = R.id.inputTitle;
      AppCompatTextView inputTitle = ViewBindings.findChildViewById(rootView, id);
      if (inputTitle == null) {
        break missingId;
      }

      id = R.id.pinpadBtn0;
      FrameLayout pinpadBtn0 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn0 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn1;
      FrameLayout pinpadBtn1 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn1 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn2;
      FrameLayout pinpadBtn2 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn2 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn3;
      FrameLayout pinpadBtn3 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn3 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn4;
      FrameLayout pinpadBtn4 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn4 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn5;
      FrameLayout pinpadBtn5 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn5 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn6;
      FrameLayout pinpadBtn6 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn6 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn7;
      FrameLayout pinpadBtn7 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn7 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn8;
      FrameLayout pinpadBtn8 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn8 == null) {
        break missingId;
      }

      id = R.id.pinpadBtn9;
      FrameLayout pinpadBtn9 = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtn9 == null) {
        break missingId;
      }

      id = R.id.pinpadBtnDel;
      AppCompatImageView pinpadBtnDel = ViewBindings.findChildViewById(rootView, id);
      if (pinpadBtnDel == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      // Reached only after all seventeen lookups succeed; the cast throws ClassCastException if
      // the layout root is not a RelativeLayout.
      return new FragmentUserEmployeeBinding((RelativeLayout) rootView, btnDelete, btnSave,
          fieldEmployeeNumber, icon, inputTitle, pinpadBtn0, pinpadBtn1, pinpadBtn2, pinpadBtn3,
          pinpadBtn4, pinpadBtn5, pinpadBtn6, pinpadBtn7, pinpadBtn8, pinpadBtn9, pinpadBtnDel,
          toolbar);
    }
    // getResourceName gives the package:type/entry form of the id for the message.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means a caller never gets a partly bound instance.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
