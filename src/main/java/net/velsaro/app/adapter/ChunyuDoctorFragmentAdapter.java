/*
 * Three fixed fragment tabs: page 0 is built with the stored doctorId and the other two take no
 * arguments. The Context argument is ignored, doctorId stays null unless the three-argument
 * constructor is used, and positions outside 0 to 2 get null from getItem.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import net.torvero.app.ui.ChunyuDoctorPage1;
import net.torvero.app.ui.ChunyuDoctorPage2;
import net.torvero.app.ui.ChunyuDoctorPage3;

public class ChunyuDoctorFragmentAdapter extends FragmentPagerAdapter {
	private String doctorId;

	public ChunyuDoctorFragmentAdapter(FragmentManager fm) {
		super(fm);
	}

	public ChunyuDoctorFragmentAdapter(FragmentManager fm, Context context) {
		super(fm);
	}

	public ChunyuDoctorFragmentAdapter(FragmentManager fm, Context context,
			String doctorId) {
		super(fm);
		this.doctorId = doctorId;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment frag = null;
		switch (position) {
		case 0:
			frag = ChunyuDoctorPage1.newInstance(doctorId);
			break;
		case 1:
			frag = ChunyuDoctorPage2.newInstance();
			break;
		case 2:
			frag = ChunyuDoctorPage3.newInstance();
			break;

		}
		return frag;
	}

	@Override
	public int getCount() {
		return 3;
	}

}
