/*
 * Wraps a video item layout whose root is a RelativeLayout holding a play button image and a title
 * TextView. The inflate overloads inflate the video item layout and pass it to bind. bind checks
 * the play button, then the title, and builds the holder only if both exist. The root itself needs
 * no lookup and is stored both as rootView and as faqArticleFrontView.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

public final class ViewZendeskVideoItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout faqArticleFrontView;

  @NonNull
  public final ImageView playVideoButton;

  @NonNull
  public final TextView viewVideoTitle;

  private ViewZendeskVideoItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout faqArticleFrontView, @NonNull ImageView playVideoButton,
      @NonNull TextView viewVideoTitle) {
    this.rootView = rootView;
    this.faqArticleFrontView = faqArticleFrontView;
    this.playVideoButton = playVideoButton;
    this.viewVideoTitle = viewVideoTitle;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewZendeskVideoItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewZendeskVideoItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.view_zendesk_video_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewZendeskVideoItemBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Taken by casting the root before any lookup, so this field and getRoot() refer to the same
      // view. A root that is not a RelativeLayout throws ClassCastException here, before any
      // missing-id check runs.
      RelativeLayout faqArticleFrontView = (RelativeLayout) rootView;

      id = R.id.playVideoButton;
      ImageView playVideoButton = ViewBindings.findChildViewById(rootView, id);
      if (playVideoButton == null) {
        break missingId;
      }

      id = R.id.viewVideoTitle;
      TextView viewVideoTitle = ViewBindings.findChildViewById(rootView, id);
      if (viewVideoTitle == null) {
        break missingId;
      }

      return new ViewZendeskVideoItemBinding((RelativeLayout) rootView, faqArticleFrontView,
          playVideoButton, viewVideoTitle);
    }
    // Reached only through a break, with id holding the lookup that failed, such as viewVideoTitle
    // when the play button was found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
