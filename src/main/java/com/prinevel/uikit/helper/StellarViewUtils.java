package com.prinevel.uikit.helper;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.BackgroundColorSpan;
import android.text.style.URLSpan;
import android.text.util.Linkify;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.prinevel.uikit.R;

/**
 * This class contains helper methods to facilitate common view operations like retrieving views, setting values, etc.
 */

public class StellarViewUtils {

    /**
     * Looks up each of the given ids inside of the parent view, falling back to the parent's
     * root view when the parent does not contain it, and returns the view found for the last id.
     * <p>
     * If no ids are provided, the parent itself is returned.
     *
     * @param parent A view to perform the findViewById call on
     * @param viewIdsToSearch The view IDs to look up; only the result for the last one is returned
     * @param <T> This is the type of View that should be returned by this function.
     * @return A view if it is found.  null if the view is unable to be found.
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T extends View> T find (View parent, int... viewIdsToSearch) {
        // With no ids, or with a null parent, the parent itself (possibly null) is returned
        // unchanged.
        T returnView = (T) parent;

        if (parent != null) {
            // Every id is looked up against the same parent, not inside the previous result, and
            // each lookup overwrites the last; only the final id decides the return value.
            for (int viewIdToSearch : viewIdsToSearch) {
                returnView = parent.findViewById(viewIdToSearch);
                if (returnView == null) {
                    // Falling back to the root view lets an id outside this subtree be found
                    // anywhere in the same window hierarchy.
                    returnView = parent.getRootView().findViewById(viewIdToSearch);
                }
            }
        }
        return returnView;
    }

    /**
     * Finds the view with the given id inside of the parent view, falling back to the parent's
     * root view when the parent does not contain it.
     * @param parent The view to perform the search on.
     * @param viewIdToSearch The view that we are looking for inside of the parent view.
     */
    @SuppressWarnings("unchecked")
    public static <T extends View> T find (View parent, int viewIdToSearch) {
        // A null parent is returned as null; the cast is unchecked, so a wrong T only fails later
        // at the caller's use site.
        T returnView = (T) parent;

        if (parent != null) {
            returnView = parent.findViewById(viewIdToSearch);
            if (returnView == null) {
                returnView = parent.getRootView().findViewById(viewIdToSearch);
            }
        }
        return returnView;
    }

    /**
     * Finds the view of the given id inside of the parent activity's view.
     * @param parent The Activity that owns the view with the view controller that we are trying to
     *               change properties on.
     * @param viewIdToSearch The view that we are looking for inside of the parent activity's view.
     * @param viewIdsToSearch Further IDs to look up inside of the found view.
     * @deprecated You are able to find a view given only an activity and an id.
     */
    @Deprecated
    @SuppressWarnings("unchecked")
    public static <T extends View> T find ( Activity parent, int viewIdToSearch, int... viewIdsToSearch) {
        // The extra ids are searched from the first found view, falling back to its root; if the
        // first id is missing, null is passed on and returned.
        T returnView = (T) parent.findViewById(viewIdToSearch);

        // Varargs is an empty array when no extra ids are given, and find on an empty array
        // returns the view found for viewIdToSearch.
        if (viewIdsToSearch != null) {
            returnView = find(returnView, viewIdsToSearch);
        }

        return returnView;
    }

    /**
     * Unchecked cast; a mismatched T throws ClassCastException at the caller's assignment, not
     * here.
     */
    public static <T extends View> T find (Activity parent, int viewIdToSearch) {
        T returnView = (T) parent.findViewById(viewIdToSearch);

        return returnView;
    }

    /**
     * Convenience method which sets a tag on an ID present in the parent view.
     *
     * @param parent  The view to search for the ID to set the tag on.
     * @param tagId The identifier for the tag.
     * @param tag  The object instance to associate with the tag.
     * @param ids   The IDs of child views of the provided parent view to set the tag upon.
     * @param <T>   Any View not including the parent view
     */
    public static <T extends View> void setTag (View parent, int tagId, Object tag, int... ids) {
        // A missing id throws NullPointerException and stops the loop, so ids before it are
        // already updated.
        for (int id : ids) {
            find(parent, id).setTag(tagId, tag);
        }
    }

