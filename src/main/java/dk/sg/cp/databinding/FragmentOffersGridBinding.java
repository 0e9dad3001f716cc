/*
 * Wraps the views of the fragment_offers_grid layout in one object whose fields are set once and
 * never change. The inflate methods build the view tree and pass its root to bind, which looks up
 * six required children by id and stores them with the root. A caller that already holds an
 * inflated root can call bind directly. Both routes run the same lookups, so a layout lacking any
 * of the ids fails the same way, with a NullPointerException naming the first missing id.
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
import dk.sg.cp.features.offers.ui.OffersCarouselGrid;

public final class FragmentOffersGridBinding implements ViewBinding {
    /**
     * Root of the inflated layout, returned by getRoot. bind casts it to RelativeLayout, so a
     * layout whose root is another type throws ClassCastException instead of building the binding.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView btnBack;

    @NonNull
    public final TextView viewAppBarTitle;

    @NonNull
    public final FrameLayout viewAppbar;

    @NonNull
    public final SpinKitView viewLoadingSpinner;

    @NonNull
    public final TextView viewNoOffersMessage;

    @NonNull
    public final OffersCarouselGrid viewOffersGrid;

    private FragmentOffersGridBinding(@NonNull RelativeLayout rootView, @NonNull ImageView btnBack,
                                      @NonNull TextView viewAppBarTitle, @NonNull FrameLayout viewAppbar,
                                      @NonNull SpinKitView viewLoadingSpinner, @NonNull TextView viewNoOffersMessage,
                                      @NonNull OffersCarouselGrid viewOffersGrid) {
        this.rootView = rootView;
        this.btnBack = btnBack;
        this.viewAppBarTitle = viewAppBarTitle;
        this.viewAppbar = viewAppbar;
        this.viewLoadingSpinner = viewLoadingSpinner;
        this.viewNoOffersMessage = viewNoOffersMessage;
        this.viewOffersGrid = viewOffersGrid;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentOffersGridBinding inflate(@NonNull LayoutInflater inflater) {
        // Builds a detached tree: with a null parent the inflater has no parent to derive layout
        // parameters from, and nothing is added to any view group.
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentOffersGridBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
                                                    boolean attachToParent) {
        // The parent is passed while attachment is declined, so the inflater can still create
        // layout parameters that suit the parent; the add happens separately below. If
        // attachToParent is true and parent is null, parent.addView throws NullPointerException.
        View root = inflater.inflate(R.layout.fragment_offers_grid, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentOffersGridBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            // id is reassigned before each lookup, so at a break it still holds the id that
            // failed. Lookups run in this order, so if both viewAppBarTitle and viewOffersGrid are
            // missing, the error names viewAppBarTitle.
            id = R.id.btnBack;
            ImageView btnBack = ViewBindings.findChildViewById(rootView, id);
            if (btnBack == null) {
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

            id = R.id.viewNoOffersMessage;
            TextView viewNoOffersMessage = ViewBindings.findChildViewById(rootView, id);
            if (viewNoOffersMessage == null) {
                break missingId;
            }

            id = R.id.viewOffersGrid;
            // findChildViewById returns whatever type the variable asks for. A view with this id
            // that is not an OffersCarouselGrid throws ClassCastException here rather than the
            // missing-view error.
            OffersCarouselGrid viewOffersGrid = ViewBindings.findChildViewById(rootView, id);
            if (viewOffersGrid == null) {
                break missingId;
            }

            // Reached only when all six lookups returned non-null. The root cast happens last, so
            // a wrong root type shows up only after every child has been found.
            return new FragmentOffersGridBinding((RelativeLayout) rootView, btnBack, viewAppBarTitle, viewAppbar,
                    viewLoadingSpinner, viewNoOffersMessage, viewOffersGrid);
        }
        // getResourceName turns the numeric id into a name of the form package:type/entry, so a
        // missing spinner yields an entry of viewLoadingSpinner. An id that has no name makes this
        // call throw Resources.NotFoundException instead.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
