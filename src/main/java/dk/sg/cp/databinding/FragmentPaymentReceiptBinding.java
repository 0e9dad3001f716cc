/*
 * Wraps the views of the fragment_payment_receipt layout: thirteen required children plus the
 * RelativeLayout root, held in public final fields. inflate builds the tree and passes its root to
 * bind. bind looks each child up by id in a fixed order and stops at the first one it cannot find.
 * The object is built only after every lookup has succeeded, so no field is ever left null. A
 * layout that lacks an id ends in a NullPointerException naming it rather than a partly filled
 * binding.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.pnikosis.materialishprogress.ProgressWheel;

import dk.sg.cp.R;

public final class FragmentPaymentReceiptBinding implements ViewBinding {
    /**
     * Only reachable through getRoot. It is the same view bind received, cast to RelativeLayout,
     * so a root of another type fails with ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    /**
     * Declared as a plain TextView while most text fields here are AppCompatTextView. The lookup
     * accepts any TextView subclass for this id, but the AppCompatTextView fields need that class
     * or a subclass at their ids.
     */
    @NonNull
    public final TextView alarmDeactivationHintsLink;

    @NonNull
    public final AppCompatTextView closeBtn;

    @NonNull
    public final AppCompatTextView code;

    @NonNull
    public final FrameLayout expiredCodeBlock;

    @NonNull
    public final FrameLayout imageContainer;

    @NonNull
    public final AppCompatImageView imageReceiptCode;

    @NonNull
    public final AppCompatTextView items;

    @NonNull
    public final AppCompatTextView itemsCurrency;

    @NonNull
    public final AppCompatTextView thankYouText;

    @NonNull
    public final AppCompatTextView timer;

    @NonNull
    public final AppCompatTextView title;

    @NonNull
    public final LinearLayout totalsRcptRoot;

    @NonNull
    public final ProgressWheel viewProgress;

    /**
     * Private, so instances come only from bind, which passes nothing until all lookups have
     * succeeded. Arguments must follow the field order used by the call in bind, because several
     * neighbouring parameters share a type and a swap would still compile.
     */
    private FragmentPaymentReceiptBinding(@NonNull RelativeLayout rootView,
            @NonNull TextView alarmDeactivationHintsLink, @NonNull AppCompatTextView closeBtn,
            @NonNull AppCompatTextView code, @NonNull FrameLayout expiredCodeBlock,
            @NonNull FrameLayout imageContainer, @NonNull AppCompatImageView imageReceiptCode,
            @NonNull AppCompatTextView items, @NonNull AppCompatTextView itemsCurrency,
            @NonNull AppCompatTextView thankYouText, @NonNull AppCompatTextView timer,
            @NonNull AppCompatTextView title, @NonNull LinearLayout totalsRcptRoot,
            @NonNull ProgressWheel viewProgress) {
        this.rootView = rootView;
        this.alarmDeactivationHintsLink = alarmDeactivationHintsLink;
        this.closeBtn = closeBtn;
        this.code = code;
        this.expiredCodeBlock = expiredCodeBlock;
        this.imageContainer = imageContainer;
        this.imageReceiptCode = imageReceiptCode;
        this.items = items;
        this.itemsCurrency = itemsCurrency;
        this.thankYouText = thankYouText;
        this.timer = timer;
        this.title = title;
        this.totalsRcptRoot = totalsRcptRoot;
        this.viewProgress = viewProgress;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPaymentReceiptBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate with no parent; the caller adds getRoot() to a
        // container later.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPaymentReceiptBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToParent is never forwarded to the inflater; the root is added by hand below, so
        // parent is used only for layout parameters. Passing true with a null parent makes
        // parent.addView throw NullPointerException.
        View root = inflater.inflate(R.layout.fragment_payment_receipt, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPaymentReceiptBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            // Each step first stores the id in the shared variable, then breaks out of the
            // labelled block if the view is absent. The id of the failed step is therefore what
            // gets reported.
            id = R.id.alarm_deactivation_hints_link;
            TextView alarmDeactivationHintsLink = ViewBindings.findChildViewById(rootView, id);
            if (alarmDeactivationHintsLink == null) {
                break missingId;
            }

            id = R.id.closeBtn;
            AppCompatTextView closeBtn = ViewBindings.findChildViewById(rootView, id);
            if (closeBtn == null) {
                break missingId;
            }

            id = R.id.code;
            AppCompatTextView code = ViewBindings.findChildViewById(rootView, id);
            if (code == null) {
                break missingId;
            }

            id = R.id.expiredCodeBlock;
            // expiredCodeBlock and imageContainer are both FrameLayout. The two lookups differ
            // only by id, so a wrong id would silently bind the other frame.
            FrameLayout expiredCodeBlock = ViewBindings.findChildViewById(rootView, id);
            if (expiredCodeBlock == null) {
                break missingId;
            }

            id = R.id.imageContainer;
            FrameLayout imageContainer = ViewBindings.findChildViewById(rootView, id);
            if (imageContainer == null) {
                break missingId;
            }

            id = R.id.imageReceiptCode;
            // The result is cast to AppCompatImageView on assignment. A plain ImageView at this id
            // throws ClassCastException instead of the missing-view error.
            AppCompatImageView imageReceiptCode = ViewBindings.findChildViewById(rootView, id);
            if (imageReceiptCode == null) {
                break missingId;
            }

            id = R.id.items;
            AppCompatTextView items = ViewBindings.findChildViewById(rootView, id);
            if (items == null) {
                break missingId;
            }

            id = R.id.itemsCurrency;
            AppCompatTextView itemsCurrency = ViewBindings.findChildViewById(rootView, id);
            if (itemsCurrency == null) {
                break missingId;
            }

            id = R.id.thankYouText;
            AppCompatTextView thankYouText = ViewBindings.findChildViewById(rootView, id);
            if (thankYouText == null) {
                break missingId;
            }

            id = R.id.timer;
            AppCompatTextView timer = ViewBindings.findChildViewById(rootView, id);
            if (timer == null) {
                break missingId;
            }

            id = R.id.title;
            AppCompatTextView title = ViewBindings.findChildViewById(rootView, id);
            if (title == null) {
                break missingId;
            }

            id = R.id.totalsRcptRoot;
            LinearLayout totalsRcptRoot = ViewBindings.findChildViewById(rootView, id);
            if (totalsRcptRoot == null) {
                break missingId;
            }

            id = R.id.viewProgress;
            // Last lookup; if it succeeds, all thirteen children exist and the block returns below
            // without reaching the error path.
            ProgressWheel viewProgress = ViewBindings.findChildViewById(rootView, id);
            if (viewProgress == null) {
                break missingId;
            }

            // Argument order matches the constructor's parameter order; the same-typed neighbours,
            // such as items and itemsCurrency, rely on that order to land in the right fields.
            return new FragmentPaymentReceiptBinding((RelativeLayout) rootView,
                    alarmDeactivationHintsLink, closeBtn, code, expiredCodeBlock, imageContainer,
                    imageReceiptCode, items, itemsCurrency, thankYouText, timer, title,
                    totalsRcptRoot, viewProgress);
        }
        // Only reached after a break, when id holds the failed lookup's id. If the closeBtn lookup
        // fails, for example, the message ends with the resource name whose entry is closeBtn.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
