/*
 * Binds R.layout.view_news_bubble. inflate builds the tree, optionally attaches it, and calls
 * bind. bind looks up bubbleContainer, closeBtn, newsBubbleMessage and newsBubbleTitle in that
 * order, then builds the holder around the FrameLayout root. The first missing id ends the lookups
 * and raises a NullPointerException naming it, so an instance exists only when all four are found.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.daasuu.bl.BubbleLayout;

import dk.telvetro.scanandgo.lib.R;

public final class ViewNewsBubbleBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * BubbleLayout comes from the com.daasuu.bl library and holds the bubble's content in this
   * layout.
   */
  @NonNull
  public final BubbleLayout bubbleContainer;

  @NonNull
  public final AppCompatImageView closeBtn;

  @NonNull
  public final TextView newsBubbleMessage;

  @NonNull
  public final TextView newsBubbleTitle;

  private ViewNewsBubbleBinding(@NonNull FrameLayout rootView,
      @NonNull BubbleLayout bubbleContainer, @NonNull AppCompatImageView closeBtn,
      @NonNull TextView newsBubbleMessage, @NonNull TextView newsBubbleTitle) {
    this.rootView = rootView;
    this.bubbleContainer = bubbleContainer;
    this.closeBtn = closeBtn;
    this.newsBubbleMessage = newsBubbleMessage;
    this.newsBubbleTitle = newsBubbleTitle;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsBubbleBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsBubbleBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params. With attachToParent true, a null parent makes
    // addView throw.
    View root = inflater.inflate(R.layout.view_news_bubble, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsBubbleBinding bind(@NonNull View rootView) {
    int id;
    // Example: if closeBtn is absent, the block is left while id still equals R.id.closeBtn. The
    // message then names closeBtn, and the two text views are never searched.
    missingId: {
      id = R.id.bubbleContainer;
      BubbleLayout bubbleContainer = ViewBindings.findChildViewById(rootView, id);
      if (bubbleContainer == null) {
        break missingId;
      }

      id = R.id.closeBtn;
      AppCompatImageView closeBtn = ViewBindings.findChildViewById(rootView, id);
      if (closeBtn == null) {
        break missingId;
      }

      id = R.id.newsBubbleMessage;
      // findChildViewById returns its generic type unchecked. A view with this id that is not a
      // TextView therefore fails here with ClassCastException rather than returning null.
      TextView newsBubbleMessage = ViewBindings.findChildViewById(rootView, id);
      if (newsBubbleMessage == null) {
        break missingId;
      }

      id = R.id.newsBubbleTitle;
      TextView newsBubbleTitle = ViewBindings.findChildViewById(rootView, id);
      if (newsBubbleTitle == null) {
        break missingId;
      }

      // The cast throws ClassCastException if the root is not a FrameLayout.
      return new ViewNewsBubbleBinding((FrameLayout) rootView, bubbleContainer, closeBtn,
          newsBubbleMessage, newsBubbleTitle);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
