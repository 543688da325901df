/*
 * Shows a two-page ViewPager whose tabs are the left and right buttons of a RadioGroup. The
 * "pageType" intent extra picks the tab labels and the argument passed to both page fragments.
 * Swiping a page checks the matching button, and checking a button moves the pager, so the two
 * always end on the same index.
 */
package net.torvero.app.ui;

import android.content.Intent;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cn.garrotro.miao.R;

import net.jalvovio.fragment.CreditsDetails;

/**
 * 类描述：积分等级和规则
 */
public class MyCredits extends BaseFragmentActivity implements ViewPager.OnPageChangeListener, RadioGroup.OnCheckedChangeListener
{
	/**
	 * These values are both pager positions and the argument handed to the fragments' newInstance,
	 * so they must stay 0 and 1.
	 */
	public static final int TAB_LEFT = 0;
	public static final int TAB_RIGHT = 1;
	private ViewPager pager;
	private RadioGroup tabGroup;
	/**0,等级；1，积分**/
	private int pageType;
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Intent i=getIntent();
		// A missing extra reads as 0, giving the level labels; any non-zero value gives the points
		// labels.
		pageType=i.getIntExtra("pageType", 0);
		setContentView(R.layout.tab_viewpager_frame);
		pager = (ViewPager) findViewById(R.id.tab_viewpager);
		// pageType is assigned above, before the adapter exists, because getItem reads it when it
		// creates each page.
		pager.setAdapter(new CreditsPagerAdapter(getSupportFragmentManager()));
		pager.setOnPageChangeListener(this);
		

		tabGroup = (RadioGroup) findViewById(R.id.tab_radiogroup);
		tabGroup.setOnCheckedChangeListener(this);
		
		// The center button is hidden because the adapter supplies only two pages.
		findViewById(R.id.tab_rb_center).setVisibility(View.GONE);
		if(pageType==0){
			((RadioButton)findViewById(R.id.tab_rb_left)).setText("经验明细");
			((RadioButton)findViewById(R.id.tab_rb_right)).setText("等级经验规则");
		}
		else{
			((RadioButton)findViewById(R.id.tab_rb_left)).setText("积分明细");
			((RadioButton)findViewById(R.id.tab_rb_right)).setText("积分规则");
		}
	}

	private class CreditsPagerAdapter extends FragmentPagerAdapter
	{
		public CreditsPagerAdapter(FragmentManager fm)
		{
			super(fm);
		}

		@Override
		public Fragment getItem(int position)
		{
			// The argument depends only on pageType, and the position chooses the fragment class.
			// For example, pageType 1 at position 1 gives CreditsRules.newInstance(1).
			if(pageType==0){
				if (position == 0)
					return CreditsDetails.newInstance(TAB_LEFT);
				else
					return CreditsRules.newInstance(TAB_LEFT);
			}
			else{
				if (position == 0)
					return CreditsDetails.newInstance(TAB_RIGHT);
				else
					return CreditsRules.newInstance(TAB_RIGHT);
			}
		}

		@Override
		public int getCount()
		{
			return 2;
		}
	}
	/**
	 * Only the back button is handled; any other id does nothing.
	 */
	public void onClick(View view)
	{
		switch (view.getId())
		{
			case R.id.tab_ib_back:
				finish();
				break;
			default:
				break;
		}
	}
	@Override
	public void onPageScrollStateChanged(int position)
	{

	}
	@Override
	public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels)
	{

	}
	@Override
	public void onPageSelected(int position)
	{
		// Any position other than 0 or 1 is ignored.
		switch (position)
		{
			case TAB_LEFT:
				// The button is checked only when it differs, so the resulting onCheckedChanged
				// finds the pager already on this page and does not move it again.
				if (tabGroup.getCheckedRadioButtonId() != R.id.tab_rb_left)
					tabGroup.check(R.id.tab_rb_left);
				break;
			case TAB_RIGHT:
				if (tabGroup.getCheckedRadioButtonId() != R.id.tab_rb_right)
					tabGroup.check(R.id.tab_rb_right);
				break;
		}
	}
	@Override
	public void onCheckedChanged(RadioGroup radioGroup, int id)
	{
		switch (id)
		{
			case R.id.tab_rb_left:
				// The same guard in the other direction stops the pager and radio group from
				// re-triggering each other.
				if (pager.getCurrentItem() != TAB_LEFT)
					pager.setCurrentItem(TAB_LEFT, true);
				break;
			case R.id.tab_rb_right:
				if (pager.getCurrentItem() != TAB_RIGHT)
					pager.setCurrentItem(TAB_RIGHT, true);
				break;
		}
	}
}
