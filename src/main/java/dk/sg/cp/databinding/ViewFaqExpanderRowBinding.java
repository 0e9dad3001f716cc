/*
 * Binds one FAQ expander row, with a LinearLayout root and a title TextView. The inflate overloads
 * produce the row and pass it to bind, which checks for the title. bind returns a binding whose
 * faqArticleFrontView field is the root view itself. The field names match the article row
 * binding, but the lookup uses the viewExpanderTitle id.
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

public final class ViewFaqExpanderRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout faqArticleFrontView;

  @NonNull
  public final TextView viewExpanderTitle;

  private ViewFaqExpanderRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout faqArticleFrontView, @NonNull TextView viewExpanderTitle) {
    this.rootView = rootView;
    this.faqArticleFrontView = faqArticleFrontView;
    this.viewExpanderTitle = viewExpanderTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqExpanderRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqExpanderRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated detached, using parent only for layout parameters. When attachToParent
    // is true, addView runs next and needs a non-null parent.
    View root = inflater.inflate(R.layout.view_faq_expander_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqExpanderRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    LinearLayout faqArticleFrontView = (LinearLayout) rootView;

    // viewExpanderTitle is the only required child, so an early exit always reports that id.
    int id;
    missingId: {
      id = R.id.viewExpanderTitle;
      TextView viewExpanderTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewExpanderTitle == null) {
        break missingId;
      }

      // faqArticleFrontView and rootView refer to one LinearLayout, already cast before the
      // lookup.
      return new ViewFaqExpanderRowBinding((LinearLayout) rootView, faqArticleFrontView,
          viewExpanderTitle);
    }
    // The resource name is looked up at throw time, so the message shows the id's name rather than
    // its number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
