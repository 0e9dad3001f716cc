/*
 * Wraps the Facebook SDK's login and sharing calls behind static methods that share one set of
 * state: the current CallbackManager, the login listener, the share listener and a ShareDialog.
 * Each initialize method checks that the host activity or fragment implements the matching
 * callback interface and stores it. It then creates a fresh CallbackManager and registers one of
 * the two private FacebookCallback adapters, which forward each SDK outcome to the stored host.
 * The share methods set up share state lazily when the host differs from the stored one, then
 * build link, Open Graph, video or photo content and show a dialog. The host must pass its
 * activity results to onActivityResult so the current CallbackManager can deliver them.
 */
package com.prinevel.uikit.helper.socialmedia;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.text.TextUtils;
import android.view.View;

import androidx.fragment.app.Fragment;

import com.facebook.AccessToken;
import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.FacebookException;
import com.facebook.login.LoginManager;
import com.facebook.login.LoginResult;
import com.facebook.login.widget.LoginButton;
import com.facebook.share.ShareApi;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.model.ShareOpenGraphAction;
import com.facebook.share.model.ShareOpenGraphContent;
import com.facebook.share.model.ShareOpenGraphObject;
import com.facebook.share.model.SharePhoto;
import com.facebook.share.model.SharePhotoContent;
import com.facebook.share.model.ShareVideo;
import com.facebook.share.model.ShareVideoContent;
import com.facebook.share.widget.ShareDialog;
import com.prinevel.corekit.helpers.StellarNotify;
import com.prinevel.uikit.R;
import com.prinevel.uikit.helper.StellarTextHelper;
import com.prinevel.uikit.helper.StellarViewUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * All state is static, so every caller in the process shares the same listeners and manager, and a
 * later initialize call replaces whatever an earlier one set.
 */
public class StellarFacebookHelper {

    protected static LoginButton mLoginButton;
    /**
     * Replaced with a new instance by every login and share initialize call, so onActivityResult
     * forwards to whichever flow was set up last.
     */
    protected static CallbackManager mFbCallbackManager;
    /**
     * Host from the most recent login initialize call; the login adapter reads it only when a
     * result arrives.
     */
    private static FacebookLoginCallBack mListener;
    /**
     * Created by initializeShareToFacebook with the share adapter registered; shareUrl and
     * postPhoto show their content through it.
     */
    private static ShareDialog mShareDialog;
    private static ShareLinkContent mShareLinkContent;
    /**
     * Share host from the last initializeShareToFacebook; the share methods compare it by
     * reference with their host to decide whether share state must be rebuilt.
     */
    private static FacebookShareCallBack mShareCallBack;
    /**
     * Open Graph property keys under which shareObject stores the object's type, title and image.
     */
    private static final String OG_KEY_TITLE = "og:title";
    private static final String OG_KEY_TYPE = "og:type";
    private static final String OG_KEY_IMAGE = "og:image";

    /**
     * Must be implemented by the activity or fragment passed to the login initializers, otherwise
     * they throw IllegalArgumentException before changing any state.
     */
    public interface FacebookLoginCallBack {
        void onFacebookLoginCancelled();

        void onFacebookLoginSuccess(LoginResult loginResult);

        void onFacebookLoginError(FacebookException e);
    }

    /**
     * Must be implemented by the host of every share method except the Open Graph shareObject and
     * postViaShareApi, which never check it.
     */
    public interface FacebookShareCallBack {
        void onFacebookShareCancelled();

        void onFacebookShareSuccess(Sharer.Result result);

        void onFacebookShareError(FacebookException e);
    }

    /**
     * Registered on the login button or on LoginManager. It forwards to mListener as it stands
     * when the result arrives, so a later initialize call redirects the result of an earlier
     * login.
     */
    private static FacebookCallback<LoginResult> mResultFacebookCallback = new FacebookCallback<LoginResult>() {
        @Override
        public void onSuccess(LoginResult loginResult) {
            mListener.onFacebookLoginSuccess(loginResult);
        }

        @Override
        public void onCancel() {
            mListener.onFacebookLoginCancelled();
        }

        @Override
        public void onError(FacebookException e) {
            mListener.onFacebookLoginError(e);
        }
    };

