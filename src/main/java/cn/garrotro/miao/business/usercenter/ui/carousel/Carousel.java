/*
 * Shows a paged carousel with a dot indicator, built in code as a vertical layout holding a
 * 160-pixel-high ViewPager over a row of dot ImageViews. Pages come from either a CarouselBean
 * list (each page inflated from outLayout and filled from one bean) or a list of drawable ids
 * (each page a plain ImageView). The adapter reports Integer.MAX_VALUE positions and maps each one
 * to an item with position % count, so the pager can scroll either way without end. A main-thread
 * Handler advances one page every 4000 ms. Touching the view or dragging the pager stops it, and
 * lifting the finger restarts it.
 */
package cn.garrotro.miao.business.usercenter.ui.carousel;

import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.mbank.CarouselBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.MiaoRoundImageView;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.brisavan.sport.utils.OssImageUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 轮播控件
 */

public class Carousel extends LinearLayout {
    private ViewPager viewPager;
    private LinearLayout pointLayout;
    private List<CarouselBean> data;
    /**
     * Number of items in the current cycle, taken from whichever list was set last; it is the
     * modulus for every position-to-item mapping and decides whether dots are drawn and
     * auto-advance runs.
     */
    private int count;
    private Context context;
    /**
     * Item index (0..count-1) of the dot drawn as selected, so the next page change can shrink
     * that dot back to normal.
     */
    private int selectedIndex;

    private List<Integer> imageList;
    /**
     * Layout resource inflated for each page in bean mode; while it is 0 and no image list is set,
     * instantiateItem inflates nothing.
     */
    private int outLayout;

    public Carousel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    public Carousel(Context context) {
        super(context);
        initView(context);
    }

    /**
     * 按下时停止轮播，抬起或取消时重新开始轮播
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Touches go to the children either way, since super is always called; these cases only
        // pause auto-advance while a finger is down and re-arm it when the gesture ends.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                this.stopLooper();
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                this.starLooper();
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    public List<CarouselBean> getData() {
        return data;
    }

    public int getOutLayout() {
        return outLayout;
    }

    public void setData(List<CarouselBean> data) {
        // The caller's list is copied into a new list, so later changes to it do not reach the
        // pager. A null argument leaves data empty but keeps the old count and the pager
        // untouched.
        this.data = new ArrayList<>();
        this.data.clear();
        if (data == null) {
            return;
        }
        this.data.addAll(data);
        count = this.data.size();
        setupPager();
    }

    public void setImageList(List<Integer> imageList) {
        // A null list keeps the previous count but still clears imageList, so pages switch to bean
        // mode.
        if (imageList != null) {
            count = imageList.size();
        }
        this.imageList = imageList;
        setupPager();
    }

    public void setOutLayout(int outLayout) {
        this.outLayout = outLayout;
    }

    /**
     * 启动轮播
     */
    public void starLooper() {
        //循环的间隔时间
        if (count <= 1) {
            // With zero or one page there is nothing to rotate to. Otherwise one delayed message
            // is queued, and loopHandler re-posts itself after each step.
            return;
        }
        loopHandler.sendEmptyMessageDelayed(0, 4 * 1000);
    }


    //停止手动轮播轮播
    public void stopLooper() {
        // A null token removes every pending message, which breaks the self-re-posting chain in
        // loopHandler.
        loopHandler.removeCallbacksAndMessages(null);
    }

