/*
 * Wraps the FAQ header row, whose layout root is a BackViewTransparent. bind requires no child
 * lookups, because backView and the root are the same object. The inflate overloads only produce
 * that root and delegate to bind.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;
import dk.sg.cp.components.BackViewTransparent;

public final class ViewFaqHeaderRowBinding implements ViewBinding {
  @NonNull
  private final BackViewTransparent rootView;

  @NonNull
  public final BackViewTransparent backView;

  private ViewFaqHeaderRowBinding(@NonNull BackViewTransparent rootView,
      @NonNull BackViewTransparent backView) {
    this.rootView = rootView;
    this.backView = backView;
  }

  @Override
  @NonNull
  public BackViewTransparent getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqHeaderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqHeaderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached with parent giving layout parameters. Attaching happens only via addView,
    // which needs a non-null parent when attachToParent is true.
    View root = inflater.inflate(R.layout.view_faq_header_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqHeaderRowBinding bind(@NonNull View rootView) {
    // This is the only failure case besides the cast, since there are no children to look up.
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The cast throws ClassCastException unless the layout's root is a BackViewTransparent.
    BackViewTransparent backView = (BackViewTransparent) rootView;

    return new ViewFaqHeaderRowBinding((BackViewTransparent) rootView, backView);
  }
}
