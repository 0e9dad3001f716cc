/*
 * Holds typed references into an inflated activity_main layout: a RelativeLayout root and its
 * required FrameLayout child MainScan_Container. Both inflate overloads end in bind, which looks
 * the child up and either returns a complete binding or throws, so a returned instance never holds
 * a null view.
 */
package dk.telvetro.scanandgo.lib.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.lib.R;

public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final FrameLayout MainScanContainer;

  private ActivityMainBinding(@NonNull RelativeLayout rootView,
      @NonNull FrameLayout MainScanContainer) {
    this.rootView = rootView;
    this.MainScanContainer = MainScanContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches, so parent only lends layout params; attaching is done here, and
    // attachToParent true with a null parent throws at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Leaves the block with the id of the first required view that is missing.
    int id;
    // Each step sets id before its lookup, so breaking out leaves id on the missing view.
    missingId: {
      id = R.id.MainScan_Container;
      FrameLayout MainScanContainer = ViewBindings.findChildViewById(rootView, id);
      if (MainScanContainer == null) {
        break missingId;
      }

      return new ActivityMainBinding((RelativeLayout) rootView, MainScanContainer);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
