/*
 * Wraps the views of the fragment_price_scanner layout: fifteen required children plus its
 * ConstraintLayout root, stored in public final fields. The inflate methods build the tree and
 * pass its root to bind. bind looks each child up by id in declaration order and returns a binding
 * only when all were found. Otherwise it throws a NullPointerException naming the first absent id.
 * Because every field is checked before the constructor runs, code using a binding can read any
 * field without a null check.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.telvetro.camscanner.CamScannerView;
import dk.sg.cp.R;

public final class FragmentPriceScannerBinding implements ViewBinding {
    /**
     * Returned by getRoot. bind casts the incoming view to ConstraintLayout only after all
     * children are found, so a root of another type fails last, with ClassCastException.
     */
    @NonNull
    private final ConstraintLayout rootView;

    @NonNull
    public final LinearLayout barcodeContainer;

    /**
     * Typed as CamScannerView, so the view at this id must be that class or a subclass; any other
     * type throws ClassCastException in bind.
     */
    @NonNull
    public final CamScannerView cameraView;

    @NonNull
    public final ImageView ivForwardArrow;

    @NonNull
    public final LinearLayout layoutGoToScanAndGoHolder;

    @NonNull
    public final TextView tvGoToScanAndGo;

    @NonNull
    public final TextView tvSagSuggestion;

    @NonNull
    public final TextView viewAppBarTitle;

    @NonNull
    public final TextView viewBarCodeScannerText;

    /**
     * An EditText rather than a TextView, so the layout must supply an editable field at this id.
     */
    @NonNull
    public final EditText viewBarcodeField;

    /**
     * This and the next two shortcut fields are typed as plain View, so any widget at their ids
     * satisfies the lookup; only presence is checked, never the kind of view.
     */
    @NonNull
    public final View viewBtnBarcodeShortcutLeftTop;

    @NonNull
    public final View viewBtnBarcodeShortcutRightTop;

    @NonNull
    public final View viewBtnBarcodeShortcutTop;

    @NonNull
    public final ImageView viewBtnFlash;

    @NonNull
    public final TextView viewNoCameraPermissionsStub;

    @NonNull
    public final SpinKitView viewSearchInProgressSpinner;

    /**
     * Private, so instances come only from bind after all fifteen lookups succeed. Many parameters
     * share the TextView or View type, so the argument order in bind alone decides which field
     * gets which view.
     */
    private FragmentPriceScannerBinding(@NonNull ConstraintLayout rootView,
            @NonNull LinearLayout barcodeContainer, @NonNull CamScannerView cameraView,
            @NonNull ImageView ivForwardArrow, @NonNull LinearLayout layoutGoToScanAndGoHolder,
            @NonNull TextView tvGoToScanAndGo, @NonNull TextView tvSagSuggestion,
            @NonNull TextView viewAppBarTitle, @NonNull TextView viewBarCodeScannerText,
            @NonNull EditText viewBarcodeField, @NonNull View viewBtnBarcodeShortcutLeftTop,
            @NonNull View viewBtnBarcodeShortcutRightTop, @NonNull View viewBtnBarcodeShortcutTop,
            @NonNull ImageView viewBtnFlash, @NonNull TextView viewNoCameraPermissionsStub,
            @NonNull SpinKitView viewSearchInProgressSpinner) {
        this.rootView = rootView;
        this.barcodeContainer = barcodeContainer;
        this.cameraView = cameraView;
        this.ivForwardArrow = ivForwardArrow;
        this.layoutGoToScanAndGoHolder = layoutGoToScanAndGoHolder;
        this.tvGoToScanAndGo = tvGoToScanAndGo;
        this.tvSagSuggestion = tvSagSuggestion;
        this.viewAppBarTitle = viewAppBarTitle;
        this.viewBarCodeScannerText = viewBarCodeScannerText;
        this.viewBarcodeField = viewBarcodeField;
        this.viewBtnBarcodeShortcutLeftTop = viewBtnBarcodeShortcutLeftTop;
        this.viewBtnBarcodeShortcutRightTop = viewBtnBarcodeShortcutRightTop;
        this.viewBtnBarcodeShortcutTop = viewBtnBarcodeShortcutTop;
        this.viewBtnFlash = viewBtnFlash;
        this.viewNoCameraPermissionsStub = viewNoCameraPermissionsStub;
        this.viewSearchInProgressSpinner = viewSearchInProgressSpinner;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPriceScannerBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent and no attachment; without a parent the inflater has no parent
        // to derive layout parameters for the root from.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPriceScannerBinding inflate(@NonNull LayoutInflater inflater,
                                                      @Nullable ViewGroup parent,
                                                      boolean attachToParent) {
        // false is always passed here, and the manual addView below does the attaching, so the
        // inflater uses parent only for layout parameters. With attachToParent true, parent must
        // be non-null or addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_price_scanner, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        // The lookups run the same whether the root was attached or not, so an attached root whose
        // layout lacks an id is left in the parent when the exception is thrown.
        return bind(root);
    }

    @NonNull
    public static FragmentPriceScannerBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            // The shared id variable is updated before each lookup, which is how the error path
            // knows which view failed. If cameraView and viewBtnFlash are both absent, only
            // cameraView is reported, since it is checked first.
            id = R.id.barcodeContainer;
            LinearLayout barcodeContainer = ViewBindings.findChildViewById(rootView, id);
            if (barcodeContainer == null) {
                break missingId;
            }

            id = R.id.cameraView;
            CamScannerView cameraView = ViewBindings.findChildViewById(rootView, id);
            if (cameraView == null) {
                break missingId;
            }

            id = R.id.ivForwardArrow;
            ImageView ivForwardArrow = ViewBindings.findChildViewById(rootView, id);
            if (ivForwardArrow == null) {
                break missingId;
            }

            id = R.id.layoutGoToScanAndGoHolder;
            LinearLayout layoutGoToScanAndGoHolder = ViewBindings.findChildViewById(rootView, id);
            if (layoutGoToScanAndGoHolder == null) {
                break missingId;
            }

            id = R.id.tvGoToScanAndGo;
            TextView tvGoToScanAndGo = ViewBindings.findChildViewById(rootView, id);
            if (tvGoToScanAndGo == null) {
                break missingId;
            }

            id = R.id.tvSagSuggestion;
            TextView tvSagSuggestion = ViewBindings.findChildViewById(rootView, id);
            if (tvSagSuggestion == null) {
                break missingId;
            }

            id = R.id.viewAppBarTitle;
            TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewAppBarTitle == null) {
                break missingId;
            }

            id = R.id.viewBarCodeScannerText;
            TextView viewBarCodeScannerText = ViewBindings.findChildViewById(rootView, id);
            if (viewBarCodeScannerText == null) {
                break missingId;
            }

            id = R.id.viewBarcodeField;
            // The lookup casts to the declared type on assignment, so a plain TextView at this id
            // throws ClassCastException before the null check can run.
            EditText viewBarcodeField = ViewBindings.findChildViewById(rootView, id);
            if (viewBarcodeField == null) {
                break missingId;
            }

            id = R.id.viewBtnBarcodeShortcutLeftTop;
            // Typed as View, this lookup cannot fail on type, only on absence.
            View viewBtnBarcodeShortcutLeftTop = ViewBindings.findChildViewById(rootView, id);
            if (viewBtnBarcodeShortcutLeftTop == null) {
                break missingId;
            }

            id = R.id.viewBtnBarcodeShortcutRightTop;
            View viewBtnBarcodeShortcutRightTop = ViewBindings.findChildViewById(rootView, id);
            if (viewBtnBarcodeShortcutRightTop == null) {
                break missingId;
            }

            id = R.id.viewBtnBarcodeShortcutTop;
            View viewBtnBarcodeShortcutTop = ViewBindings.findChildViewById(rootView, id);
            if (viewBtnBarcodeShortcutTop == null) {
                break missingId;
            }

            id = R.id.viewBtnFlash;
            ImageView viewBtnFlash = ViewBindings.findChildViewById(rootView, id);
            if (viewBtnFlash == null) {
                break missingId;
            }

            id = R.id.viewNoCameraPermissionsStub;
            TextView viewNoCameraPermissionsStub = ViewBindings.findChildViewById(rootView, id);
            if (viewNoCameraPermissionsStub == null) {
                break missingId;
            }

            id = R.id.viewSearchInProgressSpinner;
            // Final lookup; passing it means all fifteen children exist and control falls through
            // to the return.
            SpinKitView viewSearchInProgressSpinner = ViewBindings.findChildViewById(rootView, id);
            if (viewSearchInProgressSpinner == null) {
                break missingId;
            }

            // The root cast is the last step that can fail; after it, the binding holds the root
            // and every child the lookups found.
            return new FragmentPriceScannerBinding((ConstraintLayout) rootView, barcodeContainer,
                    cameraView, ivForwardArrow, layoutGoToScanAndGoHolder, tvGoToScanAndGo,
                    tvSagSuggestion, viewAppBarTitle, viewBarCodeScannerText, viewBarcodeField,
                    viewBtnBarcodeShortcutLeftTop, viewBtnBarcodeShortcutRightTop,
                    viewBtnBarcodeShortcutTop, viewBtnFlash, viewNoCameraPermissionsStub,
                    viewSearchInProgressSpinner);
        }
        // Only reached by a break, with id still set to the failed lookup. getResourceName gives a
        // name of the form package:type/entry, so a missing flash button is reported with an entry
        // of viewBtnFlash.
        String missingId = rootView.getResources().getResourceName(id);
        // NullPointerException is the type used for every missing view in this method, so callers
        // cannot tell one missing id from another by exception type, only by the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
