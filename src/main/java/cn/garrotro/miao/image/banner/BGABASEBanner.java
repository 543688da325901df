/*
 * A RelativeLayout holding a full-size ViewPager, with a row of indicator dots pinned along its
 * bottom. setDatas installs the data list, a new PageAdapter and a listener that maps pager
 * positions onto the dots. When autoPlayAble is true, the adapter reports Integer.MAX_VALUE pages
 * and reduces every position modulo the data size, so paging appears endless. Otherwise the page
 * count equals the data size. Each page is an ImageView loaded by Glide, and it reports taps and
 * long presses with its data index.
 */
package cn.garrotro.miao.image.banner;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * Banner基类
 */
public class BGABASEBanner extends RelativeLayout {


    public static final int ALIGN_LEFT = RelativeLayout.ALIGN_PARENT_LEFT;
    public static final int ALIGN_RIGHT = RelativeLayout.ALIGN_PARENT_RIGHT;
    public static final int ALIGN_CENTER = RelativeLayout.CENTER_HORIZONTAL;

    /**
     * Also decides whether the adapter reports endless or finite pages; getCount reads it on every
     * call.
     */
    protected boolean autoPlayAble = true;
    /**
     * Only values above 1000 are accepted by setAutoPlayInterval.
     */
    protected int autoPlayInterval = 5000;

    protected static final int MATCH_PARENT = RelativeLayout.LayoutParams.MATCH_PARENT;
    protected static final int WRAP_CONTENT = RelativeLayout.LayoutParams.WRAP_CONTENT;

    protected DefaultIndicator indicator;
    protected BGAViewPager viewPager;
    protected RelativeLayout indicatorContainer;

    protected PageAdapter pageAdapter;

    protected Context context;

    protected ArrayList<? extends BGABannerBean> bannerDatas;

    protected IItemClickListener itemClickListener;


    public BGABASEBanner(Context context, AttributeSet attr) {
        this(context, attr, 0);
    }


    public BGABASEBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        this.context = context;

        // 创建 ViewPager
        viewPager = new BGAViewPager(context);
        addView(viewPager, new LayoutParams(MATCH_PARENT, MATCH_PARENT));

        //指示器
        indicatorContainer = new RelativeLayout(context);
        RelativeLayout.LayoutParams params = new LayoutParams(MATCH_PARENT, WRAP_CONTENT);
        params.addRule(ALIGN_PARENT_BOTTOM);

        addView(indicatorContainer, params);

