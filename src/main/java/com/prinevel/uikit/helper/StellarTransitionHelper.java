package com.prinevel.uikit.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.transition.Slide;
import android.transition.Transition;
import android.transition.TransitionSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;

import com.prinevel.uikit.R;

import java.util.ArrayList;
import java.util.List;

/**
 * Helps with common transition tasks.
 */
public final class StellarTransitionHelper {

    /**
     * Shared element name for the details view
     */
    public static final String SHARED_ELEMENT_IMAGE = "shared_element_challenge_image";

    /**
     * Static-only helper; the private constructor keeps it from being instantiated.
     */
    private StellarTransitionHelper() {
    }

    /**
     * Create the transition participants required during a return transition.
     */
    public static Transition getDetailsReturnTransition(View rootView, int fabCtaTargetId, int headerTargetId) {
        // Slide and TransitionSet need API 21, so older platforms get null and callers must handle
        // a null return transition.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            TransitionSet transitionSet = new TransitionSet();

            // A default Slide moves its target toward the bottom edge, the opposite side from the
            // header's Gravity.TOP slide below.
            Transition transitionSlideUp = new Slide();
            transitionSlideUp.addTarget(fabCtaTargetId);
            transitionSet.addTransition(transitionSlideUp);
            Transition transitionSlideDown = new Slide(Gravity.TOP);
            transitionSlideDown.addTarget(headerTargetId);

            // A null root view still yields the transition; only the transition-group flag on the
            // call-to-action layout is skipped.
            if (rootView != null){
                View fabLayout = rootView.findViewById(fabCtaTargetId);
                // Marking the call-to-action container as a transition group makes it slide as one
                // unit instead of each child sliding separately.
                if (fabLayout instanceof ViewGroup) {
                    ((ViewGroup) fabLayout).setTransitionGroup(true);
                }
            }

            transitionSet.addTransition(transitionSlideDown);
            return transitionSet;
        }
        return null;
    }

    /**
     * Start the provided intent with the provided views exploded as the transition.
     *
     * @param activity The activity with which to launch the activity.
     * @param intent   The intent to launch.
     * @param views    The views to include as transitioning views.
     */
    public static void startActivityWithTransitions(Activity activity, Intent intent, View... views) {
        // Each view is paired with its own transition name, so views without a transition name do
        // not match any shared element in the launched activity.
        activity.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(activity, getPairs(views)).toBundle());
    }

    /**
     * Start the provided intent with the provided views exploded as the transition.
     *
     * @param activity The activity with which to launch the activity.
     * @param intent   The intent to launch.
     * @param views    The views to include as transitioning views.
     */
    public static void startActivityWithTransitions(Activity activity, Intent intent, List<View> views) {
        // Copies the list into an array so the varargs overload does the launch; an empty list
        // starts the activity with no shared elements.
        startActivityWithTransitions(activity, intent, views.toArray(new View[views.size()]));
    }

    /**
     * Start the provided intent with the provided views exploded as the transition.
     *
     * @param activity        The activity with which to launch the activity.
     * @param intent          The intent to launch.
     * @param transitionGroup The viewgroup to use as the basis for transitions.
     */
    public static void startActivityWithTransitions(Activity activity, Intent intent, ViewGroup transitionGroup) {
        // The group itself and every descendant become shared elements, so each one needs a
        // transition name for the pairing to match.
        startActivityWithTransitions(activity, intent, getChildren(transitionGroup));
    }

    /**
     * Start the provided intent for a result with the provided views exploded as the transition.
     *
     * @param activity    The activity with which to launch the activity.
     * @param intent      The intent to launch.
     * @param requestCode The request code for the result.
     * @param views       The views to include as transitioning views.
     */
    public static void startActivityWithTransitionsForResult(Activity activity, Intent intent, int requestCode, View... views) {
        // Same pairing as the plain launch, but the result comes back to this activity under
        // requestCode.
        activity.startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(activity, getPairs(views)).toBundle());
    }

    /**
     * Start the provided intent with the provided views exploded as the transition.
     *
     * @param fragment The fragment with which to launch the activity.
     * @param intent   The intent to launch.
     * @param views    The views to include as transitioning views.
     */
    public static void startActivityWithTransitions(Fragment fragment, Intent intent, View... views) {
        // Uses the fragment's activity to build the options, so the fragment must be attached or
        // the options call receives null.
        fragment.startActivity(intent,
                ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), getPairs(views)).toBundle());
    }

    /**
     * Start the provided intent with the provided views exploded as the transition.
     *
     * @param fragment The fragment with which to launch the activity.
     * @param intent   The intent to launch.
     * @param views    The views to include as transitioning views.
     */
    public static void startActivityWithTransitions(Fragment fragment, Intent intent, List<View> views) {
        startActivityWithTransitions(fragment, intent, views.toArray(new View[views.size()]));
    }


    /**
     * Flattens the group and all its descendants into shared-element candidates, as in the
     * Activity overload.
     */
    public static void startActivityWithTransitions(Fragment fragment, Intent intent, ViewGroup transitionGroup) {
        startActivityWithTransitions(fragment, intent, getChildren(transitionGroup));
    }

    /**
     * Start the provided intent for a result with the provided views exploded as the transition.
     *
     * @param fragment    The fragment with which to launch the activity.
     * @param intent      The intent to launch.
     * @param requestCode The request code for the result.
     * @param views       The views to include as transitioning views.
     */
    public static void startActivityWithTransitionsForResult(Fragment fragment, Intent intent, int requestCode, View... views) {
        fragment.startActivityForResult(intent, requestCode, ActivityOptionsCompat.makeSceneTransitionAnimation(fragment.getActivity(), getPairs(views)).toBundle());
    }

    /**
     * Order follows the input array; duplicate views produce duplicate pairs.
     */
    private static Pair[] getPairs(View[] views) {
        List<Pair> pairList = new ArrayList<>();
        for (View v : views) {
            pairList.add(Pair.create(v, ViewCompat.getTransitionName(v)));
        }
        return pairList.toArray(new Pair[pairList.size()]);
    }

    /**
     * Depth-first, pre-order walk: a group is listed before its children, and a leaf view alone
     * yields a one-element list. A group with children A and B gives [group, A, ...A's subtree, B,
     * ...].
     */
    private static List<View> getChildren(View viewContainingTransitions) {
        if (!(viewContainingTransitions instanceof ViewGroup)) {
            List<View> views = new ArrayList<>();
            views.add(viewContainingTransitions);
            return views;
        } else {
            List<View> result = new ArrayList<>();
            result.add(viewContainingTransitions);
            ViewGroup vg = (ViewGroup) viewContainingTransitions;
            for (int i = 0; i < vg.getChildCount(); i++) {
                View view = vg.getChildAt(i);

                result.addAll(getChildren(view));
            }

            return result;
        }
    }

    /**
     * The stored preference wins; the boolean resource is used only when the key has never been
     * written.
     */
    public static boolean isDetailsExitAnimationEnabled(Context context) {
        boolean isEnabledByDefault = context.getResources().getBoolean(R.bool.details_exit_animation_enabled);
        String enableDetailsExitAnimationKey = context.getResources().getString(
                R.string.details_exit_animation_enabled_key);
        // Mode 0 is MODE_PRIVATE, so the preferences file is only readable by this app.
        SharedPreferences sharedPrefs = context.getSharedPreferences("animation_preferences", Context.MODE_PRIVATE);
        return sharedPrefs.getBoolean(enableDetailsExitAnimationKey,
                isEnabledByDefault);
    }
}
