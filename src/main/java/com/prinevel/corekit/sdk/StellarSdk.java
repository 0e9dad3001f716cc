/*
 * Exposes a process-wide static facade for an SDK client. One of the two initialize overloads must
 * run first: it stores the endpoint, context and listeners, configures the shared module
 * controller, and builds the preferences helper, the authenticator service and the authentication,
 * sign-up and tracking controllers. Almost every later call runs Validate.sdkInitialized and then
 * forwards to one of these controllers, adding the endpoint's client id and secret or, for member
 * calls, the access token held by the authenticator service. Login state, the third-party flag,
 * the access token and the member id live in the shared-preferences helper, which is created
 * lazily and reused. Logout either clears state directly or first asks the server to revoke the
 * token, and both paths end in one cleanup routine that notifies an optional logout listener.
 */
package com.prinevel.corekit.sdk;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.prinevel.corekit.R;
import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.models.StellarAuthentication;
import com.prinevel.corekit.models.StellarModule;
import com.prinevel.corekit.models.StellarSignUp;
import com.prinevel.corekit.models.StellarTracking;
import com.prinevel.corekit.models.responses.StellarSuccessResponse;
import com.prinevel.corekit.rest.StellarEndpoint;
import com.prinevel.corekit.rest.interceptors.StellarNullTokenInterceptor;
import com.prinevel.corekit.rest.interceptors.StellarTokenRevokedInterceptor;

import java.util.List;
import java.util.Map;

public class StellarSdk {

    private static final String TAG = "StellarSdk";
    /**
     * Preference keys written by login(String); logout reads IS_THIRD_PARTY to decide whether to
     * ask the server to revoke the token first.
     */
    private static final String LOGGED_IN_KEY = "LOGGED_IN";
    private static final String ACCESS_TOKEN_KEY = "ACCESS_TOKEN";
    private static final String IS_THIRD_PARTY_KEY = "IS_THIRD_PARTY";
    private static Context mApplication;
    private static StellarEndpoint mEndpoint;
    private static String mEndpointCustom;
    private static StellarSharedPrefsHelper mSharedPrefsHelper;
    /**
     * Built once when the class loads and reused: each initialize call reconfigures this same
     * instance instead of replacing it.
     */
    private static StellarModule.Controller stellarModuleController = new StellarModule.Controller();
    /**
     * Holds whatever list was last passed to addControllers; a later call replaces it rather than
     * appending to it.
     */
    private static List<? extends StellarModule.Controller> mControllers;
    /**
     * Becomes true once the module controller has been configured; no method in this class sets it
     * back to false.
     */
    private static boolean mIsInitialized = false;
    /**
     * Created lazily by initialize or isLoggedIn(Context) and then kept. The Application overload
     * of initialize sets it to null so that it is rebuilt with the new preferences helper and
     * login listener.
     */
    private static StellarAuthenticatorService mAuthenticatorService;
    private static StellarAuthentication.Controller mAuthenticationController;
    private static StellarTracking.Controller mTrackingController;
    private static StellarSignUp.Controller mSignUpController;
    /**
     * Taken from the config and handed to the authenticator service when that service is built.
     * Changing it later does not reach a service that already exists.
     */
    private static StellarAuthenticatorService.LoginListener mLoginListener;
    private static String mClientId;
    private static String mClientSecret;
    /**
     * Optional; logoutAndClearCache calls it only when it is non-null.
     */
    private static LogoutListener mLogoutListener;
    /**
     * Public preference key under which saveMemberId stores the member id and getMemberId reads it
     * back.
     */
    public static final String MEMBER_ID_KEY = "member_id_key";

