/*
 * Binds a suggestion list row: a LinearLayout with a category TextView and a name TextView. bind
 * requires both children, checks category first and name second, and throws naming the first one
 * that is absent. The inflate overloads inflate the row layout and delegate to bind, so a row
 * holder always carries both views.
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

public final class ViewSuggestionListRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView viewSuggestionCategory;

  @NonNull
  public final TextView viewSuggestionName;

  private ViewSuggestionListRowBinding(@NonNull LinearLayout rootView,
      @NonNull TextView viewSuggestionCategory, @NonNull TextView viewSuggestionName) {
    this.rootView = rootView;
    this.viewSuggestionCategory = viewSuggestionCategory;
    this.viewSuggestionName = viewSuggestionName;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewSuggestionListRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewSuggestionListRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing a parent without attaching lets it supply layout params. With attachToParent true,
    // the row is added at the end of the parent's children by addView.
    View root = inflater.inflate(R.layout.view_suggestion_list_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewSuggestionListRowBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.viewSuggestionCategory;
      TextView viewSuggestionCategory = ViewBindings.findChildViewById(rootView, id);
      if (viewSuggestionCategory == null) {
        break missingId;
      }

      id = R.id.viewSuggestionName;
      TextView viewSuggestionName = ViewBindings.findChildViewById(rootView, id);
      if (viewSuggestionName == null) {
        break missingId;
      }

      return new ViewSuggestionListRowBinding((LinearLayout) rootView, viewSuggestionCategory,
          viewSuggestionName);
    }
    // getResourceName turns the failing numeric id into its full resource name, in the form
    // package:id/name, so the exception message reads by name rather than by number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