    private void setupPager() {
        //绑定小圆点
        pointLayout.removeAllViews();
        // Dots are rebuilt from scratch and the first one is drawn selected, so selectedIndex must
        // restart at 0 to match.
        selectedIndex = 0;
        if (count > 1) {
            addPointViews();
        }

        viewPager.setAdapter(new MyPageAdapter());
        //初始位置放在中间 保证用户能左滑或者右滑
        viewPager.setCurrentItem(count * 500);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {

            }

            @Override
            public void onPageSelected(int i) {
                //选中当前的view
                i = i % count;

                ImageView currentView = (ImageView) pointLayout.getChildAt(i);
                if (null != currentView) {
                    // The selected dot is widened to 22 and the previous one set back to 12,
                    // matching the widths that addPointViews uses.
                    LayoutParams params = (LayoutParams) currentView.getLayoutParams();
                    params.width = 22;
                    currentView.setLayoutParams(params);
                    currentView.setImageResource(R.drawable.mycenter_mbank_carousel_point_select);
                }

                //取消选中上一个view
                ImageView oldView = (ImageView) pointLayout.getChildAt(selectedIndex);
                if (null != oldView) {
                    LayoutParams params = (LayoutParams) oldView.getLayoutParams();
                    params.width = 12;
                    oldView.setLayoutParams(params);
                    oldView.setImageResource(R.drawable.mycenter_mbank_carousel_point_normal);
                }

                // Remembered so that the next selection knows which dot to revert.
                selectedIndex = i;


            }

            @Override
            public void onPageScrollStateChanged(int i) {
                // A manual drag stops auto-advance; it comes back only when dispatchTouchEvent
                // sees ACTION_UP or ACTION_CANCEL.
                if (i == ViewPager.SCROLL_STATE_DRAGGING) {
                    stopLooper();
                }
            }
        });
    }

    private void initView(Context context) {
        this.context = context;
        viewPager = new ViewPager(context);
        // Sizes here are raw pixels: the pager gets full width and 160 px, and the dot row gets 30
        // px with a 10 px top margin.
        LayoutParams params = new LayoutParams(new LayoutParams(LayoutParams.MATCH_PARENT, 160));
        viewPager.setLayoutParams(params);

        params = new LayoutParams(new LayoutParams(LayoutParams.WRAP_CONTENT, 30));
        params.setMargins(0, 10, 0, 0);
        params.gravity = Gravity.CENTER;
        pointLayout = new LinearLayout(this.context);
        pointLayout.setLayoutParams(params);

        this.addView(viewPager);
        this.addView(pointLayout);
        this.setOrientation(LinearLayout.VERTICAL);
        this.setGravity(Gravity.CENTER);

        // mScroller 滑动时候的切换时间
        MScroller mScroller = new MScroller(this.getContext());
        // The pager is given an MScroller set to a duration of 1000 before any adapter is
        // attached, which per the comment above sets the page switch time.
        mScroller.setmDuration(1000);
        mScroller.acttchToViewPager(viewPager);
    }

    private void addPointViews() {
        int width;

        ImageView imageView;
        LayoutParams params;


        // One dot per item, created in item order so that child index i of pointLayout matches
        // item index i; dot 0 starts selected at width 22, the rest are 12 wide.
        for (int i = 0; i < count; i++) {
            imageView = new ImageView(this.context);

            if (i == 0) {
                width = 22;
                imageView.setImageResource(R.drawable.mycenter_mbank_carousel_point_select);
            } else {
                imageView.setImageResource(R.drawable.mycenter_mbank_carousel_point_normal);
                width = 12;
            }
            params = new LayoutParams(width, 10);
            params.rightMargin = 15;
            params.bottomMargin = 10;
            imageView.setLayoutParams(params);

            pointLayout.addView(imageView);
        }
    }

    private class MyPageAdapter extends PagerAdapter {

        @Override
        public int getCount() {
            // Integer.MAX_VALUE positions make the pager practically endless; the real item comes
            // from position % count in instantiateItem.
            return Integer.MAX_VALUE;
        }

        @Override
        public boolean isViewFromObject(View view, Object o) {
            return view == o;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // Guards the modulo below against division by zero when no items are set.
            if (count == 0) {
                return null;
            }

            final int index = position % count;
            // bean is null in image-list mode, so the click handler below then finds no jump URL.
            final CarouselBean bean = data != null ? data.get(index) : null;

            View view = null;
            // An image list, when present, takes priority over bean data and outLayout.
            if (imageList == null) {
                if (outLayout != 0) {
                    view = View.inflate(context, outLayout, null);
                    AutoUtils.auto(view);

                    TextView tv_title = view.findViewById(cn.garrotro.clean.data.R.id.tv_title);
                    TextView tv_hint = view.findViewById(R.id.tv_hint);
                    TextView tv_m_value = view.findViewById(R.id.tv_m_value);

                    MiaoRoundImageView iv_icon = view.findViewById(cn.garrotro.clean.data.R.id.iv_icon);

                    if (bean != null) {
                        tv_title.setText(bean.getRewardMoneyTitle());
                        tv_m_value.setText(bean.getRewardMoneyNum() + "");
                        // The expiry line formats validEndTime through CommonTimeUtil.getTime2
                        // with the pattern shown and appends "到期".
                        tv_hint.setText(CommonTimeUtil.getTime2(bean.getValidEndTime() + "", "yyyy年MM月dd日 HH:mm") + "到期");
                        String url = OssImageUtil.handleImagePath(iv_icon, bean.getImgUrl(), DensityUtil.dip2px(context, 45.0F));
                        ImageLoader.with(context).url(url)
                                .placeHolder(R.drawable.mycenter_icon_default)
                                .error(R.drawable.mycenter_icon_default)
                                .into(iv_icon);
                    }

                }
            } else {
                ImageView imageView = new ImageView(context);
                view = imageView;
                imageView.setImageResource(imageList.get(position % count));

            }


            // Clicks are ignored by BaseUtils.isDoubleClick when repeated, and trackViewOnClick is
            // reached on every exit path. A URL starting with "http" opens the "AllH5V" route with
            // the URL as the "url" extra, one starting with "mjk" is passed straight to the
            // router, and any other value does nothing.
            view.setOnClickListener(new OnClickListener() {
                @SensorsDataInstrumented
                @Override
                public void onClick(View v) {

                    if (!BaseUtils.isDoubleClick(v.getId())) {
                        String jump_url = bean != null ? bean.getJumpUrl() : null;
                        if (TextUtils.isEmpty(jump_url)) {
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            return;
                        }

                        if (jump_url.startsWith("http")) {
                            Intent intent = new Intent();
                            intent.putExtra("url",jump_url);
                            ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                        } else if (bean.getJumpUrl().startsWith("mjk")) {
                            ModuleJumpUtil_New.toJump(context, jump_url);
                        }
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
            container.addView(view);

            return view;
        }
    }

    /**
     * Each message moves the pager one position forward with animation and queues the next step
     * 4000 ms later, so the loop runs until stopLooper clears the queue.
     */
    private Handler loopHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (viewPager != null) {
                viewPager.setCurrentItem(viewPager.getCurrentItem() + 1, true);

                loopHandler.sendEmptyMessageDelayed(0, 4 * 1000);
            }
        }
    };
}
