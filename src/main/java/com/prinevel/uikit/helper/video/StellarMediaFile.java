/*
 * Wraps a file and its media type string so it can be sent as one part of a multipart HTTP upload
 * through OkHttp.
 */
package com.prinevel.uikit.helper.video;

import java.io.File;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

public class StellarMediaFile {

    private File mFile;
    private String mType;


    public StellarMediaFile(String fileType, File file) {
        mType = fileType;
        mFile = file;
    }

    /**
     * Returns 0 when no file was given, so callers can read a size without checking for null
     * first.
     */
    public long length() {
        return mFile != null ? mFile.length() : 0;
    }

    public String type() {
        return mType;
    }

    /**
     * Builds a form-data part named by key, using the file's own name as the filename and mType
     * parsed as the body's media type; it reads mFile directly, so it needs a non-null file.
     */
    public MultipartBody.Part createMultipartBody(String key) {
        return MultipartBody.Part.createFormData(key, mFile.getName(),
                RequestBody.create(MediaType.parse(mType), mFile));
    }

}
