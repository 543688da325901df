/*
 * Shows one unlocked city from the LoveCityBean passed under the intent key cityinfo, and lets the
 * user share it as an image. Every piece of content is written twice: into an animated layout that
 * rotates and shrinks while a cover fades out, and into a separate share layout that is captured
 * as a screenshot. The share background's Fresco listener schedules a delayed capture once the
 * city picture finishes or fails to load, and the returned path is kept in sharePicPath. A share
 * tap sends that path, or captures at once if there is none yet. Whether the partner nickname is
 * null picks the single or the couple layout in both sets.
 */
package cn.garrotro.miao.love.ui;

import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.graphics.drawable.Animatable;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.image.MSmartCircleDraweeView;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.image.ImageScaleType;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.love.bean.LoveCityBean;
import cn.garrotro.miao.love.util.ScreenshotUtil;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.NetworkUtils;
import cn.garrotro.miao.utils.DateFormatUtil;

import com.facebook.common.logging.FLog;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.drawee.controller.AbstractDraweeController;
import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.drawee.controller.ControllerListener;
import com.facebook.drawee.drawable.ScalingUtils;
import com.facebook.imagepipeline.image.ImageInfo;
import com.facebook.imagepipeline.image.QualityInfo;

public class PhotographActivity extends MiaoActivity{

    /**
     * Both capture calls pass this same name, so every screenshot of this page is saved under one
     * name.
     */
    private static final String screenshotImageName = "CityScreenshotImage";

    private LoveCityBean cityBean;
    /**
     * Path returned by the last screenshot; stays null until the delayed capture or a share tap
     * fills it.
     */
    private String sharePicPath;

    //整个动画顶部
    private RelativeLayout animPicLayout;
    //背景图片
    private MSmartDraweeView bgImage;
    //关闭按钮
    private ImageView closeImage;
    //动画部分遮罩
    private View coverView;
    //分享按钮
    private ImageView shareImage;
    //截图部分
    private RelativeLayout sharePicLayout;

    //城市编码
    private String cityCode;

    //分享部分字段
    //地图背景图片
    private MSmartDraweeView sharePicBg;//
    //单人分享部分头像
    private MSmartCircleDraweeView sharePicSingleHead;//
    //双人头像
    private MSmartCircleDraweeView sharePicDoubleHeadMine;//
    private MSmartCircleDraweeView sharePicDoubleHeadHe;//
    //双人分享部分
    private LinearLayout sharePicDoubleLayout;//
    //单人分享部分
    private LinearLayout sharePicSingleLayout;//
    //单人解锁部分日期
    private TextView sharePicSingleDate;
    //单人解锁部分内容
    private TextView sharePicSingleContent;
    //双人分享解锁部分内容
    private TextView sharePicDoubleContent;
    //双人分享解锁部分日期
    private TextView sharePicDoubleDate;

    //动画地图部分
    //地图背景
    private MSmartDraweeView animPicBg;
    //单人部分头像
    private MSmartCircleDraweeView animPicSingleHead;
    //双人头像
    private MSmartCircleDraweeView animPicDoubleHeadMine;
    private MSmartCircleDraweeView animPicDoubleHeadHe;
    //双人部分
    private LinearLayout animPicDoubleLayout;
    //单人部分
    private LinearLayout animPicSingleLayout;
    //单人日期
    private TextView animPicSingleDate;
    //单人内容
    private TextView animPicSingleContent;
    //双人内容
    private TextView animPicDoubleContent;
    //双人日期
    private TextView animPicDoubleDate;



