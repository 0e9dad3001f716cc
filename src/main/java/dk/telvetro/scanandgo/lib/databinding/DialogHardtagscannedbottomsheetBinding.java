/*
 * Wraps the dialog_hardtagscannedbottomsheet layout, a LinearLayout root with six TextView
 * children: btnClose, the three htItem fields, and info and title text. inflate builds the view
 * tree and defers to bind, which finds the six children by id. bind stops at the first one that is
 * missing and reports it in a NullPointerException. When all are present it returns the binding,
 * whose final fields stay fixed for its lifetime.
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

public final class DialogHardtagscannedbottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnClose;

  /**
   * The three htItem fields are plain TextViews; the binding itself applies no formatting to
   * whatever text is put in them.
   */
  @NonNull
  public final TextView htItemName;

  @NonNull
  public final TextView htItemPrice;

  @NonNull
  public final TextView htItemQty;

  @NonNull
  public final TextView textInfo;

  @NonNull
  public final TextView textTitle;

  private DialogHardtagscannedbottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnClose, @NonNull TextView htItemName, @NonNull TextView htItemPrice,
      @NonNull TextView htItemQty, @NonNull TextView textInfo, @NonNull TextView textTitle) {
    this.rootView = rootView;
    this.btnClose = btnClose;
    this.htItemName = htItemName;
    this.htItemPrice = htItemPrice;
    this.htItemQty = htItemQty;
    this.textInfo = textInfo;
    this.textTitle = textTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogHardtagscannedbottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the root gets no layout params from a container, and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogHardtagscannedbottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.dialog_hardtagscannedbottomsheet, parent, false);
    // attachToRoot true with a null parent throws a NullPointerException here, since addView is
    // called on parent.
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogHardtagscannedbottomsheetBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Each step overwrites id before its lookup, so on a break id names exactly the child that
    // failed; e.g. if only htItemQty is gone, the first three lookups pass and the message names
    // htItemQty.
    missingId: {
      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.htItemName;
      TextView htItemName = ViewBindings.findChildViewById(rootView, id);
      if (htItemName == null) {
        break missingId;
      }

      id = R.id.htItemPrice;
      TextView htItemPrice = ViewBindings.findChildViewById(rootView, id);
      if (htItemPrice == null) {
        break missingId;
      }

      id = R.id.htItemQty;
      TextView htItemQty = ViewBindings.findChildViewById(rootView, id);
      if (htItemQty == null) {
        break missingId;
      }

      id = R.id.textInfo;
      TextView textInfo = ViewBindings.findChildViewById(rootView, id);
      if (textInfo == null) {
        break missingId;
      }

      id = R.id.textTitle;
      TextView textTitle = ViewBindings.findChildViewById(rootView, id);
      if (textTitle == null) {
        break missingId;
      }

      // The cast to LinearLayout happens last, after all six children are found.
      return new DialogHardtagscannedbottomsheetBinding((LinearLayout) rootView, btnClose,
          htItemName, htItemPrice, htItemQty, textInfo, textTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
