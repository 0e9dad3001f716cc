/*
 * Binds the sag_view_scan_totals layout: a LinearLayout root containing four text views and a
 * nested LinearLayout. inflate creates the tree and passes its root to bind, which looks the five
 * views up by id in a fixed order. The binding is constructed only when all five are present; the
 * first missing id ends the search and is reported in a NullPointerException. The views are then
 * exposed as public final fields for callers to fill in.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "sag_view_scan_totals.xml"
 *
 */
public final class SagViewScanTotalsBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final AppCompatTextView ScanPaymentButton;

    @NonNull
    public final AppCompatTextView ScanPaymentTotal;

    @NonNull
    public final AppCompatTextView ScanPaymentTotalItems1;

    @NonNull
    public final AppCompatTextView ScanPaymentTotalItems2;

    @NonNull
    public final LinearLayout ScanTotalLayout;

    private SagViewScanTotalsBinding(@NonNull LinearLayout rootView,
            @NonNull AppCompatTextView ScanPaymentButton, @NonNull AppCompatTextView ScanPaymentTotal,
            @NonNull AppCompatTextView ScanPaymentTotalItems1,
            @NonNull AppCompatTextView ScanPaymentTotalItems2,
            @NonNull LinearLayout ScanTotalLayout) {
        this.rootView = rootView;
        this.ScanPaymentButton = ScanPaymentButton;
        this.ScanPaymentTotal = ScanPaymentTotal;
        this.ScanPaymentTotalItems1 = ScanPaymentTotalItems1;
        this.ScanPaymentTotalItems2 = ScanPaymentTotalItems2;
        this.ScanTotalLayout = ScanTotalLayout;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SagViewScanTotalsBinding inflate(@NonNull LayoutInflater inflater) {
        // Without a parent the inflated root is detached and gets no layout parameters from a
        // container.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SagViewScanTotalsBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false here, so attaching happens only in the addView call below.
        // attachToParent set to true with a null parent throws a NullPointerException there.
        View root = inflater.inflate(R.layout.sag_view_scan_totals, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SagViewScanTotalsBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The field names drop the underscore used in the ids. For example, ScanPaymentButton
            // is read from R.id.Scan_PaymentButton, while ScanTotalLayout uses
            // R.id.ScanTotalLayout unchanged.
            id = R.id.Scan_PaymentButton;
            AppCompatTextView ScanPaymentButton = ViewBindings.findChildViewById(rootView, id);
            if (ScanPaymentButton == null) {
                break missingId;
            }

            id = R.id.Scan_PaymentTotal;
            AppCompatTextView ScanPaymentTotal = ViewBindings.findChildViewById(rootView, id);
            if (ScanPaymentTotal == null) {
                break missingId;
            }

            id = R.id.Scan_PaymentTotalItems1;
            AppCompatTextView ScanPaymentTotalItems1 = ViewBindings.findChildViewById(rootView, id);
            if (ScanPaymentTotalItems1 == null) {
                break missingId;
            }

            id = R.id.Scan_PaymentTotalItems2;
            AppCompatTextView ScanPaymentTotalItems2 = ViewBindings.findChildViewById(rootView, id);
            if (ScanPaymentTotalItems2 == null) {
                break missingId;
            }

            // ScanTotalLayout is a nested LinearLayout found by id. It is a different view from
            // the root LinearLayout held in rootView.
            id = R.id.ScanTotalLayout;
            LinearLayout ScanTotalLayout = ViewBindings.findChildViewById(rootView, id);
            if (ScanTotalLayout == null) {
                break missingId;
            }

            // The root is cast only after every lookup has succeeded, so a root that is not a
            // LinearLayout throws ClassCastException rather than the missing-view message.
            return new SagViewScanTotalsBinding((LinearLayout) rootView, ScanPaymentButton,
                    ScanPaymentTotal, ScanPaymentTotalItems1, ScanPaymentTotalItems2,
                    ScanTotalLayout);
        }
        // id still holds the value set just before the failed lookup. For example, a layout
        // lacking only Scan_PaymentTotalItems2 yields a message naming that id.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
