/*
 * Shows a preview card for a link from the stellar_link_preview layout: an image, an
 * HTML-formatted title and description, and the URL. setLinkPreview hides the loading indicator
 * and fills every field from a StellarLinkPreview. clear empties the fields and shows the
 * indicator again, so the two alternate while a preview is fetched and displayed. The constructor
 * used to build StellarLinkPreview decides whether the image comes from a remote address or a
 * drawable resource.
 */
package com.prinevel.uikit.widget;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.DrawableRes;

import com.prinevel.uikit.R;
import com.prinevel.uikit.helper.StellarGlideHelper;

public class StellarLinkPreviewView extends RelativeLayout {

    private ImageView mImageView;
    private TextView mTitleView;
    private TextView mDescriptionView;
    private TextView mUrlView;
    private ProgressBar mLoadingView;

    public StellarLinkPreviewView(Context context) {
        this(context, null);
    }

    public StellarLinkPreviewView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The shorter constructors delegate here, so the layout is inflated exactly once whichever one
     * is used.
     */
    public StellarLinkPreviewView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initializeViews();
    }


    private void initializeViews() {
        // Inflates into this view itself, so the child lookups below search the inflated layout.
        inflate(getContext(), R.layout.stellar_link_preview, this);
        mImageView = findViewById(R.id.preview_image);
        mTitleView = findViewById(R.id.title_text_view);
        mDescriptionView = findViewById(R.id.description_text_view);
        mUrlView = findViewById(R.id.url_text_view);
        mLoadingView = findViewById(R.id.loading_view);
    }

    /**
     * context is used only for the image loader. The model must be non-null, since its getters are
     * called unconditionally.
     */
    public void setLinkPreview(Context context, StellarLinkPreview stellarLinkPreview) {
        mLoadingView.setVisibility(View.GONE);

        // A null or empty title is shown as blank text; otherwise the markup is interpreted, so
        // "<b>News</b>" displays News in bold.
        if (TextUtils.isEmpty(stellarLinkPreview.getTitle())) {
            mTitleView.setText("");
        } else {
            mTitleView.setText(Html.fromHtml(stellarLinkPreview.getTitle()));
        }
        if (TextUtils.isEmpty(stellarLinkPreview.getDescription())) {
            mDescriptionView.setText("");
        } else {
            mDescriptionView.setText(Html.fromHtml(stellarLinkPreview.getDescription()));
        }
        mUrlView.setText(stellarLinkPreview.getUrl());

        // Only the drawable constructor sets this flag. Otherwise the image address is loaded,
        // with a bordered placeholder shown until it arrives.
        if (stellarLinkPreview.shouldUseFallbackImage()) {
            mImageView.setImageResource(stellarLinkPreview.getFallbackImage());
        } else {
            StellarGlideHelper.with(context)
                    .load(stellarLinkPreview.getImage())
                    .placeholder(R.drawable.black_rectangle_border)
                    .into(mImageView);
        }
    }

    /**
     * Returns the view to its loading state; removing the drawable keeps an earlier image from
     * showing while the next preview is prepared.
     */
    public void clear() {
        mLoadingView.setVisibility(View.VISIBLE);
        mTitleView.setText("");
        mDescriptionView.setText("");
        mUrlView.setText("");
        mImageView.setImageDrawable(null);
    }

    /**
     * Holds a link's metadata; setLinkPreview stores type and siteName but does not display them.
     */
    public static class StellarLinkPreview {
        private String url;
        private String type;
        private String title;
        private String description;
        private String image;
        private String siteName;
        @DrawableRes
        private int fallbackImage;
        /**
         * Only the fallback-image constructor sets this. No setter changes it afterwards, and
         * setImage does not clear it.
         */
        private boolean shouldUseFallbackImage = false;

        public StellarLinkPreview(String url, String type, String title, String description, String image, String siteName) {
            this.url = url;
            this.type = type;
            this.title = title;
            this.description = description;
            this.image = image;
            this.siteName = siteName;
        }

        /**
         * fallbackImage is a drawable resource id; image stays null in this form.
         */
        public StellarLinkPreview(String url, String type, String title, String description, int fallbackImage, String siteName) {
            this.url = url;
            this.type = type;
            this.title = title;
            this.description = description;
            this.fallbackImage = fallbackImage;
            this.shouldUseFallbackImage = true;
            this.siteName = siteName;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getType() {
            return type;
        }

        public void setType(String type) {
            this.type = type;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getDescription() {
            return description;
        }

        public void setDescription(String description) {
            this.description = description;
        }

        public String getImage() {
            return image;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public String getSiteName() {
            return siteName;
        }

        public void setSiteName(String siteName) {
            this.siteName = siteName;
        }

        public int getFallbackImage() {
            return fallbackImage;
        }

        public boolean shouldUseFallbackImage() {
            return shouldUseFallbackImage;
        }
    }
}
