/*
 * Binds the view_scan_control layout, rooted in a LinearLayout, to four image buttons and a
 * quantity text view. inflate creates the view tree and hands it to bind. bind looks up each child
 * by ID in a fixed order and fails on the first one that is absent. The resulting object only
 * holds these final references and keeps no other state.
 */
package dk.telvetro.scanandgo.scanner.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.scanner.R;

public final class ViewScanControlBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppCompatImageView btnEditPrice;

  @NonNull
  public final AppCompatImageView btnMinus;

  @NonNull
  public final AppCompatImageView btnPlus;

  @NonNull
  public final AppCompatImageView btnRemove;

  @NonNull
  public final AppCompatTextView textQty;

  private ViewScanControlBinding(@NonNull LinearLayout rootView,
      @NonNull AppCompatImageView btnEditPrice, @NonNull AppCompatImageView btnMinus,
      @NonNull AppCompatImageView btnPlus, @NonNull AppCompatImageView btnRemove,
      @NonNull AppCompatTextView textQty) {
    this.rootView = rootView;
    this.btnEditPrice = btnEditPrice;
    this.btnMinus = btnMinus;
    this.btnPlus = btnPlus;
    this.btnRemove = btnRemove;
    this.textQty = textQty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewScanControlBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root gets no layout parameters from any container, and the caller must
    // add it to a hierarchy themselves.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewScanControlBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with false lets the parent build LayoutParams for the root without attaching
    // it; addView then attaches it only when asked. A null parent with attachToParent true fails
    // with NullPointerException.
    View root = inflater.inflate(R.layout.view_scan_control, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewScanControlBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in the order btnEditPrice, btnMinus, btnPlus, btnRemove, textQty. If, say,
    // btnPlus and textQty are both absent, id still holds R.id.btnPlus at the break, so only
    // btnPlus is named in the exception.
    missingId: {
      id = R.id.btnEditPrice;
      AppCompatImageView btnEditPrice = ViewBindings.findChildViewById(rootView, id);
      if (btnEditPrice == null) {
        break missingId;
      }

      id = R.id.btnMinus;
      AppCompatImageView btnMinus = ViewBindings.findChildViewById(rootView, id);
      if (btnMinus == null) {
        break missingId;
      }

      id = R.id.btnPlus;
      AppCompatImageView btnPlus = ViewBindings.findChildViewById(rootView, id);
      if (btnPlus == null) {
        break missingId;
      }

      id = R.id.btnRemove;
      AppCompatImageView btnRemove = ViewBindings.findChildViewById(rootView, id);
      if (btnRemove == null) {
        break missingId;
      }

      id = R.id.textQty;
      AppCompatTextView textQty = ViewBindings.findChildViewById(rootView, id);
      if (textQty == null) {
        break missingId;
      }

      // A root that is not a LinearLayout throws ClassCastException here, after all five lookups
      // have passed.
      return new ViewScanControlBinding((LinearLayout) rootView, btnEditPrice, btnMinus, btnPlus,
          btnRemove, textQty);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