    /**
     * @param config The configuration used to initialize the SDK
     */
    public static void initialize(Context context, StellarSdkConfig config) {
        // The endpoint is checked before any static field is assigned.
        StellarEndpoint endpoint = config.getStellarEndpoint();
        Validate.containsNoNullOrEmpty(endpoint);
        mEndpoint = endpoint;
        mEndpointCustom = config.getStellarEndpointCustom();
        mApplication = context;
        // Must come after mEndpoint and mEndpointCustom are assigned, because
        // initializedControllers reads both static fields to configure the module controller. This
        // call is also what sets mIsInitialized.
        initializedControllers(context, config.getUserAgentString(), config.getOnTokenRevokedListener(), config.getNullTokenListener(), config.isLoggingEnabled());
        mLoginListener = config.getLoginListener();
        mLogoutListener = config.getLogoutListener();
        // The helper and service are created only if absent, so a second direct call to this
        // overload keeps the earlier ones, including the login listener captured by the first
        // service. The Application overload clears both fields first to force a rebuild.
        if (mSharedPrefsHelper == null) {
            mSharedPrefsHelper = new StellarSharedPrefsHelper(context);
        }
        if(mAuthenticatorService == null) {
            mAuthenticatorService = new StellarAuthenticatorService(mSharedPrefsHelper, mLoginListener);
        }

        // These three controllers are replaced on every initialize call, unlike the helper and
        // service above.
        mAuthenticationController = new StellarAuthentication.Controller();
        mSignUpController = new StellarSignUp.Controller();
        mTrackingController = new StellarTracking.Controller();
    }

    /**
     * Gets the context used to initialize the SDK
     */
    public static Context getContext() {
        Validate.sdkInitialized();
        return mApplication;
    }

    /**
     * Initializes the StellarSDK
     * <p/>
     * Must be called before any other methods
     */
    public static void initialize(Application application) {
        // Clearing these two fields makes the nested initialize call below build a fresh helper
        // and service for this application.
        mApplication = application;
        mSharedPrefsHelper = null;
        mAuthenticatorService = null;
        // Logging is enabled for debuggable builds
        boolean loggingEnabled = (application.getApplicationInfo().flags & ApplicationInfo.FLAG_DEBUGGABLE) != 0;
        String stellarUrl =
                application.getResources().getString(R.string.client_url);
        // Normalises the base URL to end with a slash. For example, a value ending in "api"
        // becomes "api/", while a value already ending in "/" is left unchanged.
        if (!stellarUrl.endsWith("/")) {
            stellarUrl = stellarUrl + "/";
        }
        // The client id and secret come from string resources packaged with the app.
        String clientId =
                application.getResources().getString(R.string.client_id);
        String clientSecret =
                application.getResources().getString(R.string.client_secret);

        String customClientUrl =
                application.getResources().getString(R.string.custom_client_url);
        // The custom URL gets the same trailing-slash treatment as the main URL.
        if (!customClientUrl.endsWith("/")) {
            customClientUrl = customClientUrl + "/";
        }

        StellarEndpoint endpoint = new StellarEndpoint(stellarUrl, clientId, clientSecret);
        Validate.containsNoNullOrEmpty(endpoint);

        // Only the endpoint, the logging flag, the user agent and the custom URL are set here. No
        // token-revoked, null-token, login or logout listener is set on this builder.
        StellarSdkConfig.Builder configBuilder = new StellarSdkConfig.Builder();
        configBuilder.setStellarEndpoint(endpoint);
        configBuilder.setIsLoggingEnabled(loggingEnabled);
        configBuilder.setUserAgentString(StellarSdkConfig.UserAgentStringBuilder.createUserAgentString(application));
        configBuilder.setStellarEndpointCustom(customClientUrl);
        // Hands off to the config overload, which checks the endpoint again and does all the
        // shared setup.
        initialize(application, configBuilder.createStellarSdkConfig());
    }

    /**
     * Stores a token obtained outside this SDK and marks the session as third-party, so that a
     * later logout skips server-side revocation.
     */
    public static void login(String accessToken) {
        Validate.sdkInitialized();
        // Recreates the helper if it is missing, because the writes below need it.
        if (mSharedPrefsHelper == null) {
            mSharedPrefsHelper = new StellarSharedPrefsHelper(getContext());
        }

        mSharedPrefsHelper.put(ACCESS_TOKEN_KEY, accessToken);
        mSharedPrefsHelper.put(LOGGED_IN_KEY, true);
        mSharedPrefsHelper.put(IS_THIRD_PARTY_KEY, true);
        // One commit follows all three puts, so the token, the logged-in flag and the third-party
        // flag are saved together.
        mSharedPrefsHelper.commit();

        // The authentication carries only the token and the third-party flag before it is given to
        // the authenticator service.
        StellarAuthentication.Model.Authentication authentication = new StellarAuthentication.Model.Authentication();
        authentication.setAccessToken(accessToken);
        authentication.setThirdPartyAuth(true);

        mAuthenticatorService.login(authentication);
    }