    /**
     * Registered on mShareDialog and also passed to ShareApi; it forwards each outcome to
     * mShareCallBack as it stands when the result arrives.
     */
    private static FacebookCallback<Sharer.Result> mFacebookShareCallback = new FacebookCallback<Sharer.Result>() {
        @Override
        public void onSuccess(Sharer.Result result) {
            mShareCallBack.onFacebookShareSuccess(result);
        }

        @Override
        public void onCancel() {
            mShareCallBack.onFacebookShareCancelled();
        }

        @Override
        public void onError(FacebookException error) {
            mShareCallBack.onFacebookShareError(error);
        }
    };

    /**
     * Permission name strings meant for the varargs of the login initializers.
     */
    public final class Permissions {
        public static final String PUBLIC_PROFILE = "public_profile";
        public static final String EMAIL = "email";
        public static final String USER_FRIENDS = "user_friends";
        public static final String MANAGE_PAGES = "manage_pages";

        public static final String PAGES_SHOW_LIST = "pages_show_list";
        public static final String BUSINESS_MANAGEMENT = "business_management";
        public static final String PAGES_MANAGE_CTA = "pages_manage_cta";
        public static final String PAGES_MANAGE_INSTANT_ARTICLES = "pages_manage_instant_articles";
        public static final String PAGES_MESSAGING = "pages_messaging";
        public static final String PAGES_MESSAGING_SUBSCRIPTIONS = "pages_messaging_subscriptions";
        public static final String PAGES_MESSAGING_PAYMENTS = "pages_messaging_payments";
        public static final String PAGES_MESSAGING_PHONENUMBER = "pages_messaging_phone_number";
        public static final String READ_INSIGHTS = "read_insights";
        public static final String PUBLISH_PAGES = "publish_pages";
        public static final String READ_PAGE_MAILBOXES = "read_page_mailboxes";

        public static final String USER_ABOUT_ME = "user_about_me";
        public static final String USER_ABOUT_BOOKS = "user_actions.books";
        public static final String USER_ABOUT_FITNESS = "user_actions.fitness";
        public static final String USER_ABOUT_MUSIC = "user_actions.music";
        public static final String USER_ABOUT_NEWS = "user_actions.news";
        public static final String USER_ABOUT_VIDEO = "user_actions.video";
        public static final String USER_BIRTHDAY = "user_birthday";
        public static final String USER_EDUCATION_HISTORY = "user_education_history";
        public static final String USER_EVENTS = "user_events";
        public static final String USER_GAMES_ACTIVITY = "user_games_activity";
        public static final String USER_HOMETOWN = "user_hometown";
        public static final String USER_LIKES = "user_likes";
        public static final String USER_LOCATION = "user_location";
        public static final String USER_MANAGED_GROUPS = "user_managed_groups";
        public static final String USER_PHOTOS = "user_photos";
        public static final String USER_POSTS = "user_posts";
        public static final String RSVP_EVENT = "rsvp_event";
        public static final String USER_RELATIONSHIPS = "user_relationships";
        public static final String USER_RELATIONSHIP_DETAILS = "user_relationship_details";
        public static final String USER_RELIGION_POLITICS = "user_religion_politics";
        public static final String USER_TAGGED_PLACES = "user_tagged_places";
        public static final String USER_VIDEOS = "user_videos";
        public static final String USER_WEBSITE = "user_website";
        public static final String USER_WORK_HISTORY = "user_work_history";
        public static final String READ_CUSTOM_FRIENDLISTS = "read_custom_friendlists";
        public static final String READ_AUDIENCE_NETWORK_INSIGHTS = "read_audience_network_insights";

        public static final String PUBLISH_ACTIONS = "publish_actions";

        public static final String ADS_MANAGEMENT = "ads_management";
        public static final String ADS_READ = "ads_read";

    }

    /**
     * Asks the SDK whether a share dialog can be shown for photo content; the link-sharing methods
     * below gate on the same check.
     */
    public static boolean isNativeAppInstalled() {
        return ShareDialog.canShow(SharePhotoContent.class);
    }

