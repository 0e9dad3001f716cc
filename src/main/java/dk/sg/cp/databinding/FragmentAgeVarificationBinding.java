/*
 * Wraps the tree inflated from R.layout.fragment_age_varification, with a RelativeLayout at the
 * top, in an object holding five required child views, one of them a Material ShapeableImageView.
 * The inflate overloads inflate and then call bind. bind resolves each child by id, in declaration
 * order, and either returns the filled object or throws a NullPointerException naming the first id
 * it could not find.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.imageview.ShapeableImageView;

import dk.sg.cp.R;

public final class FragmentAgeVarificationBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ShapeableImageView ivQRCode;

  @NonNull
  public final TextView tvAppMessage;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvCounterHeader;

  @NonNull
  public final TextView tvCounterText;

  /**
   * Private; bind is the only caller and passes only found views.
   */
  private FragmentAgeVarificationBinding(@NonNull RelativeLayout rootView,
      @NonNull ShapeableImageView ivQRCode, @NonNull TextView tvAppMessage,
      @NonNull TextView tvCancel, @NonNull TextView tvCounterHeader,
      @NonNull TextView tvCounterText) {
    this.rootView = rootView;
    this.ivQRCode = ivQRCode;
    this.tvAppMessage = tvAppMessage;
    this.tvCancel = tvCancel;
    this.tvCounterHeader = tvCounterHeader;
    this.tvCounterText = tvCounterText;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAgeVarificationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAgeVarificationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent supplies layout params only; attaching is decided by the flag below, and needs a
    // non-null parent when true.
    View root = inflater.inflate(R.layout.fragment_age_varification, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAgeVarificationBinding bind(@NonNull View rootView) {
    // Each lookup records its id first, so a missing view can be reported by name.
    int id;
    // On a break, id holds the child that was not found; the block's return is reached only with
    // all five views.
    missingId: {
      id = R.id.ivQRCode;
      // findChildViewById is generic and returns whatever type the variable declares, so a view of
      // another class at this id throws ClassCastException rather than breaking out.
      ShapeableImageView ivQRCode = ViewBindings.findChildViewById(rootView, id);
      if (ivQRCode == null) {
        break missingId;
      }

      id = R.id.tvAppMessage;
      TextView tvAppMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvAppMessage == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvCounterHeader;
      TextView tvCounterHeader = ViewBindings.findChildViewById(rootView, id);
      if (tvCounterHeader == null) {
        break missingId;
      }

      id = R.id.tvCounterText;
      TextView tvCounterText = ViewBindings.findChildViewById(rootView, id);
      if (tvCounterText == null) {
        break missingId;
      }

      return new FragmentAgeVarificationBinding((RelativeLayout) rootView, ivQRCode, tvAppMessage,
          tvCancel, tvCounterHeader, tvCounterText);
    }
    // Resolves the failed id to its resource name so the exception text identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