    /**
     * Configures the shared module controller with the base URL from mEndpoint and the custom URL
     * from mEndpointCustom. Because it reads those static fields, callers must assign them first.
     */
    private static void initializedControllers(Context app,
                                               String userAgentString,
                                               StellarTokenRevokedInterceptor.TokenRevokedListener tokenRevokedListener,
                                               StellarNullTokenInterceptor.NullTokenListener nullTokenListener,
                                               boolean loggingEnabled
    ) {
        stellarModuleController.initialize(app, mEndpoint.getUrl(), mEndpointCustom, userAgentString, tokenRevokedListener,nullTokenListener, loggingEnabled);

        // Set only after the controller call returns, so if that call throws, the flag stays
        // false.
        mIsInitialized = true;
    }

    /**
     * Stores the module controllers
     */
    public static void addControllers(List<? extends StellarModule.Controller> controllers) {
        // Keeps the reference exactly as passed in.
        mControllers = controllers;
    }

    /**
     * To see if the SDK is ready
     */
    public static boolean isInitialized() {
        // Reads the flag without calling Validate, so it can be called before initialize.
        return mIsInitialized;
    }

    /**
     * Gets the credentials used for api requests
     */
    public static String getAccessToken() {
        // The token is held by the authenticator service, not by this class.
        Validate.sdkInitialized();

        return mAuthenticatorService.getAccessToken();
    }

    public static boolean isThirdPartyAuth() {
        Validate.sdkInitialized();

        return mAuthenticatorService.isThirdPartyAuth();
    }

    /**
     * Gets the refresh token
     */
    public static String getRefreshToken() {
        Validate.sdkInitialized();

        return mAuthenticatorService.getRefreshToken();
    }

    /**
     * The client id, URL and secret all come from the endpoint stored during initialize.
     */
    public static String getClientId() {
        Validate.sdkInitialized();

        return mEndpoint.getId();
    }

    public static String getClientUrl() {
        Validate.sdkInitialized();

        return mEndpoint.getUrl();
    }

    public static String getClientSecret() {
        Validate.sdkInitialized();

        return mEndpoint.getSecret();
    }

    /**
     * Unlike most methods here, this one skips Validate and builds the helper and service from the
     * given context if they are missing. If it runs before initialize, mLoginListener is still
     * null and the service built here keeps that null listener until the Application initialize
     * clears it.
     */
    public static boolean isLoggedIn(Context applicationContext) {
        if (mSharedPrefsHelper == null) {
            mSharedPrefsHelper = new StellarSharedPrefsHelper(applicationContext);
        }
        if(mAuthenticatorService == null) {
            mAuthenticatorService = new StellarAuthenticatorService(mSharedPrefsHelper, mLoginListener);
        }
        return mAuthenticatorService.isLoggedIn();
    }

    /**
     * @return true if is logged in
     */
    public static boolean isLoggedIn() {
        Validate.sdkInitialized();

        // Reuses the context-taking overload with the context stored at initialize.
        return isLoggedIn(getContext());
    }

    /**
     * The password-reset flag, the anonymous-location flag and token expiry are all read from or
     * written to the authenticator service.
     */
    public static boolean shouldRequireResetPassword() {
        Validate.sdkInitialized();
        return mAuthenticatorService.shouldResetPassword();
    }

    public static void setRequireResetPassword(boolean shouldResetPassword) {
        Validate.sdkInitialized();
        mAuthenticatorService.setResetPassword(shouldResetPassword);
    }

    public static boolean isSendLocationAnonymously() {
        Validate.sdkInitialized();
        return mAuthenticatorService.isSendLocationAnonymously();
    }

    public static void setSendLocationAnonymously(boolean sendLocationAnonymously) {
        Validate.sdkInitialized();
        mAuthenticatorService.setSendLocationAnonymously(sendLocationAnonymously);
    }

    public static boolean isTokenExpired() {
        Validate.sdkInitialized();
        return mAuthenticatorService.isTokenExpired();
    }

