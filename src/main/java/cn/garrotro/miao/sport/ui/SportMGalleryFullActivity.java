/*
 * Full-screen, non-auto-playing image pager. It builds one banner entry per path in the "list"
 * string array extra. Tapping an image moves to the next one, and tapping the last image closes
 * the activity.
 */
package cn.garrotro.miao.sport.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.banner.BGABanner;
import cn.garrotro.miao.image.banner.BGABannerBean;
import cn.garrotro.miao.image.banner.IItemClickListener;
import cn.garrotro.miao.sport.R;

import java.util.ArrayList;

/**
 * @ClassName SportMGalleryFullActivity
 * @Description 运动 全屏横向浏览图片的Activity
 *
 */
public class SportMGalleryFullActivity extends MiaoActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Window features must be requested before any content view is set, which is why these
        // calls come before super.onCreate.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        super.onCreate(savedInstanceState);
    }

    @Override
    public int getContentViewName() {
        return R.layout.sport_mgallery_full_activity;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);

        String[] urls = getIntent().getStringArrayExtra("list");
        ArrayList<BGABannerBean> models = new ArrayList<>();
        // A missing "list" extra leaves the banner with no entries.
        if (urls != null) {
            for(int i = 0 ; i < urls.length ; i++) {
                BGABannerBean bannerModel = new BGABannerBean();
                bannerModel.setImgPath(urls[i]);
                models.add(bannerModel);
            }
        }
        final BGABanner bannerView = (BGABanner) findViewById(R.id.m_gallery_full_banner);
        bannerView.setAutoPlayAble(false);
        bannerView.setIndicatorInfo(false, Color.WHITE);
        bannerView.setDatas(models);
        bannerView.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClickCallback(Object data) {
                // The callback receives the tapped page index. With three paths, a tap on index 0
                // moves to 1, and a tap on index 2 (length minus one) finishes the activity.
                int currentItem = (Integer) data;
                if(currentItem == urls.length - 1) {
                    finish();
                } else {
                    currentItem ++;
                    bannerView.setCurrentItem(currentItem);
                }
            }

            @Override
            public void onLongClickCallback(Object data) {

            }
        });
    }

    @Override
    public void initData() {

    }
}
