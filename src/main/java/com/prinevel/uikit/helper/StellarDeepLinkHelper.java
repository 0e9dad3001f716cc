package com.prinevel.uikit.helper;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.prinevel.corekit.sdk.StellarActions;

import java.util.HashMap;
import java.util.Set;

/**
 * Utility functions for deep linking helper
 */
public class StellarDeepLinkHelper {

    /**
     * Constant names are used as the query parameter keys, so renaming one changes which deep link
     * URL matches.
     */
    private enum LINK_TYPES {
        challenge, member, post
    }

    /**
     * Method to get parameters from current Activity intent data
     *
     * @param activity current activity
     * @return Parameters in the Activity's intent's URI
     */
    public static HashMap<String, String> getParameters(Activity activity) {
        HashMap<String, String> params = new HashMap<>();

        Intent queryIntent = activity.getIntent();
        Uri data = queryIntent.getData();

        if (data != null) {
            Set<String> queryParameterNames = data.getQueryParameterNames();
            for (String queryParameterName : queryParameterNames) {
                // getQueryParameter returns only the first value, so repeated keys keep their
                // first value.
                params.put(queryParameterName, data.getQueryParameter(queryParameterName));
            }
        }
        return params;
    }

    /**
     * Get the intent from the current activity
     *
     * @param activity Current activity
     * @return Intent based on the URI
     */
    public static Intent getIntent(Activity activity) {
        HashMap<String, String> params = getParameters(activity);

        Intent startIntent = new Intent();

        // Precedence is challenge, then member, then post; a URL with several keys opens only the
        // first match.
        if (params.containsKey(LINK_TYPES.challenge.name())) {
            startIntent.setAction(StellarActions.Challenges.getDetailsAction(activity));
            startIntent.putExtra("CHALLENGE_ID", params.get(LINK_TYPES.challenge.name()));
        } else if (params.containsKey(LINK_TYPES.member.name())) {
            startIntent.putExtra("member_id", params.get(LINK_TYPES.member.name()));
            startIntent.setAction(StellarActions.Members.getDetailsAction(activity));
        } else if (params.containsKey(LINK_TYPES.post.name())) {
            startIntent.putExtra("KEY_POST_ID", params.get(LINK_TYPES.post.name()));
            startIntent.setAction(StellarActions.Newsfeed.getDetailsAction(activity));
        } else {
            // Null signals that the URI held no recognised key, so callers must check for it.
            startIntent = null;
        }
        return startIntent;
    }

    /**
     * Launch the action associated with the deep link's URI.
     * Finish the current Activity if it was launched by a deep link.
     *
     * @param activity The current Activity context.
     */
    public static void startActivity(Activity activity) {
        startActivity(activity, true);
    }

    /**
     * Launch the action associated with the deep link's URI.
     * If finishActivity is true, finishes the current activity if it was launched by a deep link.
     *
     * @param activity       The current Activity context.
     * @param finishActivity Whether to finish the current activity if it was launched by a link
     */
    public static void startActivity(Activity activity, boolean finishActivity) {
        Intent intent = getIntent(activity);
        // When no known key is present, nothing starts and the activity is not finished.
        if (intent != null) {
            activity.startActivity(intent);
            if (finishActivity) {
                activity.finish();
            }
        }
    }
}
