/*
 * Binds a small layout with a FrameLayout root and a single counter TextView, found once in bind
 * and kept in a final field. Both inflate overloads inflate the layout detached, optionally add it
 * to the parent, then pass it to bind.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewShoppingListCounterBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView counter;

  private ViewShoppingListCounterBinding(@NonNull FrameLayout rootView,
      @NonNull TextView counter) {
    this.rootView = rootView;
    this.counter = counter;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewShoppingListCounterBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root has no parent layout params until the caller attaches it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewShoppingListCounterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // If attachToParent is true and parent is null, the call ends in NullPointerException at
    // addView.
    View root = inflater.inflate(R.layout.view_shopping_list_counter, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewShoppingListCounterBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      id = R.id.counter;
      // Returns null when no view below the root carries this id. That sends control past the
      // return to the exception, with id still naming counter.
      TextView counter = ViewBindings.findChildViewById(rootView, id);
      if (counter == null) {
        break missingId;
      }

      return new ViewShoppingListCounterBinding((FrameLayout) rootView, counter);
    }
    // Converts the id to its resource name so the exception reports which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
