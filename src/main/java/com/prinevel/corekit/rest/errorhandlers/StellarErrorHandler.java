/*
 * Turns failed calls into one user-facing message, delivered through the callback's failure
 * method. Server error responses are looked up by code in a static table of string resources,
 * which is used only when a boolean resource enables it; otherwise they fall back to the server's
 * own message or a generic text. Non-server throwables map to a network message or the generic
 * one. Both fallback strings are resolved from resources in the constructor, so StellarSdk must
 * already hold a context when a handler is created.
 */
package com.prinevel.corekit.rest.errorhandlers;

import android.util.SparseIntArray;

import com.prinevel.corekit.R;
import com.prinevel.corekit.models.StellarModule;
import com.prinevel.corekit.models.responses.StellarErrorResponse;
import com.prinevel.corekit.sdk.StellarSdk;

import java.io.IOException;
import java.net.SocketTimeoutException;

public class StellarErrorHandler implements IStellarErrorHandler {

    private StellarModule.IStellarCallback mCallback;
    private String mGenericError;
    private String mInternetUnavailableError;

    /**
     * A resource id that does not exist makes getString throw Resources.NotFoundException here,
     * before any error is handled.
     */
    public StellarErrorHandler(StellarModule.IStellarCallback callback, int genericErrorResId, int networkErrorResId) {
        mCallback = callback;
        mGenericError = StellarSdk.getContext().getResources().getString(genericErrorResId);
        mInternetUnavailableError = StellarSdk.getContext().getResources().getString(networkErrorResId);
    }

    @Override
    public void handleServerError(StellarErrorResponse stellarErrorResponse) {
        mCallback.failure(getServerErrorMessage(stellarErrorResponse));
    }

    /**
     * Only a SocketTimeoutException yields the network message. Any other IOException, such as
     * UnknownHostException, and any non-IO throwable yield the generic message.
     */
    @Override
    public void handleNonServerError(Throwable throwable) {
        if (throwable instanceof IOException) {
            if (throwable instanceof SocketTimeoutException) {
                mCallback.failure(mInternetUnavailableError);
            } else {
                mCallback.failure(mGenericError);
            }
        } else {
            mCallback.failure(mGenericError);
        }
    }

    /**
     * Shared by all instances and filled once when the class loads. Keys are codes as returned by
     * StellarErrorResponse.getCode, and values are string resource ids.
     */
    private static SparseIntArray mHttpErrorMap = new SparseIntArray();

    static {
        mHttpErrorMap.put(4000, R.string.error_4000);
        mHttpErrorMap.put(4001, R.string.error_4001);
        mHttpErrorMap.put(4003, R.string.error_4003);
        mHttpErrorMap.put(4005, R.string.error_4005);
        mHttpErrorMap.put(4006, R.string.error_4006);
        mHttpErrorMap.put(4007, R.string.error_4007);
        mHttpErrorMap.put(4008, R.string.error_4008);
        mHttpErrorMap.put(4009, R.string.error_4009);
        mHttpErrorMap.put(4010, R.string.error_4010);
        mHttpErrorMap.put(4011, R.string.error_4011);
        mHttpErrorMap.put(4012, R.string.error_4012);
        mHttpErrorMap.put(4013, R.string.error_4013);
        mHttpErrorMap.put(4014, R.string.error_4014);
        mHttpErrorMap.put(4015, R.string.error_4015);
        mHttpErrorMap.put(4016, R.string.error_4016);
        mHttpErrorMap.put(4017, R.string.error_4017);
        mHttpErrorMap.put(4018, R.string.error_4018);
        mHttpErrorMap.put(4019, R.string.error_4019);
        mHttpErrorMap.put(4020, R.string.error_4020);
        mHttpErrorMap.put(4021, R.string.error_4021);
        mHttpErrorMap.put(4022, R.string.error_4022);
        mHttpErrorMap.put(4023, R.string.error_4023);
        mHttpErrorMap.put(4024, R.string.error_4024);
        mHttpErrorMap.put(4025, R.string.error_4025);
        mHttpErrorMap.put(4082, R.string.error_4082);
        mHttpErrorMap.put(4087, R.string.error_4087);
        mHttpErrorMap.put(4500, R.string.error_4500);
        mHttpErrorMap.put(4502, R.string.error_4502);
        mHttpErrorMap.put(4404, R.string.error_4404);
        mHttpErrorMap.put(4920, R.string.error_4920);
        mHttpErrorMap.put(4921, R.string.error_4921);
        mHttpErrorMap.put(4922, R.string.error_4922);
        mHttpErrorMap.put(4923, R.string.error_4923);
        mHttpErrorMap.put(4924, R.string.error_4924);
        mHttpErrorMap.put(4925, R.string.error_4925);
        mHttpErrorMap.put(4926, R.string.error_4926);
        mHttpErrorMap.put(4927, R.string.error_4927);
        mHttpErrorMap.put(4928, R.string.error_4928);
        mHttpErrorMap.put(4929, R.string.error_4929);
        mHttpErrorMap.put(4930, R.string.error_4930);
        mHttpErrorMap.put(4932, R.string.error_4932);
        mHttpErrorMap.put(4933, R.string.error_4933);
        mHttpErrorMap.put(4934, R.string.error_4934);
        mHttpErrorMap.put(4935, R.string.error_4935);
        mHttpErrorMap.put(4936, R.string.error_4936);
        mHttpErrorMap.put(4441, R.string.error_4441);
        mHttpErrorMap.put(4442, R.string.error_4442);
        mHttpErrorMap.put(4443, R.string.error_4443);
        mHttpErrorMap.put(4402, R.string.error_4402);
        mHttpErrorMap.put(4403, R.string.error_4403);
        mHttpErrorMap.put(4444, R.string.error_4444);
    }

    private String getServerErrorMessage(StellarErrorResponse errorResponse) {

        if(errorResponse != null){
            int errorCode = errorResponse.getCode();

            if (errorCode == 4002) { //generic client warnings are not in the error code map, so the server message is used
                return errorResponse.getMessage();
            } else{
                // SparseIntArray.get returns 0 for an absent key, so indexOfKey is checked first,
                // and null marks a code with no entry, such as 4999.
                Integer resourceId = mHttpErrorMap.indexOfKey(errorCode) >= 0 ? mHttpErrorMap.get(errorCode) : null;

                // Known codes map to localized strings only when enabled in resources
                if (resourceId != null && StellarSdk.getContext().getResources().getBoolean(R.bool.map_server_error_to_resources)) {

                    // Reached only for a mapped code while map_server_error_to_resources is true.
                    // With that flag false, even mapped codes use the server's message.
                    return StellarSdk.getContext().getString(resourceId);
                } else {
                    String errorMessage = errorResponse.getMessage();
                    // Null, empty and the literal text "null" all count as no message, so an
                    // unmapped code whose message is "null" yields the generic error.
                    if (errorMessage == null || errorMessage.isEmpty() || errorMessage.equals("null")) {
                        errorMessage = mGenericError;
                    }
                    return errorMessage;
                }
            }
        }else{
            // A null response gets this fixed English text instead of the generic error resource,
            // so it reads the same in every locale.
            return "Sorry, something went wrong. Please try again later.";
        }
    }
}
