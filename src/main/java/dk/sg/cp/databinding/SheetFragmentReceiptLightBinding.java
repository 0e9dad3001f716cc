/*
 * Binds the sheet_fragment_receipt_light layout, a LinearLayout root holding three text views.
 * inflate builds the tree and passes its root to bind, which looks the three views up by id. The
 * binding is constructed only when all three are found. If one is missing, bind throws a
 * NullPointerException naming the first missing id, and the remaining views are not searched for.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;

/**
 * Automatic ViewBinding-class for layout file:
 *
 * "sheet_fragment_receipt_light.xml"
 *
 */
public final class SheetFragmentReceiptLightBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final TextView btnLightReceiptOkay;

    @NonNull
    public final TextView tvLightReceiptMessage;

    @NonNull
    public final TextView tvLightReceiptTitle;

    private SheetFragmentReceiptLightBinding(@NonNull LinearLayout rootView,
            @NonNull TextView btnLightReceiptOkay, @NonNull TextView tvLightReceiptMessage,
            @NonNull TextView tvLightReceiptTitle) {
        this.rootView = rootView;
        this.btnLightReceiptOkay = btnLightReceiptOkay;
        this.tvLightReceiptMessage = tvLightReceiptMessage;
        this.tvLightReceiptTitle = tvLightReceiptTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static SheetFragmentReceiptLightBinding inflate(@NonNull LayoutInflater inflater) {
        // Inflates with no parent; the root is neither attached nor given a container's layout
        // parameters.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static SheetFragmentReceiptLightBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot is false, so the parent only shapes layout parameters and the addView below
        // does the attaching. attachToParent set to true with a null parent fails there.
        View root = inflater.inflate(R.layout.sheet_fragment_receipt_light, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static SheetFragmentReceiptLightBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The order of these checks decides which id is reported. For example, if both the
            // message and title views are missing, only tvLightReceiptMessage is named.
            id = R.id.btnLightReceiptOkay;
            TextView btnLightReceiptOkay = ViewBindings.findChildViewById(rootView, id);
            if (btnLightReceiptOkay == null) {
                break missingId;
            }

            id = R.id.tvLightReceiptMessage;
            TextView tvLightReceiptMessage = ViewBindings.findChildViewById(rootView, id);
            if (tvLightReceiptMessage == null) {
                break missingId;
            }

            id = R.id.tvLightReceiptTitle;
            TextView tvLightReceiptTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvLightReceiptTitle == null) {
                break missingId;
            }

            // The root must be a LinearLayout, or this cast throws ClassCastException even though
            // every child was found.
            return new SheetFragmentReceiptLightBinding((LinearLayout) rootView, btnLightReceiptOkay,
                    tvLightReceiptMessage, tvLightReceiptTitle);
        }
        // Converts the failing id into its resource name so the exception shows which view the
        // layout lacks.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
