/*
 * Exposes the two text views of the add-card bottom sheet layout, viewBtnEnterInfo and
 * viewBtnUndo, on a LinearLayout root. inflate creates the tree and delegates to bind, which
 * checks the two ids in order. If both are absent, the exception names viewBtnEnterInfo, the first
 * one checked.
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

public final class ViewAddCardBottomsheetBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewBtnEnterInfo;

  @NonNull
  public final TextView viewBtnUndo;

  private ViewAddCardBottomsheetBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewBtnEnterInfo, @NonNull TextView viewBtnUndo) {
    this.rootView = rootView;
    this.viewBtnEnterInfo = viewBtnEnterInfo;
    this.viewBtnUndo = viewBtnUndo;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewAddCardBottomsheetBinding inflate(@NonNull LayoutInflater inflater) {
    // Without a parent the inflated root gets no layout params from a container; a caller
    // attaching it later must supply params or accept the container's defaults.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewAddCardBottomsheetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_add_card_bottomsheet, parent, false);
    // A true attachToParent needs a non-null parent, since the view is added to it here.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewAddCardBottomsheetBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.viewBtnEnterInfo;
      TextView viewBtnEnterInfo = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnEnterInfo == null) {
        break missingId;
      }

      id = R.id.viewBtnUndo;
      TextView viewBtnUndo = ViewBindings.findChildViewById(rootView, id);
      if (viewBtnUndo == null) {
        break missingId;
      }

      // Both views are located before construction, so a built binding never holds a null field.
      return new ViewAddCardBottomsheetBinding((LinearLayout) rootView, viewBtnEnterInfo, viewBtnUndo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
