/*
 * Pager adapter over a list of MPSportChartFragment supplied by the caller, using each fragment's
 * tab name as its page title. Because getItemPosition always answers POSITION_NONE,
 * notifyDataSetChanged makes the pager destroy and re-add every page, so fragments show data set
 * on them since.
 */
package cn.garrotro.miao.plus.vp.sport;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.garrotro.miao.plus.vp.sport.main.MPSportChartFragment;

import java.util.List;

public class MPViewPagerAdapter<T> extends FragmentStatePagerAdapter {
    private T data;
    private Context context;

    private FragmentManager fragmentManager;
    private List<MPSportChartFragment> fragments;

    public MPViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    public MPViewPagerAdapter(FragmentManager fm, List<MPSportChartFragment> mFragments, Context context) {
        super(fm);
        this.fragmentManager = fm;
        this.fragments = mFragments;
        this.context = context;
    }

    @Override
    public int getCount() {
        // Requires the three-argument constructor; the one-argument one leaves the fragment list
        // unset.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return fragments.get(position).getTabName();
    }

    @Override
    public int getItemPosition(Object object) {
        // POSITION_NONE marks every current page as changed, so no page is kept across
        // notifyDataSetChanged.
        return POSITION_NONE;
    }

    public void setData(T data) {
    }

    public T getData() {
        return data;
    }
}
