/*
 * Pages through a fixed list of fragments and titles with FragmentStatePagerAdapter, where
 * position i indexes both lists, so they must have the same length and order. Both lists are held
 * by reference, and saveState returns null so the adapter saves no state of its own.
 */
package cn.garrotro.miao.diet.mvp.foodintake.adapter;

import android.os.Parcelable;
import android.view.ViewGroup;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.List;

public class IntakeVPAdapter extends FragmentStatePagerAdapter {

    private List<Fragment> fragments;
    private List<String> titles;

    public IntakeVPAdapter(FragmentManager fm,List<Fragment>fragments,List<String>titles) {
        super(fm);
        this.fragments=fragments;
        this.titles=titles;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    @Override
    public int getCount() {
        // The page count follows the fragments list alone, so a shorter titles list would throw in
        // getPageTitle.
        return fragments.size();
    }

    @Override
    public Fragment getItem(int i) {
        return fragments.get(i);
    }

    @Nullable
    @Override
    public CharSequence getPageTitle(int position) {
        return titles.get(position);
    }

    @Nullable
    @Override
    public Parcelable saveState() {
        return null;
    }
}
