/*
 * Base ViewPager adapter over a list of URL strings that tracks which page is primary. When the
 * primary page changes, it resets the GalleryViewPager's current config and tells an optional
 * PageSelectedListener. Subclasses supply instantiateItem and may set a new config after calling
 * super.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.os.Parcelable;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

import net.velsaro.app.widget.GalleryViewPager;

public class BasePagerAdapter extends androidx.viewpager.widget.PagerAdapter {
	protected final List<String> urls;
	protected final Context context;
	/**
	 * Starts at -1, so the first setPrimaryItem call always counts as a change and notifies the
	 * listener.
	 */
	protected int currentPosition = -1;

	protected PageSelectedListener pageListener;

	public interface PageSelectedListener {
		void onPageSelected(int position);
	}

	public BasePagerAdapter() {
		this.urls = null;
		this.context = null;
	}

	public BasePagerAdapter(Context context, List<String> urls) {
		this.urls = urls;
		this.context = context;
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		super.setPrimaryItem(container, position, object);
		// The pager calls setPrimaryItem repeatedly for the same page, so the reset and listener
		// run only when the position actually changes.
		if (currentPosition != position) {
			// Requires the container to be a GalleryViewPager; any other pager throws
			// ClassCastException here.
			GalleryViewPager pager = (GalleryViewPager) container;
			if (pager.config != null) {
				// Resets the outgoing page's config before the position moves on; UrlPagerAdapter
				// then installs the new page's config.
				pager.config.reset();
			}
			currentPosition = position;
			if (pageListener != null) {
				pageListener.onPageSelected(currentPosition);
			}
		}
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return urls.size();
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view.equals(object);
	}

	@Override
	public void finishUpdate(ViewGroup container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(ViewGroup container) {
	}

	public int getCurrentPosition() {
		return currentPosition;
	}

	public void setPageListener(PageSelectedListener pageListener) {
		this.pageListener = pageListener;
	}

}
