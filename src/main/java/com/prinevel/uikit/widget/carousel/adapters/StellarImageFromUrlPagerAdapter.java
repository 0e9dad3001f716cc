/*
 * Supplies a ViewPager with one image fragment per string in a list, building each fragment on
 * demand from the string at its position; the page count and get both read that same list.
 */
package com.prinevel.uikit.widget.carousel.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.prinevel.uikit.widget.carousel.fragments.StellarImageFromUrlFragment;

import java.util.List;

public class StellarImageFromUrlPagerAdapter extends FragmentStatePagerAdapter {

    protected List<String> mImageUrlList;

    public StellarImageFromUrlPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public StellarImageFromUrlPagerAdapter(FragmentManager fm, List<String> imageUrlList)
    {
        this(fm);
        this.mImageUrlList = imageUrlList;
    }

    @Override
    public Fragment getItem(int position) {
        // Position 2 builds its fragment from the third string; a position past the list's end
        // throws from List.get.
        return StellarImageFromUrlFragment.newInstance(mImageUrlList.get(position));
    }

    @Override
    public int getCount() {
        return mImageUrlList.size();
    }

    public String get(int position) { return mImageUrlList.get(position); }
}
