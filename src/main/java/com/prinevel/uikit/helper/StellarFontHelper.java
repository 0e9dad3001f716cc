package com.prinevel.uikit.helper;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.Typeface;
import android.util.Log;

import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.uikit.R;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Util class for if we want override the default font.
 */
public class StellarFontHelper {

    private static final String TAG = StellarFontHelper.class.getName();

    public static final String DYNAMIC_FONT_SIZE_KEY = "dynamicFontSize";
    private static final String APP_SETTINGS = "app_settings";
    private static final String IGNORE_DEVICE_FONT = "ignore_device_font";
    private static final String FONT_SCALE = "font_scale";

    /**
     * @param p_context    {@link Context} context of the application.
     * @param p_fontResId  int resource container for the {@link Typeface}
     * @return the actual {@link Typeface}
     */
    public static Typeface getFontFromResource(final Context p_context,
                                                  final int p_fontResId) {
        InputStream l_inputStream = null;
        try {
            // A missing resource is only logged; the null stream then makes available() below
            // throw NullPointerException, which the IOException catch does not handle.
            l_inputStream = p_context.getResources().openRawResource(p_fontResId);
        } catch (Resources.NotFoundException l_notFoundException) {
            Log.e(TAG, "Could not find font in resources!");
        }

        // The timestamp suffix gives each call its own cache file name.
        String l_outPath = p_context.getCacheDir() + "/tmp" + System.currentTimeMillis()
                + ".raw";

        try {
            // The buffer is sized by available(), which may be zero for some streams, making read
            // return 0 and the copy loop stop at once.
            byte[] buffer = new byte[l_inputStream.available()];
            BufferedOutputStream l_outputStream = new BufferedOutputStream(
                    new FileOutputStream(l_outPath));

            int l_currentRead;

            while ((l_currentRead = l_inputStream.read(buffer)) > 0) {
                l_outputStream.write(buffer, 0, l_currentRead);
            }

            l_outputStream.close();

            // Typeface.createFromFile needs a file path, which is why the raw resource is first
            // copied to a cache file.
            Typeface tf = Typeface.createFromFile(l_outPath);

            // Delete the temporary file once the font is loaded
            File l_file = new File(l_outPath);
            l_file.delete();

            Log.d(TAG, "Successfully loaded font.");

            return tf;
        } catch (IOException l_ioException) {
            Log.e(TAG, "Error reading in font!");
        }

        return null;
    }

    /**
     * Applies the default font for the current platform
     *
     * @param p_activity {@link Activity}    context of the application.
     * @param p_config   {@link Configuration}   application configuration
     */
    public static void applyDefaultFont(final Activity p_activity,
                                        Configuration p_config) {
        Configuration l_configuration = new Configuration();
        // A new Configuration holds the default font scale, so this resets the user's system font
        // size for this activity's resources.
        p_config.fontScale = l_configuration.fontScale;
        p_activity
                .getBaseContext()
                .getResources()
                .updateConfiguration(
                        p_config,
                        p_activity.getBaseContext().getResources()
                                .getDisplayMetrics());
    }

    /**
     * Checks whether the app font is used by the default font
     *
     * @param p_context The application context
     * @return whether or not the app font is used instead of the default font
     */
    public static boolean isDeviceFontIgnored(Context p_context) {
        StellarSharedPrefsHelper l_sharedPrefsHelper =
                new StellarSharedPrefsHelper(p_context, APP_SETTINGS);
        // The device font is ignored only when the resource flag is true and the saved preference
        // is false, so storing true in setFontEnabledState re-enables the device font.
        return p_context.getResources().getBoolean(R.bool.ignore_device_font_setting) &&
                !l_sharedPrefsHelper.get(IGNORE_DEVICE_FONT, false);
    }

    public static void setFontEnabledState(Context p_context, boolean p_enabled) {
        StellarSharedPrefsHelper l_sharedPrefsHelper =
                new StellarSharedPrefsHelper(p_context, APP_SETTINGS);
        l_sharedPrefsHelper.put(IGNORE_DEVICE_FONT, p_enabled);
        // commit writes synchronously, so the value is stored before this returns.
        l_sharedPrefsHelper.commit();
    }
}
