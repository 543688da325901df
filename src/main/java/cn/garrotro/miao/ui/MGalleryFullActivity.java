/*
 * Shows a list of image paths full screen in a banner, with autoplay turned off. The paths come
 * from the launching intent's "list" extra, and each one becomes a bean whose image is scaled to
 * fit the centre. The screen keeps no other state, and toClose finishes it.
 */
package cn.garrotro.miao.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.banner.BGABanner;
import cn.garrotro.miao.image.banner.BGABannerBean;
import cn.garrotro.miao.image.banner.IItemClickListener;

import com.alibaba.android.arouter.facade.annotation.Route;

import java.util.ArrayList;
import java.util.List;

/**
 * 点击大图后的全屏查看
 */
@Route(path = "/app/ui/MGalleryFullActivity")
public class MGalleryFullActivity extends MiaoActivity {

    @Override
    public int getContentViewName() {
        return R.layout.mgallery_full_activity;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    @Override
    public void initData() {}

    @Override
    public void initView() {
        Intent intent = getIntent();
        String[] list = intent.getStringArrayExtra("list");
        // A caller may send the paths as a String[] or as an ArrayList<String> under the same key.
        // The array form wins only when it has at least one entry.
        if (list == null || list.length == 0){
            ArrayList<String> listExtra = intent.getStringArrayListExtra("list");
            // Because the array is presized to the list size, toArray fills that same array and
            // returns it.
            list = listExtra.toArray(new String[listExtra.size()]);
        }
        ArrayList<BGABannerBean> image_list = new ArrayList<>();
        for (int i = 0; i < list.length; i++) {
            BGABannerBean bean = new BGABannerBean();
            bean.setImgPath(list[i]);
            // FIT_CENTER scales each image to fit whole inside the view, so no part of it is
            // cropped.
            bean.setScaleType(ImageView.ScaleType.FIT_CENTER);
            image_list.add(bean);
        }
        BGABanner banner = (BGABanner) findViewById(R.id.m_gallery_full_banner);
        banner.setAutoPlayAble(false);
        banner.setIndicatorInfo(false, -1);
        banner.setDatas(image_list);
        banner.setItemClickListener(new IItemClickListener() {
            @Override
            public void onClickCallback(Object obj) {

            }

            @Override
            public void onLongClickCallback(Object obj) {

            }

        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    /**
     * It is public, void and takes a single View, which is the shape a layout's onClick attribute
     * can bind to by name.
     */
    public void toClose(View view){
        finish();
    }

}
