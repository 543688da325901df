/*
 * Shows the interpretation of one glucose record opened from the history list. initView builds the
 * presenter and binds the views. initData then reads "record_id", shows a progress dialog and asks
 * the presenter for the report, which comes back through setData or onError. setData fills in the
 * value, the level colour, a 0 to 250 progress bar with an avatar that follows it, the time and up
 * to two service buttons. Clicking a service button opens its stored target as a web page or as a
 * module route.
 */
package cn.garrotro.miao.bloodglucose.vp.dataunscramble;

import android.animation.ObjectAnimator;
import android.content.Intent;
import android.graphics.Color;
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
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.bloodglucose.customview.HorizontalProgressView;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

public class DataUnscrambleActivity extends MiaoActivity implements
        DataUnscrambleContract.IDataUnscrambleView{

    private DataUnscramblePresenter presenter;
    private TextView glucoseValueText;
    private TextView measureTimeText;
    private TextView dataSourceText;
    private TextView unscrambleText;
    private RelativeLayout photoLayout;
    private ImageView photoImage;
    private HorizontalProgressView progressView;
    private ImageView enterOneImage;
    private ImageView enterTwoImage;
    /**
     * These hold the targets of the two service buttons; setData fills them and the click handler
     * reads them, and both start empty.
     */
    private String firstUrl = "";
    private String secondUrl = "";
    /**
     * The service string is split into entries on this separator, and each entry is split again on
     * "==" into an icon id and a target.
     */
    String separator = "&";
    String httpPrefix = "http";


    /**
     * Icon ids from the service string are 1-based, so id n picks element n-1 of these arrays.
     */
    int[] largeIcons = {R.drawable.bglu_large_function1,R.drawable.bglu_large_function2,
            R.drawable.bglu_large_function3,R.drawable.bglu_large_function4,
            R.drawable.bglu_large_function5,R.drawable.bglu_large_function6,
            R.drawable.bglu_large_function7,R.drawable.bglu_large_function8};
    int[] smallIcons = {R.drawable.bglu_small_function1,R.drawable.bglu_small_function2,
            R.drawable.bglu_small_function3,R.drawable.bglu_small_function4,
            R.drawable.bglu_small_function5,R.drawable.bglu_small_function6,
            R.drawable.bglu_small_function7,R.drawable.bglu_small_function8};

    /**
     * An icon id of "0" leaves the background unchanged. A non-numeric, negative or above-8 id
     * throws, and the catch only prints the trace, so the view keeps its previous look.
     */
    private void setSmallIconBackground(String id,ImageView view){

        try {

            int index = Integer.parseInt(id);

            if (0 != index){
                view.setBackgroundResource(smallIcons[index-1]);
            }

        }catch (Throwable e){
            e.printStackTrace();
        }


    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_data_unscramble;
    }

    @Override
    public void setPresenter(DataUnscrambleContract.IDataUnscramblePresenter presenter) {

    }

    @Override
    public void initData() {

        // When the extra is missing, the default of 0 is still passed to the presenter.
        long recordId = getIntent().getLongExtra("record_id",0);
        showProgressBarDialog();
        // The presenter is created in initView, so initView must run before this call.
        presenter.getData(recordId);

    }

    @Override
    public void initView() {

        setStatusBarBackgroundColor(Color.WHITE);
        // The presenter's constructor calls back setPresenter, which is empty here, so this field
        // assignment is what keeps the reference.
        presenter = new DataUnscramblePresenter(this,context);

        String title = "数据解读";
        setHeaderTitleName(title,getResources().getColor(R.color.resColorFont));

        glucoseValueText = (TextView) findViewById(R.id.tv_glucose_value);
        CommonUtils.settingCommonNumberFonts(this, glucoseValueText);
        photoLayout = (RelativeLayout) findViewById(R.id.rl_photo);
        photoImage = (ImageView) findViewById(R.id.msimage_photo);

        UserManager mManager = UserManager.getInstance(getApplicationContext());

        int sex = mManager.getSex();

        // Sex 2 picks the woman placeholder, 1 the man placeholder, and anything else the neutral
        // one. A non-empty head picture URL is then loaded over the placeholder.
        if (2 == sex){
            photoImage.setImageResource(R.drawable.res_photo_woman);
        }else if (1 == sex){
            photoImage.setImageResource(R.drawable.res_photo_man);
        }else {
            photoImage.setImageResource(R.drawable.res_default_no_sex);
        }

        String headPic = mManager.getHeadpic();

        if (!TextUtils.isEmpty(headPic)){
            ImageLoader.with(context).url(headPic).into(photoImage);
        }


        progressView = (HorizontalProgressView) findViewById(R.id.data_unscramble_progress);
        // 250 is the top of the scale that computeProgress returns.
        progressView.setMax(250);
        progressView.setUpdateProgressListener(new HorizontalProgressView.UpdateProgressListener() {
            @Override
            public void updateprogress(float progress) {

                // An animator with the same start and end value and zero duration simply sets
                // photoLayout's translationX to the reported progress, so the avatar moves with
                // the bar.
                ObjectAnimator animator = ObjectAnimator.ofFloat(photoLayout,
                        "translationX",progress,progress);
                animator.setDuration(0);
                animator.start();

            }
        });

        enterOneImage = (ImageView) findViewById(R.id.msimage_enter_one);
        enterTwoImage = (ImageView) findViewById(R.id.msimage_enter_two);

        enterOneImage.setOnClickListener(this);
        enterTwoImage.setOnClickListener(this);


        unscrambleText = (TextView) findViewById(R.id.tv_unscramble);
        measureTimeText = (TextView) findViewById(R.id.tv_measure_time);
        dataSourceText = (TextView) findViewById(R.id.tv_data_source);

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The 750x1334 design size is set before super.onCreate. AutoUtils.auto runs afterwards
        // because data_root can only be found once the layout is in place.
        AutoUtils.setSize(this,false,750,1334);
        super.onCreate(savedInstanceState);
        AutoUtils.auto(findViewById(R.id.data_root));
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The presenter is null-checked before unbinding, and unBind also clears the presenter's
        // reference to this view.
        if (presenter == null){
            return;
        }
        presenter.unBind();
        presenter = null;
    }

    @Override
    public void setData(GluceReportBean bean) {

        // The dialog is hidden first, so it is also dismissed when the bean is null and nothing
        // else changes.
        hideProgressBar();

        if (null != bean){

            String service = bean.getService();

            if (!TextUtils.isEmpty(service)){

                // For example, "3==httpA&5==routeB" gives two entries: button one gets small icon
                // 3 with target "httpA", and button two gets small icon 5 with "routeB". Entries
                // after the second are ignored, and a lone entry gets the large icon instead.
                String[] functionArr = service.split(separator);
                for (int i=0;i<functionArr.length;i++){

                    String function = functionArr[i];

                    if (0 == i){
                        // The button is made visible before its entry is parsed, so an entry
                        // without "==" leaves it visible with its target unchanged.
                        enterOneImage.setVisibility(View.VISIBLE);

                        String[] iconArr = function.split("==");

                        if (null != iconArr && iconArr.length > 1){

                            firstUrl = iconArr[1];

                            if (1 == functionArr.length){
                                setLargeIconBackground(iconArr[0],enterOneImage);
                            }else {
                                setSmallIconBackground(iconArr[0], enterOneImage);
                            }

                        }



                    }else if (1 == i){
                        enterTwoImage.setVisibility(View.VISIBLE);

                        String[] iconArr = function.split("==");
                        if (null != iconArr && iconArr.length > 1){
                            secondUrl = iconArr[1];
                            setSmallIconBackground(iconArr[0],enterTwoImage);
                        }
                    }

                }
            }else {
                // An empty or missing service string hides both buttons.
                enterOneImage.setVisibility(View.GONE);
                enterTwoImage.setVisibility(View.GONE);
            }

            glucoseValueText.setText(bean.getGlucose_value()+ "");
            unscrambleText.setText(bean.getUnscramble());

            int color;

            int level = bean.getLevel();

            if (-1 == level || -2 == level){
                color = R.color.bglu_lowColor;
            }else if (1 == level){
                color = R.color.bglu_highlColor;
            }else if (4 == level || 2 == level || 3 == level){
                color = R.color.bglu_badlColor;
            }else {
                color = R.color.bglu_normalColor;
            }

            progressView.setReachBarColor(getResources().getColor(color));
            // The target progress is set first, and then runProgressAnim(1000) animates the bar
            // toward it.
            progressView.setProgress(computeProgress(bean.getPart_type(),bean.getGlucose_value()));
            progressView.runProgressAnim(1000);

            long measureTime = bean.getMeasure_time();
            String strMeasureTime = CommonTimeUtil.getFormatTimeFromTimestamp(measureTime,"yyyy年MM月dd日 HH:mm");
            int partOfName = bean.getPart_of_day();
            measureTimeText.setText(strMeasureTime + " " + getPartOfDayName(partOfName));

            dataSourceText.setText(bean.getData_source());

        }

    }

    /**
     * Parses the id and handles failures the same way as setSmallIconBackground, but uses the
     * large icon set, which is only used when there is a single service entry.
     */
    private void setLargeIconBackground(String id,ImageView view){

        try {

            int index = Integer.parseInt(id);

            if (0 != index){
                view.setBackgroundResource(largeIcons[index-1]);
            }

        }catch (Throwable e){
            e.printStackTrace();
        }


    }


    // Maps a glucose value (clamped to 0..25) onto the 0..250 progress scale
    private int computeProgress(int partType,float value){

        int rlt = 0;

        if(value<0){
            value = 0;
        }
        if(value>25){
            value = 25;
        }


        // At or below 3.9, the value scales linearly onto 0..55. Above 3.9, part type 1 places 6.1
        // at 125 and 7.0 at 195, while other types use 7.8 and 11.1. Each of these bands scales
        // the value from zero, and values up to 25 map onto 195..250. For type 1, 5.0 gives
        // 5.0*125/6.1 = 102 and 4.0 gives 81. For other types, 10.0 gives 175 and 25 gives 250.
        if(value<3.9f || value==3.9f){
            rlt = (int) (value * 55f / 3.9);
        }else{
            if (1 == partType){
                if(value >3.9 && value <= 6.1){
                    rlt = (int) (value * 125f / 6.1);
                }else if(value >6.1 && value <= 7.0){
                    rlt = (int) (value * 195f / 7.0f);
                }else if(value >7.0 && value <= 25.0){
                    rlt = (int) ((value-7.0f) * 55f / 18.0f) + 195;
                }
            }else {
                if(value >3.9 && value <= 7.8){
                    rlt = (int) (value * 125f / 7.8);
                }else if(value >7.8 && value <= 11.1){
                    rlt = (int) (value * 195f / 11.1);
                }else if(value >11.1 && value <= 25){
                    rlt = (int) ((value-11.1) * 55.0 / 13.9) + 195;
                }
            }
        }

        return rlt;


    }

    private String getPartOfDayName(int partOfDay) {

        // Unknown codes fall back to the after-breakfast label rather than an empty string.
        String partOfDayName = "早餐后";

        if (1 == partOfDay) {//空腹
            partOfDayName = "空腹";
        } else if (2 == partOfDay) {//早餐后
            partOfDayName = "早餐后";
        } else if (3 == partOfDay) {//午餐前
            partOfDayName = "午餐前";
        } else if (4 == partOfDay) {//午餐后
            partOfDayName = "午餐后";
        } else if (5 == partOfDay) {//晚餐前
            partOfDayName = "晚餐前";
        } else if (6 == partOfDay) {//晚餐后
            partOfDayName = "晚餐后";
        } else if (7 == partOfDay) {//睡前
            partOfDayName = "睡前";
        } else if (8 == partOfDay) {//凌晨
            partOfDayName = "凌晨";
        }

        return partOfDayName;
    }

    @Override
    public void onError(int errCode, String errMsg) {

        hideProgressBar();
        // The presenter's error message is shown as a toast, and the view keeps whatever it
        // already shows.
        MToast.showToast(errMsg);

    }

    @Override
    public void onNoDoubleClick(View v) {
        super.onNoDoubleClick(v);

        Intent intent = new Intent();

        StatisticsUtil.statisticsOnEvent(this,getString(R.string.bglu_recommendation_service),"推荐服务");

        if (v == enterOneImage){

            // A target starting with "http" is passed as the "url" extra to the "AllH5V" route,
            // and any other target is handed to toJump as it is.
            if (firstUrl.startsWith(httpPrefix)){

                intent.putExtra("url",firstUrl);
                ModuleJumpUtil_New.toJump(DataUnscrambleActivity.this,"AllH5V",intent,false);
            }else {
                ModuleJumpUtil_New.toJump(DataUnscrambleActivity.this,firstUrl);
            }


        }else if (v == enterTwoImage){

            if (secondUrl.startsWith(httpPrefix)){
                intent.putExtra("url",secondUrl);
                ModuleJumpUtil_New.toJump(DataUnscrambleActivity.this,"AllH5V",intent,false);
            }else {
                ModuleJumpUtil_New.toJump(DataUnscrambleActivity.this,secondUrl);
            }

        }

    }

    @Override
    protected void onPause() {
        super.onPause();


    }

    @Override
    protected void onResume() {

        // The tag is assigned before super.onResume so that it is already set when the base class
        // resumes.
        statistisTag = "血糖–数据解读";
        super.onResume();



    }
}
