/*
 * Binds the dialog_stores_list layout: a LinearLayout root with cancel, confirm and see-more text
 * views and a StoresList from the store screen package. inflate builds the tree and passes it to
 * bind. bind looks up all four children by id and returns an instance only when every one is
 * present. The first absent child ends the lookups with a NullPointerException carrying its name.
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

import dk.telvetro.scanandgo.kt.screen.store.StoresList;
import dk.telvetro.scanandgo.lib.R;

public final class DialogStoresListBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView btnCancel;

  @NonNull
  public final TextView btnConfirm;

  @NonNull
  public final TextView btnSeeMore;

  /**
   * A custom view type, so the view with id listStores must be a StoresList or the assignment in
   * bind throws ClassCastException.
   */
  @NonNull
  public final StoresList listStores;

  private DialogStoresListBinding(@NonNull LinearLayout rootView, @NonNull TextView btnCancel,
      @NonNull TextView btnConfirm, @NonNull TextView btnSeeMore, @NonNull StoresList listStores) {
    this.rootView = rootView;
    this.btnCancel = btnCancel;
    this.btnConfirm = btnConfirm;
    this.btnSeeMore = btnSeeMore;
    this.listStores = listStores;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogStoresListBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attachment; the caller places the returned root itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogStoresListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToRoot) {
    View root = inflater.inflate(R.layout.dialog_stores_list, parent, false);
    if (attachToRoot) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogStoresListBinding bind(@NonNull View rootView) {
    // A missing view breaks out with its id for the error below.
    int id;
    // Order is btnCancel, btnConfirm, btnSeeMore, listStores; if btnSeeMore and listStores are
    // both missing, only btnSeeMore is reported.
    missingId: {
      id = R.id.btnCancel;
      TextView btnCancel = ViewBindings.findChildViewById(rootView, id);
      if (btnCancel == null) {
        break missingId;
      }

      id = R.id.btnConfirm;
      TextView btnConfirm = ViewBindings.findChildViewById(rootView, id);
      if (btnConfirm == null) {
        break missingId;
      }

      id = R.id.btnSeeMore;
      TextView btnSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (btnSeeMore == null) {
        break missingId;
      }

      id = R.id.listStores;
      StoresList listStores = ViewBindings.findChildViewById(rootView, id);
      if (listStores == null) {
        break missingId;
      }

      return new DialogStoresListBinding((LinearLayout) rootView, btnCancel, btnConfirm, btnSeeMore,
          listStores);
    }
    // Builds the readable name from the id left by the last lookup attempt.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
