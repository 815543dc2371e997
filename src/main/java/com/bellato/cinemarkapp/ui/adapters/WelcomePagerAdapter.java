/*
 * Supplies the four welcome screens to a pager: positions 0 to 3 map in order to the scene
 * fragments, and getCount tells the pager there are four. Because it extends
 * FragmentStatePagerAdapter, pages far from the current one are destroyed with their state saved.
 * getItem is then asked for a new fragment when such a page is needed again.
 */
package com.bellato.cinemarkapp.ui.adapters;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.bellato.cinemarkapp.ui.fragments.SceneFourFragment;
import com.bellato.cinemarkapp.ui.fragments.SceneOneFragment;
import com.bellato.cinemarkapp.ui.fragments.SceneThreeFragment;
import com.bellato.cinemarkapp.ui.fragments.SceneTwoFragment;
import com.bellato.cinemarkapp.ui.fragments.base.BaseFragment;

public class WelcomePagerAdapter extends FragmentStatePagerAdapter {

    /**
     * Must match the cases in getItem, because a position without a case returns null.
     */
    private static final int NUM_PAGES = 4;

    public WelcomePagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        BaseFragment fragmentSelect = null;
        switch (position){
            case 0:{
                fragmentSelect = SceneOneFragment.newInstance();
                break;
            }
            case 1:{
                fragmentSelect = SceneTwoFragment.newInstance();
                break;
            }
            case 2:{
                fragmentSelect = SceneThreeFragment.newInstance();
                break;
            }
            case 3:{
                fragmentSelect = SceneFourFragment.newInstance();
                break;
            }
        }
        return fragmentSelect;
    }

    @Override
    public int getCount() {
        return NUM_PAGES;
    }
}
