/*
 * Binds a header layout rooted in a LinearLayoutCompat, giving typed fields for an ImageView, a
 * LinearLayout, a nested LinearLayoutCompat, a TextView, a FrameLayout and an AppCompatTextView.
 * Both inflate overloads inflate the layout and hand the root to bind, which resolves the six
 * children in declaration order before the private constructor stores them. If any id is absent,
 * the first missing one is named in a NullPointerException and no binding is returned. Callers
 * therefore never see a partly filled instance.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class LayoutHomeProfileContainerBinding implements ViewBinding {
  @NonNull
  private final LinearLayoutCompat rootView;

  @NonNull
  public final ImageView ivFindStoreMenu;

  @NonNull
  public final LinearLayout layoutNameHeader;

  /**
   * Shares the root's class, but it is found among the root's descendants, so it is always a
   * separate view from getRoot.
   */
  @NonNull
  public final LinearLayoutCompat layoutSearchHeader;

  @NonNull
  public final TextView tvSearchField;

  @NonNull
  public final FrameLayout userAccount;

  @NonNull
  public final AppCompatTextView viewAppBarTitle;

  private LayoutHomeProfileContainerBinding(@NonNull LinearLayoutCompat rootView,
      @NonNull ImageView ivFindStoreMenu, @NonNull LinearLayout layoutNameHeader,
      @NonNull LinearLayoutCompat layoutSearchHeader, @NonNull TextView tvSearchField,
      @NonNull FrameLayout userAccount, @NonNull AppCompatTextView viewAppBarTitle) {
    this.rootView = rootView;
    this.ivFindStoreMenu = ivFindStoreMenu;
    this.layoutNameHeader = layoutNameHeader;
    this.layoutSearchHeader = layoutSearchHeader;
    this.tvSearchField = tvSearchField;
    this.userAccount = userAccount;
    this.viewAppBarTitle = viewAppBarTitle;
  }

  @Override
  @NonNull
  public LinearLayoutCompat getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutHomeProfileContainerBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the root is inflated without container layout params and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutHomeProfileContainerBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Supplying parent with attachToRoot false lets the inflater generate layout params for the
    // root without adding it; the addView below attaches only when asked and needs a non-null
    // parent.
    View root = inflater.inflate(R.layout.layout_home_profile_container, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutHomeProfileContainerBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      id = R.id.ivFindStoreMenu;
      ImageView ivFindStoreMenu = ViewBindings.findChildViewById(rootView, id);
      if (ivFindStoreMenu == null) {
        break missingId;
      }

      id = R.id.layoutNameHeader;
      LinearLayout layoutNameHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutNameHeader == null) {
        break missingId;
      }

      id = R.id.layoutSearchHeader;
      LinearLayoutCompat layoutSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHeader == null) {
        break missingId;
      }

      id = R.id.tvSearchField;
      TextView tvSearchField = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchField == null) {
        break missingId;
      }

      id = R.id.userAccount;
      FrameLayout userAccount = ViewBindings.findChildViewById(rootView, id);
      if (userAccount == null) {
        break missingId;
      }

      id = R.id.viewAppBarTitle;
      // Declared as AppCompatTextView, so a plain TextView under this id would fail the assignment
      // with a ClassCastException instead of the missing-view message.
      AppCompatTextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewAppBarTitle == null) {
        break missingId;
      }

      return new LayoutHomeProfileContainerBinding((LinearLayoutCompat) rootView, ivFindStoreMenu,
          layoutNameHeader, layoutSearchHeader, tvSearchField, userAccount, viewAppBarTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
