/*
 * Binds the error_message_my_stores layout, a LinearLayout root holding the text views
 * errorNewsStoreTitle and errorNewsStoreMessage. The inflate overloads inflate that layout and
 * hand its root to bind. bind finds both text views by id and either returns a complete binding or
 * throws naming the first id it could not find.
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

public final class ErrorMessageMyStoresBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: findChildViewById searches only below the root, so the root is taken by
   * casting instead.
   */
  @NonNull
  public final LinearLayout errorMyStores;

  @NonNull
  public final TextView errorNewsStoreMessage;

  @NonNull
  public final TextView errorNewsStoreTitle;

  private ErrorMessageMyStoresBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorMyStores, @NonNull TextView errorNewsStoreMessage,
      @NonNull TextView errorNewsStoreTitle) {
    this.rootView = rootView;
    this.errorMyStores = errorMyStores;
    this.errorNewsStoreMessage = errorNewsStoreMessage;
    this.errorNewsStoreTitle = errorNewsStoreTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageMyStoresBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMessageMyStoresBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.error_message_my_stores, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageMyStoresBinding bind(@NonNull View rootView) {
    // The root view itself serves as the error container.
    LinearLayout errorMyStores = (LinearLayout) rootView;

    // Because the cast above runs before any lookup, a root of another class throws
    // ClassCastException before missing ids are checked.
    int id;
    missingId: {
      // errorNewsStoreMessage is looked up first, so if both text views are absent the exception
      // names it.
      id = R.id.errorNewsStoreMessage;
      TextView errorNewsStoreMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorNewsStoreMessage == null) {
        break missingId;
      }

      id = R.id.errorNewsStoreTitle;
      TextView errorNewsStoreTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorNewsStoreTitle == null) {
        break missingId;
      }

      return new ErrorMessageMyStoresBinding((LinearLayout) rootView, errorMyStores,
          errorNewsStoreMessage, errorNewsStoreTitle);
    }
    // getResourceName turns the id held at the break into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
