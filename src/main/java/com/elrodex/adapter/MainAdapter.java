package com.elrodex.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.elrodex.R;
import com.elrodex.fragment.BaseFragment;

/**
 * <h1>MainAdapter</h1>
 *
 * Pages of the main screen, one tab container each, in the order given. It also listens to page
 * changes and tells the screen on top of the newly shown tab that it is visible.
 */
public class MainAdapter extends FragmentPagerAdapter implements ViewPager.OnPageChangeListener {

    /**
     * The caller's array, not a copy: getItem returns these same instances, which the activity
     * casts back to their container type.
     */
    private final Fragment[] fragments;

    public MainAdapter(FragmentManager fm, Fragment[] fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int position) {
        return fragments[position];
    }

    @Override
    public int getCount() {
        return fragments.length;
    }

    /**
     * Tabs get custom views, so pages have no title.
     */
    @Override
    public CharSequence getPageTitle(int position) {
        return null;
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        // do nothing
    }

    /**
     * All pages are kept alive, so switching tabs creates nothing; the top screen of the tab
     * refreshes its title and loads what it needs in onFragmentVisible. A tab that has no view
     * yet is skipped.
     */
    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= fragments.length)
            return;
        Fragment container = fragments[position];
        if (container == null || !container.isAdded() || container.getView() == null)
            return;
        Fragment current = container.getChildFragmentManager().findFragmentById(R.id.container_frame);
        if (current instanceof BaseFragment && current.isAdded()) {
            ((BaseFragment) current).onFragmentVisible();
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        // do nothing
    }
}
