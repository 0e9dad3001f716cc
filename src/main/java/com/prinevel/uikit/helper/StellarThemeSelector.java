package com.prinevel.uikit.helper;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;

import org.apache.commons.lang3.StringUtils;

/*
 * File: StellarThemeSelector.java
 * Description: Custom theme selector for app colors
 */

public class StellarThemeSelector {

    public static final String DEFAULT_THEME = "Theme.Black";

    private static final String STELLAR_THEME = "stellar_theme";
    private static final String STELLAR_THEME_VALUE = "stellar_theme_value";
    private static final String STELLAR_BACK_ICON = "stellar_back_icon";

    private static final String STELLAR_BACKGROUND = "stellar_background";

    private static final String STELLAR_HOMEPAGE_HEADER = "stellar_homepage_header";
    private static final String STELLAR_HOMEPAGE_HEADER_TITLE = "stellar_homepage_header_title";
    private static final String STELLAR_HOMEPAGE_HEADER_IMAGE = "stellar_homepage_header_image";

    private static int sTheme;

    private static SharedPreferences mPrefs;

    /**
     * The new theme only takes effect because the activity is finished and started again.
     */
    public static void changeToTheme(Activity activity, int theme) {
        sTheme = theme;
        // Stored where onActivityCreateSetTheme reads it in the restarted activity.
        setTheme(activity, activity.getResources().getResourceEntryName(theme));
        activity.finish();

        activity.startActivity(new Intent(activity, activity.getClass()));
        activity.overridePendingTransition(android.R.anim.fade_in, android.R.anim.fade_out);
    }