    public static void logout() {
        Validate.sdkInitialized();
        // Third-party logins skip token revocation
        if(mSharedPrefsHelper.get(IS_THIRD_PARTY_KEY, false)) {
            logoutAndClearCache();
        } else {
            // Both callbacks end in the same cleanup, and local state is cleared only from within
            // them rather than before this call returns. The revoke request sends the current
            // access token with the client credentials.
            mAuthenticationController.revokeAccessToken(getAccessToken(), getClientId(), getClientSecret(),
                    new StellarAuthentication.RevokeTokenListener() {
                        @Override
                        public void success(StellarSuccessResponse successResponse) {
                            logoutAndClearCache();
                        }

                        @Override
                        public void failure(String message) {
                            // Log out even if the revoke call fails.
                            logoutAndClearCache();
                        }
                    }
            );
        }
    }

    /**
     * Uses the "password" grant, and the controller returns the authentication, which is then
     * handed to the service to store. The argument position decides which identifier is sent:
     * email sits in the first identifier slot, mobile phone in the second, loyalty id in the
     * third, and the password in the fourth.
     */
    public static void loginUsingEmail(String email, String password) {
        Validate.sdkInitialized();

        StellarAuthentication.Model.Authentication authentication = mAuthenticationController.login("password", mEndpoint.getId(), mEndpoint.getSecret(), email, null, null, password, null, null);
        mAuthenticatorService.login(authentication);
    }

    /**
     * Same password grant with the loyalty id in the third identifier slot and email and phone
     * left null.
     */
    public static void loginUsingCardId(String loyaltyId, String password) {
        Validate.sdkInitialized();

        StellarAuthentication.Model.Authentication authentication = mAuthenticationController.login("password", mEndpoint.getId(), mEndpoint.getSecret(), null, null, loyaltyId, password, null, null);
        mAuthenticatorService.login(authentication);
    }

    /**
     * Same password grant with the mobile phone in the second identifier slot.
     */
    public static void loginUsingMobilePhone(String mobilePhone, String password) {
        Validate.sdkInitialized();

        StellarAuthentication.Model.Authentication authentication = mAuthenticationController.login("password", mEndpoint.getId(), mEndpoint.getSecret(), null, mobilePhone, null, password, null, null);
        mAuthenticatorService.login(authentication);
    }


    /**
     * Uses the "assertion" grant: the provider name string goes in the eighth slot and the
     * provider's token in the ninth, with every identifier and password slot null.
     */
    public static void loginUsingFacebook(String accessToken) {
        Validate.sdkInitialized();

        StellarAuthentication.Model.Authentication authentication = mAuthenticationController.login("assertion", mEndpoint.getId(), mEndpoint.getSecret(), null, null, null, null, "facebook", accessToken);
        mAuthenticatorService.login(authentication);
    }


    /**
     * Same assertion flow with a different provider string.
     */
    public static void loginUsingGooglePlus(String accessToken) {
        Validate.sdkInitialized();

        StellarAuthentication.Model.Authentication authentication = mAuthenticationController.login("assertion", mEndpoint.getId(), mEndpoint.getSecret(), null, null, null, null, "google", accessToken);
        mAuthenticatorService.login(authentication);
    }



    /**
     * These listener variants get no authentication back. A StellarAuthenticationReceivedListener
     * wrapping the authenticator service and the caller's listener is passed as a tenth argument
     * instead, so the wrapper is left to store the result. Because the wrapper is an inner class,
     * it needs an enclosing StellarAuthentication, which is why a new one is created just to build
     * it.
     */
    public static void loginUsingEmail(String email, String password, StellarAuthentication.LoginListener loginListener) {
        Validate.sdkInitialized();

        StellarAuthentication.StellarAuthenticationReceivedListener listener = (new StellarAuthentication()).new StellarAuthenticationReceivedListener(mAuthenticatorService, loginListener);
        mAuthenticationController.login("password", mEndpoint.getId(), mEndpoint.getSecret(), email, null, null, password, null, null, listener);
    }

    /**
     * Same wrapper pattern as the email variant, with the phone in the second identifier slot.
     */
    public static void loginUsingMobilePhone(String mobilePhone, String password, StellarAuthentication.LoginListener loginListener) {
        Validate.sdkInitialized();

        StellarAuthentication.StellarAuthenticationReceivedListener listener = (new StellarAuthentication()).new StellarAuthenticationReceivedListener(mAuthenticatorService, loginListener);
        mAuthenticationController.login("password", mEndpoint.getId(), mEndpoint.getSecret(), null, mobilePhone, null, password, null, null, listener);
    }

