/*
 * Binds the add_leaflet_bottomsheet_dialog layout to five typed fields under a LinearLayout root,
 * including a LeafletVariantsListView. Inflation goes through bind, and bind resolves each child
 * by ID before constructing the binding. A missing child stops construction with a
 * NullPointerException carrying that child's resource name. Fields are final and set once, so a
 * binding always refers to the same views.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.features.catalogs.ui.widgets.LeafletVariantsListView;

public final class AddLeafletBottomsheetDialogBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnUpdate;

  @NonNull
  public final ImageView gradientOverlay;

  @NonNull
  public final TextView tvTitle;

  /**
   * This is a custom list view. The view found under R.id.variantsList must be this class or a
   * subclass of it.
   */
  @NonNull
  public final LeafletVariantsListView variantsList;

  private AddLeafletBottomsheetDialogBinding(@NonNull LinearLayout rootView,
      @NonNull TextView btnCancel, @NonNull TextView btnUpdate, @NonNull ImageView gradientOverlay,
      @NonNull TextView tvTitle, @NonNull LeafletVariantsListView variantsList) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnUpdate = btnUpdate;
    this.gradientOverlay = gradientOverlay;
    this.tvTitle = tvTitle;
    this.variantsList = variantsList;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static AddLeafletBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // The root is inflated detached, with no parent to supply layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AddLeafletBottomsheetDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is kept false so that attaching is done explicitly below. parent must be
    // non-null whenever attachToParent is true.
    View root = inflater.inflate(R.layout.add_leaflet_bottomsheet_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AddLeafletBottomsheetDialogBinding bind(@NonNull View rootView) {
    // Looks up each required child in turn; the first missing one is reported by its ID.
    int id;
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnUpdate;
      TextView btnUpdate = ViewBindings.findChildViewById(rootView, id);
      if (btnUpdate == null) {
        break missingId;
      }

      id = R.id.gradientOverlay;
      ImageView gradientOverlay = ViewBindings.findChildViewById(rootView, id);
      if (gradientOverlay == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.variantsList;
      // The lookup's result is assigned to a LeafletVariantsListView. If the view with this ID is
      // another class, the assignment throws ClassCastException rather than breaking out.
      LeafletVariantsListView variantsList = ViewBindings.findChildViewById(rootView, id);
      if (variantsList == null) {
        break missingId;
      }

      // If the root is not a LinearLayout, this cast throws ClassCastException.
      return new AddLeafletBottomsheetDialogBinding((LinearLayout) rootView, btnCancel, btnUpdate,
          gradientOverlay, tvTitle, variantsList);
    }
    // The id variable holds the failed lookup. For example, if gradientOverlay is missing,
    // btnCancel and btnUpdate were found, and tvTitle and variantsList are not looked up.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
