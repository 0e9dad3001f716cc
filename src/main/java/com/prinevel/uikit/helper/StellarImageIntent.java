/*
 * Launches camera or gallery activities that return an image, and turns their result into a single
 * Uri. launchIntent chooses a target file in the public Pictures directory for camera modes and
 * builds an intent for the chosen Mode, falling back to alternatives when nothing resolves. It
 * then starts that intent with REQUEST_CODE. The host activity passes its onActivityResult
 * arguments to getUriFromActivityResult, which returns either the camera file or the Uri the
 * picker sent back. mCameraOutputFileUri links launch and result, so the host must forward
 * onSaveInstanceState and onRestoreInstanceState to keep it across activity recreation.
 */
package com.prinevel.uikit.helper;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.util.Log;
import android.widget.Toast;

import com.prinevel.uikit.R;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/*
 * File: StellarImageIntent.java
 * Description: Custom android image intent helper
 */

public class StellarImageIntent {

    private static final String TAG = "ImageIntent";

    private static final String OUTPUT_FILE_KEY = "OUTPUT_FILE_URI";

    /**
     * Request code passed to startActivityForResult; getUriFromActivityResult ignores results that
     * carry any other code.
     */
    public static final int REQUEST_CODE = 53261;

    /**
     * Used to resolve intents through its PackageManager, to start them, to load string resources
     * and to show the failure toast.
     */
    private Activity mActivity;

    /**
     * Target file for camera capture, set at launch and read when the result arrives; it stays
     * null for gallery-only launches.
     */
    private Uri mCameraOutputFileUri;

    public StellarImageIntent(Activity activity) {
        mActivity = activity;
    }

    /**
     * Launch an image intent upon prompts
     *
     * @param mode the modes for launching an activity
     * @see Mode
     */
    public void launchIntent(Mode mode) {
        launchIntent(mode, "");
    }

    /**
     * Launch an image intent upon prompts
     *
     * @param mode                  the modes for launching an activity
     * @param relativeFilePath the relative path to store the image captured by the camera
     * @see Mode
     */
    public void launchIntent(Mode mode, String relativeFilePath) {
        // Reset first so that a gallery launch does not reuse the file from an earlier camera
        // launch; a null Uri makes the result handler use the returned data instead.
        mCameraOutputFileUri = null;
        if (Mode.CAMERA_ONLY == mode || Mode.CAMERA_OR_GALLERY == mode) {
            // Only the directory is created here, not the file itself; the camera app writes the
            // file when it saves a photo.
            mCameraOutputFileUri = Uri.fromFile(createImageFile(relativeFilePath));
        }
        boolean intentLaunched = false;
        if (Mode.CAMERA_ONLY == mode) {
            Intent intent = createCameraOnlyIntent();
            if (intent != null) {
                startImageIntentActivity(intent);
                intentLaunched = true;
            }
        } else if (Mode.GALLERY_ONLY == mode) {
            Intent intent = createGalleryOnlyIntent();
            if (intent != null) {
                startImageIntentActivity(intent);
                intentLaunched = true;
            }
        } else if (Mode.CAMERA_OR_GALLERY == mode) {
            Intent intent = createCameraOrGalleryIntent();
            if (isActivityResolved(intent)) {
                startImageIntentActivity(intent);
                intentLaunched = true;
            }
        }

        // Each branch sets the flag only after starting an activity, so the toast covers both an
        // unresolvable intent and a Mode with no matching branch.
        if (!intentLaunched) {
            Toast.makeText(mActivity, "Unable to launch Image Intent", Toast.LENGTH_SHORT).show();
        }
    }

    private Intent createCameraOnlyIntent() {
        Intent intent = createCameraIntent();
        // Explicit intents are tried when the plain capture intent has no handler; the chooser
        // built from them is checked again before it is used.
        if (!isActivityResolved(intent)) {
            //  if the capture intent was not resolved, fall back to a chooser of explicit camera intents
            List<Intent> intentList = createCameraPickIntent();
            intent = createChooserIntent(intentList);
            if (!isActivityResolved(intent)) {
                return null;
            }

        }
        return intent;
    }

    private Intent createGalleryOnlyIntent() {
        Intent intent = createGalleryIntent();
        if (!isActivityResolved(intent)) {
            //  if the get content intent was not resolved, fall back to the pick intent
            intent = createGalleryPickIntent();
            if (!isActivityResolved(intent)) {
                return null;
            }
        }
        return intent;
    }

    /**
     * Camera entries come first, so a camera intent becomes the chooser target and the gallery
     * pick intent is added as an extra choice.
     */
    private Intent createCameraOrGalleryIntent() {
        // camera
        List<Intent> intentList = new ArrayList<>();
        Intent intent = createCameraIntent();
        if (isActivityResolved(intent)) {
            intentList.add(intent);
        } else {
            //  if the capture intent was not resolved, fall back to explicit camera intents
            intentList.addAll(createCameraPickIntent());
        }

        // gallery
        intent = createGalleryPickIntent();
        if (isActivityResolved(intent)) {
            intentList.add(intent);
        }

        if (intentList.size() > 0) {
            intent = createChooserIntent(intentList);
        } else {
            intent = null;
        }
        return intent;
    }