        setIndicatorInfo(true, ALIGN_CENTER);
    }

    public void addOnPageChangeListener(ViewPager.OnPageChangeListener listener) {
        viewPager.addOnPageChangeListener(listener);
    }

    /**
     * Clears the list object that was given to setDatas, which the caller also holds, and then
     * drops the reference, so getCount returns 0 on its next call.
     */
    public void destoryDatas() {
        if (bannerDatas != null) {
            bannerDatas.clear();
        }
        bannerDatas = null;
    }

    public void setAutoPlayAble(boolean autoPlayAble) {
        this.autoPlayAble = autoPlayAble;
    }

    public void setAutoPlayInterval(int autoPlayInterval) {
        if (autoPlayInterval <= 1000) {
            return;
        }
        this.autoPlayInterval = autoPlayInterval;
    }

    /**
     * pageAdapter is only created in setDatas, so this needs data set first. In endless mode it
     * turns the pager position into a data index and steps one page at a time, without animation,
     * until it reaches index. For example, with 3 items at position 7 (data index 1), index 0
     * gives an offset of -1 and moves to 6, and index 2 moves to 8.
     */
    public void setCurrentItem(int index) {
        if (autoPlayAble) {
            int currItem = viewPager.getCurrentItem();
            int realCount = 0;
            // With no data the real count is 0; skipping the modulo here avoids dividing by zero.
            if (pageAdapter.getRealCount() != 0) {
                realCount = currItem % pageAdapter.getRealCount();
            }
            int offset = index - realCount;
            if (offset < 0) {
                for (int i = -1; i >= offset; i--) {
                    viewPager.setCurrentItem(currItem + i, false);
                }
            } else if (offset > 0) {
                for (int i = 1; i <= offset; i++) {
                    viewPager.setCurrentItem(currItem + i, false);
                }
            }
        } else {
            viewPager.setCurrentItem(index, false);
        }
    }

    /**
     * The list is kept by reference, not copied, and each call builds a new adapter and sizes the
     * dots to the data count.
     */
    public void setDatas(ArrayList<? extends BGABannerBean> bannerDatas) {
        this.bannerDatas = bannerDatas;
        pageAdapter = new PageAdapter();
        viewPager.setAdapter(pageAdapter);
        viewPager.addOnPageChangeListener(new ChangePointListener());
        // indicator is never null here, because the constructor calls setIndicatorInfo, which
        // creates it.
        indicator.setIndicatorSize(pageAdapter.getRealCount());
    }


    /**
     * Reuses a single indicator. It is removed before being added again, so repeated calls never
     * attach it twice; align is a RelativeLayout rule such as ALIGN_CENTER.
     */
    public void setIndicatorInfo(boolean isShow, int align) {
        if (indicator == null) {
            indicator = new DefaultIndicator(context);
        }
        indicatorContainer.removeView(indicator);
        if (isShow) {
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(WRAP_CONTENT, WRAP_CONTENT);
            params.addRule(align);
            indicatorContainer.addView(indicator, params);
        }
    }

    public void setItemClickListener(IItemClickListener listener) {
        itemClickListener = listener;
    }

    public void setPageChangeDuration(int duration) {
        // Only durations from 0 to 2000 are passed on; any other value is silently ignored.
        if (duration < 0 || duration > 2000) {
            return;
        }
        viewPager.setPageChangeDuration(duration);
    }

    // 页面改变监听器
    protected final class ChangePointListener extends ViewPager.SimpleOnPageChangeListener {
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            int tempPos = 0;
            // Turns the pager position into a dot index; for example, with 3 items, position
            // 1000004 selects dot 2.
            position = position % pageAdapter.getRealCount();
            tempPos = position;
            if (indicator == null) {
                return;
            }
            indicator.onPageSelected(tempPos);
        }
    }

    // viewpager adapter
    public final class PageAdapter extends PagerAdapter {
        protected PageAdapter() {
        }

        @Override
        public int getCount() {
            // Integer.MAX_VALUE pages let the user keep swiping in endless mode; an empty or
            // missing list always gives 0 pages.
            if (bannerDatas != null && !bannerDatas.isEmpty()) {
                if (autoPlayAble) {
                    return Integer.MAX_VALUE;
                } else {
                    return bannerDatas.size();
                }
            } else {
                return 0;
            }
        }

        @Override
        public boolean isViewFromObject(View paramView, Object paramObject) {
            // instantiateItem returns the page view itself as its key, so a simple identity check
            // is enough.
            return paramView == paramObject;
        }

        @Override
        public void destroyItem(ViewGroup paramViewGroup, int paramInt, Object paramObject) {
            paramViewGroup.removeView((View) paramObject);
        }

        public int getRealCount() {
            int results = 0;
            if (bannerDatas != null && !bannerDatas.isEmpty()) {
                results = bannerDatas.size();
            }
            return results;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            position = position % bannerDatas.size();

            BGABannerBean item = bannerDatas.get(position);

            ImageView image = new ImageView(context);
            image.setClickable(true);
            // The tag holds the data index, not the pager position; both click callbacks pass this
            // value on.
            image.setTag(position);
            Glide.with(context).load(item.getImgPath()).into(image);
            // A null scale type leaves the ImageView's default scaling in place.
            if (item.getScaleType() != null) {
                image.setScaleType(item.getScaleType());
            }
            image.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {
                    if (itemClickListener == null) {
                        // The analytics click is recorded on both paths, whether or not a listener
                        // is set.
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        return;
                    }
                    // The callback receives the view's tag: the banner item's index in the data.
                    itemClickListener.onClickCallback(v.getTag());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });

            image.setOnLongClickListener(new OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    if (itemClickListener != null) {
                        itemClickListener.onLongClickCallback(v.getTag());
                    }
                    // Returning true consumes the long press, so the tap listener does not also
                    // fire.
                    return true;
                }
            });
            container.addView(image, new RelativeLayout.LayoutParams(MATCH_PARENT, MATCH_PARENT));

            return image;
        }
    }
}
