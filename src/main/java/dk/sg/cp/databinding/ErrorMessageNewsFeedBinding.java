/*
 * Binds the error_message_news_feed layout, a LinearLayout root holding the text views
 * errorNewsFeedTitle and errorNewsFeedMessage. The inflate overloads inflate that layout and hand
 * its root to bind. bind finds both text views by id and either returns a complete binding or
 * throws naming the first id it could not find.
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

public final class ErrorMessageNewsFeedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Not found by id: findChildViewById searches only below the root, so the root is taken by
   * casting instead.
   */
  @NonNull
  public final LinearLayout errorNewsFeed;

  @NonNull
  public final TextView errorNewsFeedMessage;

  @NonNull
  public final TextView errorNewsFeedTitle;

  private ErrorMessageNewsFeedBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout errorNewsFeed, @NonNull TextView errorNewsFeedMessage,
      @NonNull TextView errorNewsFeedTitle) {
    this.rootView = rootView;
    this.errorNewsFeed = errorNewsFeed;
    this.errorNewsFeedMessage = errorNewsFeedMessage;
    this.errorNewsFeedTitle = errorNewsFeedTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ErrorMessageNewsFeedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ErrorMessageNewsFeedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflation never attaches. When attachToParent is true, parent must be non-null, since
    // addView is then called on it.
    View root = inflater.inflate(R.layout.error_message_news_feed, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ErrorMessageNewsFeedBinding bind(@NonNull View rootView) {
    // The root view itself serves as the error container.
    LinearLayout errorNewsFeed = (LinearLayout) rootView;

    // Because the cast above runs before any lookup, a root of another class throws
    // ClassCastException before missing ids are checked.
    int id;
    missingId: {
      // errorNewsFeedMessage is looked up first, so if both text views are absent the exception
      // names it.
      id = R.id.errorNewsFeedMessage;
      TextView errorNewsFeedMessage = ViewBindings.findChildViewById(rootView, id);
      if (errorNewsFeedMessage == null) {
        break missingId;
      }

      id = R.id.errorNewsFeedTitle;
      TextView errorNewsFeedTitle = ViewBindings.findChildViewById(rootView, id);
      if (errorNewsFeedTitle == null) {
        break missingId;
      }

      return new ErrorMessageNewsFeedBinding((LinearLayout) rootView, errorNewsFeed,
          errorNewsFeedMessage, errorNewsFeedTitle);
    }
    // getResourceName turns the id held at the break into its package:id/name form for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
