package com.prinevel.uikit.widget.carousel.fragments;

import android.net.Uri;

/**
 * A carousel page showing an image the user picked (a content or file Uri), loaded like a URL.
 */
public class StellarImageFromUriFragment extends StellarImageFromUrlFragment {

    public static StellarImageFromUriFragment newInstance(Uri uri) {
        StellarImageFromUriFragment fragment = new StellarImageFromUriFragment();
        fragment.setArguments(arguments(uri.toString()));
        return fragment;
    }
}
