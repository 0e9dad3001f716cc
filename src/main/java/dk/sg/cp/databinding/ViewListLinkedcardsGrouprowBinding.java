/*
 * Binds a group row whose root view is itself the title TextView. Because of that, bind looks up
 * no children and only casts the root, and both inflate methods end in bind.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class ViewListLinkedcardsGrouprowBinding implements ViewBinding {
  @NonNull
  private final TextView rootView;

  @NonNull
  public final TextView viewCardTitle;

  private ViewListLinkedcardsGrouprowBinding(@NonNull TextView rootView,
      @NonNull TextView viewCardTitle) {
    this.rootView = rootView;
    this.viewCardTitle = viewCardTitle;
  }

  @Override
  @NonNull
  public TextView getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewListLinkedcardsGrouprowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewListLinkedcardsGrouprowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_list_linkedcards_grouprow, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewListLinkedcardsGrouprowBinding bind(@NonNull View rootView) {
    // There is no child lookup that would fail first on a null root, so the check is explicit. The
    // message names the parameter.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    TextView viewCardTitle = (TextView) rootView;

    // The root and viewCardTitle are the same object, so setting the title's text changes the
    // row's root view.
    return new ViewListLinkedcardsGrouprowBinding((TextView) rootView, viewCardTitle);
  }
}
