/*
 * Shows one image per page. newInstance stores the URL in the fragment's arguments, and
 * onCreateView builds a cropped ImageView in code and has StellarGlideHelper load the stored URL
 * into it.
 */
package com.prinevel.uikit.widget.carousel.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import com.prinevel.uikit.helper.StellarGlideHelper;

/**
 * A carousel page showing the image at a URL.
 */
public class StellarImageFromUrlFragment extends Fragment {

    private static final String ARG_URL = "url";

    public static StellarImageFromUrlFragment newInstance(String url) {
        StellarImageFromUrlFragment fragment = new StellarImageFromUrlFragment();
        fragment.setArguments(arguments(url));
        return fragment;
    }

    /**
     * Package-private so the Uri variant stores its text under the same key. Because it is kept in
     * the arguments, the URL survives the fragment being recreated.
     */
    static Bundle arguments(String url) {
        Bundle args = new Bundle();
        args.putString(ARG_URL, url);
        return args;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        ImageView imageView = new ImageView(inflater.getContext());
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        // requireArguments throws if the fragment was made without newInstance or without
        // arguments.
        StellarGlideHelper.with(inflater.getContext()).load(requireArguments().getString(ARG_URL)).centerCrop().into(imageView);
        return imageView;
    }
}
