/*
 * Shows a carousel of health-activity banners with optional gift banners. toUpdateData asks
 * TodayModel for data, and the subscriber's onNext can receive either a banner list or a
 * star-grade tips bean. onCompleted then calls updateSliders, which puts any gift views first,
 * then one image slider per banner, and hands them all to the SliderLayout. onViewCreated sets
 * todayModel and the slider, so it must run before toUpdateData.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.data.entity.StarGradesTipsBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.config.SingleConfig;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.today.widget.GiftBannerview;
import cn.garrotro.miao.utils.OssImageUtil;

import com.daimajia.slider.library.Indicators.PagerIndicator;
import com.daimajia.slider.library.SliderLayout;
import com.daimajia.slider.library.SliderTypes.BaseSliderView;
import com.daimajia.slider.library.SliderTypes.DefaultSliderView;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

/**
 * 健康活动
 */

public class TodayMainHealthActivitiesFragment extends Fragment {

    private TodayModel todayModel;
    /**
     * Kept as one list refilled in place; slider click handlers read it by index when clicked, not
     * when built.
     */
    private ArrayList<HomeBannerBean> banners = new ArrayList<>();
    private StarGradesTipsBean starGradesTips;
    private SliderLayout bannerSlider;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.today_main_layout_health_activities, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        todayModel = TodayModel.getModel();
        bannerSlider = view.findViewById(R.id.today_activities_banner);
        // Slides change every 3 seconds. Centered bottom indicators are rectangles, 30x5 px when
        // selected and 20x5 px otherwise, solid white for the selected one against white at alpha
        // 60.
        if (bannerSlider != null) {
            bannerSlider.setDuration(3000);
            bannerSlider.setPresetIndicator(SliderLayout.PresetIndicators.Center_Bottom);
            PagerIndicator indicator = bannerSlider.getPagerIndicator();
            indicator.setDefaultSelectedIndicatorSize(30, 5, PagerIndicator.Unit.Px);
            indicator.setDefaultUnselectedIndicatorSize(20, 5, PagerIndicator.Unit.Px);
            indicator.setDefaultIndicatorShape(PagerIndicator.Shape.Rectangle);
            indicator.setPadding(0, 0, 0, 10);
            indicator.setDefaultIndicatorColor(Color.rgb(255, 255, 255), Color.argb(60, 255, 255, 255));
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * 更新数据,包括 活动 banner 和 星级奖励提示
     */
    public void toUpdateData() {
        // Cleared before each request, so a response without a tips bean drops the gift banners on
        // the next rebuild.
        starGradesTips = null;
        todayModel.toGetHomeBanners(14, new ProgressSuscriber() {
            @Override
            public void onCompleted() {
                super.onCompleted();
                updateSliders();
            }

            @Override
            public void onNext(Object o) {
                super.onNext(o);
                // onNext can deliver either type. A list replaces the banners' contents, and the
                // cast to the banner type is unchecked.
                if (o instanceof ArrayList) {
                    ArrayList<HomeBannerBean> temp = (ArrayList<HomeBannerBean>) o;
                    if (banners != null) {
                        banners.clear();
                        banners.addAll(temp);
                    } else {
                        banners = temp;
                    }
                } else if (o instanceof StarGradesTipsBean) {
                    starGradesTips = (StarGradesTipsBean) o;
                }
            }
        });
    }

    /**
     * 更新 banner 内容,包括是否显示奖励 banner
     */
    private void updateSliders() {
        // Skips the rebuild when the fragment is no longer attached, because every slider view
        // needs a context.
        if (getContext() == null) {
            return;
        }
        ArrayList list = new ArrayList<>();
        // A positive money amount adds two gift views, mode 1 then mode 0. A zero amount with the
        // gained-before flag adds one mode-0 view. Otherwise no gift view is added.
        if (starGradesTips != null && (starGradesTips.getMiaoMoney() > 0 || starGradesTips.isIsGainAgo())) {
            int miaoMoney = starGradesTips.getMiaoMoney();
            boolean isGainAgo = starGradesTips.isIsGainAgo();
            if (miaoMoney > 0) {
                GiftBannerview view1 = new GiftBannerview(getContext(), 1, starGradesTips);
                list.add(view1);
                GiftBannerview view2 = new GiftBannerview(getContext(), 0, starGradesTips);
                list.add(view2);
            } else {
                if (isGainAgo) {
                    GiftBannerview view = new GiftBannerview(getContext(), 0, starGradesTips);
                    list.add(view);
                }
            }
        }

        for (int i = 0; i < banners.size(); i++) {
            final HomeBannerBean banner = banners.get(i);
            final DefaultSliderView sliderView = new DefaultSliderView(getContext());
            sliderView.setImageLoadListener2(new BaseSliderView.ImageLoadListener2() {
                @Override
                public void onLoad(final BaseSliderView view, final ImageView imageView) {
                    // The OSS helper gets a target width of 700 dp in pixels, and ImageLoader then
                    // loads the bitmap. On failure, the slider's own image-load listener, if it
                    // has one, is told with onEnd(false).
                    OssImageUtil.handleImagePath(imageView, banner.getImage(), DensityUtil.dip2px(getContext(), 700));
                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                    ImageLoader.with(getContext())
                            .url(banner.getImage())
                            .placeHolder(R.mipmap.today_banner_default_bg)
                            .error(R.mipmap.today_banner_default_bg).
                            asBitmap(new SingleConfig.BitmapListener() {
                                @Override
                                public void onSuccess(Bitmap resource) {
                                    imageView.setImageBitmap(resource);
                                }

                                @Override
                                public void onFail(Drawable errorDrawable) {
                                    if (sliderView.getImageLoadListener() != null) {
                                        sliderView.getImageLoadListener().onEnd(false, view);
                                    }
                                }
                            });
                }
            });
            // The index is captured per slider. The click handler checks it against the list at
            // click time and does nothing if the list has since shrunk or emptied.
            final int bannerIndex = i;
            sliderView.setOnSliderClickListener(new BaseSliderView.OnSliderClickListener() {
                @Override
                public void onSliderClick(BaseSliderView view) {
                    if (banners == null || banners.isEmpty()) {
                        return;
                    }
                    if (bannerIndex >= banners.size()) {
                        return;
                    }
                    StatisticsUtil.statisticsOnEvent(getContext(), "70-00-07", "今日页悬浮窗点击量");
                    // The event id is built from the index, so index 0 gives "56-00-08" with label
                    // "banner1" and index 2 gives "56-00-010" with "banner3".
                    StatisticsUtil.statisticsOnEvent(getContext(), "56-00-0" + (bannerIndex + 8), "banner" + (bannerIndex + 1));
                    HomeBannerBean bannerBean = banners.get(bannerIndex);
                    // Jump type 1 opens the URL through the "AllH5V" route with the URL as the
                    // "url" extra. Type 2 routes the URL itself. Any other type does nothing.
                    if (bannerBean.getJump_type() == 1) {
                        Intent intent = new Intent();
                        intent.putExtra("url", bannerBean.getUrl());
                        ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, Boolean.valueOf(false));
                    } else if (bannerBean.getJump_type() == 2) {
                        ModuleJumpUtil_New.toJump(getContext(), bannerBean.getUrl());
                    }
                }
            });
            list.add(sliderView);
        }

        if (bannerSlider != null) {
            // Replaces the carousel's slides with the freshly built list.
            bannerSlider.setSliders(list);
        }
    }

    /**
     * These lifecycle overrides only call super and report the event to the Sensors Data
     * auto-track helper.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
