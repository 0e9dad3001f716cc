/*
 * Binds the shopping list layout to seven typed views. These are an add button, an
 * InterceptLinearLayout container, the item name field, the ShoppingList, a SuggestionsChipsStrip,
 * a DsgToolbar and a ProgressWheel. inflate loads fragment_shopping_list, optionally attaches it,
 * and calls bind. bind resolves the ids one by one and builds the holder only when none is null.
 * Several fields use app-specific view classes, so the element behind each id must be of that
 * class for bind's typed assignments to succeed.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import dk.telvetro.scanandgo.kt.screen.shoppinglist.ShoppingList;
import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.kt.widget.InterceptLinearLayout;
import dk.telvetro.scanandgo.kt.widget.SuggestionsChipsStrip;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentShoppingListBinding implements ViewBinding {
  /**
   * Private root, returned by getRoot typed as LinearLayout.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatTextView btnAdd;

  /**
   * Declared as InterceptLinearLayout, so a plain LinearLayout under this id would make the typed
   * assignment in bind throw ClassCastException.
   */
  @NonNull
  public final InterceptLinearLayout container;

  /**
   * Editable text field. The binding only holds the reference; reading or clearing its text is
   * left to the code using the binding.
   */
  @NonNull
  public final AppCompatEditText itemName;

  @NonNull
  public final ShoppingList list;

  @NonNull
  public final SuggestionsChipsStrip suggestions;

  @NonNull
  public final DsgToolbar toolbar;

  /**
   * ProgressWheel from the com.pnikosis.materialishprogress library, resolved by id like the other
   * views.
   */
  @NonNull
  public final ProgressWheel viewProgress;

  private FragmentShoppingListBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatTextView btnAdd, @NonNull InterceptLinearLayout container,
      @NonNull AppCompatEditText itemName, @NonNull ShoppingList list,
      @NonNull SuggestionsChipsStrip suggestions, @NonNull DsgToolbar toolbar,
      @NonNull ProgressWheel viewProgress) {
    this.rootView = rootView;
    this.btnAdd = btnAdd;
    this.container = container;
    this.itemName = itemName;
    this.list = list;
    this.suggestions = suggestions;
    this.toolbar = toolbar;
    this.viewProgress = viewProgress;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates without a parent, so nothing is attached and no parent layout params are applied.
   */
  @NonNull
  public static FragmentShoppingListBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  /**
   * The parent is used by the inflater only for layout params; attaching is a separate addView
   * call, which needs a non-null parent.
   */
  @NonNull
  public static FragmentShoppingListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.fragment_shopping_list, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Lookups follow the order btnAdd, container, itemName, list, suggestions, toolbar,
   * viewProgress. If list and toolbar are both missing, the block exits at list and only that id
   * is reported.
   */
  @NonNull
  public static FragmentShoppingListBinding bind(@NonNull View rootView) {
    // Any missing child view breaks out so its resource name can be reported.
    int id;
    missingId: {
      id = R.id.btnAdd;
      AppCompatTextView btnAdd = ViewBindings.findChildViewById(rootView, id);
      if (btnAdd == null) {
        break missingId;
      }

      id = R.id.container;
      InterceptLinearLayout container = ViewBindings.findChildViewById(rootView, id);
      if (container == null) {
        break missingId;
      }

      id = R.id.itemName;
      AppCompatEditText itemName = ViewBindings.findChildViewById(rootView, id);
      if (itemName == null) {
        break missingId;
      }

      id = R.id.list;
      ShoppingList list = ViewBindings.findChildViewById(rootView, id);
      if (list == null) {
        break missingId;
      }

      id = R.id.suggestions;
      SuggestionsChipsStrip suggestions = ViewBindings.findChildViewById(rootView, id);
      if (suggestions == null) {
        break missingId;
      }

      id = R.id.toolbar;
      DsgToolbar toolbar = ViewBindings.findChildViewById(rootView, id);
      if (toolbar == null) {
        break missingId;
      }

      id = R.id.viewProgress;
      ProgressWheel viewProgress = ViewBindings.findChildViewById(rootView, id);
      if (viewProgress == null) {
        break missingId;
      }

      // Reached only when all seven views were found; the root must be a LinearLayout for the
      // cast.
      return new FragmentShoppingListBinding((LinearLayout) rootView, btnAdd, container, itemName,
          list, suggestions, toolbar, viewProgress);
    }
    // Converts the last id tried into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
