/*
 * Plays short sound effects through one SoundPool, keyed by name strings such as
 * SOUND_EFFECT_CLICK, and lets a user replace any effect with a clip of their own. Construction
 * loads eight built-in raw resources and keeps their resource IDs for later resets. It also writes
 * "pref_sounds" entries that mark every effect DEFAULT and sound enabled, overwriting earlier
 * choices each time an instance is made. playSound checks the resource flag and the stored enabled
 * flag, then scales the stored volume against the music stream maximum. saveFile copies a clip
 * shorter than three seconds into DEFAULT_FOLDER, reloads it under the effect's key and records
 * its file name; resetSound and resetAllSound load the built-ins back.
 */
package com.prinevel.corekit.helpers;

import android.content.Context;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.media.AudioManager;
import android.media.MediaMetadataRetriever;
import android.media.SoundPool;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;

import com.prinevel.corekit.R;
import com.prinevel.corekit.sdk.StellarSdk;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.channels.FileChannel;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import lombok.SneakyThrows;

public class StellarSoundHelper {
    private SoundPool mSoundPool;
    private AudioManager mAudioManager;
    /**
     * Maps effect names to SoundPool sound IDs; an ID changes whenever its sound is reloaded.
     */
    private HashMap<String, Integer> mSoundMap = new HashMap<>();
    /**
     * Maps effect names to raw resource IDs; these are fixed after construction and used only to
     * reload built-ins.
     */
    private HashMap<String, Integer> mDefaultSound = new HashMap<>();
    private SharedPreferences mPreferences;
    private SharedPreferences.Editor mEditor;

    /***
     *   Shared Preference values
     */
    public static final String DEFAULT = "DEFAULT";
    public static final String SOUNDS_PREFERENCE = "pref_sounds";
    public static final String SOUND_SETTINGS_ENABLED = "sound_enabled.sound";
    public static final String SOUND_SETTINGS_CURRENT_VOLUME = "sound_current_volume_value.sound";

    /***
     *   Sound Settings
     */
    private static final boolean SOUND_DEFAULT_VOLUME_STATE = true;
    /**
     * Read once from the enable_sound boolean resource; unlike the stored flag, nothing here
     * changes it.
     */
    private boolean mSoundEnabled;
    /**
     * Music-stream volume taken at construction, used when no volume has been saved.
     */
    private float mDefaultVolume;
    /**
     * Computed once when the class loads, as a hidden folder at the root of external storage.
     */
    public static final String DEFAULT_FOLDER = Environment.getExternalStorageDirectory() + File.separator + ".STELLAR";

    /***
     *   Sound File Name
     */
    public static final String SOUND_EFFECT_ERROR = "sound_error.sound";
    public static final String SOUND_EFFECT_SUCCESS = "sound_sucess.sound";
    public static final String SOUND_EFFECT_FAIL = "sound_fail.sound";
    public static final String SOUND_EFFECT_LOGIN = "sound_login.sound";
    public static final String SOUND_EFFECT_LOGOUT = "sound_logout.sound";
    public static final String SOUND_EFFECT_NOTIFICATION = "sound_notification.sound";
    public static final String SOUND_EFFECT_CLICK = "sound_click.sound";

    /***
     *   Sound File Name
     */
    public static final String SOUND_EFFECT_CHALLENGE_FAIL = "sound_challenge_fail.sound";

    private static StellarSoundHelper instance;

    /**
     * Created lazily on the first call and reused after that.
     */
    public static StellarSoundHelper getInstance() {
        if (instance == null) {
            instance = new StellarSoundHelper();
        }
        return instance;
    }

    public StellarSoundHelper() {
        Context context = StellarSdk.getContext();
        mAudioManager = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        mSoundEnabled = context.getResources().getBoolean(R.bool.enable_sound);
        saveDefaultSounds(context);
    }

    private void saveDefaultSounds(Context context) {
        if (mSoundPool == null) {
            // Allows one stream at a time on the music stream, so at most one effect sounds at
            // once.
            mSoundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 100);
        }
        // load returns a sound ID at once while decoding continues in the background; play and
        // unload take this ID.
        mSoundMap.put(SOUND_EFFECT_LOGIN, mSoundPool.load(context, R.raw.login, 1));
        mSoundMap.put(SOUND_EFFECT_LOGOUT, mSoundPool.load(context, R.raw.logout, 1));
        mSoundMap.put(SOUND_EFFECT_ERROR, mSoundPool.load(context, R.raw.error_occur, 1));
        mSoundMap.put(SOUND_EFFECT_SUCCESS, mSoundPool.load(context, R.raw.success, 1));
        mSoundMap.put(SOUND_EFFECT_FAIL, mSoundPool.load(context, R.raw.fail, 1));
        mSoundMap.put(SOUND_EFFECT_NOTIFICATION, mSoundPool.load(context, R.raw.notification, 1));
        mSoundMap.put(SOUND_EFFECT_CLICK, mSoundPool.load(context, R.raw.click, 1));
        mSoundMap.put(SOUND_EFFECT_CHALLENGE_FAIL, mSoundPool.load(context, R.raw.challenge_failed, 1));
        mDefaultSound.put(SOUND_EFFECT_LOGIN, R.raw.login);
        mDefaultSound.put(SOUND_EFFECT_LOGOUT, R.raw.logout);
        mDefaultSound.put(SOUND_EFFECT_ERROR, R.raw.error_occur);
        mDefaultSound.put(SOUND_EFFECT_SUCCESS, R.raw.success);
        mDefaultSound.put(SOUND_EFFECT_FAIL, R.raw.fail);
        mDefaultSound.put(SOUND_EFFECT_NOTIFICATION, R.raw.notification);
        mDefaultSound.put(SOUND_EFFECT_CLICK, R.raw.click);
        mDefaultSound.put(SOUND_EFFECT_CHALLENGE_FAIL, R.raw.challenge_failed);

