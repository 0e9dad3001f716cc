/*
 * Binds the tree from R.layout.fragment_article, with a LinearLayout at the top, to three required
 * children, one of them the app's BackView component. The inflate overloads inflate the layout and
 * pass it to bind. bind finds each child by id and throws a NullPointerException naming the first
 * absent one.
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
import dk.sg.cp.components.BackView;

public final class FragmentArticleBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final TextView textViewArticleContent;

  @NonNull
  public final TextView textViewArticleTitle;

  private FragmentArticleBinding(@NonNull LinearLayout rootView, @NonNull BackView backView,
      @NonNull TextView textViewArticleContent, @NonNull TextView textViewArticleTitle) {
    this.rootView = rootView;
    this.backView = backView;
    this.textViewArticleContent = textViewArticleContent;
    this.textViewArticleTitle = textViewArticleTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent and no attaching; the caller adds getRoot() somewhere itself.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentArticleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent only shapes the layout params; it must be non-null if attachToParent is true, because
    // addView is called on it.
    View root = inflater.inflate(R.layout.fragment_article, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentArticleBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // A failed lookup breaks out with id still set to that child's id; otherwise the object is
    // built inside the block.
    missingId: {
      id = R.id.backView;
      BackView backView = ViewBindings.findChildViewById(rootView, id);
      if (backView == null) {
        break missingId;
      }

      id = R.id.textViewArticleContent;
      TextView textViewArticleContent = ViewBindings.findChildViewById(rootView, id);
      if (textViewArticleContent == null) {
        break missingId;
      }

      id = R.id.textViewArticleTitle;
      TextView textViewArticleTitle = ViewBindings.findChildViewById(rootView, id);
      if (textViewArticleTitle == null) {
        break missingId;
      }

      // The LinearLayout cast comes last, so it is reached only once all three children are
      // present.
      return new FragmentArticleBinding((LinearLayout) rootView, backView, textViewArticleContent,
          textViewArticleTitle);
    }
    // Names the missing view by its resource name in the exception.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
