/*
 * Binds the netto_lang_bottomsheet layout to four typed text views under a LinearLayout root: an
 * accept button, a cancel button, a content view and a title. inflate builds the tree from the
 * layout, then bind looks the four views up in a fixed order and wraps them with the root. A
 * missing view ends the lookup with an exception naming its id.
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

public final class NettoLangBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnAcceptLang;

  @NonNull
  public final TextView btnCancelLang;

  @NonNull
  public final TextView dialogContent;

  @NonNull
  public final TextView dialogTitle;

  private NettoLangBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnAcceptLang, @NonNull TextView btnCancelLang,
      @NonNull TextView dialogContent, @NonNull TextView dialogTitle) {
    this.rootView = rootView;
    this.btnAcceptLang = btnAcceptLang;
    this.btnCancelLang = btnCancelLang;
    this.dialogContent = dialogContent;
    this.dialogTitle = dialogTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NettoLangBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NettoLangBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates against parent for its layout params but never attaches through the inflater. A
    // true attachToParent then adds the root by hand and needs parent to be non-null.
    View root = inflater.inflate(R.layout.netto_lang_bottomsheet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NettoLangBottomsheetBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    // The lookups run in field order. With btnAcceptLang present but btnCancelLang absent, id is
    // left at R.id.btnCancelLang, the message names that id, and dialogContent and dialogTitle are
    // never searched.
    missingId: {
      id = R.id.btnAcceptLang;
      TextView btnAcceptLang = ViewBindings.findChildViewById(rootView, id);
      if (btnAcceptLang == null) {
        break missingId;
      }

      id = R.id.btnCancelLang;
      TextView btnCancelLang = ViewBindings.findChildViewById(rootView, id);
      if (btnCancelLang == null) {
        break missingId;
      }

      id = R.id.dialogContent;
      TextView dialogContent = ViewBindings.findChildViewById(rootView, id);
      if (dialogContent == null) {
        break missingId;
      }

      id = R.id.dialogTitle;
      TextView dialogTitle = ViewBindings.findChildViewById(rootView, id);
      if (dialogTitle == null) {
        break missingId;
      }

      // The cast runs only after all four views were found, and it fails with a ClassCastException
      // if the root is not a LinearLayout.
      return new NettoLangBottomsheetBinding((LinearLayout) rootView, btnAcceptLang, btnCancelLang,
          dialogContent, dialogTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
