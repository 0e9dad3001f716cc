/*
 * Binds the shopping_list_searchbar layout to typed references. inflate builds the tree and passes
 * its root to bind, which looks up eight children by id in a fixed order and hands them, with the
 * root, to the private constructor. The FrameLayout root is exposed both through getRoot and as
 * searchInputContainer. Any missing child stops binding with a NullPointerException naming its id.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ShoppingListSearchbarBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final AppCompatImageView btnClear;

  @NonNull
  public final TextView btnClickable;

  @NonNull
  public final TextView btnClose;

  @NonNull
  public final FrameLayout layoutSearchClosed;

  @NonNull
  public final LinearLayoutCompat layoutSearchHeader;

  @NonNull
  public final LinearLayoutCompat layoutSearchOpened;

  @NonNull
  public final EditText searchField;

  @NonNull
  public final FrameLayout searchInputContainer;

  @NonNull
  public final TextView tvSearchField;

  /**
   * Private, so instances come only from bind, with every view already checked for null.
   */
  private ShoppingListSearchbarBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatImageView btnClear, @NonNull TextView btnClickable,
      @NonNull TextView btnClose, @NonNull FrameLayout layoutSearchClosed,
      @NonNull LinearLayoutCompat layoutSearchHeader,
      @NonNull LinearLayoutCompat layoutSearchOpened, @NonNull EditText searchField,
      @NonNull FrameLayout searchInputContainer, @NonNull TextView tvSearchField) {
    this.rootView = rootView;
    this.btnClear = btnClear;
    this.btnClickable = btnClickable;
    this.btnClose = btnClose;
    this.layoutSearchClosed = layoutSearchClosed;
    this.layoutSearchHeader = layoutSearchHeader;
    this.layoutSearchOpened = layoutSearchOpened;
    this.searchField = searchField;
    this.searchInputContainer = searchInputContainer;
    this.tvSearchField = tvSearchField;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ShoppingListSearchbarBinding inflate(@NonNull LayoutInflater inflater) {
    // Shortcut with no parent; the root then gets no layout params from a parent container.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ShoppingListSearchbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflated detached; the flag is applied by the explicit addView below, so the return
    // value stays the layout's root.
    View root = inflater.inflate(R.layout.shopping_list_searchbar, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ShoppingListSearchbarBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.btnClear;
      // findChildViewById returns a generic type, so a view of another class under this id fails
      // with ClassCastException at this assignment rather than at the null check.
      AppCompatImageView btnClear = ViewBindings.findChildViewById(rootView, id);
      if (btnClear == null) {
        break missingId;
      }

      id = R.id.btnClickable;
      TextView btnClickable = ViewBindings.findChildViewById(rootView, id);
      if (btnClickable == null) {
        break missingId;
      }

      id = R.id.btnClose;
      TextView btnClose = ViewBindings.findChildViewById(rootView, id);
      if (btnClose == null) {
        break missingId;
      }

      id = R.id.layoutSearchClosed;
      FrameLayout layoutSearchClosed = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchClosed == null) {
        break missingId;
      }

      id = R.id.layoutSearchHeader;
      LinearLayoutCompat layoutSearchHeader = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchHeader == null) {
        break missingId;
      }

      id = R.id.layoutSearchOpened;
      LinearLayoutCompat layoutSearchOpened = ViewBindings.findChildViewById(rootView, id);
      if (layoutSearchOpened == null) {
        break missingId;
      }

      id = R.id.searchField;
      EditText searchField = ViewBindings.findChildViewById(rootView, id);
      if (searchField == null) {
        break missingId;
      }

      // The root is taken as searchInputContainer by a cast, not a lookup. Because this sits
      // between searchField and tvSearchField, a wrong root type is reported before tvSearchField
      // is checked.
      FrameLayout searchInputContainer = (FrameLayout) rootView;

      id = R.id.tvSearchField;
      TextView tvSearchField = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchField == null) {
        break missingId;
      }

      return new ShoppingListSearchbarBinding((FrameLayout) rootView, btnClear, btnClickable,
          btnClose, layoutSearchClosed, layoutSearchHeader, layoutSearchOpened, searchField,
          searchInputContainer, tvSearchField);
    }
    // For example, if tvSearchField alone is absent, all earlier lookups succeed and id holds
    // R.id.tvSearchField, which is then named in the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