    /**
     * Binds a LoginButton in the activity's layout: the activity becomes the login listener, and
     * the button gets the read permissions and the login adapter. No login starts until the user
     * taps the button.
     */
    public static void initializeFacebookButtonLogin(Activity activity, int facebookViewId, String... permissions) {

        if (!(activity instanceof FacebookLoginCallBack)) {
            throw new IllegalArgumentException("Activity  must extend FacebookLoginCallBack, implement this on " +
                    "you activity");
        }
        mListener = (FacebookLoginCallBack) activity;
        mFbCallbackManager = CallbackManager.Factory.create();

        mLoginButton = StellarViewUtils.find(activity, facebookViewId);
        List<String> permissionsNeeded = addPermissions(permissions);

        mLoginButton.setReadPermissions(permissionsNeeded);
        mLoginButton.registerCallback(mFbCallbackManager, mResultFacebookCallback);
    }

    /**
     * Copies the varargs into a list in the same order, keeping duplicates; a call with no
     * permissions yields an empty list.
     */
    private static List<String> addPermissions(String[] permissions) {
        List<String> permissionsNeeded = new ArrayList<>();
        for (String p : permissions) {
            permissionsNeeded.add(p);
        }
        return permissionsNeeded;
    }

    /**
     * Fragment variant: the button is looked up in fragmentView, and setFragment makes the button
     * start login from the fragment so the result returns there. The context parameter is not
     * read.
     */
    public static void initializeFacebookButtonLogin(Fragment fragment, View fragmentView, Context context, int
            facebookViewId, String... permissions) {
        if (!(fragment instanceof FacebookLoginCallBack)) {
            throw new IllegalArgumentException("Fragment must extend FacebookLoginCallBack.");
        }

        mListener = (FacebookLoginCallBack) fragment;
        mFbCallbackManager = CallbackManager.Factory.create();

        mLoginButton = StellarViewUtils.find(fragmentView, facebookViewId);

        List<String> permissionsNeeded = addPermissions(permissions);

        mLoginButton.setReadPermissions(permissionsNeeded);
        mLoginButton.setFragment(fragment);
        mLoginButton.registerCallback(mFbCallbackManager, mResultFacebookCallback);
    }

    /**
     * Starts login at once through LoginManager, with no button. The adapter is registered before
     * logInWithReadPermissions so the result has somewhere to go.
     */
    public static void initializeFacebookLogin(Activity activity, String... permissions) {
        if (!(activity instanceof FacebookLoginCallBack)) {
            throw new IllegalArgumentException("Activity  must extend FacebookLoginCallBack, implement this on " +
                    "you activity");
        }

        mListener = (FacebookLoginCallBack) activity;
        mFbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFbCallbackManager, mResultFacebookCallback);

        List<String> permissionsNeeded = addPermissions(permissions);

