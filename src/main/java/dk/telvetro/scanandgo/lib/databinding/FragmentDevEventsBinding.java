/*
 * Binds the fragment_dev_events layout: a LinearLayout root with a DsgToolbar, a log text view and
 * an image button whose ID marks it for clearing the log. The inflate overloads inflate the layout
 * and pass the root to bind. bind finds the three children by ID and throws a NullPointerException
 * naming the first one missing.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.DsgToolbar;
import dk.telvetro.scanandgo.lib.R;

/**
 * FragmentDevEventsBinding
 * View binding for layout: fragment_dev_events
 */
@SuppressWarnings("all")
public final class FragmentDevEventsBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * The field names are the IDs without the underscore, for example R.id.DevEvents_ClearLog
   * becomes DevEventsClearLog.
   */
  @NonNull
  public final AppCompatImageButton DevEventsClearLog;

  @NonNull
  public final AppCompatTextView DevEventsLog;

  @NonNull
  public final DsgToolbar DevEventsToolbar;

  private FragmentDevEventsBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton DevEventsClearLog, @NonNull AppCompatTextView DevEventsLog,
      @NonNull DsgToolbar DevEventsToolbar) {
    this.rootView = rootView;
    this.DevEventsClearLog = DevEventsClearLog;
    this.DevEventsLog = DevEventsLog;
    this.DevEventsToolbar = DevEventsToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevEventsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and leaves the view unattached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevEventsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attaching is never left to the inflater, so root is the layout's own LinearLayout.
    View root = inflater.inflate(R.layout.fragment_dev_events, parent, false);
    if (attachToParent) {
      // Requires a non-null parent whenever attachToParent is true.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevEventsBinding bind(@NonNull View rootView) {
    // Each lookup writes its ID here first, so a break leaves the failing ID behind.
    int id;
    missingId: {
      id = R.id.DevEvents_ClearLog;
      AppCompatImageButton DevEventsClearLog = ViewBindings.findChildViewById(rootView, id);
      if (DevEventsClearLog == null) {
        break missingId;
      }

      id = R.id.DevEvents_Log;
      AppCompatTextView DevEventsLog = ViewBindings.findChildViewById(rootView, id);
      if (DevEventsLog == null) {
        break missingId;
      }

      id = R.id.DevEvents_Toolbar;
      DsgToolbar DevEventsToolbar = ViewBindings.findChildViewById(rootView, id);
      if (DevEventsToolbar == null) {
        break missingId;
      }

      return new FragmentDevEventsBinding((LinearLayout) rootView, DevEventsClearLog, DevEventsLog,
          DevEventsToolbar);
    }
    // For example, a missing DevEvents_Log gives a message ending in id/DevEvents_Log, and the
    // toolbar lookup never runs.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
