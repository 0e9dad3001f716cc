/*
 * Shows Instagram's OAuth authorization page in a WebView inside a dialog and turns the redirect
 * to the callback URL into an access token. newInstance stores an app id, secret and callback URL
 * as arguments. onCreateView uses them only when all three are non-empty, otherwise it takes an
 * app id and callback URL from string resources, then builds the authorization URL and loads it.
 * OAuthWebViewClient watches navigation: at the callback URL it exchanges the code parameter
 * through StellarInstagramGraphApiClient, stores the token and reports to the
 * InstagramLoginCallback before dismissing.
 */
package com.prinevel.uikit.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;

import androidx.annotation.Nullable;
import androidx.fragment.app.DialogFragment;

import com.prinevel.corekit.helpers.StellarSharedPrefsHelper;
import com.prinevel.corekit.models.StellarModule;
import com.prinevel.uikit.R;
import com.prinevel.uikit.helper.socialmedia.StellarInstagramGraphApiClient;

/**
 * class for an instagram login dialog which contains a web view displaying the instagram login page
 * as well as a progress bar showing whether or not an api call is being made to get the access
 * token
 */
public class StellarInstagramLoginDialog extends DialogFragment {
    /**
     * Set true only when all three arguments are non-empty. It then selects the client constructor
     * that receives those credentials instead of the context-only one.
     */
    public boolean mIsInstagramCredFromServer = false;

    /**
     * Argument keys under which newInstance stores the values that onCreateView reads back.
     */
    public static final String INSTAGRAM_APP_ID = "INSTAGRAM_APP_ID";
    public static final String INSTAGRAM_APP_SECRET = "INSTAGRAM_APP_SECRET";
    public static final String INSTAGRAM_APP_URL = "INSTAGRAM_APP_URL";

    /**
     * constants necessary for making fetch requests to the instagram api
     */
    private static final String RESPONSE_TYPE = "code";
    private static final String SCOPE = "user_profile";
    private static final String ABOUT_BLANK = "about:blank";
    /**
     * Base of mAuthUrl; onPageStarted also looks for this string inside each starting URL to
     * decide whether to show the progress bar.
     */
    private static final String AUTH_URL = " https://api.instagram.com/oauth/authorize";

    /**
     * progress bar for when the spinner is being loaded
     */
    private ProgressBar mProgressBar;

    /**
     * instagram login callback notified of the login result
     */
    private InstagramLoginCallback mInstagramLoginCallback;

    // context needed for shared prefs
    private Context mContext;
    /**
     * Resolved in onCreateView from the arguments or from resources. mAppSecret comes only from
     * the arguments and is passed on only when mIsInstagramCredFromServer is true.
     */
    private String mAppId;
    private String mAppSecret;
    private String mCallbackUrl;
    private String mAuthUrl;
    /**
     * Loaded from a string resource in onCreateView and reported when a page answers with HTTP
     * 403.
     */
    private String mHttpErrorMessage;

