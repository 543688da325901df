/*
 * Message centre screen that hosts two message pages in a ViewPager under a header titled for
 * messages, with a RadioGroup of tabs. The tab and page listeners are each built with this
 * activity so they can link the tab group and the pager. Umeng analytics is told about each pause
 * and resume.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import androidx.fragment.app.FragmentActivity;
import androidx.viewpager.widget.ViewPager;
import android.view.ViewConfiguration;
import android.widget.RadioGroup;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.lang.reflect.Field;

import net.velsaro.app.adapter.SystemMessageFragmentAdapter;
import net.velsaro.app.widget.HeaderView;

/**
 * 系统消息的二级页面，包括我的消息与系统消息
 */
public class SystemMessage2 extends FragmentActivity implements HeaderView.OnHeaderViewListener {
	private HeaderView header;
	ViewPager pager;
	RadioGroup tabGroup;
	
	private SystemMessageFragmentAdapter pagerAdapter;
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.sysmessage2);
		// Uses reflection to set ViewConfiguration's private sHasPermanentMenuKey to false, so the
		// device is treated as having no hardware menu key; any failure is printed and ignored.
		hidePermanentMenuKey();
		initViews();
		// Turns off Umeng's automatic activity duration tracking.
		MobclickAgent.openActivityDurationTrack(false);
	}
	
	private void hidePermanentMenuKey() {
		try {
			ViewConfiguration config = ViewConfiguration.get(this);
			Field menuKeyField = ViewConfiguration.class.getDeclaredField("sHasPermanentMenuKey");
			menuKeyField.setAccessible(true);
			menuKeyField.setBoolean(config, false);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	private void initViews() {
	    header = (HeaderView) findViewById(R.id.headview);
	    header.setTitleText("消息中心");
	    header.setHeaderViewListener(this);
	    tabGroup = (RadioGroup) findViewById(R.id.message_rg_host);
	    
	    pagerAdapter = new SystemMessageFragmentAdapter(getSupportFragmentManager(), this);
	    pager = (ViewPager) findViewById(R.id.pager);
	    pager.setAdapter(pagerAdapter);
	    
	    tabGroup.setOnCheckedChangeListener(new MessageTabChangeListener(this));
	    // The "my messages" tab is checked before the page-change listener is attached.
	    tabGroup.check(R.id.message_rb_my);
	    
	    pager.setOnPageChangeListener(new MessagePageChangeListener(this));
	}
	
	@Override
	protected void onPause()
	{
		super.onPause();
		MobclickAgent.onPause(this);
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		MobclickAgent.onResume(this);
	}
	
    @Override
    public void onMenuClick() {    	
    }

	@Override
	public void onReturnClick() {
		// The header's return button just finishes this screen.
		finish();
	}
}
