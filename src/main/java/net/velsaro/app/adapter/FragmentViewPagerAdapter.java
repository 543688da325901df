/*
 * Fragment pager over a list of fragments that can be swapped or cleared at run time. Before
 * dropping the old list, it removes those fragments from the FragmentManager. getItemPosition
 * returns POSITION_NONE, so notifyDataSetChanged makes the pager rebuild every page.
 */
package net.velsaro.app.adapter;

import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;

public class FragmentViewPagerAdapter extends FragmentPagerAdapter {
	private ArrayList<Fragment> fragments;
	private FragmentManager fragmentManager;

	public FragmentViewPagerAdapter(FragmentManager fm,
			ArrayList<Fragment> fragments) {
		super(fm);
		this.fragmentManager = fm;
		this.fragments = fragments;
	}

	public void setFragments(ArrayList<Fragment> fragments) {
		if (this.fragments != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment f : this.fragments) {
				ft.remove(f);
			}
			// commitAllowingStateLoss does not throw when the host has already saved its state,
			// unlike plain commit.
			ft.commitAllowingStateLoss();
			// Runs the removals now, so the old fragments are gone before the pager asks getItem
			// for the new list.
			fragmentManager.executePendingTransactions();
		}
		this.fragments = fragments;
		notifyDataSetChanged();
	}

	public void clearFragments() {
		if (fragments != null) {
			FragmentTransaction ft = fragmentManager.beginTransaction();
			for (Fragment fragment : fragments) {
				ft.remove(fragment);
			}
			// Plain commit throws IllegalStateException if called after the host's state has been
			// saved.
			ft.commit();
			fragmentManager.executePendingTransactions();
			fragments = new ArrayList<Fragment>();
		}
		notifyDataSetChanged();
	}

	public void addPage(Class<?> clss, Bundle args) {
	}

	@Override
	public int getItemPosition(Object object) {
		// Every existing page counts as changed, so the pager drops it and calls getItem again.
		return POSITION_NONE;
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