    public static void onActivityCreateSetTheme(Activity activity) {
        // Skips when no saved theme names a style or the activity's theme already is the saved one.
        if (hasCustomTheme(activity)) return;   //  do not set theme, since theme has already been set.
        mPrefs = activity.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        String defaultThemeValue = DEFAULT_THEME;
        try {
            defaultThemeValue = mPrefs.getString(STELLAR_THEME_VALUE, DEFAULT_THEME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //  in case theme value is numeric, reset it to default to fix it
        defaultThemeValue = isStringNumeric(defaultThemeValue) ? DEFAULT_THEME : defaultThemeValue;
        // getIdentifier returns 0 when no style has that name.
        sTheme = activity.getResources().getIdentifier(defaultThemeValue, "style", activity.getPackageName());
        activity.setTheme(sTheme);
    }

    public static void setTheme(Activity activity, String theme) {
        mPrefs = activity.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        mPrefs.edit().putString(STELLAR_THEME_VALUE, theme).apply();
    }

    /**
     * Unlike the Activity overload, this one replaces a numeric value with DEFAULT_THEME before
     * storing it.
     */
    public static void setTheme(Context context, String theme) {
        mPrefs = context.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        if (isStringNumeric(theme)) {
            //  a numeric value is not a theme name, so store the default theme instead
            mPrefs.edit().putString(STELLAR_THEME_VALUE, DEFAULT_THEME).apply();
        } else {
            mPrefs.edit().putString(STELLAR_THEME_VALUE, theme).apply();
        }
    }

    public static boolean isStringNumeric(String string) {
        return StringUtils.isNumeric(string);
    }

    public static int getTheme(Context context) {
        mPrefs = context.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        String defaultThemeValue = DEFAULT_THEME;
        try {
            defaultThemeValue = mPrefs.getString(STELLAR_THEME_VALUE, DEFAULT_THEME);
        } catch (Exception e) {
            e.printStackTrace();
        }
        //  in case theme value is numeric, reset it to default to fix it
        defaultThemeValue = isStringNumeric(defaultThemeValue) ? DEFAULT_THEME : defaultThemeValue;
        sTheme = context.getResources().getIdentifier(defaultThemeValue, "style", context.getPackageName());
        return sTheme;
    }

    /**
     * Returns the raw stored value, without the numeric-to-default correction used by getTheme.
     */
    public static String getThemeName(Context context) {
        mPrefs = context.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        return mPrefs.getString(STELLAR_THEME_VALUE, DEFAULT_THEME);
    }

    public static void setBackIcon(Activity activity, int backIcon) {
        mPrefs = activity.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        mPrefs.edit().putInt(STELLAR_BACK_ICON, backIcon).apply();
    }

    public static void setBackIcon(Context context, int backIcon) {
        mPrefs = context.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        mPrefs.edit().putInt(STELLAR_BACK_ICON, backIcon).apply();
    }

    public static int getBackIcon(Activity activity) {
        mPrefs = activity.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        // -1 means no back icon has been stored.
        return mPrefs.getInt(STELLAR_BACK_ICON, -1);
    }

    public static void clearTheme(Context context) {
        // Mode 0 is MODE_PRIVATE. Clearing also removes the back icon, because it is kept in the
        // same file.
        mPrefs = context.getSharedPreferences(STELLAR_THEME, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        editor.apply();
    }

    public static void setStellarBackground(Context context, String filePath) {
        // The preferences file and the key share the same name.
        mPrefs = context.getSharedPreferences(STELLAR_BACKGROUND, Context.MODE_PRIVATE);
        mPrefs.edit().putString(STELLAR_BACKGROUND, filePath).apply();
    }

    public static String getStellarBackground(Context context) {
        mPrefs = context.getSharedPreferences(STELLAR_BACKGROUND, Context.MODE_PRIVATE);
        return mPrefs.getString(STELLAR_BACKGROUND, "");
    }

    /**
     * Clear Stellar background
     *
     * @param context
     */
    public static void clearStellarBackground(Context context) {
        mPrefs = context.getSharedPreferences(STELLAR_BACKGROUND, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * Store Stellar header title
     *
     * @param context
     * @param title
     */
    public static void setStellarTitle(Context context, String title) {
        mPrefs = context.getSharedPreferences(STELLAR_HOMEPAGE_HEADER, Context.MODE_PRIVATE);
        mPrefs.edit().putString(STELLAR_HOMEPAGE_HEADER_TITLE, title).apply();
    }

    /**
     * Return Stellar header title
     *
     * @param context
     * @return String
     */
    public static String getStellarTitle(Context context) {
        mPrefs = context.getSharedPreferences(STELLAR_HOMEPAGE_HEADER, Context.MODE_PRIVATE);
        return mPrefs.getString(STELLAR_HOMEPAGE_HEADER_TITLE, "");
    }

    /**
     * Store Stellar header title image file path
     *
     * @param context
     * @param filePath
     */
    public static void setStellarTitleImageFilePath(Context context, String filePath) {
        mPrefs = context.getSharedPreferences(STELLAR_HOMEPAGE_HEADER, Context.MODE_PRIVATE);
        mPrefs.edit().putString(STELLAR_HOMEPAGE_HEADER_IMAGE, filePath).apply();
    }

    /**
     * Return Stellar header title image file path
     *
     * @param context
     * @return String
     */
    public static String getStellarTitleImageFilePath(Context context) {
        mPrefs = context.getSharedPreferences(STELLAR_HOMEPAGE_HEADER, Context.MODE_PRIVATE);
        return mPrefs.getString(STELLAR_HOMEPAGE_HEADER_IMAGE, "");
    }

    /**
     * Clear Stellar header title
     *
     * @param context
     */
    public static void clearStellarTitle(Context context) {
        // Removes both the header title and the header image path, since they share this file.
        mPrefs = context.getSharedPreferences(STELLAR_HOMEPAGE_HEADER, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = mPrefs.edit();
        editor.clear();
        editor.apply();
    }

    /**
     * True when no saved theme names a style (getTheme gives 0) or the activity's theme resource
     * already is the saved theme.
     */
    private static boolean hasCustomTheme(Activity activity) {
        int sdkTheme = getTheme(activity);
        try {
            return sdkTheme == 0
                    || activity.getPackageManager().getActivityInfo(activity.getComponentName(), 0).getThemeResource() == sdkTheme;
        } catch (PackageManager.NameNotFoundException e) {
            return false;
        }
    }
}
