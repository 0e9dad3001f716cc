/*
 * Gives typed access to the layout_debug_textview layout, a LinearLayout root holding two text
 * views. The inflate methods load the layout and pass its root to bind, which can also be called
 * on an existing view. bind finds each text view by id and throws a NullPointerException naming
 * the first one missing.
 */
package se.daltaria.lib_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import se.daltaria.lib_map.R;

public final class LayoutDebugTextviewBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView debugText;

  /**
   * Refers to the same view as rootView; it is the root itself, not a child looked up by id.
   */
  @NonNull
  public final LinearLayout debugTextView;

  @NonNull
  public final TextView debugTime;

  private LayoutDebugTextviewBinding(@NonNull LinearLayout rootView, @NonNull TextView debugText,
      @NonNull LinearLayout debugTextView, @NonNull TextView debugTime) {
    this.rootView = rootView;
    this.debugText = debugText;
    this.debugTextView = debugTextView;
    this.debugTime = debugTime;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutDebugTextviewBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutDebugTextviewBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching happens explicitly below, so
    // attachToParent true requires a non-null parent.
    View root = inflater.inflate(R.layout.layout_debug_textview, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutDebugTextviewBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id is updated before each lookup, so when a lookup fails and breaks out, id identifies the
    // text view that was not found.
    missingId: {
      id = R.id.debug_text;
      TextView debugText = ViewBindings.findChildViewById(rootView, id);
      if (debugText == null) {
        break missingId;
      }

      // The root is cast here rather than looked up, so a root that is not a LinearLayout throws
      // ClassCastException before debug_time is checked.
      LinearLayout debugTextView = (LinearLayout) rootView;

      id = R.id.debug_time;
      TextView debugTime = ViewBindings.findChildViewById(rootView, id);
      if (debugTime == null) {
        break missingId;
      }

      return new LayoutDebugTextviewBinding((LinearLayout) rootView, debugText, debugTextView,
          debugTime);
    }
    // Converts the failing id into its resource name for the exception text.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