    /**
     * Same wrapper pattern, with the loyalty id in the third identifier slot.
     */
    public static void loginUsingCardId(String loyaltyId, String password, StellarAuthentication.LoginListener loginListener) {
        Validate.sdkInitialized();

        StellarAuthentication.StellarAuthenticationReceivedListener listener = (new StellarAuthentication()).new StellarAuthenticationReceivedListener(mAuthenticatorService, loginListener);
        mAuthenticationController.login("password", mEndpoint.getId(), mEndpoint.getSecret(), null, null, loyaltyId, password, null, null, listener);
    }

    /**
     * Assertion grant with a provider string; the caller's token is sent in the provider-token
     * slot.
     */
    public static void loginUsingFacebook(String accessToken, StellarAuthentication.LoginListener loginListener) {
        Validate.sdkInitialized();

        StellarAuthentication.StellarAuthenticationReceivedListener listener = (new StellarAuthentication()).new StellarAuthenticationReceivedListener(mAuthenticatorService, loginListener);
        mAuthenticationController.login("assertion", mEndpoint.getId(), mEndpoint.getSecret(), null, null, null, null, "facebook", accessToken, listener);
    }

    /**
     * Same assertion flow as the other provider logins, differing only in the provider string.
     */
    public static void loginUsingInstagram(String accessToken, StellarAuthentication.LoginListener loginListener) {
        Validate.sdkInitialized();

        StellarAuthentication.StellarAuthenticationReceivedListener listener = (new StellarAuthentication()).new StellarAuthenticationReceivedListener(mAuthenticatorService, loginListener);
        mAuthenticationController.login("assertion", mEndpoint.getId(), mEndpoint.getSecret(), null, null, null, null, "instagram", accessToken, listener);
    }

    /**
     * The token parameter goes in the same provider-token slot as the other assertion logins.
     */
    public static void loginUsingTwitter(String twitterToken, StellarAuthentication.LoginListener loginListener) {
        Validate.sdkInitialized();

        StellarAuthentication.StellarAuthenticationReceivedListener listener = (new StellarAuthentication()).new StellarAuthenticationReceivedListener(mAuthenticatorService, loginListener);
        mAuthenticationController.login("assertion", mEndpoint.getId(), mEndpoint.getSecret(), null, null, null, null, "twitter", twitterToken, listener);
    }

    /**
     * Same assertion flow with the provider string used by the no-listener variant above.
     */
    public static void loginUsingGooglePlus(String accessToken, StellarAuthentication.LoginListener loginListener) {
        Validate.sdkInitialized();

        StellarAuthentication.StellarAuthenticationReceivedListener listener = (new StellarAuthentication()).new StellarAuthenticationReceivedListener(mAuthenticatorService, loginListener);
        mAuthenticationController.login("assertion", mEndpoint.getId(), mEndpoint.getSecret(), null, null, null, null, "google", accessToken, listener);
    }

    /**
     * Stores an authentication the caller already holds, without going through the authentication
     * controller.
     */
    public static void login(StellarAuthentication.Model.Authentication authentication) {
        Validate.sdkInitialized();

        mAuthenticatorService.login(authentication);
    }

    /**
     * Passes the caller's listener straight to the authenticator service for this one login.
     */
    public static void login(StellarAuthentication.Model.Authentication authentication, StellarAuthenticatorService.LoginListener loginListener) {
        Validate.sdkInitialized();

        mAuthenticatorService.login(authentication, loginListener);
    }

    /**
     * Reads the stored refresh token, exchanges it for a new authentication through the
     * controller, and stores the result the same way a login does. Whatever the service returns
     * for the refresh token, including null, is passed through unchanged.
     */
    public static void refreshToken() {
        Validate.sdkInitialized();

        String refreshToken = mAuthenticatorService.getRefreshToken();
        StellarAuthentication.Model.Authentication authentication = mAuthenticationController.refreshToken(mEndpoint.getId(), mEndpoint.getSecret(), refreshToken);
        mAuthenticatorService.login(authentication);
    }

    /**
     * Registers a device at the Stellar server.
     *
     * @param gcmId      The GCM Registration Id gotten from the google services from the device
     * @param deviceType Device type
     * @return The registration response from the Stellar server.
     */
    public static StellarAuthentication.Model.GcmRegistrationResponse registerGcmId(String gcmId, String deviceType) {
        // This method has no Validate call of its own. The check still happens inside
        // getAccessToken, which is evaluated as an argument before the controller method runs.
        return mAuthenticationController.registerGcmId(getAccessToken(), gcmId, deviceType);
    }