    /**
     * Convenience method which sets the click listener on the provided IDs present in the parent activity's view.
     * @param parent The activity that owns the view with the views that we wish to apply the click listener to.
     * @param listener The listener that should be used to handle the click events that are passed.
     * @param ids The IDs that refer to each view to set the listener on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends View> void setOnClickListener (Activity parent, View.OnClickListener listener, int... ids) {
        // A missing id throws NullPointerException, leaving earlier ids already wired to the
        // listener.
        for (int id : ids) {
            find(parent, id).setOnClickListener(listener);
        }
    }

    /**
     * Convenience method which sets the click listener on the provided IDs present in the parent view.
     * @param parent The view that holds the views that we wish to apply the click listener to.
     * @param listener The listener that should be used to handle the click events that are passed.
     * @param ids The IDs that refer to each view to set the listener on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends View> void setOnClickListener (View parent, View.OnClickListener listener, int... ids) {
        for (int id : ids) {
            find(parent, id).setOnClickListener(listener);
        }
    }

    /**
     * Convenience method which sets the background resource on the provided IDs in the provided parent activity's view.
     *
     * @param parent             The activity's view to search for the IDs to change the background of.
     * @param resId The new drawable resource.
     * @param ids                The IDs of child views of the provided parent view to change the resource of.
     * @param <T>                Any View including possibly the parent view
     */
    public static <T extends View> void setBackgroundResource(Activity parent, int resId, int... ids) {
        for (int id : ids) {
            find(parent, id).setBackgroundResource(resId);
        }
    }

    /**
     * Convenience method which sets the background resource on the provided IDs in the provided parent view.
     *
     * @param parent             The view to search for the IDs to change the background of.
     * @param resId The new drawable resource.
     * @param ids                The IDs of child views of the provided parent view to change the resource of.
     * @param <T>                Any View including possibly the parent view
     */
    public static <T extends View> void setBackgroundResource(View parent, int resId, int... ids) {
        for (int id : ids) {
            find(parent, id).setBackgroundResource(resId);
        }
    }

    /**
     * Convenience method which sets the view state on the provided IDs in the provided parent activity's view.
     *
     * @param parent             The activity's view to search for the IDs to change the visibility of.
     * @param visibility         The new value of the visibility across all of the provided IDs.
     * @param ids                The IDs of child views of the provided parent view to change the visibility of.
     * @param <T>                Any View including possibly the parent view
     */
    public static <T extends View> void setVisibility (Activity parent, int visibility, int... ids) {
        for (int id : ids) {
            find(parent, id).setVisibility(visibility);
        }
    }

    /**
     * Convenience method which sets the view state on the provided IDs in the provided parent view.
     *
     * @param parent             The view to search for the IDs to change the visibility of.
     * @param visibility         The new value of the visibility across all of the provided IDs.
     * @param ids                The IDs of child views of the provided parent view to change the visibility of.
     * @param <T>                Any View including possibly the parent view
     */
    public static <T extends View> void setVisibility (View parent, int visibility, int... ids) {
        for (int id : ids) {
            find(parent, id).setVisibility(visibility);
        }
    }

    /**
     * Convenience method which sets the image resource on the provided IDs in the provided parent activity's view.
     *
     * @param parent             The activity's view to search for the IDs to change the image of.
     * @param resId              The resource id of the image to be set.
     * @param ids                The IDs of the image views to set the image to.
     * @param <T>                Any View including possibly the parent view
     */
    public static <T extends View> void setImageResource(Activity parent, int resId, int... ids) {
        // Each id must resolve to an ImageView, or the cast throws ClassCastException; a missing
        // id throws NullPointerException.
        for (int id : ids) {
            ((ImageView) find(parent,id)).setImageResource(resId);
        }
    }

    /**
     * Convenience method which sets the image resource on the provided IDs in the provided parent view.
     *
     * @param parent             The view to search for the IDs to change the image of.
     * @param resId              The resource id of the image to be set.
     * @param ids                The IDs of the image views to set the image to.
     * @param <T>                Any View including possibly the parent view
     */
    public static <T extends View> void setImageResource(View parent, int resId, int... ids) {
        for (int id : ids) {
            ((ImageView) find(parent,id)).setImageResource(resId);
        }
    }

