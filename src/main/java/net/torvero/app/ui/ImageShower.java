/*
 * Full-screen swipeable gallery of the image URLs in the "images" extra, paged by UrlPagerAdapter,
 * with page changes and taps sent to PageChangeListener4 and ImageClickListener; pause and resume
 * are reported to the MobclickAgent analytics agent.
 */
package net.torvero.app.ui;

import android.os.Bundle;
import android.view.KeyEvent;

import cn.garrotro.miao.R;

import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;

import net.velsaro.app.adapter.UrlPagerAdapter;
import net.velsaro.app.widget.GalleryViewPager;

public class ImageShower extends BaseActivity {
	public static final String TAG = "ImageShower";

	private UrlPagerAdapter pagerAdapter;
	private GalleryViewPager viewPager;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed here; other keys go to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.imageshower);

		viewPager = (GalleryViewPager) findViewById(R.id.image_shower_viewpager);
		viewPager.setOffscreenPageLimit(2); // 设置预加载页数
		ArrayList<String> url = getIntent().getStringArrayListExtra("images"); // 获取图片列表
		pagerAdapter = new UrlPagerAdapter(ImageShower.this, url);
		viewPager.setAdapter(pagerAdapter);
		// Opens at the "position" extra, or 0 when it is absent; set after the adapter so the
		// pages exist.
		viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
		pagerAdapter.setPageListener(new PageChangeListener4(this));
		viewPager.setOnClickListener(new ImageClickListener(this));
	}

	@Override
	protected void onPause() {
		super.onPause();
		MobclickAgent.onPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		MobclickAgent.onResume(this);
	}

}