    /**
     * Sends the client credentials with the name, email and password; every other field slot is
     * null.
     */
    public static void signUp(String firstName, String lastName, String email, String password, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName, null, email, password, null, null, null, null, null, null, null, null, null,  listener);
    }

    /**
     * Same as the basic sign-up, with the mobile phone placed in a later slot.
     */
    public static void signUp(String firstName, String lastName, String email, String password, String mobilePhone, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName, null, email, password, null, null, null, null, null, null, null, mobilePhone, null,  listener);
    }

    /**
     * The full-field variant maps each parameter to its positional slot in the controller's
     * signup.
     */
    public static void signUp(String firstName, String lastName, String mailingAddress1, String mailingAddress2, String cityorSuburb, String countryCode, String gender, String birthdate, String password, String mobileNo, String emailAddress,
                              String referralCode, String externalId, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,   null, mailingAddress1, mailingAddress2, cityorSuburb,
                    countryCode, gender, birthdate, password, mobileNo, emailAddress, referralCode, externalId, listener);
    }

    /**
     * Extra fields travel as a map through a separate, shorter signup overload.
     */
    public static void signUp(String firstName, String lastName, String email, Map<String, Object> extraFields, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  email, extraFields, listener);
    }

    /**
     * Writes the client credentials into the caller's own map, replacing any existing values under
     * those keys. An unmodifiable map would make put throw.
     */
    public static void signUp(Map<String, Object> signUpFields, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        signUpFields.put("client_id", getClientId());
        signUpFields.put("client_secret", getClientSecret());
        mSignUpController.signup(signUpFields, listener);
    }

    /**
     * Card-number variant that passes the loyalty id, with the remaining optional slots null.
     */
    public static void signUpWithCardNumber(String firstName, String lastName, String email, String password, String loyaltyId, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, null, loyaltyId, null, null, null, null, null, null, null, listener);
    }



    /**
     * Same as the card-number variant above, with an additional email address argument.
     */
    public static void signUpWithCardNumber(String firstName, String lastName, String email, String password, String loyaltyId, String emailAddress, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, null, loyaltyId, null, null, null, null, null, emailAddress, null, listener);
    }

    /**
     * Phone-number variant; the mobile phone is passed positionally and the remaining optional
     * slots are null.
     */
    public static void signUpWithPhoneNumber(String firstName, String lastName, String email, String password, String mobilePhone, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, mobilePhone, null, null, null, null, null, null, null, null, listener);
    }

    public static void signUpWithPhoneNumber(String firstName, String lastName, String email, String password, String mobilePhone, String emailAddress, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, mobilePhone, null, null, null, null, null, null, emailAddress, null, listener);
    }

    /**
     * Sends the address, city, country, gender and birthdate in consecutive slots after the phone.
     */
    public static void signUpMemberWithMailingAddressBirthdatePhoneNumber(String firstName, String lastName, String email, String password, String mobilePhone, String mailingAddress,
                                                                          String cityorSuburb, String countryCode, String gender, String birthdate, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, mobilePhone, null, mailingAddress, cityorSuburb,
                countryCode, gender, birthdate, null, null, listener);
    }

    /**
     * In this overload the listener comes before the trailing emailAddress parameter.
     */
    public static void signUpMemberWithMailingAddressBirthdatePhoneNumber(String firstName, String lastName, String email, String password, String mobilePhone, String mailingAddress,
                                                                          String cityorSuburb, String countryCode, String gender, String birthdate,
                                                                          StellarSignUp.SignUpListener listener, String emailAddress) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, mobilePhone, null, mailingAddress, cityorSuburb,
                countryCode, gender, birthdate, emailAddress, null, listener);
    }

    /**
     * Like the address variant above, with the referral code in the slot that follows the
     * birthdate.
     */
    public static void signUpMemberWithMailingAddressBirthdatePhoneNumberReferral(String firstName, String lastName, String email, String password, String mobilePhone, String mailingAddress,
                                                                                  String cityorSuburb, String countryCode, String gender, String birthdate, String referralCode, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName, lastName, email, password, mobilePhone, null, mailingAddress, cityorSuburb,
                countryCode, gender, birthdate, referralCode, null, listener);
    }

    /**
     * Passes both the loyalty id and the mobile phone, with the remaining optional slots null.
     */
    public static void signUpWithCardNumberAndPhoneNumber(String firstName, String lastName, String email, String password, String loyaltyId, String mobilePhone, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, loyaltyId, mobilePhone, null, null, null, null, null, null, null, listener);
    }

    /**
     * Same as the variant above, with an external id in a later slot.
     */
    public static void signUpWithCardNumberAndPhoneNumber(String firstName, String lastName, String email, String password, String loyaltyId, String mobilePhone, String externalId, StellarSignUp.SignUpListener listener) {
        Validate.sdkInitialized();
        mSignUpController.signup(mEndpoint.getId(), mEndpoint.getSecret(), firstName, lastName,  lastName, email, password, loyaltyId, mobilePhone, null, null, null, null, null, externalId, null, listener);
    }

    /**
     * The change-password request is authorised with the current access token.
     */
    public static void changePassword(String currentPassword, String newPassword, String confirmPassword, StellarAuthentication.ChangePasswordSuccessListener listener) {
        Validate.sdkInitialized();

        mAuthenticationController.changePassword(getAccessToken(), currentPassword, newPassword, confirmPassword, listener);
    }

    /**
     * Passes a null redirect URL; the overload below lets the caller supply one.
     */
    public static void resendEmailConfirmation(String email, StellarAuthentication.ResendEmailSuccesslistener callback) {
        Validate.sdkInitialized();

        mAuthenticationController.resendEmailConfirmation(mEndpoint.getId(), mEndpoint.getSecret(), email, null, callback);
    }

    public static void resendEmailConfirmation(String email, String redirectUrl, StellarAuthentication.ResendEmailSuccesslistener callback) {
        Validate.sdkInitialized();

        mAuthenticationController.resendEmailConfirmation(mEndpoint.getId(), mEndpoint.getSecret(), email, redirectUrl, callback);
    }

    /**
     * The profile fields are sent as given, alongside the current access token.
     */
    public static void updateProfile(Map<String, String> params, StellarAuthentication.UpdateProfileSuccessListener listener) {
        Validate.sdkInitialized();

        mAuthenticationController.updateProfile(getAccessToken(), params,listener);
    }

    /**
     * Usage tracking is tied to the member through the current access token.
     */
    public static void trackAppUsage() {
        Validate.sdkInitialized();
        mTrackingController.trackUsage(getAccessToken());
    }

    /**
     * Reports a state change for one message id on behalf of the current member.
     */
    public static void trackMessage(int messageId, String messageState, StellarModule.Listener<StellarSuccessResponse> listener) {
        Validate.sdkInitialized();
        mTrackingController.trackMessage(getAccessToken(), messageId, messageState, listener);
    }

    /**
     * Runs the authenticator service logout, then cache eviction, then member-id removal, and
     * notifies the listener only after all three steps.
     */
    private static void logoutAndClearCache() {
        mAuthenticatorService.logout();
        mAuthenticationController.evictAllCache();
        clearMemberId();
        if (mLogoutListener != null) {
            mLogoutListener.onLogout();
        }
    }

    /**
     * Returns an empty string when the helper was never created or no id is stored.
     */
    public static String getMemberId() {
        Validate.sdkInitialized();
        if(mSharedPrefsHelper != null) {
            return mSharedPrefsHelper.get(MEMBER_ID_KEY, "");
        }

        return "";
    }

    /**
     * Does not call Validate and does nothing when the helper has not been created yet, for
     * example before initialize or isLoggedIn(Context).
     */
    public static void saveMemberId(String memberId) {

        if(mSharedPrefsHelper != null) {
            mSharedPrefsHelper.put(MEMBER_ID_KEY, memberId);
            mSharedPrefsHelper.commit();
        }
    }

    /**
     * Unlike saveMemberId, this method does not check the helper for null, so initialize or
     * isLoggedIn(Context) must have created it first.
     */
    public static void clearMemberId() {
        mSharedPrefsHelper.remove(MEMBER_ID_KEY);
        mSharedPrefsHelper.commit();
    }

    /**
     * Callback run at the end of logout cleanup; it is supplied through the config's logout
     * listener.
     */
    public interface LogoutListener {
        void onLogout();
    }
}