        LoginManager.getInstance().logInWithReadPermissions(activity, permissionsNeeded);
    }

    /**
     * Same as the activity variant, but login is started from the fragment, so the fragment's own
     * activity-result callback receives the outcome and should pass it on to onActivityResult.
     */
    public static void initializeFacebookLogin(Fragment fragment, String... permissions) {
        if (!(fragment instanceof FacebookLoginCallBack)) {
            throw new IllegalArgumentException("Activity  must extend FacebookLoginCallBack, implement this on " +
                    "you activity");
        }

        mListener = (FacebookLoginCallBack) fragment;
        mFbCallbackManager = CallbackManager.Factory.create();
        LoginManager.getInstance().registerCallback(mFbCallbackManager, mResultFacebookCallback);

        List<String> permissionsNeeded = addPermissions(permissions);

        LoginManager.getInstance().logInWithReadPermissions(fragment, permissionsNeeded);
    }

    /**
     * Builds an Open Graph object with type, title and image and attaches it to an action under
     * key. The same key names the preview property, so the dialog previews that object. It uses
     * the static ShareDialog.show and sets up no share state.
     */
    public static void shareObject(Activity activity, String type, String title, String imageUrl, String actionType,
                                   String
                                           key) {

        ShareOpenGraphObject object = new ShareOpenGraphObject.Builder()
                .putString(OG_KEY_TYPE, type)
                .putString(OG_KEY_TITLE, title)
                .putString(OG_KEY_IMAGE, imageUrl)
                .build();

        ShareOpenGraphAction action = new ShareOpenGraphAction.Builder()
                .setActionType(actionType)
                .putObject(key, object)
                .build();

        ShareOpenGraphContent content = new ShareOpenGraphContent.Builder()
                .setPreviewPropertyName(key)
                .setAction(action)
                .build();

        ShareDialog.show(activity, content);
    }

    /**
     * Shares a link with an optional title, description and image. Null or empty strings are left
     * out, and HTML tags are stripped from the title and description. When no dialog can be shown,
     * the user gets an alert saying the Facebook app is required.
     */
    public static void shareObject(Activity activity, String url, String title, String description, String imageUrl) {

        // Share state is rebuilt only when this host differs from the stored one, and that throws
        // if the activity does not implement FacebookShareCallBack.
        if (mShareCallBack != activity) {
            initializeShareToFacebook(activity);
        }

        boolean canShow = ShareDialog.canShow(SharePhotoContent.class);
        if (canShow) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url));
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(StellarTextHelper.stripHtmlTags(title));
            }
            if (!TextUtils.isEmpty(description)) {
                builder.setContentDescription(StellarTextHelper.stripHtmlTags(description));
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                builder.setImageUrl(Uri.parse(imageUrl));
            }

            ShareLinkContent content = builder.build();
            // A new dialog is shown here instead of mShareDialog, so this share's result does not
            // pass through the registered share adapter.
            ShareDialog shareDialog = new ShareDialog(activity);
            shareDialog.show(content);
        } else {
            StellarNotify.alertOk(activity, R.string.dialog_title_facebook_app_required, R.string
                    .dialog_message_facebook_app_required, false);
        }
    }

    /**
     * Fragment version of the link share above; the dialog is tied to the fragment, and the alert
     * is shown on the fragment's activity.
     */
    public static void shareObject(Fragment fragment, String url, String title, String description, String imageUrl) {

        if (mShareCallBack != fragment) {
            initializeShareToFacebook(fragment);
        }

        boolean canShow = ShareDialog.canShow(SharePhotoContent.class);
        if (canShow) {
            ShareLinkContent.Builder builder = new ShareLinkContent.Builder()
                    .setContentUrl(Uri.parse(url));
            if (!TextUtils.isEmpty(title)) {
                builder.setContentTitle(StellarTextHelper.stripHtmlTags(title));
            }
            if (!TextUtils.isEmpty(description)) {
                builder.setContentDescription(StellarTextHelper.stripHtmlTags(description));
            }
            if (!TextUtils.isEmpty(imageUrl)) {
                builder.setImageUrl(Uri.parse(imageUrl));
            }

            ShareLinkContent content = builder.build();
            ShareDialog shareDialog = new ShareDialog(fragment);
            shareDialog.show(content);
        } else {
            StellarNotify.alertOk(fragment.getActivity(), R.string.dialog_title_facebook_app_required, R.string
                    .dialog_message_facebook_app_required, false);
        }
    }

    /**
     * Checks the callback first, so a host that fails the check leaves earlier state untouched. It
     * then stores the host as share listener, replaces the shared CallbackManager and creates
     * mShareDialog with the share adapter registered.
     */
    private static void initializeShareToFacebook(Fragment fragment) {
        if (!(fragment instanceof FacebookShareCallBack)) {
            throw new IllegalArgumentException("Activity  must extend FacebookShareCallBack, implement this on " +
                    "you activity/fragment");
        }

        mShareCallBack = (FacebookShareCallBack) fragment;
        mFbCallbackManager = CallbackManager.Factory.create();
        mShareDialog = new ShareDialog(fragment);
        mShareDialog.registerCallback(mFbCallbackManager, mFacebookShareCallback);
    }

    private static void initializeShareToFacebook(Activity activity) {
        if (!(activity instanceof FacebookShareCallBack)) {
            throw new IllegalArgumentException("Activity  must extend FacebookShareCallBack, implement this on " +
                    "you activity/fragment");
        }

        mShareCallBack = (FacebookShareCallBack) activity;
        mFbCallbackManager = CallbackManager.Factory.create();
        mShareDialog = new ShareDialog(activity);
        mShareDialog.registerCallback(mFbCallbackManager, mFacebookShareCallback);
    }

    /**
     * Shares a bare link through mShareDialog and returns true. When no dialog can be shown it
     * returns false and shows no alert, unlike shareObject.
     */
    public static boolean shareUrl(Activity activity, Uri uri) {
        if (mShareCallBack != activity) {
            initializeShareToFacebook(activity);
        }

        boolean canShow = ShareDialog.canShow(SharePhotoContent.class);
        if (canShow) {
            mShareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(uri)
                    .build();

            mShareDialog.show(mShareLinkContent);

            return true;
        }
        return false;
    }

    public static boolean shareUrl(Fragment fragment, Uri uri) {
        if (mShareCallBack != fragment) {
            initializeShareToFacebook(fragment);
        }

        boolean canShow = ShareDialog.canShow(SharePhotoContent.class);
        if (canShow) {
            mShareLinkContent = new ShareLinkContent.Builder()
                    .setContentUrl(uri)
                    .build();

            mShareDialog.show(mShareLinkContent);

            return true;
        }
        return false;
    }

    /**
     * Shares a local video from uri and returns true, or false when the SDK cannot show a video
     * dialog. The static ShareDialog.show is used here, not mShareDialog.
     */
    public static boolean shareVideo(Activity activity, Uri uri) {
        if (mShareCallBack != activity) {
            initializeShareToFacebook(activity);
        }
        boolean canShow = ShareDialog.canShow(ShareVideoContent.class);
        if (canShow) {
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(uri)
                    .build();

            ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                    .setVideo(shareVideo)
                    .build();

            ShareDialog.show(activity, shareVideoContent);
            return true;
        }

        return false;
    }

    public static boolean shareVideo(Fragment fragment, Uri uri) {
        if (mShareCallBack != fragment) {
            initializeShareToFacebook(fragment);
        }
        // Unlike the activity version, a current access token alone also lets this go ahead, so
        // true can be returned even when the video dialog check fails.
        boolean canShow = ShareDialog.canShow(ShareVideoContent.class) || (AccessToken
                .getCurrentAccessToken() != null);
        if (canShow) {
            ShareVideo shareVideo = new ShareVideo.Builder()
                    .setLocalUrl(uri)
                    .build();

            ShareVideoContent shareVideoContent = new ShareVideoContent.Builder()
                    .setVideo(shareVideo)
                    .build();

            ShareDialog.show(fragment, shareVideoContent);
            return true;
        }

        return false;
    }

    /**
     * Shares a single bitmap through mShareDialog. There is no capability check and no result to
     * report, unlike shareUrl.
     */
    public static void postPhoto(Activity activity, Bitmap image) {
        if (mShareCallBack != activity) {
            initializeShareToFacebook(activity);
        }

        SharePhoto photo = new SharePhoto.Builder()
                .setBitmap(image)
                .build();

        SharePhotoContent photoContent = new SharePhotoContent.Builder()
                .addPhoto(photo)
                .build();

        mShareDialog.show(photoContent);
    }

    /**
     * Posts through ShareApi instead of a dialog and reports to the share adapter. No host is set
     * up here, so results go to whatever share listener was stored last.
     */
    public static void postViaShareApi(SharePhotoContent content) {
        new ShareApi(content).share(mFacebookShareCallback);
    }

    /**
     * Called from the host's activity-result callback so the SDK can finish a login or share. If
     * nothing was initialized yet, an empty manager is created first so the call still has a
     * target.
     */
    public static void onActivityResult(int requestCode, int responseCode, Intent data) {
        if (mFbCallbackManager == null) {
            mFbCallbackManager = CallbackManager.Factory.create();
        }
        mFbCallbackManager.onActivityResult(requestCode, responseCode, data);
    }

}