    /**
     * Convenience method which sets the text color on the provided IDs in the parent activity's view.
     * @param parent The activity that owns the view with the views that we want to set the text color on.
     * @param color The color value that we are trying to assign to the provided ID views.
     * @param ids The IDs that refer to each view to set the text color on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends TextView> void setTextColor(Activity parent, int color, int... ids) {
        // Each id must resolve to a TextView; a missing id or another view type throws.
        for (int id : ids) {
            ((TextView) find(parent, id)).setTextColor(color);
        }
    }

    /**
     * Convenience method which sets the text color on the provided IDs in the provided parent view.
     * @param parent The view to search for the IDs to set the text color of.
     * @param color The color value that we are trying to assign to the provided ID views.
     * @param ids The IDs that refer to each view to set the text color on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends TextView> void setTextColor(View parent, int color, int... ids) {
        for (int id : ids) {
            ((TextView) find(parent, id)).setTextColor(color);
        }
    }

    /**
     * Convenience method which sets the text on the provided IDs in the parent activity's view.
     * @param parent The activity that owns the view with the views that we want to set the text on.
     * @param text The text that we are trying to assign to the provided ID views.
     * @param ids The IDs that refer to each view to set the text on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends TextView> void setText(Activity parent, String text, int... ids) {
        // Unlike the View overload, a null text is passed straight to setText.
        for (int id : ids) {
            ((TextView) find(parent, id)).setText(text);
        }
    }

    /**
     * Convenience method which sets the text on the provided IDs in the provided parent view.
     * @param parent The view to search for the IDs to set the text of.
     * @param text The text that we are trying to assign to the provided ID views.
     * @param ids The IDs that refer to each view to set the text on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends TextView> void setText(View parent, String text, int... ids) {
        // Null text is shown as empty so the views are cleared instead of keeping stale text.
        if (text == null) {
            text = "";
        }
        for (int id : ids) {
            ((TextView) find(parent, id)).setText(text);
        }
    }

    /**
     * Convenience method which sets the text on the provided IDs in the provided parent view.
     * @param parent The view to search for the IDs to set the text of.
     * @param text The text that we are trying to assign to the provided ID views.
     * @param id The ID that refers to the view to set the text on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends TextView> T setText(View parent, Spanned text, int id) {
        // No null check; a missing id throws NullPointerException.
        TextView view = find(parent, id);
        view.setText(text);

        return (T) view;
    }

    /**
     * Convenience method which sets the text on the provided TextView
     * @param view The view to set the text of.
     * @param text The text that we are trying to assign to the provided view.
     * @param <T> Any TextView.
     */
    public static <T extends TextView> void setText(TextView view, String text) {
        // A null view is ignored; a null text clears an existing view.
        if (view == null || text == null) {
            if (view != null) {
                view.setText("");
            }
            return;
        }

        view.setText(text);
    }

    /**
     * Convenience method which sets the spanned text on the provided TextView
     * @param view The view to set the text of.
     * @param text The text that we are trying to assign to the provided view.
     * @param <T> Any TextView.
     */
    public static <T extends TextView> void setText(TextView view, Spanned text) {
        if (view == null || text == null) {
            if (view != null) {
                view.setText("");
            }
            return;
        }

        // Trailing blank lines are stripped so text converted from HTML paragraphs does not end in
        // empty space.
        view.setText(StellarTextHelper.removeTrailingWhiteLines(text));
    }

    /**
     * Non-greedy and matching across newlines ([\s\S]), so each style block is removed separately.
     * For example, "<style>a</style>x<style>b</style>" becomes "x".
     */
    private static final String STYLES_REGEX = "<style([\\s\\S]+?)</style>";

    /**
     * Convenience method which sets the text on the provided TextView from an html source
     * @param view The view to set the text of.
     * @param text The text that we are trying to assign to the provided view.
     * @param <T> Any TextView.
     */
    public static <T extends TextView> void setTextFromHtml(TextView view, String text) {
        // Empty or null input leaves the view's current text untouched; use the WithVisibility
        // variant to hide it instead.
        if (TextUtils.isEmpty(text)) {
            return;
        }

        // Style blocks are removed first, or Html.fromHtml would render their CSS as visible text.
        String textWithoutStyle = text.replaceAll(STYLES_REGEX, "");
        // Raw newlines are collapsed by HTML parsing, so they are turned into explicit line breaks
        // to keep them visible.
        setText(view, Html.fromHtml(textWithoutStyle.replace("\n", "<br />")));
    }


    /**
     * Same cleanup as setTextFromHtml, then the visible text is upper-cased while existing links
     * are kept.
     */
    public static <T extends TextView> void setTextFromHtmlToUpperCase(TextView view, String text) {
        if (TextUtils.isEmpty(text)) {
            return;
        }

        String textWithoutStyle = text.replaceAll(STYLES_REGEX, "");
        formatUrlTextToUpperCase(view, Html.fromHtml(textWithoutStyle.replace("\n", "<br />")));
    }


