package net.velsaro.app.adapter;

import android.content.Context;
import android.view.ViewGroup;

import java.util.List;

import net.velsaro.app.widget.GalleryViewPager;
import net.velsaro.app.widget.ImagePageView;

/**
 * Shows each URL as a full-size ImagePageView. On each primary-page change, it sets the gallery
 * pager's config to the new page's image view, after the base class has reset the old one.
 */
public class UrlPagerAdapter extends BasePagerAdapter {

	public UrlPagerAdapter(Context context, List<String> urls) {
		super(context, urls);
	}

	@Override
	public void setPrimaryItem(ViewGroup container, int position, Object object) {
		// Must run first: super resets the previous config before it is replaced below.
		super.setPrimaryItem(container, position, object);
		((GalleryViewPager) container).config = ((ImagePageView) object)
				.getImageView();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImagePageView imageView = new ImagePageView(context);
		imageView.setUrl(urls.get(position));
		ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
		imageView.setLayoutParams(lp);
		// Index 0 puts the new page first among the container's children.
		container.addView(imageView, 0);
		return imageView;
	}

}
