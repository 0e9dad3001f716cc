/*
 * Wraps a FrameLayout-rooted scanning screen, giving typed access to a RelativeLayout, a
 * ScannerView, three TextViews and a SpinKitView. Both inflate overloads build the tree and end in
 * bind, which looks up the six children in a fixed order and constructs the wrapper only once all
 * of them are found. Otherwise it throws a NullPointerException carrying the resource name of the
 * first missing id. A root of any class other than FrameLayout fails the cast in bind.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.telvetro.scanandgo.scanner.widget.ScannerView;
import dk.sg.cp.R;

public final class IndoorMapQrCodeFragmentBinding implements ViewBinding {
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final RelativeLayout qrCodeLayout;

  /**
   * Declared as ScannerView, so a view of a different class under this id would fail with a
   * ClassCastException in bind rather than the missing-view message.
   */
  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final TextView tvS44QrClose;

  @NonNull
  public final TextView tvS44QrMessage;

  @NonNull
  public final TextView tvS44QrTitle;

  @NonNull
  public final SpinKitView viewLoadingSpinner;

  private IndoorMapQrCodeFragmentBinding(@NonNull FrameLayout rootView,
      @NonNull RelativeLayout qrCodeLayout, @NonNull ScannerView scannerView,
      @NonNull TextView tvS44QrClose, @NonNull TextView tvS44QrMessage,
      @NonNull TextView tvS44QrTitle, @NonNull SpinKitView viewLoadingSpinner) {
    this.rootView = rootView;
    this.qrCodeLayout = qrCodeLayout;
    this.scannerView = scannerView;
    this.tvS44QrClose = tvS44QrClose;
    this.tvS44QrMessage = tvS44QrMessage;
    this.tvS44QrTitle = tvS44QrTitle;
    this.viewLoadingSpinner = viewLoadingSpinner;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static IndoorMapQrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, leaving the caller to place getRoot in a
    // hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static IndoorMapQrCodeFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.indoor_map_qr_code_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static IndoorMapQrCodeFragmentBinding bind(@NonNull View rootView) {
    // Each required child is looked up in turn; the first missing one is reported.
    int id;
    missingId: {
      // qrCodeLayout is tried first; if only viewLoadingSpinner is missing, the five earlier
      // lookups succeed and the error names viewLoadingSpinner.
      id = R.id.qrCodeLayout;
      RelativeLayout qrCodeLayout = ViewBindings.findChildViewById(rootView, id);
      if (qrCodeLayout == null) {
        break missingId;
      }

      id = R.id.scannerView;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.tvS44QrClose;
      TextView tvS44QrClose = ViewBindings.findChildViewById(rootView, id);
      if (tvS44QrClose == null) {
        break missingId;
      }

      id = R.id.tvS44QrMessage;
      TextView tvS44QrMessage = ViewBindings.findChildViewById(rootView, id);
      if (tvS44QrMessage == null) {
        break missingId;
      }

      id = R.id.tvS44QrTitle;
      TextView tvS44QrTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvS44QrTitle == null) {
        break missingId;
      }

      id = R.id.viewLoadingSpinner;
      SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
      if (viewLoadingSpinner == null) {
        break missingId;
      }

      // Every local here is non-null because any failed lookup would have left the block earlier.
      return new IndoorMapQrCodeFragmentBinding((FrameLayout) rootView, qrCodeLayout, scannerView,
          tvS44QrClose, tvS44QrMessage, tvS44QrTitle, viewLoadingSpinner);
    }
    // getResourceName yields the package:type/entry form of whichever id was assigned last.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