    private void startImageIntentActivity(Intent intent) {
        mActivity.startActivityForResult(intent, REQUEST_CODE);
    }

    private boolean isActivityResolved(Intent intent) {
        return intent.resolveActivity(mActivity.getPackageManager()) != null;
    }

    /**
     * The first intent becomes the chooser's main target, and any others are passed as
     * EXTRA_INITIAL_INTENTS. For example, [capture, pick] gives a chooser over capture that also
     * lists pick. The list passed in is changed, because its first element is removed.
     */
    private Intent createChooserIntent(List<Intent> intentList) {
        String title = mActivity.getString(R.string.chooser_intent_title);

        Intent chooserIntent = Intent.createChooser(intentList.get(0), title);

        if (intentList.size() > 1) {
            intentList.remove(0);
            chooserIntent.putExtra(Intent.EXTRA_INITIAL_INTENTS, intentList.toArray(new Parcelable[intentList.size()]));
        }

        return chooserIntent;
    }

    private File createImageFile(String relativeFilePath) {
        // external sdcard location
        File externalFilesPath = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        // The relative path is added below this directory. For example, "app/photos" gives
        // ".../Pictures/app/photos/".
        String imageFilePath = externalFilesPath.getPath();

        // Append relativeFilePath to imageFilePath
        if (relativeFilePath != null && !relativeFilePath.isEmpty()) {
            imageFilePath += File.separator + relativeFilePath + File.separator;
        }

        // Create the storage directory if it does not exist
        File mediaStorageDir = new File(imageFilePath);
        // The return value is ignored. mkdirs returns false when the directory already exists,
        // which is the normal case after the first capture.
        mediaStorageDir.mkdirs();

        // The file name is the prefix resource, then the current time in milliseconds, then
        // ".jpg", so captures made at different milliseconds get different names.
        String timeStamp = String.valueOf(System.currentTimeMillis());
        return new File(mediaStorageDir,
                mActivity.getString(R.string.image_file_prefix) + timeStamp + ".jpg");
    }

    private Intent createCameraIntent() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // EXTRA_OUTPUT asks the camera to write the full image to this Uri. launchIntent sets the
        // Uri before this is called.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputFileUri);
        return intent;
    }

    /**
     * Builds one explicit intent for each activity that handles IMAGE_CAPTURE, so the chooser
     * lists each camera app separately. Each intent carries the same output Uri.
     */
    private List<Intent> createCameraPickIntent() {
        String packageName;
        List<Intent> cameraIntents = new ArrayList<>();
        Intent baseIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        // determine the camera package
        List<ResolveInfo> list = mActivity.getPackageManager().queryIntentActivities(baseIntent, 0);
        for (ResolveInfo resInfo : list) {
            packageName = resInfo.activityInfo.packageName;
            Intent intent = new Intent(baseIntent);
            ComponentName name = new ComponentName(resInfo.activityInfo.packageName, resInfo.activityInfo.name);
            intent.setComponent(name);
            intent.setPackage(packageName);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, mCameraOutputFileUri);
            cameraIntents.add(intent);
        }
        return cameraIntents;
    }

    private Intent createGalleryIntent() {
        Intent intent = new Intent();
        intent.setType("image/*");
        // GET_CONTENT with an image MIME type lets any content provider return an image. The PICK
        // intent below is used when nothing handles it.
        intent.setAction(Intent.ACTION_GET_CONTENT);
        return intent;
    }

    private Intent createGalleryPickIntent() {
        return new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
    }

    /**
     * Save image intent instance state
     */
    public void onSaveInstanceState(Bundle outState) {
        // Nothing is stored when no camera launch is pending, and restore then leaves the field
        // unchanged.
        if (mCameraOutputFileUri != null) {
            outState.putParcelable(OUTPUT_FILE_KEY, mCameraOutputFileUri);
        }
    }

    /**
     * Restore image intent instance state
     */
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        if (savedInstanceState != null && savedInstanceState.containsKey(OUTPUT_FILE_KEY)) {
            mCameraOutputFileUri = savedInstanceState.getParcelable(OUTPUT_FILE_KEY);
        }
    }

    public Uri getUriFromActivityResult(int requestCode, int resultCode, Intent data) {
        Uri returnUri = null;
        // Both conditions must hold; in every other case the method returns null.
        if (resultCode == Activity.RESULT_OK && requestCode == REQUEST_CODE) {
            // get the imageFileUri if saved...
            String path = mCameraOutputFileUri == null ? "" : mCameraOutputFileUri.getPath();
            File imageFile = new File(path);
            if (!imageFile.exists()) {
                //  not a File Path from camera, so use returned data's intent
                returnUri = data.getData();
            } else {
                returnUri = mCameraOutputFileUri;
            }
        } else if (requestCode == REQUEST_CODE) {
            // This is reached when the request code matches but the result is not RESULT_OK, for
            // example when the user cancels.
            Log.e(TAG, "Please make sure to check REQUEST_CODE and RESULT_CODE!!");
        }
        return returnUri;
    }

    public enum Mode {
        CAMERA_ONLY, GALLERY_ONLY, CAMERA_OR_GALLERY,
    }
}
