/*
 * Binds the views of the fragment_enable_canary_dialog layout, whose root is a LinearLayoutCompat,
 * to 21 typed fields. inflate creates the tree and passes its root to bind. bind searches for all
 * 21 required children by ID in declaration order and builds the object only if every one is
 * found; otherwise it throws with the name of the first missing ID. No field here aliases the
 * root, so every public field comes from a lookup.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.Switch;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;

public final class FragmentEnableCanaryDialogBinding implements ViewBinding {
  /**
   * Root of the inflated tree. It is private and reached through getRoot, which returns the
   * LinearLayoutCompat type so callers need no cast.
   */
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView btnClose;

  @NonNull
  public final TextView btnSubmitPassword;

  /**
   * SpinKitView comes from the imported spinkit library. bind requires it like any other child, so
   * the layout must contain a view of that class under this ID.
   */
  @NonNull
  public final SpinKitView canaryLoading;

  @NonNull
  public final TextView canaryTrackBuild;

  @NonNull
  public final TextView canaryTrackFrom;

  @NonNull
  public final TextView canaryTrackTitle;

  @NonNull
  public final TextView closeCanaryDialog;

  /**
   * Typed as plain View, so bind accepts a view of any class under R.id.divider.
   */
  @NonNull
  public final View divider;

  @NonNull
  public final TextView enableCanaryDescription;

  /**
   * This is the framework android.widget.Switch. The view under this ID must be that class or a
   * subclass, or bind fails.
   */
  @NonNull
  public final Switch enableCanarySwitch;

  @NonNull
  public final AppCompatEditText etCanaryPassword;

  @NonNull
  public final FrameLayout layoutCanaryView;

  /**
   * A nested LinearLayoutCompat, distinct from the root view although it has the same class.
   */
  @NonNull
  public final LinearLayoutCompat layoutPasswordProtection;

  @NonNull
  public final TextView productionTrackBuild;

  @NonNull
  public final TextView productionTrackFrom;

  @NonNull
  public final TextView productionTrackTitle;

  @NonNull
  public final TextView title;

  @NonNull
  public final ImageView traceIdCopy;

  @NonNull
  public final TextView traceIdTitle;

  @NonNull
  public final TextView traceIdValue;

  @NonNull
  public final TextView tvCanaryPasswordError;

  /**
   * Private, so bind is the only way to build an instance, and every field is set from a view that
   * bind has already checked for null.
   */
  private FragmentEnableCanaryDialogBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView btnClose, @NonNull TextView btnSubmitPassword,
      @NonNull SpinKitView canaryLoading, @NonNull TextView canaryTrackBuild,
      @NonNull TextView canaryTrackFrom, @NonNull TextView canaryTrackTitle,
      @NonNull TextView closeCanaryDialog, @NonNull View divider,
      @NonNull TextView enableCanaryDescription, @NonNull Switch enableCanarySwitch,
      @NonNull AppCompatEditText etCanaryPassword, @NonNull FrameLayout layoutCanaryView,
      @NonNull LinearLayoutCompat layoutPasswordProtection,
      @NonNull TextView productionTrackBuild, @NonNull TextView productionTrackFrom,
      @NonNull TextView productionTrackTitle, @NonNull TextView title,
      @NonNull ImageView traceIdCopy, @NonNull TextView traceIdTitle,
      @NonNull TextView traceIdValue, @NonNull TextView tvCanaryPasswordError) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.btnSubmitPassword = btnSubmitPassword;
    this.canaryLoading = canaryLoading;
    this.canaryTrackBuild = canaryTrackBuild;
    this.canaryTrackFrom = canaryTrackFrom;
    this.canaryTrackTitle = canaryTrackTitle;
    this.closeCanaryDialog = closeCanaryDialog;
    this.divider = divider;
    this.enableCanaryDescription = enableCanaryDescription;
    this.enableCanarySwitch = enableCanarySwitch;
    this.etCanaryPassword = etCanaryPassword;
    this.layoutCanaryView = layoutCanaryView;
    this.layoutPasswordProtection = layoutPasswordProtection;
    this.productionTrackBuild = productionTrackBuild;
    this.productionTrackFrom = productionTrackFrom;
    this.productionTrackTitle = productionTrackTitle;
    this.title = title;
    this.traceIdCopy = traceIdCopy;
    this.traceIdTitle = traceIdTitle;
    this.traceIdValue = traceIdValue;
    this.tvCanaryPasswordError = tvCanaryPasswordError;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentEnableCanaryDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentEnableCanaryDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so that inflate returns the layout's own root rather than the parent.
    // Attaching happens in the check below, and when attachToParent is true that check needs a
    // non-null parent.
    View root = inflater.inflate(R.layout.fragment_enable_canary_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentEnableCanaryDialogBinding bind(@NonNull View rootView) {
    int id;
    // The labeled block gives all 21 failed checks one exit. Because id is reassigned before each
    // search, the code after the block always sees the ID of the lookup that failed.
    missingId: {
      id = R.id.btnClose;
      ImageView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      // Field names are the IDs in camel case. R.id.btn_submit_password is stored as
      // btnSubmitPassword, while IDs already in camel case, such as btnClose and layoutCanaryView,
      // keep their spelling.
      id = R.id.btn_submit_password;
      TextView btnSubmitPassword = ViewBindings.findChildViewById(rootView, id);
      if (btnSubmitPassword == null) {
        break missingId;
      }

      id = R.id.canary_loading;
      SpinKitView canaryLoading = ViewBindings.findChildViewById(rootView, id);
      if (canaryLoading == null) {
        break missingId;
      }

      id = R.id.canary_track_build;
      TextView canaryTrackBuild = ViewBindings.findChildViewById(rootView, id);
      if (canaryTrackBuild == null) {
        break missingId;
      }

      id = R.id.canary_track_from;
      TextView canaryTrackFrom = ViewBindings.findChildViewById(rootView, id);
      if (canaryTrackFrom == null) {
        break missingId;
      }

      id = R.id.canary_track_title;
      TextView canaryTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (canaryTrackTitle == null) {
        break missingId;
      }

      id = R.id.close_canary_dialog;
      TextView closeCanaryDialog = ViewBindings.findChildViewById(rootView, id);
      if (closeCanaryDialog == null) {
        break missingId;
      }

      id = R.id.divider;
      View divider = ViewBindings.findChildViewById(rootView, id);
      if (divider == null) {
        break missingId;
      }

      id = R.id.enable_canary_description;
      TextView enableCanaryDescription = ViewBindings.findChildViewById(rootView, id);
      if (enableCanaryDescription == null) {
        break missingId;
      }

      id = R.id.enable_canary_switch;
      // The generic lookup's result is cast to the declared type on assignment. A view of another
      // class under a bound ID therefore fails here with ClassCastException instead of the
      // missing-ID error.
      Switch enableCanarySwitch = ViewBindings.findChildViewById(rootView, id);
      if (enableCanarySwitch == null) {
        break missingId;
      }

      id = R.id.et_canary_password;
      AppCompatEditText etCanaryPassword = ViewBindings.findChildViewById(rootView, id);
      if (etCanaryPassword == null) {
        break missingId;
      }

      id = R.id.layoutCanaryView;
      FrameLayout layoutCanaryView = ViewBindings.findChildViewById(rootView, id);
      if (layoutCanaryView == null) {
        break missingId;
      }

      id = R.id.layout_password_protection;
      LinearLayoutCompat layoutPasswordProtection = ViewBindings.findChildViewById(rootView, id);
      if (layoutPasswordProtection == null) {
        break missingId;
      }

      id = R.id.production_track_build;
      TextView productionTrackBuild = ViewBindings.findChildViewById(rootView, id);
      if (productionTrackBuild == null) {
        break missingId;
      }

      id = R.id.production_track_from;
      TextView productionTrackFrom = ViewBindings.findChildViewById(rootView, id);
      if (productionTrackFrom == null) {
        break missingId;
      }

      id = R.id.production_track_title;
      TextView productionTrackTitle = ViewBindings.findChildViewById(rootView, id);
      if (productionTrackTitle == null) {
        break missingId;
      }

      // findChildViewById searches only the views beneath rootView, so a view with this common ID
      // elsewhere in the window is not picked up.
      id = R.id.title;
      TextView title = ViewBindings.findChildViewById(rootView, id);
      if (title == null) {
        break missingId;
      }

      id = R.id.trace_id_copy;
      ImageView traceIdCopy = ViewBindings.findChildViewById(rootView, id);
      if (traceIdCopy == null) {
        break missingId;
      }

      id = R.id.trace_id_title;
      TextView traceIdTitle = ViewBindings.findChildViewById(rootView, id);
      if (traceIdTitle == null) {
        break missingId;
      }

      id = R.id.trace_id_value;
      TextView traceIdValue = ViewBindings.findChildViewById(rootView, id);
      if (traceIdValue == null) {
        break missingId;
      }

      id = R.id.tv_canary_password_error;
      TextView tvCanaryPasswordError = ViewBindings.findChildViewById(rootView, id);
      if (tvCanaryPasswordError == null) {
        break missingId;
      }

      // The root is cast to LinearLayoutCompat only after all 21 lookups succeed. A root of
      // another class passes every search and then fails here with ClassCastException.
      return new FragmentEnableCanaryDialogBinding((LinearLayoutCompat) rootView, btnClose,
          btnSubmitPassword, canaryLoading, canaryTrackBuild, canaryTrackFrom, canaryTrackTitle,
          closeCanaryDialog, divider, enableCanaryDescription, enableCanarySwitch, etCanaryPassword,
          layoutCanaryView, layoutPasswordProtection, productionTrackBuild, productionTrackFrom,
          productionTrackTitle, title, traceIdCopy, traceIdTitle, traceIdValue,
          tvCanaryPasswordError);
    }
    // Example: if only tv_canary_password_error is missing, the first 20 checks pass, id ends as
    // R.id.tv_canary_password_error, and the exception names that resource.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
