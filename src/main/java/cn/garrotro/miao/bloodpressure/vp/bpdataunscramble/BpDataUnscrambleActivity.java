/*
 * Shows the report for a single blood-pressure reading. initView binds the widgets, sets the
 * avatar and creates the presenter; initData then reads record_id from the intent and asks the
 * presenter for the report, which comes back in setData or onError. setData fills the pressure
 * value, interpretation text, time and source. It also colours and animates a level bar whose
 * progress listener slides the avatar along it, and shows up to two recommended-service icons.
 * Tapping an icon opens its target through ModuleJumpUtil_New, as a web page when the target
 * starts with "http".
 */
package cn.garrotro.miao.bloodpressure.vp.bpdataunscramble;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.report.GluceReportBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.bloodglucose.customview.HorizontalProgressView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

public class BpDataUnscrambleActivity extends MiaoActivity implements BpDataUnscrambleContract.IDataUnscrambleView {

    private TextView glucoseValueText;
    private RelativeLayout photoLayout;
    private ImageView photoImage;
    private HorizontalProgressView progressView;



    private ImageView enterOneImage;

    private ImageView enterTwoImage;

    private TextView unscrambleText;

    private TextView measureTimeText;

    private TextView dataSourceText;

    private BpDataUnscramblePresenter presenter;

    /**
     * Filled by setData; both stay empty until a report with services arrives, so a tap before
     * that jumps with an empty target.
     */
    private String service1Url = "", service2Url = ""; //2个推荐服务url

    /**
     * Splits the report's service string into entries of the form id==target, e.g.
     * "3==pageA&5==pageB"; "&" has no special regex meaning, so split takes it literally.
     */
    String serviceSeparator = "&";//一个推荐服务的分割符

    String httpPrefix = "http";//网页链接的前缀

    //大图标show
    int[] largeIconIds = {R.drawable.bglu_large_function1, R.drawable.bglu_large_function2, R.drawable.bglu_large_function3, R.drawable.bglu_large_function4, R.drawable.bglu_large_function5, R.drawable.bglu_large_function6, R.drawable.bglu_large_function7, R.drawable.bglu_large_function8};
    //小图标show
    int[] smallIconIds = {R.drawable.bglu_small_function1, R.drawable.bglu_small_function2, R.drawable.bglu_small_function3, R.drawable.bglu_small_function4, R.drawable.bglu_small_function5, R.drawable.bglu_small_function6, R.drawable.bglu_small_function7, R.drawable.bglu_small_function8};




    /**
     * Service ids 1 to 8 pick smallIconIds[id-1]; id 0 leaves the background as it is. Text that
     * is not a number, or an id outside 1..8, throws, and the catch only prints it, so the icon
     * again stays unchanged.
     */
    private void setSmallServiceIcon(String imgID, ImageView enterImage) {
        try {
            int serviceType = Integer.parseInt(imgID);
            if (serviceType != 0){
                enterImage.setBackgroundResource(smallIconIds[serviceType-1]);
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }
    }


    /**
     * 推荐服务的跳转
     * @param buwei 跳转的url
     */
    private void jumpToService(String buwei){
        Intent intent = new Intent();

        // The check is case-sensitive and also matches "https"; such targets go to the "AllH5V"
        // page in the url extra, and any other string is passed on as the target itself.
        if (buwei.startsWith(httpPrefix)){
            intent.putExtra("url", buwei);
            ModuleJumpUtil_New.toJump(BpDataUnscrambleActivity.this, "AllH5V", intent, false);
        } else{
            ModuleJumpUtil_New.toJump(BpDataUnscrambleActivity.this, buwei);
        }

    }

    @Override
    public void initData() {
        Intent intent = getIntent();

        // A missing extra yields 0, which is still sent to the presenter.
        long recordId = intent.getLongExtra("record_id", 0);
        presenter.getData(recordId);
    }

    @Override
    public void initView() {
        this.setStatusBarBackgroundColor(0xFFFFFFFF);
        presenter = new BpDataUnscramblePresenter(this, context);

        //初始化header
        setHeaderTitleName("数据解读", getResources().getColor(R.color.resColorFont));
        glucoseValueText = (TextView) findViewById(R.id.tv_glucose_value);
        CommonUtils.settingCommonNumberFonts(this, glucoseValueText);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        photoImage = (ImageView) findViewById(R.id.msimage_photo);

        UserManager instance = UserManager.getInstance(getApplicationContext());

        int sex = instance.getSex();
        // The sex-based drawable is set first so the avatar has an image when headPic is empty; a
        // non-empty headPic is then loaded into the same view.
        if (2 == sex) {
            //女
            photoImage.setImageResource(R.drawable.res_photo_woman);
        } else if (1 == sex) {
            //男
            photoImage.setImageResource(R.drawable.res_photo_man);
        } else {
            photoImage.setImageResource(R.drawable.res_default_no_sex);
        }
        String headPic = instance.getHeadpic();
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.with(context)
                    .url(headPic)
                    .into(photoImage);
        }



        progressView= (HorizontalProgressView) findViewById(R.id.data_unscramble_progress);
        // A scale of 300 leaves room for the largest level progress, 285, set in setData.
        progressView.setMax(300);
        progressView.setUpdateProgressListener(new HorizontalProgressView.UpdateProgressListener() {
            @Override
            public void updateprogress(float width) {
                // Start and end are both width and the duration is 0, so this only sets
                // photoLayout's translationX to the reported value, moving the avatar with the
                // bar.
                ObjectAnimator oa = ObjectAnimator.ofFloat(photoLayout, "translationX", width, width);
                oa.setDuration(0);
                oa.start();

            }
        });



        enterOneImage = (ImageView) findViewById(R.id.msimage_enter_one);
        enterTwoImage = (ImageView) findViewById(R.id.msimage_enter_two);

        // The activity is the listener; onNoDoubleClick tells the two icons apart.
        enterOneImage.setOnClickListener(this);
        enterTwoImage.setOnClickListener(this);


        unscrambleText = (TextView) findViewById(R.id.tv_unscramble);
        measureTimeText = (TextView) findViewById(R.id.tv_measure_time);
        dataSourceText = (TextView) findViewById(R.id.tv_data_source);
    }



