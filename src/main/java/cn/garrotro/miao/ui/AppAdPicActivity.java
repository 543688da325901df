/*
 * Shows a swipeable pager of full-screen start images and fades in a start button as the user
 * reaches the last page. While the user drags from the second-to-last page onto the last, the
 * page-change listener raises the start button's alpha and lowers the alpha of the background
 * layout and tab strip. On the last page the button is fully shown and the other two are hidden.
 * Both startbutton and passbutton store false under a per-user first-run key in the "common"
 * preferences, open the home page route and finish this activity.
 */
package cn.garrotro.miao.ui;

import android.os.Build;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.garrotro.miao.R;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.router.RouterNavigator;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.UserKeyProvider;
import cn.garrotro.miao.widget.NavigationTabStrip;

public class AppAdPicActivity extends MiaoActivity {

    private ViewPager viewPager;
    /**
     * This array sets both the adapter's page count and the page thresholds the listener checks,
     * so adding an image moves the page where the fade happens.
     */
    private static final int[] adImages = new int[]{
            R.drawable.bg_appstart1, R.drawable.bg_appstart2};

    public AppAdPicActivity() {

    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }
    private ImageView passButton;
    private Button startButton;
    @Override
    public void initView() {
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        passButton=(ImageView) findViewById(R.id.pass_button);
        startButton=(Button) findViewById(R.id.startBtn);
        viewPager.setAdapter(new PicPageAdapter(adImages));
        bgLayout=(LinearLayout)findViewById(R.id.ll_bg);
        tabStrip=(NavigationTabStrip)findViewById(R.id.nts_center);
        // One empty title per image, so the strip shows one tab per page with no text.
        tabStrip.setTitles(new String[]{"", ""});
        tabStrip.setViewPager(viewPager);
        tabStrip.setOnPageChangeListener(new AdPageChangeListener());
    }



    class AdPageChangeListener implements ViewPager.OnPageChangeListener{

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            // With two images this is page 0: while dragging toward page 1, positionOffset runs
            // from 0 to 1. At 0.25 the start button has alpha 0.25 and the background and strip
            // have 0.75. At offset 0 the button stays GONE.
            if(position==adImages.length-2){
                // 滑向最后一页时按滑动进度调整透明度
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
                    startButton.setVisibility(positionOffset > 0 ? View.VISIBLE : View.GONE);
                    bgLayout.setVisibility(View.VISIBLE);
                    tabStrip.setVisibility(View.VISIBLE);
                    startButton.setAlpha(positionOffset);
                    bgLayout.setAlpha(1-positionOffset);
                    tabStrip.setAlpha(1-positionOffset);
                }
            }else if(position==adImages.length-1){
                startButton.setVisibility(View.VISIBLE);
                if(Build.VERSION.SDK_INT>Build.VERSION_CODES.HONEYCOMB){
                    startButton.setAlpha(1);
                    tabStrip.setVisibility(View.INVISIBLE);
                    bgLayout.setVisibility(View.INVISIBLE);
                }
            }else{
                // Reached only for pages before the second-to-last, which the current two-image
                // array never has.
                startButton.setVisibility(View.GONE);
            }
        }

        @Override
        public void onPageSelected(int position) {
            switch(position){
                case 3:
                    break;
            }
        }

        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    LinearLayout bgLayout;
    NavigationTabStrip tabStrip;
    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_app_ad_pic;
    }

    /**
     * Logs an analytics event, then clears the first-run flag for the current user. A user id of
     * "42" gives the key "42_isFirstRun". It then opens the home route and finishes, which removes
     * this activity from the back stack.
     */
    public void startbutton(View view){
        Analytics.onEvent(this, "28-01-002");
        UserKeyProvider key = new UserKeyProvider(this);
        String userId = key.getUserId();
        String isFistRunKey = userId + "_" + "isFirstRun";
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "common");
        sharedPreferencesUtil.putBoolean(isFistRunKey, false);
        RouterNavigator.open(this, "mjk://homePage");
        finish();
    }

    /**
     * Does the same as startbutton without logging the analytics event.
     */
    public void passbutton(View view){
        UserKeyProvider key = new UserKeyProvider(this);
        String userId = key.getUserId();
        String isFistRunKey = userId + "_" + "isFirstRun";
        SharedPreferencesUtil sharedPreferencesUtil = SharedPreferencesUtil.getInstance(this, "common");
        sharedPreferencesUtil.putBoolean(isFistRunKey, false);
        RouterNavigator.open(this, "mjk://homePage");
        finish();
    }
    private final String skipKey = "skip_app";


//  图片轮播功能
public class PicPageAdapter extends PagerAdapter {
    private int[] imageIds;

    public PicPageAdapter(int[] imageIds) {
        this.imageIds = imageIds;
    }

    @Override
    public int getCount() {
        // The count comes from the static array rather than imageIds, so imageIds must have at
        // least that many entries or instantiateItem goes out of bounds.
        return adImages.length;
    }

    @Override
    public boolean isViewFromObject(View arg0, Object arg1) {
        return arg0 == arg1;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A new ImageView is made per page and returned as the page key. isViewFromObject matches
        // it by identity, and destroyItem removes that same view.
        ImageView imageView = new ImageView(AppAdPicActivity.this);
        imageView.setImageResource(imageIds[position]);
        imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
        container.addView(imageView);
        return imageView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
}
