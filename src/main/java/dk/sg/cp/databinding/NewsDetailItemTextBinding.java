/*
 * Binds the news_detail_item_text layout, a FrameLayout root holding a plain text view and a
 * WebView for content. bind finds the text view first and the WebView second. The inflate
 * overloads only create the tree and delegate to bind.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class NewsDetailItemTextBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView tvText;

  @NonNull
  public final WebView wvContentText;

  private NewsDetailItemTextBinding(@NonNull FrameLayout rootView, @NonNull TextView tvText,
      @NonNull WebView wvContentText) {
    this.rootView = rootView;
    this.tvText = tvText;
    this.wvContentText = wvContentText;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static NewsDetailItemTextBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static NewsDetailItemTextBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent is not passed to the inflater. The root is added to parent below, which
    // requires parent to be non-null in that case.
    View root = inflater.inflate(R.layout.news_detail_item_text, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static NewsDetailItemTextBinding bind(@NonNull View rootView) {
    // Breaks out with the id of the first required view that is missing.
    int id;
    missingId: {
      id = R.id.tvText;
      TextView tvText = ViewBindings.findChildViewById(rootView, id);
      if (tvText == null) {
        break missingId;
      }

      id = R.id.wvContentText;
      WebView wvContentText = ViewBindings.findChildViewById(rootView, id);
      if (wvContentText == null) {
        break missingId;
      }

      // Reached only when both lookups succeed. The root must be a FrameLayout, matching the
      // return type of getRoot.
      return new NewsDetailItemTextBinding((FrameLayout) rootView, tvText, wvContentText);
    }
    // Turns the numeric id into its resource name, so the message shows the layout id of the
    // missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
