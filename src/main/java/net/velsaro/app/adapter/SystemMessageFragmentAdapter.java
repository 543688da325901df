/*
 * Two fixed message tabs whose titles also set the page count. getItem returns null for any
 * position other than 0 or 1. POSITION_NONE makes notifyDataSetChanged rebuild both pages.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.torvero.app.ui.MessageOfMy;
import cn.garrotro.miao.ui.message.MessageOfSystem;

public class SystemMessageFragmentAdapter extends FragmentPagerAdapter {
	private String[] titles = { "我的消息", "系统消息" };

	public SystemMessageFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public SystemMessageFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	@Override
	public Fragment getItem(int position) {
		Fragment frag = null;
		switch (position) {
		case 0:
			frag = MessageOfMy.newInstance();
			break;
		case 1:
			frag = MessageOfSystem.newInstance();
			break;
		}
		return frag;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return titles[position];
	}
	
	@Override
	public int getItemPosition(Object object) {
		return POSITION_NONE;
	}

	@Override
	public int getCount() {
		return titles.length;
	}

}