    /**
     * Hides the view on empty text so no blank row takes space; a null view is ignored.
     */
    public static <T extends TextView> void setTextFromHtmlWithVisibility(TextView view, String text) {
        if (view != null) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                setTextFromHtml(view, text);
            }
        }
    }

    /**
     * This method sets the text for the view and hides it when there is no text available.
     * @param view The view to set the text and visibility
     * @param text The text that we are trying to assign to the provided view.
     */
    public static <T extends TextView> void setTextWithVisibility(TextView view, String text){
        // Empty text collapses the view with GONE; non-empty text makes it VISIBLE before setting
        // the text.
        if (view != null) {
            if (TextUtils.isEmpty(text)) {
                view.setVisibility(View.GONE);
            } else {
                view.setVisibility(View.VISIBLE);
                setText(view, text);
            }
        }
    }

    /**
     * Convenience method which sets the enable state on the provided IDs in the parent activity's view.
     * @param parent The activity that owns the view with the views that we want to set the enable state on.
     * @param isEnable The boolean for the enable state
     * @param ids The IDs that refer to each view to set the enable state on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends View> void setEnabled(Activity parent, boolean isEnable, int... ids) {
        for (int id : ids) {
            find(parent, id).setEnabled(isEnable);
        }
    }

    /**
     * Convenience method which sets the enable state on the provided IDs in the provided parent view
     * @param parent The view to search for the IDs to set the enable state of.
     * @param isEnable The boolean for the enable state
     * @param ids The IDs that refer to each view to set the enable state on.
     * @param <T> Any View not including the parent view
     */
    public static <T extends View> void setEnabled(View parent, boolean isEnable, int... ids) {
        for (int id : ids) {
            find(parent, id).setEnabled(isEnable);
        }
    }

    /**
     * Convenience method which gets the text from the provided TextView given by the ID in the view.
     * @param parent The activity to search for the ID of the contents.
     * @param id The ID that refers to the view to get the text from.
     * @return The text contained in the TextView.
     */
    public static CharSequence getText(Activity parent, int id) {
        return ((TextView) find(parent, id)).getText();
    }

    /**
     * Convenience method which gets the text from the provided TextView given by the ID in the view.
     * @param parent The view to search for the ID of the contents.
     * @param id The ID that refers to the view to get the text from.
     * @return The text contained in the TextView.
     */
    public static CharSequence getText(View parent, int id) {
        return ((TextView) find(parent, id)).getText();
    }

    /**
     * This convenience method appends the text to the current text of the view.
     * @param context The context used to resolve the append_string format.
     * @param parent The view which holds the view that we wish to control.
     * @param string The text that we want to append to the existing text.
     * @param id The Android ID of the view on the parent that we want to
     *           interact with.
     */
    public static <T extends TextView> T appendText(Context context, View parent, String string, int id){
        // Throws if the id is missing or is not a TextView.
        CharSequence currentValue = StellarViewUtils.getText(parent, id);
        String currentValueString = currentValue.toString();

        TextView textView = find(parent, id);
        // The combined text comes from the append_string format resource, so the order and
        // separator of the old and new parts are set there.
        textView.setText(
                context.getResources().getString(R.string.append_string,
                currentValueString,
                string));

        return (T) textView;
    }

    /**
     * Converts a screen view into a bitmap that can be written to an image or shared array.
     * @param viewToScreenshot This is the view that you wish to turn into an image.
     * @return The bitmap which represents the view that will be turned into an image.
     */
    public static Bitmap takeScreenshot(View viewToScreenshot){
        // The drawing cache must be enabled before buildDrawingCache and getDrawingCache are used.
        viewToScreenshot.setDrawingCacheEnabled(true);

        // Measure and lay out the view at its unconstrained desired size
        viewToScreenshot.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));

        // Without this layout pass a view that was never attached has zero size and gives an empty
        // cache.
        viewToScreenshot.layout(0, 0,
                viewToScreenshot.getMeasuredWidth(),
                viewToScreenshot.getMeasuredHeight());

        viewToScreenshot.buildDrawingCache(true);

        // If this doesn't copy the bitmap, it might get destroyed.
        Bitmap bitmap = Bitmap.createBitmap(viewToScreenshot.getDrawingCache());

        // The cached bitmap may be released once the cache is disabled, so the copy above is made
        // first.
        viewToScreenshot.setDrawingCacheEnabled(false);

        return bitmap;
    }

    /**
     * This convenience method highlights text at the begin and end indices which correspond to the message being passed.
     * @param desiredTextView The TextView for which we want to interpret the text.
     * @param text The String that we want to be displayed.
     * @param color The integer/hexadecimal value of the color we want to highlight with.
     * @param startHighlightIndex The starting index of the character that we want to highlight.
     * @param endHighlightIndex The ending index in the string that we want to stop highlighting.
     */
    public static void highlightText(TextView desiredTextView, String text, int color, int startHighlightIndex, int endHighlightIndex){
        // The indices must satisfy 0 <= start <= end <= text length, or setSpan throws
        // IndexOutOfBoundsException.
        Spannable spanText = Spannable.Factory.getInstance().newSpannable(text);
        spanText.setSpan(new BackgroundColorSpan(color), startHighlightIndex, endHighlightIndex, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        desiredTextView.setText(spanText);
    }

    public static void startActivity(Context context, Intent intent) {
        try {
            // Any launch failure is shown to the user as a toast instead of crashing.
            context.startActivity(intent);
        } catch ( Exception ex ) {
            showError(ex, context);
        }
    }

    public static void startActivity(Fragment fragment, Intent intent) {
        try {
            fragment.startActivity(intent);
        } catch ( Exception ex ) {
            // getContext is null when the fragment is detached, and showError then fails on the
            // toast.
            showError(ex, fragment.getContext());
        }
    }

    public static void startActivity(Context context, Intent intent, Bundle bundle) {
        try {
            context.startActivity(intent, bundle);
        } catch ( Exception ex ) {
            showError(ex, context);
        }
    }

    /**
     * Lets callers handle a failed launch themselves instead of the default toast.
     */
    public interface ActivityExceptionCallback {
        void onActivityNotFound(String message);
        void onActivityException(String message);
    }

    public static void startActivity(Context context, Intent intent, ActivityExceptionCallback activityExceptionCallback) {
        try {
            context.startActivity(intent);
        } catch ( Exception e ) {
            // Log.e throws NullPointerException on a null message, so an exception without a
            // message escapes this handler.
            Log.e("Error", e.getMessage());
            if ( e instanceof ActivityNotFoundException ) {
                activityExceptionCallback.onActivityNotFound(e.getMessage());
            } else {
                activityExceptionCallback.onActivityException(e.getMessage());
            }
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int code) {
        try {
            activity.startActivityForResult(intent, code);
        } catch ( Exception ex ) {
            showError(ex, activity);
        }
    }

    public static void startActivityForResult(Activity activity, Intent intent, int code, Bundle bundle) {
        try {
            activity.startActivityForResult(intent, code, bundle);
        } catch ( Exception ex ) {
            showError(ex, activity);
        }
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int code) {
        try {
            fragment.startActivityForResult(intent, code);
        } catch ( Exception ex ) {
            showError(ex, fragment.getContext());
        }
    }

    public static void startActivityForResult(Fragment fragment, Intent intent, int code, Bundle bundle) {
        try {
            fragment.startActivityForResult(intent, code, bundle);
        } catch ( Exception ex ) {
            showError(ex, fragment.getActivity());
        }
    }

    public static boolean isActivityDestroyed(Activity activity) {
        // isDestroyed exists only from API 17; on older platforms only a null activity counts as
        // destroyed.
        if ( activity == null || (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && activity.isDestroyed()) ) {
            return true;
        } else {
            return false;
        }
    }

    public static void hideKeyboard(Activity activity) {
        if ( activity  != null ) {
            InputMethodManager inputMethodManager = (InputMethodManager)activity.getSystemService(Activity.INPUT_METHOD_SERVICE);

            if ( inputMethodManager != null ) {
                // Without a focused view there is no window token to hide the keyboard from.
                if ( inputMethodManager.isActive() && activity.getCurrentFocus() != null ) {
                    inputMethodManager.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(), 0);
                }
            }
        }
    }

    /**
     * ActivityNotFoundException gets its own message; every other failure shares the generic one.
     */
    public static void showError(Exception ex, Context context) {
        Log.e("Error", ex.getMessage());
        if ( ex instanceof ActivityNotFoundException) {
            Toast.makeText(context, context.getResources().getString(R.string.error_start_activity), Toast.LENGTH_SHORT).show();
        } else {
            Toast.makeText(context, context.getResources().getString(R.string.error_start_activity_generic), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Upper-casing does not change string length, so the original span offsets still fit the new
     * text.
     */
    public static void formatUrlTextToUpperCase(TextView view, Spanned text) {
        URLSpan[] urls = text.getSpans(0, text.length(), URLSpan.class);
        SpannableString modifiedText = new SpannableString( text.toString().toUpperCase() );
        // Linkify adds links for URLs, emails and phone numbers found in the upper-cased text, and
        // the original HTML links are then re-applied on top of them.
        Linkify.addLinks(modifiedText, Linkify.ALL);

        for (URLSpan span : urls) {
            modifiedText.setSpan(span, text.getSpanStart(span), text.getSpanEnd(span), 0);
        }

        setText(view, modifiedText);
    }
}
