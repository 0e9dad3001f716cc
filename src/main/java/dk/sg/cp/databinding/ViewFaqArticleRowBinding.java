/*
 * Binds one FAQ article row: a LinearLayout root and a single title TextView. inflate builds the
 * row and hands it to bind. bind requires the title child and throws naming it when absent.
 * faqArticleFrontView is the root itself, so it and getRoot return the same view.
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

public final class ViewFaqArticleRowBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout faqArticleFrontView;

  @NonNull
  public final TextView viewArticleTitle;

  private ViewFaqArticleRowBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout faqArticleFrontView, @NonNull TextView viewArticleTitle) {
    this.rootView = rootView;
    this.faqArticleFrontView = faqArticleFrontView;
    this.viewArticleTitle = viewArticleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewFaqArticleRowBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewFaqArticleRowBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent, because attaching happens through
    // parent.addView rather than through the inflater.
    View root = inflater.inflate(R.layout.view_faq_article_row, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewFaqArticleRowBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the missing child view.
    LinearLayout faqArticleFrontView = (LinearLayout) rootView;

    // Only one child is required, so id can hold nothing but viewArticleTitle when the block is
    // left early.
    int id;
    missingId: {
      id = R.id.viewArticleTitle;
      TextView viewArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewArticleTitle == null) {
        break missingId;
      }

      // Both the rootView and faqArticleFrontView arguments are the same object. The earlier cast
      // has already thrown if the root was not a LinearLayout.
      return new ViewFaqArticleRowBinding((LinearLayout) rootView, faqArticleFrontView,
          viewArticleTitle);
    }
    // The numeric id is resolved to its resource name so the exception text identifies the missing
    // title view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