    /**
     * Instantiate this dialog fragment using the proper arguments
     *
     * @return
     */
    public static StellarInstagramLoginDialog newInstance(String instagramAppId, String instagramAppSecret, String instagramAppUrl) {
        // Values are only stored here; onCreateView ignores them unless all three are non-empty.
        final Bundle args = new Bundle();
        args.putString(INSTAGRAM_APP_ID, instagramAppId);
        args.putString(INSTAGRAM_APP_SECRET, instagramAppSecret);
        args.putString(INSTAGRAM_APP_URL, instagramAppUrl);

        final StellarInstagramLoginDialog fragment = new StellarInstagramLoginDialog();
        fragment.setArguments(args);

        return fragment;
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for resource lookups, the shared-preferences helper and the API client, all of
        // which run after attachment.
        mContext = context;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NO_TITLE, 0);
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        final Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Lets the window resize when the soft keyboard opens, instead of the keyboard
            // covering the WebView.
            dialog.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.stellar_instagram_dialog, container, false);
        WebView webView;

        mHttpErrorMessage = mContext.getString(R.string.instagram_error_403_message);

        // Found before the WebView starts loading, because the client callbacks change its
        // visibility.
        mProgressBar = view.findViewById(R.id.progress_bar);

        final Bundle args = getArguments();
        // Without arguments the three fields stay null, hasIGCredentialFromServer returns false
        // and the resource values below are used.
        if (args != null) {
            mAppId = args.getString(INSTAGRAM_APP_ID, "");
            mAppSecret = args.getString(INSTAGRAM_APP_SECRET, "");
            mCallbackUrl = args.getString(INSTAGRAM_APP_URL, "");
            if (hasIGCredentialFromServer()) {
                mIsInstagramCredFromServer = true;
            }
        }
        // The fallback applies to the whole set: an id and URL supplied without a secret are both
        // replaced by the resource values.
        mAppId = hasIGCredentialFromServer() ? mAppId : getString(R.string.instagram_app_id);
        mCallbackUrl = hasIGCredentialFromServer() ? mCallbackUrl : getString(R.string.instagram_callback_url);
        // Requests the user_profile scope with response_type=code, so the redirect carries an
        // authorization code to exchange for a token.
        mAuthUrl = AUTH_URL + "?app_id=" + mAppId + "&scope=user_profile&redirect_uri=" + mCallbackUrl + "&response_type=code";

        webView = view.findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new OAuthWebViewClient());
        webView.loadUrl(mAuthUrl);

        return view;
    }

    /**
     * True only when id, secret and callback URL are all non-null and non-empty.
     */
    private boolean hasIGCredentialFromServer() {
        return !TextUtils.isEmpty(mAppId) && !TextUtils.isEmpty(mAppSecret) && !TextUtils.isEmpty(mCallbackUrl);
    }

    private class OAuthWebViewClient extends WebViewClient {
        @Override
        public void onPageStarted(WebView view, String url, Bitmap favicon) {
            super.onPageStarted(view, url, favicon);
            if (url.contains(AUTH_URL)) {
                mProgressBar.setVisibility(View.VISIBLE);
            }
        }

        @Override
        public void onPageFinished(WebView view, String url) {
            super.onPageFinished(view, url);
            // Every finished page hides the bar, whichever event showed it.
            mProgressBar.setVisibility(View.GONE);
        }

        @Override
        public boolean shouldOverrideUrlLoading(WebView view, String url) {
            if (url.startsWith(mCallbackUrl)) {
                String verifier = Uri.parse(url).getQueryParameter("code");

                // creating request to access token url and getting access token
                mProgressBar.setVisibility(View.VISIBLE);

                StellarInstagramGraphApiClient client = mIsInstagramCredFromServer ?
                        new StellarInstagramGraphApiClient(mContext, mAppId, mAppSecret, mCallbackUrl) :
                        new StellarInstagramGraphApiClient(mContext);

                client.getAccessToken(verifier, new StellarModule.Listener<StellarInstagramGraphApiClient.User>() {

                    @Override
                    public void success(StellarInstagramGraphApiClient.User user) {
                        // store the access token in the shared preferences and call this dialogs
                        // onInstagramLogin method to finish its running prior to dismiss the dialog
                        StellarSharedPrefsHelper sharedPrefsHelper = new StellarSharedPrefsHelper(mContext);
                        // The token is written and committed before the success callback runs.
                        sharedPrefsHelper.put("instagram_token", user.getAccessToken());
                        sharedPrefsHelper.commit();
                        mProgressBar.setVisibility(View.GONE);
                        mInstagramLoginCallback.onInstagramLoginSuccess(user.getAccessToken());
                        dismiss();
                    }

                    @Override
                    public void failure(String error) {
                        mProgressBar.setVisibility(View.GONE);
                        mInstagramLoginCallback.onInstagramLoginFailed(error);
                        dismiss();
                    }
                });
            } else if (url.equalsIgnoreCase(getString(R.string.instagram_home_page))) {
                view.loadUrl(mAuthUrl);
            } else {
                // false lets the WebView load any other URL itself; the true below marks the
                // callback and home-page URLs as handled here.
                return false;
            }

            return true;
        }

        @Override
        public void onReceivedHttpError(WebView view, WebResourceRequest request, WebResourceResponse errorResponse) {
            super.onReceivedHttpError(view, request, errorResponse);
            mProgressBar.setVisibility(View.GONE);
            // Only a 403 blanks the page and reports failure; other HTTP errors just hide the
            // progress bar.
            if (errorResponse.getStatusCode() == 403) {
                // Below API 18 clearView empties the page; newer versions load about:blank
                // instead.
                if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR2) {
                    view.clearView();
                } else {
                    view.loadUrl(ABOUT_BLANK);
                }
                if (mInstagramLoginCallback != null) {
                    mInstagramLoginCallback.onInstagramLoginFailed(mHttpErrorMessage);
                }
            }
        }

        @Override
        public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
            super.onReceivedError(view, errorCode, description, failingUrl);
            mProgressBar.setVisibility(View.GONE);
            if (mInstagramLoginCallback != null) {
                mInstagramLoginCallback.onInstagramLoginFailed(description);
            }
        }
    }

    /**
     * Set this before the dialog is shown: the success and failure paths of the token exchange
     * call this callback without a null check.
     */
    public void setInstagramLoginCallback(InstagramLoginCallback instagramLoginCallback) {
        this.mInstagramLoginCallback = instagramLoginCallback;
    }

    // instagram callbacks that must be implemented by the party using the instagram dialog fragment
    public interface InstagramLoginCallback {
        void onInstagramLoginSuccess(String accessToken);

        void onInstagramLoginFailed(String message);

        void onInstagramLoginCancelled();
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        super.onDismiss(dialog);
        if (mInstagramLoginCallback != null) {
            mInstagramLoginCallback.onInstagramLoginCancelled();
        }
    }
}
