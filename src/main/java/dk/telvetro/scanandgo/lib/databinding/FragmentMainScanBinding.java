/*
 * Binds fragment_main_scan, whose FrameLayout root holds twenty-three required views, three of
 * them included layouts kept as nested bindings. bind walks the ids in one fixed order inside a
 * labeled block. Each null lookup breaks out with id naming the missing view, and the code after
 * the block turns it into a NullPointerException. Each found include root is handed straight to
 * that layout's own bind, so an exception from it propagates before any later id here is checked.
 * The constructor stores the checked views and nested bindings as public final fields.
 */
package dk.telvetro.scanandgo.lib.databinding;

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
import dk.telvetro.scanandgo.lib.R;
import dk.telvetro.scanandgo.scanner.widget.ScannerView;
import dk.telvetro.scanandgo.scanner.widget.TotalsLayout;
import dk.telvetro.scanandgo.scanner.widget.basket.BasketListView;

public final class FragmentMainScanBinding implements ViewBinding {
  /**
   * The view passed to bind, cast to FrameLayout, and returned by getRoot.
   */
  @NonNull
  private final FrameLayout rootView;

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
   * Holds a nested binding built from the view found under R.id.bubbleLayout, not the View itself.
   */
  @NonNull
  public final ViewNewsBubbleBinding bubbleLayout;

  @NonNull
  public final FrameLayout coverLayout;

  /**
   * Nested binding, like bubbleLayout, built from the view found under R.id.deadswitchRootInclude.
   */
  @NonNull
  public final DialogDeadSwitchBinding deadswitchRootInclude;

  @NonNull
  public final AppCompatImageView emptyBasketLogo;

  /**
   * Nested binding built from the view found under R.id.firstTimeScanBubble.
   */
  @NonNull
  public final ViewScanFirsttimeBinding firstTimeScanBubble;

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
   * Twenty-four parameters in the same order as the call in bind. Several share a type, for
   * example five AppCompatTextView, two InterceptFrameLayout, two LinearLayout and two Space. A
   * swapped pair in bind would therefore compile and point fields at the wrong views.
   */
  private FragmentMainScanBinding(@NonNull FrameLayout rootView,
      @NonNull ScrollView ScanCameraPermissionRoot,
      @NonNull InterceptFrameLayout ScanContentRoot,
      @NonNull InterceptLinearLayout ScanFooterRoot,
      @NonNull InterceptScrollView ScanProductEmpty, @NonNull BasketListView ScanProductList,
      @NonNull SwipeRefreshLayout ScanProductListRefresher,
      @NonNull AppCompatTextView ScanRequestPermissions,
      @NonNull InterceptFrameLayout ScanSwipeCoverLayout, @NonNull TotalsLayout Totals,
      @NonNull ViewNewsBubbleBinding bubbleLayout, @NonNull FrameLayout coverLayout,
      @NonNull DialogDeadSwitchBinding deadswitchRootInclude,
      @NonNull AppCompatImageView emptyBasketLogo,
      @NonNull ViewScanFirsttimeBinding firstTimeScanBubble,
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
  public static FragmentMainScanBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent, so the root's layout_ attributes become no layout params and nothing is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMainScanBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToParent true needs a non-null parent. The parent is used here only for layout params,
    // and the root is added afterwards.
    View root = inflater.inflate(R.layout.fragment_main_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * For a view already inflated from fragment_main_scan: the root must be a FrameLayout and every
   * id below must exist among its descendants.
   */
  @NonNull
  public static FragmentMainScanBinding bind(@NonNull View rootView) {
    // Tracks the id being resolved. After a break it is the first missing id in lookup order: with
    // Totals and coverLayout both absent, the message names Totals.
    int id;
    missingId: {
      id = R.id.Scan_CameraPermissionRoot;
      // Lookup and typed cast happen together, so a view of the wrong class under this id throws
      // ClassCastException instead of reaching the missing-id path.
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
      // Only the include's root is looked up here. It is typed as plain View because it goes to
      // ViewNewsBubbleBinding.bind instead of being stored.
      View bubbleLayout = ViewBindings.findChildViewById(rootView, id);
      if (bubbleLayout == null) {
        break missingId;
      }
      // An exception from the nested bind leaves this method directly, not through the missing-id
      // path, and no later id is checked.
      ViewNewsBubbleBinding binding_bubbleLayout = ViewNewsBubbleBinding.bind(bubbleLayout);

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
      // Same pattern as bubbleLayout: the include root is wrapped in its own binding before the
      // lookups go on.
      DialogDeadSwitchBinding binding_deadswitchRootInclude = DialogDeadSwitchBinding.bind(deadswitchRootInclude);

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
      // Third and last include; the field stores this nested binding.
      ViewScanFirsttimeBinding binding_firstTimeScanBubble = ViewScanFirsttimeBinding.bind(firstTimeScanBubble);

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
      // The Space views are required too, so a missing spacer fails bind like any other id.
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

      // For bubbleLayout, deadswitchRootInclude and firstTimeScanBubble, this passes the nested
      // bindings, not the found include views. The root must be a FrameLayout or the cast throws.
      return new FragmentMainScanBinding((FrameLayout) rootView, ScanCameraPermissionRoot,
          ScanContentRoot, ScanFooterRoot, ScanProductEmpty, ScanProductList,
          ScanProductListRefresher, ScanRequestPermissions, ScanSwipeCoverLayout, Totals,
          binding_bubbleLayout, coverLayout, binding_deadswitchRootInclude, emptyBasketLogo,
          binding_firstTimeScanBubble, scanModeIntro1, scanModeIntro2, scannerRootContainer,
          scannerView, shopNameContainer, shopNameLabel, spaceOne, spaceTwo, unknownBarcodeAlert);
    }
    // Reached only via break. Builds the message from the resource name of id, in the form
    // package:id/name, for example ending in id/scannerView when that was the first missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
