/*
 * Supplies tab fragments and titles to a FragmentPagerAdapter. Fragments must be added with
 * addFragment in tab order before the pager asks for items, because getItem and getFragment index
 * the list by position. The page count comes from the constructor, not from the list size, so it
 * must not exceed the number of added fragments or titles, or lookups throw
 * IndexOutOfBoundsException.
 */
package de.calteto.android.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class TabsFragmentPagerAdapter extends FragmentPagerAdapter {

    public static final String TAG = TabsFragmentPagerAdapter.class.getSimpleName();

    public int mCount;
    public List<Fragment> mFragments = new ArrayList<>();
    public List<String> mPageTitles;

    public TabsFragmentPagerAdapter(final Context context, final FragmentManager fm, final List<String> pageTitles, final int count) {
        super(fm);
        mCount = count;
        mPageTitles = pageTitles;
    }

    public void addFragment(final Fragment frag)
    {
        mFragments.add(frag);
    }

    public Fragment getFragment(final int pos)
    {
        return mFragments.get(pos);
    }

    @Override
    public int getCount() {
        // Fixed at construction and independent of how many fragments have been added.
        return mCount;
    }

    @Override
    public Fragment getItem(int position) {
        return mFragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return mPageTitles.get(position);
    }
}
