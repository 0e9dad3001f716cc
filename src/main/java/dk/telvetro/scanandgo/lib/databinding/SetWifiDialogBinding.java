/*
 * Binds the set_wifi_dialog layout, a LinearLayout root with two EditText fields, passwordField
 * and ssidField. inflate creates the tree and passes it to bind, which returns a binding only when
 * both fields are found and otherwise throws a NullPointerException naming the first missing one.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class SetWifiDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText passwordField;

  @NonNull
  public final EditText ssidField;

  private SetWifiDialogBinding(@NonNull LinearLayout rootView, @NonNull EditText passwordField,
      @NonNull EditText ssidField) {
    this.rootView = rootView;
    this.passwordField = passwordField;
    this.ssidField = ssidField;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SetWifiDialogBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SetWifiDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is false so the layout root, not the parent, comes back; the parent still
    // supplies layout parameters.
    View root = inflater.inflate(R.layout.set_wifi_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SetWifiDialogBinding bind(@NonNull View rootView) {
    // id always holds the last looked-up view so the error can name the missing one.
    int id;
    missingId: {
      // passwordField is checked before ssidField, so a layout lacking both reports passwordField.
      id = R.id.passwordField;
      EditText passwordField = ViewBindings.findChildViewById(rootView, id);
      if (passwordField == null) {
        break missingId;
      }

      id = R.id.ssidField;
      EditText ssidField = ViewBindings.findChildViewById(rootView, id);
      if (ssidField == null) {
        break missingId;
      }

      // The cast assumes a LinearLayout root and throws ClassCastException otherwise.
      return new SetWifiDialogBinding((LinearLayout) rootView, passwordField, ssidField);
    }
    // id is whichever of the two lookups returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
