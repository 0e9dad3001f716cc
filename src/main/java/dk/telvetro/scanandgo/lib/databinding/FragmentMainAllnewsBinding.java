/*
 * Wraps fragment_main_allnews, a LinearLayout root holding a NewsList and a DsgToolbar, in a
 * binding with typed fields. The inflate overloads feed bind, which resolves the two ids in order
 * and throws a NullPointerException naming the first one absent. Callers therefore get either a
 * fully populated binding or an exception.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.screen.news.NewsList;
import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

public final class FragmentMainAllnewsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final NewsList ScanAllNewsList;

  @NonNull
  public final DsgToolbar ScanAllNewsToolbar;

  private FragmentMainAllnewsBinding(@NonNull LinearLayout rootView,
      @NonNull NewsList ScanAllNewsList, @NonNull DsgToolbar ScanAllNewsToolbar) {
    this.rootView = rootView;
    this.ScanAllNewsList = ScanAllNewsList;
    this.ScanAllNewsToolbar = ScanAllNewsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMainAllnewsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainAllnewsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches the root. Attaching is done by hand below, so the root gets
    // layout params from the parent whenever one is given, whatever attachToParent is.
    View root = inflater.inflate(R.layout.fragment_main_allnews, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMainAllnewsBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // Checked first, so if both views are missing the error names ScanAllNews_List, not the
      // toolbar.
      id = R.id.ScanAllNews_List;
      NewsList ScanAllNewsList = ViewBindings.findChildViewById(rootView, id);
      if (ScanAllNewsList == null) {
        break missingId;
      }

      id = R.id.ScanAllNews_Toolbar;
      DsgToolbar ScanAllNewsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (ScanAllNewsToolbar == null) {
        break missingId;
      }

      // The root must be a LinearLayout, or this cast throws ClassCastException.
      return new FragmentMainAllnewsBinding((LinearLayout) rootView, ScanAllNewsList,
          ScanAllNewsToolbar);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