        // Kept as a float so getVolume can return it with the same type as a saved volume.
        mDefaultVolume = mAudioManager.getStreamVolume(AudioManager.STREAM_MUSIC);

        //Shared Preference
        mPreferences = context.getSharedPreferences(SOUNDS_PREFERENCE, Context.MODE_PRIVATE);
        mEditor = mPreferences.edit();
        // Resets each effect's stored source to DEFAULT on every construction, matching the
        // built-ins just loaded.
        mEditor.putString(SOUND_EFFECT_LOGIN, DEFAULT);
        mEditor.putString(SOUND_EFFECT_LOGOUT, DEFAULT);
        mEditor.putString(SOUND_EFFECT_SUCCESS, DEFAULT);
        mEditor.putString(SOUND_EFFECT_CHALLENGE_FAIL, DEFAULT);
        mEditor.putString(SOUND_EFFECT_FAIL, DEFAULT);
        mEditor.putString(SOUND_EFFECT_NOTIFICATION, DEFAULT);
        mEditor.putString(SOUND_EFFECT_ERROR, DEFAULT);
        mEditor.putString(SOUND_EFFECT_CLICK, DEFAULT);
        // Also turns the stored enabled flag back on; the stored volume is left unchanged.
        mEditor.putBoolean(SOUND_SETTINGS_ENABLED, SOUND_DEFAULT_VOLUME_STATE);
        mEditor.apply();
    }

    public void playSound(String key) {
        // Both switches must be on: the resource flag and this preference, which reads false when
        // the preferences are missing.
        boolean isSoundEnabled = getBooleanSoundPref(SOUND_SETTINGS_ENABLED);
        if (mSoundEnabled && isSoundEnabled && mSoundPool != null && mAudioManager != null) {
            // A stored volume of 6 with a stream maximum of 15 gives 0.4 for both channels; play
            // uses priority 1, no loop and normal rate.
            float volume = getVolume() / getMaxVolume();
            mSoundPool.play(mSoundMap.get(key), volume, volume, 1, 0, 1f);
        }
    }

    /**
     * The key must be one of the eight built-in names, because the reload takes its resource ID
     * from mDefaultSound.
     */
    public void resetSound(Context context, String key) {
        // Release stream
        if (mSoundMap.get(key) != null) {
            // Frees the current sample, built-in or user clip, before its map entry is replaced.
            mSoundPool.unload(mSoundMap.get(key));
        }
        mSoundMap.put(key, mSoundPool.load(context, mDefaultSound.get(key), 1));
        saveToPref(key, DEFAULT);
    }

    /**
     * Iterates the live sound map; resetSound only replaces the values of keys already present,
     * which is not a structural change, so the loop continues without a
     * ConcurrentModificationException.
     */
    public void resetAllSound(Context context) {
        Map<String, Integer> soundMap = getSoundList();
        Set<String> soundNameSet = soundMap.keySet();
        Iterator<String> itr = soundNameSet.iterator();
        String key;
        while (itr.hasNext()) {
            key = itr.next();
            resetSound(context, key);
        }
    }

    /**
     * Lombok's SneakyThrows lets checked exceptions from the retriever escape without a throws
     * clause.
     */
    @SneakyThrows
    public void saveFile(Context context, Uri uri, String musicTitle, String fileType) {
        // Release stream
        if (mSoundMap.get(fileType) != null) {
            mSoundPool.unload(mSoundMap.get(fileType));
        }

        MediaMetadataRetriever mmr = new MediaMetadataRetriever();
        mmr.setDataSource(context, uri);
        String durationStr = mmr.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        // Duration metadata is in milliseconds; if it is missing, parseInt throws
        // NumberFormatException.
        int milliSecond = Integer.parseInt(durationStr);
        // A 2,500 ms clip is accepted; a clip of 3,000 ms or more leads to the toast.
        if (milliSecond < 3000) {   //  Cannot save more than 3 second audio.
            if (musicTitle == null) {
                musicTitle = getFileName(context, uri);
            }
            // The effect key is appended as an extension: the title "beep.mp3" with the key
            // "sound_click.sound" gives the file "beep.mp3.sound_click.sound".
            musicTitle += "." + fileType;
            boolean isSuccess = copyFile(context, uri, fileType, musicTitle);
            if (isSuccess) {
                // The preference changes only after the copy and reload succeed, so on failure it
                // keeps its earlier value.
                saveToPref(fileType, musicTitle);
            }
        } else {
            StellarNotify.toast(context, "Cannot save audio more than 3 seconds");
        }
        mmr.release();
    }

    private String getFileName(Context context, Uri uri) {
        String result = "";
        Cursor cursor = context.getContentResolver().query(uri, null, null, null, null, null);
        try {
            if (cursor != null && cursor.moveToFirst()) {
                // DISPLAY_NAME is the name the provider reports for the content; when there is no
                // row, the result stays empty.
                result = cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME));
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
        }
        return result;
    }

    private boolean copyFile(Context context, Uri uri, String soundType, String musicTitle) {
        FileInputStream inputStream = null;
        FileOutputStream outputStream = null;
        // If external storage is not mounted, nothing is copied and the method returns false.
        if (mSoundMap != null && isExternalStorageAvailable()) {
            File myDir = new File(DEFAULT_FOLDER);

            if (!myDir.exists()) {
                myDir.mkdir();
            }

            try {
                File destination = new File(DEFAULT_FOLDER + File.separator + musicTitle);
                // Canonical paths resolve any ".." in the title, so a name that would land outside
                // DEFAULT_FOLDER is refused before any stream opens.
                if (!destination.getCanonicalPath().startsWith(myDir.getCanonicalPath() + File.separator)) {
                    return false;
                }
                // The stream is cast to FileInputStream so its FileChannel can be used for the
                // copy below.
                inputStream = (FileInputStream) context.getContentResolver().openInputStream(uri);
                if (destination.exists()) {
                    destination.delete();
                }
                outputStream = new FileOutputStream(destination);
                FileChannel src = inputStream.getChannel();
                FileChannel dst = outputStream.getChannel();
                // Copies the whole source, from position 0, in one transferTo call.
                src.transferTo(0, src.size(), dst);
                // Loads the copy by path and replaces the key's sound ID, so playSound uses the
                // new clip.
                mSoundMap.put(soundType, mSoundPool.load(destination.getPath(), 1));
                return true;
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } finally {
                // Both streams are closed here on success and on failure alike; an error while
                // closing is only printed.
                try {
                    if (inputStream != null) inputStream.close();
                    if (outputStream != null) outputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
        return false;
    }

    private boolean isExternalStorageAvailable() {
        String state = Environment.getExternalStorageState();

        if (Environment.MEDIA_MOUNTED.equals(state)) {
            return true;
        }
        return false;
    }

    /**
     * Returns an empty string both when the preferences are missing and when the key is absent.
     */
    public String getStringSoundPref(String type) {
        String value = "";
        if (mPreferences != null) {
            value = mPreferences.getString(type, "");
        }
        return value;
    }

    public void saveToPref(String type, String value) {
        if (mEditor != null) {
            mEditor.putString(type, value);
            mEditor.apply();
        }
    }

    public boolean getBooleanSoundPref(String type) {
        boolean value = false;
        if (mPreferences != null) {
            value = mPreferences.getBoolean(type, false);
        }
        return value;
    }

    public void saveToPref(String type, boolean value) {
        if (mEditor != null) {
            mEditor.putBoolean(type, value);
            mEditor.apply();
        }
    }

    /**
     * -1 is the not-set marker that getVolume checks for.
     */
    public float getFloatSoundPref(String type) {
        float value = -1;
        if (mPreferences != null) {
            value = mPreferences.getFloat(type, -1);
        }
        return value;
    }

    public void saveToPref(String type, float value) {
        if (mEditor != null) {
            mEditor.putFloat(type, value);
            mEditor.apply();
        }
    }

    /**
     * Saves the level, then plays the login effect at it as a preview; for example, 5 of a 15
     * maximum plays at about 0.33.
     */
    public void setVolume(float volume) {
        saveToPref(SOUND_SETTINGS_CURRENT_VOLUME, volume);
        float maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        mSoundPool.play(mSoundMap.get(SOUND_EFFECT_LOGIN), volume / maxVolume, volume / maxVolume, 1, 0, 1f);
    }

    public float getVolume() {
        float value = getFloatSoundPref(SOUND_SETTINGS_CURRENT_VOLUME);
        // Falls back to the volume read at construction when none has ever been saved.
        if (value == -1) {
            value = mDefaultVolume;
        }
        return value;
    }

    /**
     * Returns 0 when there is no audio manager.
     */
    public float getMaxVolume() {
        float maxVolume = 0;
        if (mAudioManager != null) {
            maxVolume = mAudioManager.getStreamMaxVolume(AudioManager.STREAM_MUSIC);
        }
        return maxVolume;
    }

    /**
     * Returns the live map, not a copy, so changes made by a caller affect which sound IDs
     * playSound uses.
     */
    public HashMap<String, Integer> getSoundList() {
        return mSoundMap;
    }
}
