/*
 * Holds the settings the SDK starts with; they are built once through Builder and then only read
 * through getters. Each Builder setter stores one value and returns the builder, so calls chain.
 * createStellarSdkConfig copies the endpoint, the custom endpoint string, the User-Agent and the
 * logging flag into a new config, and those four cannot change after that. Nothing is checked
 * here, so an endpoint that was never set stays null until something validates it.
 * UserAgentStringBuilder separately builds User-Agent text from the app's package and version and
 * the device's release and model.
 */
package com.prinevel.corekit.sdk;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;

import com.prinevel.corekit.rest.StellarEndpoint;
import com.prinevel.corekit.rest.interceptors.StellarNullTokenInterceptor;
import com.prinevel.corekit.rest.interceptors.StellarTokenRevokedInterceptor;

/**
 * The settings StellarSdk.initialize reads: the server endpoint, the User-Agent of every request,
 * logging and the listeners of the session's events.
 */
public class StellarSdkConfig {

    private final StellarEndpoint mStellarEndpoint;
    private final String mStellarEndpointCustom;
    private final String mUserAgentString;
    private final boolean mIsLoggingEnabled;
    // No builder call sets the session listeners, so StellarSdk.initialize(Application) runs without them.
    private StellarTokenRevokedInterceptor.TokenRevokedListener mOnTokenRevokedListener;
    private StellarNullTokenInterceptor.NullTokenListener mNullTokenListener;
    private StellarAuthenticatorService.LoginListener mLoginListener;
    private StellarSdk.LogoutListener mLogoutListener;

    /**
     * Values are copied here, so later changes to the builder do not reach a config that was
     * already created.
     */
    private StellarSdkConfig(Builder builder) {
        mStellarEndpoint = builder.mStellarEndpoint;
        mStellarEndpointCustom = builder.mStellarEndpointCustom;
        mUserAgentString = builder.mUserAgentString;
        mIsLoggingEnabled = builder.mIsLoggingEnabled;
    }

    public StellarEndpoint getStellarEndpoint() {
        return mStellarEndpoint;
    }

    public String getStellarEndpointCustom() {
        return mStellarEndpointCustom;
    }

    public String getUserAgentString() {
        return mUserAgentString;
    }

    public boolean isLoggingEnabled() {
        return mIsLoggingEnabled;
    }

    public StellarTokenRevokedInterceptor.TokenRevokedListener getOnTokenRevokedListener() {
        return mOnTokenRevokedListener;
    }

    public StellarNullTokenInterceptor.NullTokenListener getNullTokenListener() {
        return mNullTokenListener;
    }

    public StellarAuthenticatorService.LoginListener getLoginListener() {
        return mLoginListener;
    }

    public StellarSdk.LogoutListener getLogoutListener() {
        return mLogoutListener;
    }

    public static class Builder {
        private StellarEndpoint mStellarEndpoint;
        private String mStellarEndpointCustom;
        private String mUserAgentString;
        /**
         * If it is never set this stays false, so logging is off unless setIsLoggingEnabled(true)
         * is called.
         */
        private boolean mIsLoggingEnabled;

        public Builder setStellarEndpoint(StellarEndpoint stellarEndpoint) {
            mStellarEndpoint = stellarEndpoint;
            return this;
        }

        public Builder setStellarEndpointCustom(String stellarEndpointCustom) {
            mStellarEndpointCustom = stellarEndpointCustom;
            return this;
        }

        public Builder setUserAgentString(String userAgentString) {
            mUserAgentString = userAgentString;
            return this;
        }

        public Builder setIsLoggingEnabled(boolean isLoggingEnabled) {
            mIsLoggingEnabled = isLoggingEnabled;
            return this;
        }

        public StellarSdkConfig createStellarSdkConfig() {
            return new StellarSdkConfig(this);
        }
    }

    public static class UserAgentStringBuilder {

        /**
         * "<package>/<version name> (Android <release>; <model>)".
         */
        public static String createUserAgentString(Context context) {
            // If the lookup throws, version keeps this starting value, the exception is dropped
            // and the text is still built.
            String version = "";
            try {
                // Flags 0 asks for no extra package details; only versionName is read from the
                // result.
                PackageInfo info = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                version = info.versionName;
            } catch (PackageManager.NameNotFoundException e) {
            }
            // For example, package a.b with versionName 2.1 on release 12 with model X1 gives
            // "a.b/2.1 (Android 12; X1)". A null versionName is concatenated as the text null.
            return context.getPackageName() + "/" + version + " (Android " + Build.VERSION.RELEASE + "; " + Build.MODEL + ")";
        }
    }
}
