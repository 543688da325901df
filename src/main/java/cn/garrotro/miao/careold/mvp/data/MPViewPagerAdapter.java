/*
 * FragmentStatePagerAdapter over a list of CareSportChartFragment owned by the caller. It stores
 * the list by reference, so page count, pages and titles are read live from that list. Returning
 * POSITION_NONE from getItemPosition makes every notifyDataSetChanged rebuild all pages.
 */
package cn.garrotro.miao.careold.mvp.data;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class MPViewPagerAdapter<T> extends FragmentStatePagerAdapter {
    public MPViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    private List<CareSportChartFragment> fragments;

    @Override
    public int getItemPosition(Object object) {
        // 返回 POSITION_NONE，使 notifyDataSetChanged 时重建页面
        return POSITION_NONE;
    }

    private FragmentManager fragmentManager;


    private Context context;

    /**
     * Keeps the caller's list itself rather than a copy, so fragments the caller adds later count
     * toward getCount.
     */
    public MPViewPagerAdapter(FragmentManager fragmentManager, List<CareSportChartFragment> fragments, Context context) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
        this.fragments = fragments;
        this.context = context;
    }


    @Override
    public int getCount() {
        return fragments.size();
    }

    private T data;

    public T getData() {
        return data;
    }

    public void setData(T data) {
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Returns whatever setTabName stored on the fragment, which is null if it was never set.
        return fragments.get(position).getTabName();
    }
}
