/*
 * Makes a new UrlTouchImageView for each page from the URL at that position, adds it to the pager
 * at full size and removes it on destroy; the view itself serves as the page key. On every
 * setPrimaryItem it hands a GalleryViewPager the front page's image view through mCurrentView.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * One {@link UrlTouchImageView} a picture URL; the page in front becomes the pager's current view.
 */
public class UrlPagerAdapter extends PagerAdapter {

    private final Context context;
    private final List<String> urls;

    public UrlPagerAdapter(Context context, List<String> urls) {
        this.context = context;
        this.urls = urls;
    }

    @Override
    public int getCount() {
        // A null list counts as no pages.
        return urls == null ? 0 : urls.size();
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        UrlTouchImageView view = new UrlTouchImageView(context);
        view.setUrl(urls.get(position));
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return view;
    }

    @Override
    public void setPrimaryItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        super.setPrimaryItem(container, position, object);
        // Any other container gets only the default behaviour.
        if (container instanceof GalleryViewPager) {
            ((GalleryViewPager) container).mCurrentView = ((UrlTouchImageView) object).getImageView();
        }
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Matches because instantiateItem returns the very view it added.
        return view == object;
    }
}
