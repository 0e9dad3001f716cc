package com.prinevel.uikit.helper;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import com.prinevel.uikit.R;

import java.io.File;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Builds chooser intents for attaching images or video, and keeps the last capture target path in
 * shared preferences so it can be read back after the capture activity returns.
 */
public class StellarAttachmentPicker {

    private static final String ATTACHMENT_DIRECTORY = "Attachments";
    static final String PREF_CAMERA_URI = "pref_camera_uri";
    static final String KEY_ATTACHMENT = "newsfeed_attachment";

    /**
     * Request codes for permission callbacks; an activity's onRequestPermissionsResult compares
     * against these values.
     */
    public static int STELLAR_CAMERA_PERMISSION_REQUEST = 1002;
    public static int STELLAR_VIDEO_PERMISSION_REQUEST = 1003;

    /**
     * Get one copy of the intent per activity that can handle it
     *
     * @param context the context
     * @param intent  the intent to resolve
     * @return Intents targeted at each resolving package
     */
    private static List<Intent> getTargetIntent(Context context, Intent intent) {
        final List<Intent> targetedIntents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        // Flags of 0 means every matching activity is returned; an empty result gives an empty
        // list.
        List<ResolveInfo> resolvedIntentActivities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            // Each copy keeps the action, data and extras of the source intent, and is narrowed to
            // one package so the chooser lists it as its own entry.
            Intent targetIntent = new Intent(intent);
            targetIntent.setPackage(packageName);
            targetedIntents.add(targetIntent);
        }
        return targetedIntents;
    }

    /**
     * Get one copy of the capture intent per activity that can handle it, writing to the given file
     *
     * @param context the context
     * @param intent  the intent to resolve
     * @param file    the output file
     * @return Intents targeted at each resolving activity
     */
    private static List<Intent> getTargetIntent(Context context, Intent intent, File file) {
        final List<Intent> targetedIntents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvedIntentActivities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            Intent targetIntent = new Intent(intent);
            // Targets the exact activity, not just the package, so a package with several capture
            // activities yields one entry per activity.
            targetIntent.setComponent(new ComponentName(resolvedIntentInfo.activityInfo.packageName, resolvedIntentInfo.activityInfo.name));
            targetIntent.setPackage(packageName);
            targetIntent.putExtra(MediaStore.EXTRA_OUTPUT, file);
            // The same path is written once per resolved activity; the last write wins, but every
            // write stores the same path.
            saveUriString(context, file.getAbsolutePath());
            targetedIntents.add(targetIntent);
        }
        return targetedIntents;
    }

    /**
     * Get one copy of the capture intent per activity that can handle it, writing to the given uri
     *
     * @param context the context
     * @param intent  the intent to resolve
     * @param uri     the output uri
     * @return Intents targeted at each resolving activity
     */
    private static List<Intent> getTargetIntent(Context context, Intent intent, Uri uri) {
        final List<Intent> targetedIntents = new ArrayList<>();
        PackageManager packageManager = context.getPackageManager();
        List<ResolveInfo> resolvedIntentActivities = packageManager.queryIntentActivities(intent, 0);
        for (ResolveInfo resolvedIntentInfo : resolvedIntentActivities) {
            String packageName = resolvedIntentInfo.activityInfo.packageName;
            Intent targetIntent = new Intent(intent);
            targetIntent.setComponent(new ComponentName(resolvedIntentInfo.activityInfo.packageName, resolvedIntentInfo.activityInfo.name));
            targetIntent.setPackage(packageName);
            // The output extra goes to each copy, so whichever camera app the user picks writes to
            // the same location.
            targetIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
            targetedIntents.add(targetIntent);
        }
        return targetedIntents;
    }

    /**
     * Get the intent to select video
     *
     * @param context the context
     * @return Intents for picking a video
     */
    public static Intent getVideoIntent(Context context) {
        Intent cameraIntent = null;
        List<Intent> targetedIntents = new ArrayList<>();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Video.Media.EXTERNAL_CONTENT_URI);
        Intent videoIntent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        // The video file is only built from a path here; nothing is created on disk apart from the
        // parent directories.
        File videoFile = createTempVideoFile(context);

        targetedIntents.addAll(getTargetIntent(context, galleryIntent));
        targetedIntents.addAll(getTargetIntent(context, videoIntent, videoFile));

        if (targetedIntents.size() > 0) {
            // The last targeted intent becomes the chooser's main entry and the rest are passed as
            // initial intents. Removing it first keeps it from being listed twice. With 3 targets,
            // 1 is primary and 2 are extras.
            cameraIntent = Intent.createChooser(targetedIntents.remove(targetedIntents.size() - 1), context.getString(R.string.choose_attachment_source));
            cameraIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[0]));
        }

        // Null when no activity can pick or capture video.
        return cameraIntent;
    }

    private static File createImageFile(Context context) throws IOException {
        // The timestamp only makes the name readable; createTempFile still appends a unique
        // suffix, so two calls in the same second do not clash.
        String timeStamp = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault()).format(new Date());
        File storageDir = context.getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        File imageFile = File.createTempFile("stellar_" + timeStamp + "_", ".jpg", storageDir);
        // The absolute path is stored before any camera app runs, so getUriString can find the
        // file when the result returns.
        saveUriString(context, imageFile.getAbsolutePath());
        return imageFile;
    }

    /**
     * Get the intents to attach a picture
     *
     * @param context the context
     * @return Intents for picking a picture
     */
    public static Intent getImageIntents(Context context) {
        File imageFile = null;
        try {
            imageFile = StellarAttachmentPicker.createImageFile(context);
        } catch (IOException e) {
            e.getMessage();
        }

        Uri outputFileUri = null;
        if (imageFile != null) {
            try {
                // A content URI from the FileProvider lets the camera app write into app-private
                // storage. The authority must match the provider declared in the manifest.
                outputFileUri = FileProvider.getUriForFile(context, context.getString(R.string.app_provider), imageFile);
            } catch (Exception e) {
                e.printStackTrace();
                // When the provider lookup throws, this falls back to a plain file URI.
                outputFileUri = Uri.fromFile(imageFile);
            }
        }
        return StellarAttachmentPicker.getImageIntents(context, outputFileUri);
    }

    /**
     * Get the intents to attach a picture
     *
     * @param context
     * @param outputFileUri
     * @return Intents for picking a picture
     */
    public static Intent getImageIntents(Context context, Uri outputFileUri) {
        Intent cameraIntent = null;
        List<Intent> targetedIntents = new ArrayList<>();
        Intent galleryIntent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
        Intent imageIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        targetedIntents.addAll(getTargetIntent(context, galleryIntent));

        // With no output URI the capture intents carry no output extra.
        if (outputFileUri == null) {
            targetedIntents.addAll(getTargetIntent(context, imageIntent));
        } else {
            targetedIntents.addAll(getTargetIntent(context, imageIntent, outputFileUri));
        }

        if (targetedIntents.size() > 0) {
            cameraIntent = Intent.createChooser(targetedIntents.remove(targetedIntents.size() - 1), context.getString(R.string.choose_attachment_source));
            cameraIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, targetedIntents.toArray(new Parcelable[0]));
        }
        // Null when nothing can pick or capture an image.
        return cameraIntent;
    }

    /**
     * Create an Image temporary file
     *
     * @param context the context
     * @return File
     */
    private static File createTempImageFile(Context context) {
        String fileDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES) + File.separator
                + String.format("%s", ATTACHMENT_DIRECTORY) + File.separator;
        File file = new File(fileDirPath);
        // The result of mkdirs is ignored; if the directory cannot be made, the failure shows up
        // only when the file is written.
        file.mkdirs();
        String imageName = "IMG_" + System.currentTimeMillis() + ".jpg";
        return new File(file, imageName);
    }

    /**
     * Create a Video temporary file
     *
     * @param context the current context
     * @return File object of the temporary file
     */
    private static File createTempVideoFile(Context context) {
        String fileDirPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_MOVIES) + File.separator
                + String.format("%s", ATTACHMENT_DIRECTORY) + File.separator;
        File file = new File(fileDirPath);
        file.mkdirs();
        String videoName = "VID_" + System.currentTimeMillis() + ".mp4";
        return new File(file, videoName);
    }

    private static boolean saveUriString(Context context, Uri uri) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_CAMERA_URI, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        // Stores the URI's path part rather than the full URI string.
        return prefEditor.putString(KEY_ATTACHMENT, uri.getPath()).commit();
    }

    private static boolean saveUriString(Context context, String uri) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_CAMERA_URI, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        return prefEditor.putString(KEY_ATTACHMENT, uri).commit();
    }

    public static String getUriString(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_CAMERA_URI, Context.MODE_PRIVATE);
        // Returns an empty string when no path has been saved, never null.
        return sharedPref.getString(KEY_ATTACHMENT, "");
    }

    public static boolean clearUriString(Context context) {
        SharedPreferences sharedPref = context.getSharedPreferences(PREF_CAMERA_URI, Context.MODE_PRIVATE);
        SharedPreferences.Editor prefEditor = sharedPref.edit();
        // Clears the whole preferences file, not only the attachment key.
        return prefEditor.clear().commit();
    }

    /**
     * Check for CAMERA permission for devices running Android 6.0 or higher
     *
     * @param context            the current context
     * @param cameraPermissionId an integer constant for performing callbacks
     * @return a boolean value of TRUE if permission has already been granted or FALSE if it has not been granted yet
     */
    public static boolean checkPermission(final Context context, final int cameraPermissionId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // The context must be an Activity; any other context throws ClassCastException here on
            // API 23 and above.
            final Activity activity = (Activity) context;
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
                // When Android says a rationale should be shown, the request is made only after
                // the user taps OK. Cancel leaves the permission unrequested.
                if (ActivityCompat.shouldShowRequestPermissionRationale(activity, Manifest.permission.CAMERA)) {
                    new AlertDialog.Builder(activity).setMessage(activity.getResources().getString(R.string.permission_camera_rationale))
                            .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, cameraPermissionId);
                                }
                            }).setNegativeButton("Cancel", null).create().show();
                } else {
                    ActivityCompat.requestPermissions(activity, new String[]{Manifest.permission.CAMERA}, cameraPermissionId);
                }
                // False means the answer arrives later through the activity's permission callback,
                // under cameraPermissionId.
                return false;
            }
            return true;
        }
        // Before Android 6.0 the permission is granted at install, so no runtime check is made.
        return true;
    }
}
