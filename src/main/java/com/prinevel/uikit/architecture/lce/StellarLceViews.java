package com.prinevel.uikit.architecture.lce;

import android.view.View;
import android.widget.TextView;

/**
 * The state switching shared by the kit's loading/content/error screens.
 */
final class StellarLceViews {

  private StellarLceViews() {
  }

  /** Shows [shown], one of the three views, and hides the other two. */
  static void show(View shown, View loading, View content, View error) {
    loading.setVisibility(shown == loading ? View.VISIBLE : View.GONE);
    content.setVisibility(shown == content ? View.VISIBLE : View.GONE);
    error.setVisibility(shown == error ? View.VISIBLE : View.GONE);
  }

  /** An error view that is a TextView shows the message. */
  static void setErrorMessage(View error, String message) {
    if (error instanceof TextView) {
      ((TextView) error).setText(message);
    }
  }
}
