/*
 * Binds the dialog_bottomsheet_permissions layout, a LinearLayout root with six text views found
 * by id: textTitle, btnPositive, btnNegative and three prm_text entries. inflate builds the views
 * and passes the root to bind. bind resolves the ids in field order and throws naming the first
 * absent one; otherwise every field is non-null.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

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
    // Attach false makes the inflater return this layout's root rather than parent; addView does
    // the attaching, so a true flag needs a non-null parent.
    View root = inflater.inflate(R.layout.dialog_bottomsheet_permissions, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogBottomsheetPermissionsBinding bind(@NonNull View rootView) {
    // Records the id of the first missing view for the error message.
    int id;
    // Each check stores its id and breaks out before the next lookup runs, so only one missing
    // view is ever reported. For example, with prm_text_cam and textTitle both absent, the first
    // three lookups succeed and prm_text_cam breaks. textTitle is never searched.
    missingId: {
      TextView btnNegative = ViewBindings.findChildViewById(rootView, R.id.btnNegative);
      if (btnNegative == null) {
        id = R.id.btnNegative;
        break missingId;
      }
      TextView btnPositive = ViewBindings.findChildViewById(rootView, R.id.btnPositive);
      if (btnPositive == null) {
        id = R.id.btnPositive;
        break missingId;
      }
      // The resource ids use underscores while the fields are camelCase; a lookup matches the R.id
      // name, not the field name.
      TextView prmTextBt = ViewBindings.findChildViewById(rootView, R.id.prm_text_bt);
      if (prmTextBt == null) {
        id = R.id.prm_text_bt;
        break missingId;
      }
      TextView prmTextCam = ViewBindings.findChildViewById(rootView, R.id.prm_text_cam);
      if (prmTextCam == null) {
        id = R.id.prm_text_cam;
        break missingId;
      }
      TextView prmTextLoc = ViewBindings.findChildViewById(rootView, R.id.prm_text_loc);
      if (prmTextLoc == null) {
        id = R.id.prm_text_loc;
        break missingId;
      }
      TextView textTitle = ViewBindings.findChildViewById(rootView, R.id.textTitle);
      if (textTitle == null) {
        id = R.id.textTitle;
        break missingId;
      }
      return new DialogBottomsheetPermissionsBinding((LinearLayout) rootView, btnNegative,
          btnPositive, prmTextBt, prmTextCam, prmTextLoc, textTitle);
    }
    // getResourceName renders the recorded id in package:type/entry form for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
