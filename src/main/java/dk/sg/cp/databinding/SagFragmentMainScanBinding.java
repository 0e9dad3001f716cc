/*
 * Collects typed references to the views of layout sag_fragment_main_scan, including the custom
 * widgets ScannerView, BasketListView, TotalsLayout and the Intercept layouts, plus one nested
 * binding. The inflate overloads build the layout and pass its root to bind. Bind checks
 * twenty-four ids in a fixed order and throws on the first one it cannot find. For the view with
 * id lowRssiLevelOverlayRootInclude, bind wraps the found view in a
 * SagOverlayBleRssiLevelWaitingBinding, so that field holds a binding instead of a bare view. All
 * fields are final and assigned once in the private constructor.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.Space;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.telvetro.scanandgo.kt.widget.InterceptFrameLayout;
import dk.telvetro.scanandgo.kt.widget.InterceptLinearLayout;
import dk.telvetro.scanandgo.kt.widget.InterceptScrollView;
import dk.telvetro.scanandgo.scanner.widget.ScannerView;
import dk.telvetro.scanandgo.scanner.widget.TotalsLayout;
import dk.telvetro.scanandgo.scanner.widget.basket.BasketListView;
import dk.sg.cp.R;

public final class SagFragmentMainScanBinding implements ViewBinding {
  /**
   * Private root, cast to FrameLayout in bind and reachable only through getRoot. If the layout's
   * root element is not a FrameLayout, bind fails with a ClassCastException after every lookup has
   * already passed.
   */
  @NonNull
  private final FrameLayout rootView;

  /**
   * Field names drop the underscores of their resource ids. R.id.Scan_CameraPermissionRoot is held
   * here as ScanCameraPermissionRoot, and R.id.Scan_ProductList_Refresher as
   * ScanProductListRefresher.
   */
  @NonNull
  public final ScrollView ScanCameraPermissionRoot;

  @NonNull
  public final InterceptFrameLayout ScanContentRoot;

  @NonNull
  public final InterceptLinearLayout ScanFooterRoot;

  @NonNull
  public final InterceptScrollView ScanProductEmpty;

  @NonNull
  public final BasketListView ScanProductList;

  @NonNull
  public final SwipeRefreshLayout ScanProductListRefresher;

  @NonNull
  public final AppCompatTextView ScanRequestPermissions;

  @NonNull
  public final InterceptFrameLayout ScanSwipeCoverLayout;

  @NonNull
  public final TotalsLayout Totals;

  /**
   * Typed as plain View, so bind only checks that a view with this id exists and makes no nested
   * binding for it; deadswitchRootInclude and firstTimeScanBubble are handled the same way.
   */
  @NonNull
  public final View bubbleLayout;

  @NonNull
  public final FrameLayout coverLayout;

  @NonNull
  public final View deadswitchRootInclude;

  @NonNull
  public final AppCompatImageView emptyBasketLogo;

  @NonNull
  public final View firstTimeScanBubble;

  /**
   * Holds a binding, not a view. Bind finds the view with id lowRssiLevelOverlayRootInclude,
   * passes it to SagOverlayBleRssiLevelWaitingBinding.bind, and stores that result here.
   */
  @NonNull
  public final SagOverlayBleRssiLevelWaitingBinding lowRssiLevelOverlayRootInclude;

  @NonNull
  public final AppCompatTextView scanModeIntro1;

  @NonNull
  public final AppCompatTextView scanModeIntro2;

  @NonNull
  public final LinearLayout scannerRootContainer;

  @NonNull
  public final ScannerView scannerView;

  @NonNull
  public final LinearLayout shopNameContainer;

  @NonNull
  public final AppCompatTextView shopNameLabel;

  @NonNull
  public final Space spaceOne;

  @NonNull
  public final Space spaceTwo;

  @NonNull
  public final AppCompatTextView unknownBarcodeAlert;

  /**
   * Private, so instances come only from bind, which has already null-checked every argument.
   * Several parameters share a type, such as the AppCompatTextView ones, so a swapped argument in
   * bind would still compile; the call at the end of bind must follow this exact order.
   */
  private SagFragmentMainScanBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView ScanCameraPermissionRoot,
      @NonNull InterceptFrameLayout ScanContentRoot,
      @NonNull InterceptLinearLayout ScanFooterRoot,
      @NonNull InterceptScrollView ScanProductEmpty,
      @NonNull BasketListView ScanProductList,
      @NonNull SwipeRefreshLayout ScanProductListRefresher,
      @NonNull AppCompatTextView ScanRequestPermissions,
      @NonNull InterceptFrameLayout ScanSwipeCoverLayout, @NonNull TotalsLayout Totals,
      @NonNull View bubbleLayout, @NonNull FrameLayout coverLayout,
      @NonNull View deadswitchRootInclude, @NonNull AppCompatImageView emptyBasketLogo,
      @NonNull View firstTimeScanBubble,
      @NonNull SagOverlayBleRssiLevelWaitingBinding lowRssiLevelOverlayRootInclude,
      @NonNull AppCompatTextView scanModeIntro1, @NonNull AppCompatTextView scanModeIntro2,
      @NonNull LinearLayout scannerRootContainer, @NonNull ScannerView scannerView,
      @NonNull LinearLayout shopNameContainer, @NonNull AppCompatTextView shopNameLabel,
      @NonNull Space spaceOne, @NonNull Space spaceTwo,
      @NonNull AppCompatTextView unknownBarcodeAlert) {
    this.rootView = rootView;
    this.ScanCameraPermissionRoot = ScanCameraPermissionRoot;
    this.ScanContentRoot = ScanContentRoot;
    this.ScanFooterRoot = ScanFooterRoot;
    this.ScanProductEmpty = ScanProductEmpty;
    this.ScanProductList = ScanProductList;
    this.ScanProductListRefresher = ScanProductListRefresher;
    this.ScanRequestPermissions = ScanRequestPermissions;
    this.ScanSwipeCoverLayout = ScanSwipeCoverLayout;
    this.Totals = Totals;
    this.bubbleLayout = bubbleLayout;
    this.coverLayout = coverLayout;
    this.deadswitchRootInclude = deadswitchRootInclude;
    this.emptyBasketLogo = emptyBasketLogo;
    this.firstTimeScanBubble = firstTimeScanBubble;
    this.lowRssiLevelOverlayRootInclude = lowRssiLevelOverlayRootInclude;
    this.scanModeIntro1 = scanModeIntro1;
    this.scanModeIntro2 = scanModeIntro2;
    this.scannerRootContainer = scannerRootContainer;
    this.scannerView = scannerView;
    this.shopNameContainer = shopNameContainer;
    this.shopNameLabel = shopNameLabel;
    this.spaceOne = spaceOne;
    this.spaceTwo = spaceTwo;
    this.unknownBarcodeAlert = unknownBarcodeAlert;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SagFragmentMainScanBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent, the inflated root gets no layout params from a container and stays
    // detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SagFragmentMainScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is passed only so the inflater can build layout params suited to it; attaching is
    // left to the addView below, which needs a non-null parent whenever attachToParent is true.
    // Either way, bind receives the layout's root rather than parent.
    View root = inflater.inflate(R.layout.sag_fragment_main_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SagFragmentMainScanBinding bind(@NonNull View rootView) {
    int id;
    // Each step writes its id into id before the lookup, so breaking out of this labeled block
    // leaves id at the first missing view, and the code after the block reports it. Because
    // lookups run in the order shown, if both Scan_ContentRoot and Totals were missing, only
    // Scan_ContentRoot would be named.
    missingId: {
      id = R.id.Scan_CameraPermissionRoot;
      ScrollView ScanCameraPermissionRoot = ViewBindings.findChildViewById(rootView, id);
      if (ScanCameraPermissionRoot == null) {
        break missingId;
      }

      id = R.id.Scan_ContentRoot;
      InterceptFrameLayout ScanContentRoot = ViewBindings.findChildViewById(rootView, id);
      if (ScanContentRoot == null) {
        break missingId;
      }

      id = R.id.Scan_FooterRoot;
      InterceptLinearLayout ScanFooterRoot = ViewBindings.findChildViewById(rootView, id);
      if (ScanFooterRoot == null) {
        break missingId;
      }

      id = R.id.Scan_ProductEmpty;
      InterceptScrollView ScanProductEmpty = ViewBindings.findChildViewById(rootView, id);
      if (ScanProductEmpty == null) {
        break missingId;
      }

      id = R.id.Scan_ProductList;
      BasketListView ScanProductList = ViewBindings.findChildViewById(rootView, id);
      if (ScanProductList == null) {
        break missingId;
      }

      // The double underscore-separated id R.id.Scan_ProductList_Refresher maps to the local and
      // field ScanProductListRefresher.
      id = R.id.Scan_ProductList_Refresher;
      SwipeRefreshLayout ScanProductListRefresher = ViewBindings.findChildViewById(rootView, id);
      if (ScanProductListRefresher == null) {
        break missingId;
      }

      id = R.id.Scan_RequestPermissions;
      AppCompatTextView ScanRequestPermissions = ViewBindings.findChildViewById(rootView, id);
      if (ScanRequestPermissions == null) {
        break missingId;
      }

      id = R.id.Scan_SwipeCoverLayout;
      InterceptFrameLayout ScanSwipeCoverLayout = ViewBindings.findChildViewById(rootView, id);
      if (ScanSwipeCoverLayout == null) {
        break missingId;
      }

      id = R.id.Totals;
      TotalsLayout Totals = ViewBindings.findChildViewById(rootView, id);
      if (Totals == null) {
        break missingId;
      }

      id = R.id.bubbleLayout;
      View bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }

      id = R.id.coverLayout;
      FrameLayout coverLayout = ViewBindings.findChildViewById(rootView, id);
      if (coverLayout == null) {
        break missingId;
      }

      id = R.id.deadswitchRootInclude;
      View deadswitchRootInclude = ViewBindings.findChildViewById(rootView, id);
      if (deadswitchRootInclude == null) {
        break missingId;
      }

      id = R.id.emptyBasketLogo;
      AppCompatImageView emptyBasketLogo = ViewBindings.findChildViewById(rootView, id);
      if (emptyBasketLogo == null) {
        break missingId;
      }

      id = R.id.firstTimeScanBubble;
      View firstTimeScanBubble = ViewBindings.findChildViewById(rootView, id);
      if (firstTimeScanBubble == null) {
        break missingId;
      }

      // The include is first found as a plain view and null-checked like the others; only after
      // that check passes is it bound.
      id = R.id.lowRssiLevelOverlayRootInclude;
      View lowRssiLevelOverlayRootInclude = ViewBindings.findChildViewById(rootView, id);
      if (lowRssiLevelOverlayRootInclude == null) {
        break missingId;
      }
      // Any exception from this nested bind leaves the method before the later ids, from
      // scanModeIntro1 onward, are checked. The constructor receives this local binding, not the
      // raw view.
      SagOverlayBleRssiLevelWaitingBinding binding_lowRssiLevelOverlayRootInclude = SagOverlayBleRssiLevelWaitingBinding.bind(lowRssiLevelOverlayRootInclude);

      id = R.id.scanModeIntro1;
      AppCompatTextView scanModeIntro1 = ViewBindings.findChildViewById(rootView, id);
      if (scanModeIntro1 == null) {
        break missingId;
      }

      id = R.id.scanModeIntro2;
      AppCompatTextView scanModeIntro2 = ViewBindings.findChildViewById(rootView, id);
      if (scanModeIntro2 == null) {
        break missingId;
      }

      id = R.id.scannerRootContainer;
      LinearLayout scannerRootContainer = ViewBindings.findChildViewById(rootView, id);
      if (scannerRootContainer == null) {
        break missingId;
      }

      // The ScannerView lookup uses the same generic search as the plain widgets; its declared
      // type is fixed by this local's type.
      id = R.id.scannerView;
      ScannerView scannerView = ViewBindings.findChildViewById(rootView, id);
      if (scannerView == null) {
        break missingId;
      }

      id = R.id.shopNameContainer;
      LinearLayout shopNameContainer = ViewBindings.findChildViewById(rootView, id);
      if (shopNameContainer == null) {
        break missingId;
      }

      id = R.id.shopNameLabel;
      AppCompatTextView shopNameLabel = ViewBindings.findChildViewById(rootView, id);
      if (shopNameLabel == null) {
        break missingId;
      }

      id = R.id.spaceOne;
      Space spaceOne = ViewBindings.findChildViewById(rootView, id);
      if (spaceOne == null) {
        break missingId;
      }

      id = R.id.spaceTwo;
      Space spaceTwo = ViewBindings.findChildViewById(rootView, id);
      if (spaceTwo == null) {
        break missingId;
      }

      id = R.id.unknownBarcodeAlert;
      AppCompatTextView unknownBarcodeAlert = ViewBindings.findChildViewById(rootView, id);
      if (unknownBarcodeAlert == null) {
        break missingId;
      }

      // Reached only when all twenty-four lookups succeeded. The cast to FrameLayout is where a
      // layout with another root type would fail.
      return new SagFragmentMainScanBinding((FrameLayout) rootView, ScanCameraPermissionRoot,
          ScanContentRoot, ScanFooterRoot, ScanProductEmpty, ScanProductList,
          ScanProductListRefresher, ScanRequestPermissions, ScanSwipeCoverLayout, Totals,
          bubbleLayout, coverLayout, deadswitchRootInclude, emptyBasketLogo, firstTimeScanBubble,
          binding_lowRssiLevelOverlayRootInclude, scanModeIntro1, scanModeIntro2,
          scannerRootContainer, scannerView, shopNameContainer, shopNameLabel, spaceOne, spaceTwo,
          unknownBarcodeAlert);
    }
    // getResourceName turns the saved id into its full resource name, so a missing Scan_FooterRoot
    // gives a message ending in id/Scan_FooterRoot. The failure is thrown as NullPointerException
    // because a required view came back null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