    /**
     * Same parsing and fallback as setSmallServiceIcon, but from largeIconIds; setData uses it
     * only when the report lists exactly one service.
     */
    private void setLargeServiceIcon(String bigImgID, ImageView enterOneImage) {
        try {
            int serviceType = Integer.parseInt(bigImgID);
            if (serviceType != 0){
                enterOneImage.setBackgroundResource(largeIconIds[serviceType-1]);
            }
        } catch (Throwable throwable){
            throwable.printStackTrace();
        }


    }

    /**
     * Left empty: the presenter calls this from its own constructor, but the field is assigned in
     * initView from that constructor's return.
     */
    @Override
    public void setPresenter(BpDataUnscrambleContract.IDataUnscramblePresenter p) {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Guards against a destroy before initView has created the presenter; clearing the field
        // after unBind keeps it from being reused.
        if (presenter == null) return;
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void onError(int code, String str) {
        MToast.showToast(str);
    }

    @Override
    public void onNoDoubleClick(View view) {
        super.onNoDoubleClick(view);
        // Logged for every click that reaches here, before the view is checked.
        StatisticsUtil.statisticsOnEvent(this, getString(R.string.bp_recommendation_service), "血压数据解读--推荐服务");
        if(view == enterOneImage){
            jumpToService(service1Url);
        } else if(view == enterTwoImage){
            jumpToService(service2Url);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        statistisTag = "血压--数据解读";
        super.onResume();

    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_data_bp_unscramble;
    }

    @Override
    public void setData(GluceReportBean reportBean) {
        // A null report is ignored and leaves every widget as it was.
        if (null != reportBean) {
            String service = reportBean.getService();
            if (!TextUtils.isEmpty(service)){
                String[] buweiArr = service.split(serviceSeparator);
                // Only the first two entries are used. The first shows enterOneImage with a large
                // icon when it is the only entry and a small one otherwise; the second shows
                // enterTwoImage with a small icon. An entry without "==" still makes its icon
                // visible but sets neither target nor icon. For example, "3==pageA" gives one
                // large icon 3 that opens pageA.
                for (int i=0;i < buweiArr.length;i++){
                    String temp = buweiArr[i];
                    if (0 == i){
                        enterOneImage.setVisibility(View.VISIBLE);
                        String[] params = temp.split("==");
                        if (null != params && params.length > 1){
                            service1Url = params[1];
                            if (buweiArr.length == 1){
                                setLargeServiceIcon(params[0], enterOneImage);
                            } else {
                                setSmallServiceIcon(params[0], enterOneImage);
                            }
                        }
                    } else if (1 == i){
                        enterTwoImage.setVisibility(View.VISIBLE);
                        String[] params = temp.split("==");
                        if (null != params && params.length > 1){
                            service2Url = params[1];
                            setSmallServiceIcon(params[0], enterTwoImage);
                        }
                    }
                }
            } else{
                // isEmpty covers both null and an empty string, so a report without services hides
                // both icons.
                enterOneImage.setVisibility(View.GONE);
                enterTwoImage.setVisibility(View.GONE);
            }

            // Shown as high over low, e.g. "130/85".
            glucoseValueText.setText(reportBean.getHigh_press() + "/" + reportBean.getLow_press());
            unscrambleText.setText(reportBean.getUnscramble());

            int resColorId;
            int bpLevel = reportBean.getLevel();

            // Levels 1 to 6 each pick a colour and a progress out of 300 (15, 65, 120, 175, 230,
            // 285, about 55 apart). Any other level gets bglu_normalColor and sets no progress, so
            // the bar keeps its previous value.
            if (1==bpLevel){
                resColorId= R.color.bp_data_low;
                progressView.setProgress(15);

            } else if (2==bpLevel){
                resColorId= R.color.bp_data_normal;
                progressView.setProgress(65);
            } else if (3==bpLevel){
                resColorId= R.color.bp_data_little_high;
                progressView.setProgress(120);
            } else if (4==bpLevel){
                resColorId= R.color.bp_data_high1;
                progressView.setProgress(175);
            } else if (5==bpLevel){
                resColorId= R.color.bp_data_high2;
                progressView.setProgress(230);
            } else if (6==bpLevel){
                resColorId= R.color.bp_data_high3;
                progressView.setProgress(285);
            } else {
                resColorId= R.color.bglu_normalColor;

            }
            progressView.setReachBarColor(getResources().getColor(resColorId));
            progressView.runProgressAnim(1000);

            // measure_time is formatted with a Chinese year-month-day pattern plus hour and
            // minute.
            String dateStr = CommonTimeUtil.getFormatTimeFromTimestamp(reportBean.getMeasure_time(), "yyyy年MM月dd日 HH:mm");
            measureTimeText.setText(dateStr);
            dataSourceText.setText(reportBean.getData_source());
        }
    }
}
