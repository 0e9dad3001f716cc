package se.daltaria.lib_map.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.viewbinding.ViewBinding;

import se.daltaria.lib_map.R;

public final class ButtonFindBinding implements ViewBinding {
    private final Button rootView;

    private ButtonFindBinding(Button button) {
        this.rootView = button;
    }

    @Override // androidx.viewbinding.ViewBinding
    public Button getRoot() {
        return this.rootView;
    }

    public static ButtonFindBinding inflate(LayoutInflater layoutInflater) {
        return inflate(layoutInflater, null, false);
    }

    /**
     * Inflates without attaching so that the root's layout params come from the parent, then adds
     * it only when attachToParent is true; attachToParent true with a null parent throws NullPointerException.
     */
    public static ButtonFindBinding inflate(LayoutInflater layoutInflater, ViewGroup viewGroup, boolean attachToParent) {
        View viewInflate = layoutInflater.inflate(R.layout.button_find, viewGroup, false);
        if (attachToParent) {
            viewGroup.addView(viewInflate);
        }
        return bind(viewInflate);
    }

    /**
     * The root view must be a Button, otherwise the cast throws ClassCastException.
     */
    public static ButtonFindBinding bind(View view) {
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        return new ButtonFindBinding((Button) view);
    }
}
