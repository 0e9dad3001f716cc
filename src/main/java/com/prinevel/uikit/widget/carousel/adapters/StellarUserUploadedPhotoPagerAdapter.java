package com.prinevel.uikit.widget.carousel.adapters;

import android.net.Uri;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.prinevel.uikit.widget.carousel.fragments.StellarImageFromUriFragment;

import java.util.List;

/**
 * This adapter allows for displaying an additional photo from a Uri in the carousel.
 * If mUserUploadedPhotoUri is set, then this adapter will add 1
 * to the number of items, and the position at 0.
 */

public class StellarUserUploadedPhotoPagerAdapter extends StellarImageFromUrlPagerAdapter {
    /**
     * Returned by get(0) in place of a URL when a user photo is shown, so callers can tell that
     * page apart.
     */
    public static final String USER_UPLOADED_PHOTO = "UserUploadedPhoto";
    /**
     * If this is != null, then we will add a photo to this page, and return mUserUploadedPhotoUri at
     * position 0, with offset of existing list by 1.
     */
    private Uri mUserUploadedPhotoUri;

    public StellarUserUploadedPhotoPagerAdapter(FragmentManager fm, List<String> imageUrlList, Uri userUploadedPhotoUri) {
        super(fm, imageUrlList);
        this.mUserUploadedPhotoUri = userUploadedPhotoUri;

    }

    /**
     * After changing the Uri, call notifyDataSetChanged and then initCarouselPageIndicator so the
     * pages and dot count follow the new count.
     */
    public void setUserUploadedPhotoUri(Uri uri) {
        mUserUploadedPhotoUri = uri;
    }

    @Override
    public Fragment getItem(int position) {
        // When a Uri is set, list positions shift by one. For example, with 3 URLs the count is 4
        // and position 2 maps to list index 1.
        if (mUserUploadedPhotoUri == null) {
            return super.getItem(position);
        } else if (position == 0) {
            return StellarImageFromUriFragment.newInstance(mUserUploadedPhotoUri);
        } else {
            return super.getItem(position - 1);
        }
    }

    @Override
    public int getCount() {
        if (mUserUploadedPhotoUri == null) {
            return super.getCount();
        } else {
            return super.getCount() + 1;
        }
    }

    @Override
    public String get(int position) {
        if (mUserUploadedPhotoUri == null) {
            return super.get(position);
        } else if (position == 0) {
            return USER_UPLOADED_PHOTO;
        } else {
            return super.get(position - 1);
        }
    }

    /**
     * Always returns POSITION_NONE, so every page is recreated when the data set changes.
     * @param object
     * @return PagerAdapter.POSITION_NONE
     */
    @Override
    public int getItemPosition(Object object) {
        // Without this, the state adapter would keep existing fragments at their old positions
        // after the offset changes.
        return POSITION_NONE;
    }
}
