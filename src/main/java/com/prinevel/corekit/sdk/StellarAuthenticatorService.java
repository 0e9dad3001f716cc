/*
 * Stores and reads the login state through a StellarSharedPrefsHelper. login writes the tokens,
 * timing and the third-party flag, marks the user logged in, then tells a listener. logout removes
 * those values and marks the user logged out. The getters read the values back, with defaults when
 * a key is absent. Every method that writes ends with commit.
 */
package com.prinevel.corekit.sdk;

import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.models.StellarAuthentication;

/**
 * Keeps the login session (tokens, expiry and the user's session flags) in the SDK's shared
 * preferences, under the keys StellarSdk itself writes for a token obtained outside the SDK.
 */
public class StellarAuthenticatorService {

    /**
     * Values are stored under these exact names, so renaming one leaves earlier values unreadable.
     */
    private static final String LOGGED_IN_KEY = "LOGGED_IN";
    private static final String ACCESS_TOKEN_KEY = "ACCESS_TOKEN";
    private static final String IS_THIRD_PARTY_KEY = "IS_THIRD_PARTY";
    private static final String REFRESH_TOKEN_KEY = "REFRESH_TOKEN";
    private static final String CREATED_AT_KEY = "CREATED_AT";
    private static final String EXPIRES_IN_KEY = "EXPIRES_IN";
    private static final String RESET_PASSWORD_KEY = "RESET_PASSWORD";
    private static final String SEND_LOCATION_ANONYMOUSLY_KEY = "SEND_LOCATION_ANONYMOUSLY";

    private final StellarSharedPrefsHelper mSharedPrefsHelper;
    private final LoginListener mLoginListener;

    /**
     * This listener is the default used by the one-argument login; a null one is simply not
     * called.
     */
    public StellarAuthenticatorService(StellarSharedPrefsHelper sharedPrefsHelper, LoginListener loginListener) {
        mSharedPrefsHelper = sharedPrefsHelper;
        mLoginListener = loginListener;
    }

    public void login(StellarAuthentication.Model.Authentication authentication) {
        login(authentication, mLoginListener);
    }

    /**
     * A null authentication (a failed blocking call) stores nothing.
     */
    public void login(StellarAuthentication.Model.Authentication authentication, LoginListener loginListener) {
        if (authentication == null) {
            return;
        }
        // The access token is always replaced. The refresh token is replaced only when the new
        // authentication has one, so otherwise the earlier one stays.
        mSharedPrefsHelper.put(ACCESS_TOKEN_KEY, authentication.getAccessToken());
        if (authentication.getRefreshToken() != null) {
            mSharedPrefsHelper.put(REFRESH_TOKEN_KEY, authentication.getRefreshToken());
        }
        mSharedPrefsHelper.put(CREATED_AT_KEY, authentication.getCreatedAt());
        mSharedPrefsHelper.put(EXPIRES_IN_KEY, authentication.getExpiresIn());
        mSharedPrefsHelper.put(IS_THIRD_PARTY_KEY, authentication.isThirdPartyAuth());
        // The logged-in flag is written last and commit runs before the listener, so onLogin sees
        // every stored value.
        mSharedPrefsHelper.put(LOGGED_IN_KEY, true);
        mSharedPrefsHelper.commit();
        if (loginListener != null) {
            loginListener.onLogin(authentication);
        }
    }

    public void logout() {
        // Removes the session fields and the reset-password flag but keeps the send-location
        // setting. The logged-in flag is written as false rather than removed.
        mSharedPrefsHelper.remove(ACCESS_TOKEN_KEY);
        mSharedPrefsHelper.remove(REFRESH_TOKEN_KEY);
        mSharedPrefsHelper.remove(CREATED_AT_KEY);
        mSharedPrefsHelper.remove(EXPIRES_IN_KEY);
        mSharedPrefsHelper.remove(IS_THIRD_PARTY_KEY);
        mSharedPrefsHelper.remove(RESET_PASSWORD_KEY);
        mSharedPrefsHelper.put(LOGGED_IN_KEY, false);
        mSharedPrefsHelper.commit();
    }

    public boolean isLoggedIn() {
        // Reads false when nothing was ever stored.
        return mSharedPrefsHelper.get(LOGGED_IN_KEY, false);
    }

    public String getAccessToken() {
        return mSharedPrefsHelper.get(ACCESS_TOKEN_KEY, (String) null);
    }

    public String getRefreshToken() {
        return mSharedPrefsHelper.get(REFRESH_TOKEN_KEY, (String) null);
    }

    public boolean isThirdPartyAuth() {
        return mSharedPrefsHelper.get(IS_THIRD_PARTY_KEY, false);
    }

    /**
     * The token runs out expires_in seconds after created_at; a token without expires_in never does.
     */
    public boolean isTokenExpired() {
        // A missing or non-positive expiry counts as never expiring.
        long expiresIn = mSharedPrefsHelper.get(EXPIRES_IN_KEY, 0L);
        if (expiresIn <= 0) {
            return false;
        }
        long createdAt = mSharedPrefsHelper.get(CREATED_AT_KEY, 0L);
        // Times are compared in seconds. With created_at 1000 and expires_in 3600, the token
        // counts as expired from second 4600 on, inclusive.
        return System.currentTimeMillis() / 1000 >= createdAt + expiresIn;
    }

    public boolean shouldResetPassword() {
        // Reads false until setResetPassword stores a value; logout removes it again.
        return mSharedPrefsHelper.get(RESET_PASSWORD_KEY, false);
    }

    public void setResetPassword(boolean shouldResetPassword) {
        mSharedPrefsHelper.put(RESET_PASSWORD_KEY, shouldResetPassword);
        mSharedPrefsHelper.commit();
    }

    public boolean isSendLocationAnonymously() {
        // Reads false until set; logout leaves it in place.
        return mSharedPrefsHelper.get(SEND_LOCATION_ANONYMOUSLY_KEY, false);
    }

    public void setSendLocationAnonymously(boolean sendLocationAnonymously) {
        mSharedPrefsHelper.put(SEND_LOCATION_ANONYMOUSLY_KEY, sendLocationAnonymously);
        mSharedPrefsHelper.commit();
    }

    /**
     * Told each time an authentication has been stored.
     */
    public interface LoginListener {
        void onLogin(StellarAuthentication.Model.Authentication authentication);
    }
}
