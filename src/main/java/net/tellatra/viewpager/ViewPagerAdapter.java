/*
 * Shows AdItem entries as PageView pages in a ViewPager and keeps each page it builds in
 * itemViews, so a later instantiateItem for the same key reloads the cached view instead of
 * building a new one. destroyItem only recycles a page and leaves it in the cache. getItemWidth
 * and getItemHeight read sizes from the cached views.
 */
package net.tellatra.viewpager;

import android.content.Context;
import android.os.Parcelable;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;

import java.util.HashMap;
import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {

	private Context context;
	private List<AdItem> items;

	public ViewPagerAdapter(Context context, List<AdItem> items) {
		this.context = context;
		this.items = items;
		itemViews = new HashMap<Integer, PageView>();
	}

	@Override
	public void destroyItem(View container, int position, Object object) {
		((PageView) object).recycle();
	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public int getCount() {
		return items.size();
	}

	/**
	 * Keyed by the position passed to instantiateItem, not by item index. No entry is ever
	 * removed, so recycled pages stay here to be reloaded.
	 */
	private HashMap<Integer, PageView> itemViews;

	@Override
	public Object instantiateItem(View container, int position) {
		// Positions past the end wrap back into the item range
		int key = position;
		// With 3 items, position 5 gives key 2. Position 3 is not greater than the size, so its
		// key stays 3 here.
		if (position > items.size()) {
			key = position % items.size();
		}

		PageView imageView;
		// A cached view is only reloaded and returned; it is not added to the container again.
		if (itemViews.containsKey(key)) {
			imageView = itemViews.get(key);
			imageView.reload();
		} else {
			imageView = new PageView(context);
			try {
				
				// Maps the position equal to the size onto item 0, as in 3 % 3 = 0, while the view
				// is still cached under position 3 below.
				if (position == items.size()) {
					key = position % items.size();
				}
				imageView.setData(items.get(key), key);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Views for positions above the size are neither cached nor added to the pager.
			if (position <= items.size()) {
				itemViews.put(position, imageView);

				((ViewPager) container).addView(imageView);
			}
		}

		return imageView;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		return null;
	}

	@Override
	public void startUpdate(View container) {
	}

	public int getItemWidth(int key) {
		// Falls back to 100 when no view has been built for that key.
		return itemViews.containsKey(key) ? itemViews.get(key).getWidth2() : 100;
	}
	
	public int getItemHeight(int key) {
		return itemViews.containsKey(key) ? itemViews.get(key).getHeight2() : 100;
	}
}
