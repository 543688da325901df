/*
 * Full-screen activity that pages through image URLs from the intent and shows the position as
 * "n/total" in the title. initData uses viewPager, so it depends on initView having run first. A
 * delete action is added only when the intent carries "beans". Deleting removes the current index
 * from the bean list and the URL list and sends the shorter bean list through NotifyDataManager.
 * It then rebuilds the adapter, or closes the screen when only one URL is left.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import android.view.KeyEvent;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import cn.garrotro.data.entity.ImageBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.doctor.mvp.homepage.NotifyDataManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class ImageShower extends MiaoActivity {
    private GalleryViewPager viewPager;
    private UrlPagerAdapter adapter;
    /**
     * imageUrls and imageBeans are indexed in step, since delete removes the same position from
     * both.
     */
    private ArrayList<String> imageUrls;
    List<ImageBean> imageBeans;

    @Override
    public void backClick(View view) {
        super.backClick(view);
        StatisticsUtil.statisticsOnEvent(context, "02-03-001", "在线问－查看大图－返回");
    }

    @Override
    public void initData() {
        imageUrls = getIntent().getStringArrayListExtra("images");
        imageBeans = (List<ImageBean>) getIntent().getSerializableExtra("beans");
        adapter = new UrlPagerAdapter(this, imageUrls);
        viewPager.setAdapter(adapter);
        // The position extra defaults to 0 when absent.
        viewPager.setCurrentItem(getIntent().getIntExtra("position", 0));
        // The addition runs left to right before concatenation: position 2 with 5 URLs gives
        // "3/5".
        setHeaderTitleName(getIntent().getIntExtra("position", 0) + 1 + "/" + imageUrls.size());
    }

    @Override
    public void initView() {
        titleBarView.setBackgroundColor(getResources().getColor(R.color.black));
        titleBarView.setDividerHeight(0);
        setBackButtonImageResource(R.drawable.base_back_white);
        setHeaderTitleName("", getResources().getColor(R.color.white));
        if (getIntent().hasExtra("beans")) {
            titleBarView.addRightText("删除", getResources().getColor(R.color.white), new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    StatisticsUtil.statisticsOnEvent(context, "02-03-002", "在线问－查看大图－删除");
                    int position = viewPager.getCurrentItem();
                    if (imageBeans != null) {
                        // Bean removal happens even when only one URL is left, so the listener
                        // receives the shortened list before the screen closes.
                        imageBeans.remove(viewPager.getCurrentItem());
                        NotifyDataManager.getInstance().delItem(imageBeans);
                    }
                    // With a single URL the list is not shortened; the activity finishes instead
                    // of leaving an empty pager.
                    if (imageUrls.size() > 1) {
                        imageUrls.remove(viewPager.getCurrentItem());
                        // A fresh adapter puts the pager back at page 0, so it is then moved to
                        // the page before the removed one. Example: deleting index 3 of 5 shows
                        // index 2 of 4, titled "3/4".
                        adapter = new UrlPagerAdapter(ImageShower.this, imageUrls);
                        viewPager.setAdapter(adapter);
                        // Deleting index 0 leaves the pager on the new index 0.
                        if (position != 0) {
                            viewPager.setCurrentItem(position - 1);
                        }
                        setHeaderTitleName(viewPager.getCurrentItem() + 1 + "/" + imageUrls.size());
                    } else {
                        finish();
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        viewPager = (GalleryViewPager) findViewById(R.id.image_shower_viewpager);
        // Keeps two pages on each side of the current one alive.
        viewPager.setOffscreenPageLimit(2);

        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int arg0) {
            }

            @Override
            public void onPageScrolled(int arg0, float arg1, int arg2) {
            }

            @Override
            public void onPageSelected(int arg0) {
                // arg0 is the zero-based selected page, so page 0 of 4 reads "1/4".
                setHeaderTitleName(arg0 + 1 + "/" + imageUrls.size());
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returns true for every key, so all key presses are consumed here; only back closes the
        // screen.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
        }
        return true;
    }

    @Override
    public int getContentViewName() {
        return R.layout.doctor_imageshower;
    }
}
