/*
 * Binds the activity_data_share_test layout to typed fields: the LinearLayoutCompat root and five
 * buttons, each found by its id. Both inflate overloads end in bind, so the view lookup and the
 * missing-view check happen in one place. A binding object exists only once all five buttons are
 * found, and its fields never change afterwards.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ActivityDataShareTestBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final Button btnFetchBilka;

  @NonNull
  public final Button btnFetchCS;

  @NonNull
  public final Button btnFetchFotex;

  @NonNull
  public final Button btnFetchNEtto;

  @NonNull
  public final Button btnSaveData;

  /**
   * Private, so bind is the only way in, and it passes every view only after its null check.
   */
  private ActivityDataShareTestBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull Button btnFetchBilka, @NonNull Button btnFetchCS, @NonNull Button btnFetchFotex,
      @NonNull Button btnFetchNEtto, @NonNull Button btnSaveData) {
    this.rootView = rootView;
    this.btnFetchBilka = btnFetchBilka;
    this.btnFetchCS = btnFetchCS;
    this.btnFetchFotex = btnFetchFotex;
    this.btnFetchNEtto = btnFetchNEtto;
    this.btnSaveData = btnSaveData;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityDataShareTestBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityDataShareTestBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed so the inflater can build layout params for the root, but attaching is
    // left to addView below. With attachToParent false, a null parent is fine, as the one-argument
    // overload relies on.
    View root = inflater.inflate(R.layout.activity_data_share_test, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Whether the root was attached or not, the same bind call finds the buttons.
    return bind(root);
  }

  @NonNull
  public static ActivityDataShareTestBinding bind(@NonNull View rootView) {
    // A missing child breaks out of the block; id then names it in the error.
    int id;
    missingId: {
      id = R.id.btnFetchBilka;
      Button btnFetchBilka = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchBilka == null) {
        break missingId;
      }

      id = R.id.btnFetchCS;
      Button btnFetchCS = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchCS == null) {
        break missingId;
      }

      id = R.id.btnFetchFotex;
      Button btnFetchFotex = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchFotex == null) {
        break missingId;
      }

      id = R.id.btnFetchNEtto;
      Button btnFetchNEtto = ViewBindings.findChildViewById(rootView, id);
      if (btnFetchNEtto == null) {
        break missingId;
      }

      id = R.id.btnSaveData;
      Button btnSaveData = ViewBindings.findChildViewById(rootView, id);
      if (btnSaveData == null) {
        break missingId;
      }

      // Reached only when all five lookups found a view; the cast requires the layout's root to be
      // a LinearLayoutCompat.
      return new ActivityDataShareTestBinding((LinearLayoutCompat) rootView, btnFetchBilka,
          btnFetchCS, btnFetchFotex, btnFetchNEtto, btnSaveData);
    }
    // Turns the numeric id of the first missing button into its full resource name, so the message
    // names the view instead of giving a number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
