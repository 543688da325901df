/*
 * Supplies a prebuilt list of TestChooseFragment steps to a pager. Page i is list element i, and
 * the page count is the list size.
 */
package cn.garrotro.miao.pressure.vp.pressure_test;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import java.util.ArrayList;

public class TestPageAdapter extends FragmentPagerAdapter {

    private ArrayList<TestChooseFragment> fragments;

    public TestPageAdapter(FragmentManager fm, ArrayList<TestChooseFragment> fragments) {
        super(fm);
        this.fragments = fragments;
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Override
    public int getCount() {
        return fragments.size();
    }
}
