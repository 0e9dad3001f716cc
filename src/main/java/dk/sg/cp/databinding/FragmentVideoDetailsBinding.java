/*
 * Builds a typed binding for the fragment_video_details layout, whose LinearLayout root holds a
 * BackView, two TextViews and a VideoView. Both inflate overloads create the view tree and pass it
 * to bind, which finds each child by id and throws as soon as one is absent. The private
 * constructor is called only from bind, and only after every lookup succeeds, so a returned
 * binding never holds a null child. Callers reach the children through the public final fields and
 * the root through getRoot.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;

public final class FragmentVideoDetailsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final BackView backView;

  @NonNull
  public final TextView textViewArticleContent;

  @NonNull
  public final TextView textViewArticleTitle;

  @NonNull
  public final VideoView videoPlayer;

  /**
   * Private, so bind is the only way to get an instance; each field is assigned once here.
   */
  private FragmentVideoDetailsBinding(@NonNull LinearLayout rootView, @NonNull BackView backView,
      @NonNull TextView textViewArticleContent, @NonNull TextView textViewArticleTitle,
      @NonNull VideoView videoPlayer) {
    this.rootView = rootView;
    this.backView = backView;
    this.textViewArticleContent = textViewArticleContent;
    this.textViewArticleTitle = textViewArticleTitle;
    this.videoPlayer = videoPlayer;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentVideoDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentVideoDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so a non-null parent only supplies layout params and
    // inflate returns the layout root instead of the parent.
    View root = inflater.inflate(R.layout.fragment_video_details, parent, false);
    // A true flag calls addView on parent, so it must come with a non-null parent.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentVideoDetailsBinding bind(@NonNull View rootView) {
    // A missing child breaks out with its id, which names it in the thrown error.
    int id;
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

      id = R.id.videoPlayer;
      VideoView videoPlayer = ViewBindings.findChildViewById(rootView, id);
      if (videoPlayer == null) {
        break missingId;
      }

      // The cast assumes the layout root is a LinearLayout; any other root type throws
      // ClassCastException here.
      return new FragmentVideoDetailsBinding((LinearLayout) rootView, backView,
          textViewArticleContent, textViewArticleTitle, videoPlayer);
    }
    // Example: if only videoPlayer is absent, the first three lookups pass and id still holds
    // R.id.videoPlayer, so the message ends with its name in package:id/videoPlayer form.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
