/*
 * Wraps the views of the fragment_punch_card_list layout in one object of public final fields.
 * inflate builds the tree and passes its root to bind. bind looks up five children by id and
 * stores the root twice: once privately for getRoot, and once in a public field. It throws a
 * NullPointerException naming the first id it cannot find, so a binding exists only when every
 * child was found.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.ybq.android.spinkit.SpinKitView;

import dk.sg.cp.R;
import dk.sg.cp.features.punchcards.ui.widgets.PunchCardsListView;

public final class FragmentPunchCardListBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    /**
     * Holds the very same object as the private root; bind fills both from rootView, so getRoot()
     * and this field are interchangeable.
     */
    @NonNull
    public final RelativeLayout fragmentPunchCardListRoot;

    @NonNull
    public final PunchCardsListView punchCardList;

    @NonNull
    public final TextView viewAppBarTitle;

    @NonNull
    public final FrameLayout viewAppbar;

    @NonNull
    public final SpinKitView viewLoadingSpinner;

    /**
     * Private; bind calls it with rootView cast twice, once for rootView and once for
     * fragmentPunchCardListRoot.
     */
    private FragmentPunchCardListBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView btnBack, @NonNull RelativeLayout fragmentPunchCardListRoot,
            @NonNull PunchCardsListView punchCardList, @NonNull TextView viewAppBarTitle,
            @NonNull FrameLayout viewAppbar, @NonNull SpinKitView viewLoadingSpinner) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.fragmentPunchCardListRoot = fragmentPunchCardListRoot;
        this.punchCardList = punchCardList;
        this.viewAppBarTitle = viewAppBarTitle;
        this.viewAppbar = viewAppbar;
        this.viewLoadingSpinner = viewLoadingSpinner;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPunchCardListBinding inflate(@NonNull LayoutInflater inflater) {
        // Shorthand for a detached inflate; nothing is attached, and the root's layout parameters
        // are not derived from any parent.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPunchCardListBinding inflate(@NonNull LayoutInflater inflater,
                                                       @Nullable ViewGroup parent,
                                                       boolean attachToParent) {
        // The parent is given only so the inflater can size layout parameters; attaching is done
        // separately below, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_punch_card_list, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPunchCardListBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            // id is set before each lookup so the error path can name the failed one; btnBack is
            // checked first and is reported ahead of any later missing view.
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
                break missingId;
            }

            // Taken from rootView itself, not looked up: findChildViewById searches only below the
            // root, so the root cannot be found by its own id. id is not updated here, and no
            // missing-view error can arise from this step, only a ClassCastException if the root
            // is not a RelativeLayout.
            RelativeLayout fragmentPunchCardListRoot = (RelativeLayout) rootView;

            id = R.id.punchCardList;
            // The value is cast to PunchCardsListView on assignment; a different view type at this
            // id fails with ClassCastException rather than the missing-view error.
            PunchCardsListView punchCardList = ViewBindings.findChildViewById(rootView, id);
            if (punchCardList == null) {
                break missingId;
            }

            id = R.id.viewAppBarTitle;
            TextView viewAppBarTitle = ViewBindings.findChildViewById(rootView, id);
            if (viewAppBarTitle == null) {
                break missingId;
            }

            id = R.id.viewAppbar;
            FrameLayout viewAppbar = ViewBindings.findChildViewById(rootView, id);
            if (viewAppbar == null) {
                break missingId;
            }

            id = R.id.viewLoadingSpinner;
            SpinKitView viewLoadingSpinner = ViewBindings.findChildViewById(rootView, id);
            if (viewLoadingSpinner == null) {
                break missingId;
            }

            // rootView is cast a second time here for the private root; both casts yield the same
            // object, which is why the two root fields never differ.
            return new FragmentPunchCardListBinding((RelativeLayout) rootView, btnBack,
                    fragmentPunchCardListRoot, punchCardList, viewAppBarTitle, viewAppbar,
                    viewLoadingSpinner);
        }
        // Reached only after a break; id then holds one of the five looked-up ids, never the
        // root's. A missing spinner, for example, is reported with an entry of viewLoadingSpinner.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
