/*
 * Holds only the FrameLayout root of the fragment_placeholders_comingsoon layout. inflate builds
 * that layout and bind wraps its root without looking up any children, so anything inside the
 * layout is reached through getRoot.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import dk.sg.cp.R;

public final class FragmentPlaceholdersComingsoonBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootView;

    private FragmentPlaceholdersComingsoonBinding(@NonNull FrameLayout rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentPlaceholdersComingsoonBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentPlaceholdersComingsoonBinding inflate(@NonNull LayoutInflater inflater,
                                                                @Nullable ViewGroup parent,
                                                                boolean attachToParent) {
        // The parent is used only for layout parameters; adding it to the parent is done
        // separately, and it needs a non-null parent when attachToParent is true.
        View root = inflater.inflate(R.layout.fragment_placeholders_comingsoon, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentPlaceholdersComingsoonBinding bind(@NonNull View rootView) {
        // With no child lookups to fail, this check is the only guard against a null root. It
        // throws with the message rootView before the cast is tried.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not a FrameLayout throws ClassCastException here.
        return new FragmentPlaceholdersComingsoonBinding((FrameLayout) rootView);
    }
}