    /**
     * 图片监听器
     */
    ControllerListener imageLoadListener = new BaseControllerListener<ImageInfo>() {

        // Only the share background's controller uses this listener, so its load alone drives the
        // capture: a final image and a failure both call captureSharePic.
        @Override
        public void onFinalImageSet(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            handleFinalImage(id, imageInfo, anim);
        }

        @Override
        public void onIntermediateImageSet(String id, @Nullable ImageInfo imageInfo) {
            handleIntermediateImage(id, imageInfo);
        }

        // With no image info, nothing is logged and no capture is scheduled, which leaves the
        // screenshot to the share tap in onClick.
        public void handleFinalImage(String id, @Nullable ImageInfo imageInfo, @Nullable Animatable anim) {
            if (imageInfo == null) {
                return;
            }
            QualityInfo qualityInfo = imageInfo.getQualityInfo();
            // Debug logging of size and quality only; it has no effect on the capture.
            FLog.d("Final image received! Size %d x %d",
                    "Quality level %d, good enough: %s, full quality: %s",
                    imageInfo.getWidth(),
                    imageInfo.getHeight(),
                    qualityInfo.getQuality(),
                    qualityInfo.isOfGoodEnoughQuality(),
                    qualityInfo.isOfFullQuality());
            captureSharePic();
        }


        // Left empty, so intermediate progressive frames never trigger a capture; only the final
        // image or a failure does.
        public void handleIntermediateImage(String id, @Nullable ImageInfo imageInfo) {
        }

        @Override
        public void onFailure(String id, Throwable throwable) {
            FLog.e(getClass(), throwable, "Error loading %s", id);
            // Capturing on failure still fills sharePicPath, so there is a picture to share even
            // when the city image cannot be loaded.
            captureSharePic();
        }


    };

    /**
     * 设置主题以及状态栏颜色
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so anything the base class reads during creation already
        // sees the value 1.
        statusBarTheme = 1;
        super.onCreate(savedInstanceState);
    }

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return LoveResources.layout.love_photograph_activity;
    }

    @Override
    public int getHeaderViewName() {
        return 0;
    }

    /**
     * Looks up two parallel view sets, the share set inside the capture layout and the anim set
     * inside the animated layout, and routes taps on the close and share icons to onClick.
     */
    @Override
    public void initView() {
        sharePicLayout = (RelativeLayout) getViewById(LoveResources.id.rl_share_pic);
        animPicLayout = (RelativeLayout) getViewById(LoveResources.id.rl_anmi_pic);
        coverView = getViewById(LoveResources.id.cover);
        closeImage = (ImageView) getViewById(LoveResources.id.iv_close);
        closeImage.setOnClickListener(this);
        shareImage = (ImageView) getViewById(LoveResources.id.iv_fasong);
        shareImage.setOnClickListener(this);
        bgImage = (MSmartDraweeView) getViewById(LoveResources.id.act_bg);
        // FIT_XY stretches the picture to the view's bounds regardless of aspect ratio; all three
        // backgrounds use it, so screen and screenshot match.
        bgImage.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        //截图部分背景
        sharePicBg = (MSmartDraweeView) getViewById(LoveResources.id.sharepic_iv_bg);
        sharePicBg.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);
        //动画地图背景
        animPicBg = (MSmartDraweeView) getViewById(LoveResources.id.anmipic_iv_bg);
        animPicBg.setActualImageScaleType(ScalingUtils.ScaleType.FIT_XY);

        //地图分享部分……
        sharePicDoubleLayout = (LinearLayout) getViewById(LoveResources.id.sharepic_ll_shuangren);
        sharePicSingleLayout = (LinearLayout) getViewById(LoveResources.id.sharepic_ll_danren);
        sharePicSingleContent = (TextView) getViewById(LoveResources.id.sharepic_single_tv_content);
        sharePicDoubleContent = (TextView) getViewById(LoveResources.id.sharepic_double_tv_content);
        sharePicSingleDate = (TextView) getViewById(LoveResources.id.sharepic_single_tv_date);
        sharePicDoubleDate = (TextView) getViewById(LoveResources.id.sharepic_double_tv_date);
        sharePicSingleHead = (MSmartCircleDraweeView) getViewById(LoveResources.id.sharepic_single_head_mine);
        // Every head view in both sets gets HEAD_SCALE_TYPE, so avatars are cropped the same on
        // screen and in the screenshot.
        sharePicSingleHead.setActualImageScaleType(ImageScaleType.HEAD_SCALE_TYPE);
        sharePicDoubleHeadMine = (MSmartCircleDraweeView) getViewById(LoveResources.id.sharepic_double_head_mine);
        sharePicDoubleHeadMine.setActualImageScaleType(ImageScaleType.HEAD_SCALE_TYPE);
        sharePicDoubleHeadHe = (MSmartCircleDraweeView) getViewById(LoveResources.id.sharepic_double_head_he);
        sharePicDoubleHeadHe.setActualImageScaleType(ImageScaleType.HEAD_SCALE_TYPE);

