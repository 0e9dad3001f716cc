/*
 * Shows a web page in a WebView under a toolbar, taking the address and an optional title from the
 * launching intent. onCreate reads the extras, sets up and loads the WebView, then installs the
 * toolbar as the action bar with an up arrow. The resume, pause and destroy callbacks pass through
 * to that same WebView, so it has to be assigned in onCreate before any of them run. An integer
 * extra can replace the screen name this activity reports for analytics.
 */
package com.prinevel.uikit.helper.contents;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Build;
import android.os.Bundle;
import android.view.MenuItem;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;

import com.prinevel.corekit.sdk.analytics.StellarAnalyticsManager;
import com.prinevel.uikit.R;
import com.prinevel.uikit.application.StellarThemedActivity;

public class StellarWebviewActivity extends AppCompatActivity implements StellarAnalyticsManager.AnalyticsScreen {

    private WebView mWebView;
    private Toolbar mToolbar;
    /**
     * Analytics screen id supplied by the caller; zero or less means getScreenName falls back to
     * the default string resource.
     */
    private int mScreenname;
    public static final String EXTRA_URL = "extra.url";
    public static final String EXTRA_TITLE = "extra.title";


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_stellar_web_content);

        String url = getIntent().getStringExtra(EXTRA_URL);
        String title = getIntent().getStringExtra(EXTRA_TITLE);
        // With no title extra, the toolbar shows the URL string itself.
        if (title == null) {
            title = url;
        }

        // A missing extra gives 0, which getScreenName treats as not set.
        mScreenname = getIntent().getIntExtra("webview_screen_name", 0);
        mWebView = findViewById(R.id.content_webview);

        // A plain WebViewClient keeps link navigation inside this WebView instead of handing it to
        // another app.
        mWebView.setWebViewClient(new WebViewClient());

        WebSettings webSettings = mWebView.getSettings();
        // TEXT_AUTOSIZING only exists from API 19, so older devices keep the default layout
        // algorithm.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.TEXT_AUTOSIZING);
        }
        webSettings.setJavaScriptEnabled(true);
        mWebView.loadUrl(url);


        mToolbar = findViewById(R.id.toolbar);
        setSupportActionBar(mToolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(title);
    }

    /**
     * The up arrow closes the activity; any other item goes to the superclass, and its result is
     * returned as the consumed flag.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean consumed = true;

        switch (item.getItemId()) {
            case android.R.id.home:
                finish();
                break;
            default:
                consumed = super.onOptionsItemSelected(item);
        }

        return consumed;
    }

    @Override
    protected void onResume() {
        super.onResume();
        mWebView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mWebView.onPause();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Frees the WebView once the activity is gone, so nothing may call mWebView after this.
        mWebView.destroy();
    }

    @Override
    public int getScreenName() {
        // For example, an extra of 0 gives R.string.screen_webview, and a positive id is returned
        // unchanged.
        return mScreenname > 0 ? mScreenname : R.string.screen_webview;
    }


    public static String getAction(Context context) {
        // Builds the intent action from the action_webview_activity string through
        // StellarThemedActivity.getIntentAction, which decides the final format.
        return StellarThemedActivity.getIntentAction(context, context.getString(R.string.action_webview_activity));
    }

    @Override
    public AssetManager getAssets() {
        return getResources().getAssets();
    }
}
