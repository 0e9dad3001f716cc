/*
 * Binds an inflated dialog_bottomsheet_permissions layout: a LinearLayout root holding six
 * required TextViews. inflate creates the view tree and always returns through bind, which
 * resolves the six children in a fixed order and throws on the first one not found. A binding that
 * is returned therefore has every field non-null, and the exception names only one missing view
 * even when several are absent.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class DialogBottomsheetPermissionsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnNegative;

  @NonNull
  public final TextView btnPositive;

  @NonNull
  public final TextView prmTextBt;

  @NonNull
  public final TextView prmTextCam;

  @NonNull
  public final TextView prmTextLoc;

  @NonNull
  public final TextView textTitle;

  private DialogBottomsheetPermissionsBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnNegative, @NonNull TextView btnPositive, @NonNull TextView prmTextBt,
      @NonNull TextView prmTextCam, @NonNull TextView prmTextLoc, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnNegative = btnNegative;
    this.btnPositive = btnPositive;
    this.prmTextBt = prmTextBt;
    this.prmTextCam = prmTextCam;
    this.prmTextLoc = prmTextLoc;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogBottomsheetPermissionsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogBottomsheetPermissionsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only lends layout params here; the inflated root is attached below when
    // attachToParent is true, which requires parent to be non-null.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetPermissionsBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Order is btnNegative, btnPositive, prm_text_bt, prm_text_cam, prm_text_loc, textTitle; id is
    // set before each lookup so a break leaves it on the first missing one.
    missingId: {
      id = R.id.btnNegative;
      TextView btnNegative = ViewBindings.findChildViewById(rootView, id);
      if (btnNegative == null) {
        break missingId;
      }

      id = R.id.btnPositive;
      TextView btnPositive = ViewBindings.findChildViewById(rootView, id);
      if (btnPositive == null) {
        break missingId;
      }

      // The layout ids use underscores while the fields are camel case, so prm_text_bt is held in
      // prmTextBt.
      id = R.id.prm_text_bt;
      TextView prmTextBt = ViewBindings.findChildViewById(rootView, id);
      if (prmTextBt == null) {
        break missingId;
      }

      id = R.id.prm_text_cam;
      TextView prmTextCam = ViewBindings.findChildViewById(rootView, id);
      if (prmTextCam == null) {
        break missingId;
      }

      id = R.id.prm_text_loc;
      TextView prmTextLoc = ViewBindings.findChildViewById(rootView, id);
      if (prmTextLoc == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The root must be a LinearLayout or this cast throws ClassCastException instead of the
      // missing-view exception.
      return new DialogBottomsheetPermissionsBinding((LinearLayout) rootView, btnNegative,
          btnPositive, prmTextBt, prmTextCam, prmTextLoc, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
