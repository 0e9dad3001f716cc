/*
 * Binds the fragment_dev_checkin layout: a LinearLayout root holding a DsgToolbar, status and log
 * text views, and four image buttons with IDs for start, stop, show more and clear log. Both
 * inflate overloads inflate the layout and hand the root to bind, which can also be called on an
 * existing view. bind looks up all seven children in a fixed order and throws a
 * NullPointerException naming the first ID it cannot find. Otherwise it returns a binding whose
 * final fields hold the seven views.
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
 * FragmentDevCheckinBinding
 * View binding for layout: fragment_dev_checkin
 */
@SuppressWarnings("all")
public final class FragmentDevCheckinBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * Each field name is its ID with the underscore removed, so R.id.DevCheckin_ClearLog becomes
   * DevCheckinClearLog. The same holds for the other six fields.
   */
  @NonNull
  public final AppCompatImageButton DevCheckinClearLog;

  @NonNull
  public final AppCompatTextView DevCheckinLog;

  @NonNull
  public final AppCompatImageButton DevCheckinShowMore;

  @NonNull
  public final AppCompatImageButton DevCheckinStart;

  @NonNull
  public final AppCompatTextView DevCheckinStatus;

  @NonNull
  public final AppCompatImageButton DevCheckinStop;

  /**
   * The toolbar is stored under its own ID here rather than a shared toolbar ID as in other
   * layouts, so code for this screen must use this field name.
   */
  @NonNull
  public final DsgToolbar DevCheckinToolbar;

  private FragmentDevCheckinBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageButton DevCheckinClearLog, @NonNull AppCompatTextView DevCheckinLog,
      @NonNull AppCompatImageButton DevCheckinShowMore,
      @NonNull AppCompatImageButton DevCheckinStart, @NonNull AppCompatTextView DevCheckinStatus,
      @NonNull AppCompatImageButton DevCheckinStop, @NonNull DsgToolbar DevCheckinToolbar) {
    this.rootView = rootView;
    this.DevCheckinClearLog = DevCheckinClearLog;
    this.DevCheckinLog = DevCheckinLog;
    this.DevCheckinShowMore = DevCheckinShowMore;
    this.DevCheckinStart = DevCheckinStart;
    this.DevCheckinStatus = DevCheckinStatus;
    this.DevCheckinStop = DevCheckinStop;
    this.DevCheckinToolbar = DevCheckinToolbar;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentDevCheckinBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, leaving the view detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentDevCheckinBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so root is always the LinearLayout from the layout file, which
    // bind then casts.
    View root = inflater.inflate(R.layout.fragment_dev_checkin, parent, false);
    if (attachToParent) {
      // Done by hand after inflating. It throws if attachToParent is true while parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentDevCheckinBinding bind(@NonNull View rootView) {
    // Records the ID currently being sought, so after a break it identifies the missing view.
    int id;
    missingId: {
      // The order of lookups is ClearLog, Log, ShowMore, Start, Status, Stop, Toolbar. Only the
      // first missing ID in that order is ever reported.
      id = R.id.DevCheckin_ClearLog;
      AppCompatImageButton DevCheckinClearLog = ViewBindings.findChildViewById(rootView, id);
      if (DevCheckinClearLog == null) {
        break missingId;
      }

      id = R.id.DevCheckin_Log;
      AppCompatTextView DevCheckinLog = ViewBindings.findChildViewById(rootView, id);
      if (DevCheckinLog == null) {
        break missingId;
      }

      id = R.id.DevCheckin_ShowMore;
      AppCompatImageButton DevCheckinShowMore = ViewBindings.findChildViewById(rootView, id);
      if (DevCheckinShowMore == null) {
        break missingId;
      }

      id = R.id.DevCheckin_Start;
      AppCompatImageButton DevCheckinStart = ViewBindings.findChildViewById(rootView, id);
      if (DevCheckinStart == null) {
        break missingId;
      }

      id = R.id.DevCheckin_Status;
      AppCompatTextView DevCheckinStatus = ViewBindings.findChildViewById(rootView, id);
      if (DevCheckinStatus == null) {
        break missingId;
      }

      id = R.id.DevCheckin_Stop;
      AppCompatImageButton DevCheckinStop = ViewBindings.findChildViewById(rootView, id);
      if (DevCheckinStop == null) {
        break missingId;
      }

      id = R.id.DevCheckin_Toolbar;
      DsgToolbar DevCheckinToolbar = ViewBindings.findChildViewById(rootView, id);
      if (DevCheckinToolbar == null) {
        break missingId;
      }

      // The root is cast only once every child has been found; a non-LinearLayout root then fails
      // with a ClassCastException.
      return new FragmentDevCheckinBinding((LinearLayout) rootView, DevCheckinClearLog,
          DevCheckinLog, DevCheckinShowMore, DevCheckinStart, DevCheckinStatus, DevCheckinStop,
          DevCheckinToolbar);
    }
    // If DevCheckin_Stop were missing, id would still be that ID here, the message would end in
    // id/DevCheckin_Stop, and the toolbar would go unchecked.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
