/*
 * Wraps the fragment_profile layout: a LinearLayout root and four required children, one of them a
 * second LinearLayout. inflate builds the tree and passes its root to bind. bind finds each child
 * by id, stops at the first that is absent, and otherwise builds an object whose fields never
 * change. The fields hold project widgets whose classes must match the views in the layout, or the
 * lookups throw ClassCastException.
 */
package dk.sg.cp.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import dk.sg.cp.R;
import dk.sg.cp.components.BackView;
import dk.sg.cp.features.canary.EnableCanaryView;
import dk.sg.cp.features.profile.ui.widgets.SagSettingsListView;

public final class FragmentProfileBinding implements ViewBinding {
    /**
     * Returned by getRoot; bind casts it to LinearLayout, which is a different view from the
     * content field even though both are LinearLayouts.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final BackView backView;

    @NonNull
    public final LinearLayout content;

    @NonNull
    public final SagSettingsListView sagSettingsList;

    @NonNull
    public final EnableCanaryView tvProfileTitle;

    private FragmentProfileBinding(@NonNull LinearLayout rootView, @NonNull BackView backView,
                                   @NonNull LinearLayout content, @NonNull SagSettingsListView sagSettingsList,
                                   @NonNull EnableCanaryView tvProfileTitle) {
        this.rootView = rootView;
        this.backView = backView;
        this.content = content;
        this.sagSettingsList = sagSettingsList;
        this.tvProfileTitle = tvProfileTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentProfileBinding inflate(@NonNull LayoutInflater inflater,
                                                 @Nullable ViewGroup parent, boolean attachToParent) {
        // Attachment is done by hand after inflating, so the parent only shapes the root's layout
        // parameters; attachToParent true needs a non-null parent.
        View root = inflater.inflate(R.layout.fragment_profile, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentProfileBinding bind(@NonNull View rootView) {
        // Stops at the first missing child view and reports its resource name.
        int id;
        missingId: {
            // Order of lookups is backView, content, sagSettingsList, tvProfileTitle. The first
            // absent one is the one reported, even if later ones are absent too.
            id = R.id.backView;
            BackView backView = ViewBindings.findChildViewById(rootView, id);
            if (backView == null) {
                break missingId;
            }

            id = R.id.content;
            LinearLayout content = ViewBindings.findChildViewById(rootView, id);
            if (content == null) {
                break missingId;
            }

            id = R.id.sagSettingsList;
            SagSettingsListView sagSettingsList = ViewBindings.findChildViewById(rootView, id);
            if (sagSettingsList == null) {
                break missingId;
            }

            id = R.id.tvProfileTitle;
            // Although named like a text field, this view is cast to EnableCanaryView, so the
            // layout must declare that class at this id.
            EnableCanaryView tvProfileTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvProfileTitle == null) {
                break missingId;
            }

            // Reached only when all four lookups returned views; the root cast then fails with
            // ClassCastException if the root is not a LinearLayout.
            return new FragmentProfileBinding((LinearLayout) rootView, backView, content,
                    sagSettingsList, tvProfileTitle);
        }
        // id still holds the lookup that broke out. A missing content view, for example, gives a
        // resource name whose entry is content in the exception message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
