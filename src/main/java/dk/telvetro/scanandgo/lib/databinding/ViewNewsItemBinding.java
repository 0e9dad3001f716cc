/*
 * Binds R.layout.view_news_item, whose FrameLayout root holds five AppCompatTextView children:
 * date, message, see-more, title and unread. inflate builds the tree, optionally attaches it, and
 * calls bind. bind fetches the five children in a fixed order and throws a NullPointerException
 * naming the first id it cannot find. Layout ids use underscores, such as ScanNews_Date, while the
 * fields drop them, as in ScanNewsDate.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ViewNewsItemBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  /**
   * Each field here is looked up through the underscored id of the same name, such as
   * R.id.ScanNews_Date for this one.
   */
  @NonNull
  public final AppCompatTextView ScanNewsDate;

  @NonNull
  public final AppCompatTextView ScanNewsMessage;

  @NonNull
  public final AppCompatTextView ScanNewsSeeMore;

  @NonNull
  public final AppCompatTextView ScanNewsTitle;

  @NonNull
  public final AppCompatTextView ScanNewsUnread;

  private ViewNewsItemBinding(@NonNull FrameLayout rootView,
      @NonNull AppCompatTextView ScanNewsDate, @NonNull AppCompatTextView ScanNewsMessage,
      @NonNull AppCompatTextView ScanNewsSeeMore, @NonNull AppCompatTextView ScanNewsTitle,
      @NonNull AppCompatTextView ScanNewsUnread) {
    this.rootView = rootView;
    this.ScanNewsDate = ScanNewsDate;
    this.ScanNewsMessage = ScanNewsMessage;
    this.ScanNewsSeeMore = ScanNewsSeeMore;
    this.ScanNewsTitle = ScanNewsTitle;
    this.ScanNewsUnread = ScanNewsUnread;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewNewsItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is done after inflation, so when attachToParent is true the parent must be
    // non-null.
    View root = inflater.inflate(R.layout.view_news_item, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewNewsItemBinding bind(@NonNull View rootView) {
    // id carries the id being searched, so the failure path after the labelled block can report
    // it.
    int id;
    missingId: {
      // Trace: if ScanNews_Title is absent, the first three lookups succeed, then id equals
      // R.id.ScanNews_Title when the block is left. The message names that id and ScanNews_Unread
      // is not searched.
      id = R.id.ScanNews_Date;
      AppCompatTextView ScanNewsDate = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsDate == null) {
        break missingId;
      }

      id = R.id.ScanNews_Message;
      AppCompatTextView ScanNewsMessage = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsMessage == null) {
        break missingId;
      }

      id = R.id.ScanNews_SeeMore;
      AppCompatTextView ScanNewsSeeMore = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsSeeMore == null) {
        break missingId;
      }

      id = R.id.ScanNews_Title;
      AppCompatTextView ScanNewsTitle = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsTitle == null) {
        break missingId;
      }

      id = R.id.ScanNews_Unread;
      AppCompatTextView ScanNewsUnread = ViewBindings.findChildViewById(rootView, id);
      if (ScanNewsUnread == null) {
        break missingId;
      }

      // A root that is not a FrameLayout throws ClassCastException here.
      return new ViewNewsItemBinding((FrameLayout) rootView, ScanNewsDate, ScanNewsMessage,
          ScanNewsSeeMore, ScanNewsTitle, ScanNewsUnread);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
