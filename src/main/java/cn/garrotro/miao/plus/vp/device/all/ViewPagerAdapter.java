/*
 * Backs a ViewPager with a caller-supplied list of DeviceListFragment pages, using each fragment's
 * tab name as its page title. Only the reference to the list is stored, so the count and the pages
 * follow that list. Because getItemPosition returns POSITION_NONE, each notifyDataSetChanged makes
 * the pager treat every page as changed and rebuild it.
 */
package cn.garrotro.miao.plus.vp.device.all;

import android.content.Context;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import cn.garrotro.miao.plus.vp.device.all.fragment.DeviceListFragment;

import java.util.List;

public class ViewPagerAdapter extends FragmentStatePagerAdapter {
    private List<DeviceListFragment>fragments;
    private FragmentManager fragmentManager;
    private Context context;
    public ViewPagerAdapter(FragmentManager fm) {
        super(fm);
    }



    @Override
    public int getCount() {
        return fragments.size();
    }

    @Override
    public Fragment getItem(int position) {
        return fragments.get(position);
    }


    @Override
    public CharSequence getPageTitle(int position) {
        // The title is the fragment's tabName, which stays null unless setTabName was called
        // before the pager asks for it.
        return fragments.get(position).getTabName();
    }

    /**
     * This is the constructor that supplies the pages; every other method reads the fragments list
     * it stores.
     */
    public ViewPagerAdapter(FragmentManager fm, List<DeviceListFragment> fragments, Context context){
        super(fm);
        fragmentManager = fm;
        this.fragments = fragments;
        this.context = context;

    }

    @Override
    public int getItemPosition(Object object) {
        return POSITION_NONE;
    }

}