        //地图动画部分……
        animPicDoubleLayout = (LinearLayout) getViewById(LoveResources.id.anmipic_ll_shuangren);
        animPicSingleLayout = (LinearLayout) getViewById(LoveResources.id.anmipic_ll_danren);
        animPicSingleContent = (TextView) getViewById(LoveResources.id.anmipic_single_tv_content);
        animPicDoubleContent = (TextView) getViewById(LoveResources.id.anmipic_double_tv_content);
        animPicSingleDate = (TextView) getViewById(LoveResources.id.anmipic_single_tv_date);
        animPicDoubleDate = (TextView) getViewById(LoveResources.id.anmipic_double_tv_date);
        animPicSingleHead = (MSmartCircleDraweeView) getViewById(LoveResources.id.anmipic_single_head_mine);
        animPicSingleHead.setActualImageScaleType(ImageScaleType.HEAD_SCALE_TYPE);
        animPicDoubleHeadMine = (MSmartCircleDraweeView) getViewById(LoveResources.id.anmipic_double_head_mine);
        animPicDoubleHeadMine.setActualImageScaleType(ImageScaleType.HEAD_SCALE_TYPE);
        animPicDoubleHeadHe = (MSmartCircleDraweeView) getViewById(LoveResources.id.anmipic_double_head_he);
        animPicDoubleHeadHe.setActualImageScaleType(ImageScaleType.HEAD_SCALE_TYPE);


    }

    /**
     * Expects a LoveCityBean under cityinfo; its city code fills the URLs.PICCITIES format to give
     * the one picture URL that all three backgrounds load.
     */
    @Override
    public void initData() {
        cityBean = (LoveCityBean) getIntent().getParcelableExtra("cityinfo");
        cityCode = cityBean.getCity_code();

        String url = String.format(URLs.PICCITIES, cityCode);
        // Only sharePicBg gets a controller carrying imageLoadListener, so its load alone decides
        // when the screenshot is taken; bgImage and animPicBg load the same URL without a
        // listener.
        AbstractDraweeController controller = Fresco.newDraweeControllerBuilder()
                .setControllerListener(imageLoadListener)
                .setUri(url).build();
        sharePicBg.setController(controller);//截图部分加载完成则截图
        bgImage.setImageForHttp(url);
        animPicBg.setImageForHttp(url);
        // A null partner nickname selects the single layout in both sets; any non-null value, even
        // an empty string, selects the couple layout.
        if (cityBean.getPartner_nickname() == null) {
            //截图部分
            sharePicDoubleLayout.setVisibility(View.GONE);
            sharePicSingleLayout.setVisibility(View.VISIBLE);
            //动画部分
            animPicDoubleLayout.setVisibility(View.GONE);
            animPicSingleLayout.setVisibility(View.VISIBLE);
            // Country and city names are joined with no separator, and the same text goes to both
            // sets.
            String content = "" + cityBean.getCountry_name() + cityBean.getCity_name();
            sharePicSingleContent.setText(content);
            animPicSingleContent.setText(content);
            // An unlock time of 0 hides the date in both sets; any other value is turned into a
            // string and formatted as yyyy/MM/dd.
            if (cityBean.getUnlock_time() != 0) {
                String time = DateFormatUtil.formatTimestamp("" + cityBean.getUnlock_time(), "yyyy/MM/dd");
                //截图部分
                sharePicSingleDate.setVisibility(View.VISIBLE);
                sharePicSingleDate.setText(time);
                //动画部分
                animPicSingleDate.setVisibility(View.VISIBLE);
                animPicSingleDate.setText(time);
            } else {
                sharePicSingleDate.setVisibility(View.GONE);
                animPicSingleDate.setVisibility(View.GONE);
            }
            // Sex 1 picks the male default, 2 the female default and any other value the neutral
            // one; it is set as the failure image before the head URL loads, so a failed avatar
            // shows it.
            if (cityBean.getSex() == 1) {
                sharePicSingleHead.setFailureImage(LoveResources.drawable.love_default_photo_man);
                animPicSingleHead.setFailureImage(LoveResources.drawable.love_default_photo_man);
            } else if (cityBean.getSex() == 2) {
                sharePicSingleHead.setFailureImage(LoveResources.drawable.love_default_photo_woman);
                animPicSingleHead.setFailureImage(LoveResources.drawable.love_default_photo_woman);
            } else {
                sharePicSingleHead.setFailureImage(LoveResources.drawable.love_default_no_sex);
                animPicSingleHead.setFailureImage(LoveResources.drawable.love_default_no_sex);
            }
            sharePicSingleHead.setImageForHttp(cityBean.getHead_pic());
            animPicSingleHead.setImageForHttp(cityBean.getHead_pic());
        } else {
            //截图部分
            sharePicDoubleLayout.setVisibility(View.VISIBLE);
            sharePicSingleLayout.setVisibility(View.GONE);
            //动画部分
            animPicDoubleLayout.setVisibility(View.VISIBLE);
            animPicSingleLayout.setVisibility(View.GONE);
            String content = "" + cityBean.getCountry_name() + cityBean.getCity_name();
            sharePicDoubleContent.setText(content);
            animPicDoubleContent.setText(content);
            if (cityBean.getUnlock_time() != 0) {
                String time = DateFormatUtil.formatTimestamp("" + cityBean.getUnlock_time(), "yyyy/MM/dd");
                //截图部分
                sharePicDoubleDate.setVisibility(View.VISIBLE);
                sharePicDoubleDate.setText(time);
                //动画部分
                animPicDoubleDate.setVisibility(View.VISIBLE);
                animPicDoubleDate.setText(time);
            } else {
                sharePicDoubleDate.setVisibility(View.GONE);
                animPicDoubleDate.setVisibility(View.GONE);
            }
            //自己的头像
            if (cityBean.getSex() == 1) {
                sharePicDoubleHeadMine.setFailureImage(LoveResources.drawable.love_default_photo_man);
                animPicDoubleHeadMine.setFailureImage(LoveResources.drawable.love_default_photo_man);
            } else if (cityBean.getSex() == 2) {
                sharePicDoubleHeadMine.setFailureImage(LoveResources.drawable.love_default_photo_woman);
                animPicDoubleHeadMine.setFailureImage(LoveResources.drawable.love_default_photo_woman);
            } else {
                sharePicDoubleHeadMine.setFailureImage(LoveResources.drawable.love_default_no_sex);
                animPicDoubleHeadMine.setFailureImage(LoveResources.drawable.love_default_no_sex);
            }
            sharePicDoubleHeadMine.setImageForHttp(cityBean.getHead_pic());
            animPicDoubleHeadMine.setImageForHttp(cityBean.getHead_pic());
            //恋人的头像
            if (cityBean.getPartner_sex() == 1) {
                sharePicDoubleHeadHe.setFailureImage(LoveResources.drawable.love_default_photo_man);
                animPicDoubleHeadHe.setFailureImage(LoveResources.drawable.love_default_photo_man);
            } else if (cityBean.getPartner_sex() == 2) {
                sharePicDoubleHeadHe.setFailureImage(LoveResources.drawable.love_default_photo_woman);
                animPicDoubleHeadHe.setFailureImage(LoveResources.drawable.love_default_photo_woman);
            } else {
                sharePicDoubleHeadHe.setFailureImage(LoveResources.drawable.love_default_no_sex);
                animPicDoubleHeadHe.setFailureImage(LoveResources.drawable.love_default_no_sex);
            }
            // The partner's failure images were picked by the same 1, 2 or other rule, but from
            // getPartner_sex, before the partner URL loads into both sets.
            sharePicDoubleHeadHe.setImageForHttp(cityBean.getPartner_head_pic());
            animPicDoubleHeadHe.setImageForHttp(cityBean.getPartner_head_pic());
        }
        // The entrance animations start as soon as the content is set; they do not wait for any
        // image load.
        playViewAnimation(animPicLayout, 1);
        playViewAnimation(coverView, 2);

    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Share icon: the stored or freshly taken screenshot is handed to ShareUtil as an image.
        if (v.getId() == LoveResources.id.iv_fasong) {
            Analytics.logEvent(this,"","");
            // A tap before the loaded picture's screenshot is saved takes the screenshot now.
            if (sharePicPath == null) {
                sharePicPath = ScreenshotUtil.saveScreenshot(this, sharePicLayout, screenshotImageName);
            }
            ShareUtil.shareImage(this, sharePicPath, false);
        } else if (v.getId() == LoveResources.id.iv_close) {
            // Close icon: the activity simply ends.
            finish();
        }
    }

    /**
     * 播放动画
     *
     * @param view
     */
    public void playViewAnimation(View view, int style) {
        // Style 1 runs for 1000 ms, rotating the view from 0 to 7 degrees and scaling it from 1 to
        // 0.7 on both axes, so a 400 px wide layout ends 280 px wide. Any other style fades alpha
        // from 1 to 0 over the same time, and the animator leaves the view at its end values, so
        // the cover stays invisible afterwards.
        if (1 == style) {
            PropertyValuesHolder pvhRotate = PropertyValuesHolder.ofFloat("rotation", 0, 7);
            PropertyValuesHolder pvhX = PropertyValuesHolder.ofFloat("scaleX", 1f, 0.7f);
            PropertyValuesHolder pvhY = PropertyValuesHolder.ofFloat("scaleY", 1f, 0.7f);
            ObjectAnimator.ofPropertyValuesHolder(view, pvhRotate, pvhX, pvhY)
                    .setDuration(1000)
                    .start();
        } else {
            PropertyValuesHolder pvh = PropertyValuesHolder.ofFloat("alpha", 1, 0);
            ObjectAnimator.ofPropertyValuesHolder(view, pvh)
                    .setDuration(1000)
                    .start();
        }
    }

    /**
     * 截图
     */
    private void captureSharePic() {
        // Posts the capture to the activity's handler with a 100 ms delay, so it runs after the
        // newly set image has had a chance to draw. Each run replaces sharePicPath with the newest
        // capture.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                sharePicPath = ScreenshotUtil.saveScreenshot(PhotographActivity.this, sharePicLayout, screenshotImageName);
            }
        }, 100);

    }


    @Override
    protected void onResume() {
        // Assigned before super.onResume, so the base class sees the tag while resuming.
        statistisTag = "爱情之旅－城市分享页面";
        super.onResume();
        // Without a network the error view is shown and the method stops; otherwise any earlier
        // error view is hidden.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetErrView();
            return;
        }
        hideNoNetErrView();
    }

    @Override
    protected void onPause() {
        super.onPause();

    }

    /**
     * 无网络情况，点击重新加载
     */
    @Override
    protected void noNetErrViewOnClick() {
        // Retrying hides the error view and replays both animations, which restart from their
        // given start values; images and text are not reloaded here.
        super.noNetErrViewOnClick();
        hideNoNetErrView();
        playViewAnimation(animPicLayout, 1);
        playViewAnimation(coverView, 2);
    }

}
