/*
 * Shows a travel-journey city page. initView wires the title bar, the info fields, the tip drawer
 * and the gift icon, then requestCityInfo fetches the city named by the "city_code" intent extra.
 * The network callback onDataChanged passes the JSON result through the activity's handler, and
 * handleMessages parses it into cityBean and fills the title, unlock date, text fields and
 * background image. When the city carries keepsakes, a dialog pops up whose button flies the
 * keepsake image onto the gift icon. cityBean stays null until that message is handled, so the
 * photograph button does nothing before then.
 */
package cn.garrotro.miao.love.ui;

import android.annotation.TargetApi;
import android.content.Intent;
import android.os.Build;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.garrotro.miao.account.AccountManager;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.anim.AnimationUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CustomDialog;
import cn.garrotro.miao.dataswap.request.GetRequest;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.image.ImageScaleType;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.love.LoveResources;
import cn.garrotro.miao.love.bean.LoveCityBean;
import cn.garrotro.miao.love.util.AnimUtils;
import cn.garrotro.miao.love.view.WrappingSlidingDrawer;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.statistis.Analytics;
import cn.garrotro.miao.utils.DateFormatUtil;
import cn.garrotro.miao.utils.NetworkUtils;

import com.google.gson.Gson;

import java.util.HashMap;

import org.json.JSONObject;

public class CityIntroductionActivity extends MiaoActivity implements DomCallbackListener {
    private TextView dateView, introView, famousView, populationView, areaView, dialectView, foodView, titleView;
    private MSmartDraweeView backgroundImage, keepsakeImage;
    private AccountManager accountHelper;
    /**
     * Tag given to the GET request; onDataChanged only handles a response whose action equals it.
     */
    private String actionName = "action_city_info";
    private LoveCityBean cityBean;
    private String cityName;
    private ImageView titleBackground;
    /**
     * Handler message code for the parsed city response. It must stay a final field with a
     * constant initializer, because handleMessages uses it as a switch case label.
     */
    private final int requestType = 1;
    /**
     * Filled from the intent in requestCityInfo and reused in handleMessages to build the
     * background image URL.
     */
    private String cityCode = "";
    private WrappingSlidingDrawer drawer;
    private ImageView tipIcon;
    private ImageView giftIcon;
    private CustomDialog giftDialog;
    private View dialogOverlay; //dialog背景动画下落需要剔除的View

    @Override
    protected boolean isTooltipTitleBar() {
        return true;
    }

    @Override
    public int getContentViewName() {
        return LoveResources.layout.city_introduction_acticvity;
    }

    @Override
    public int getHeaderViewName() {
        return LoveResources.layout.love_common_titlebar_layout;
    }

    @Override
    public void initView() {
        titleView = (TextView) findViewById(LoveResources.id.common_title_bar_title);
        findViewById(LoveResources.id.common_title_bar_back).setOnClickListener(this);
        findViewById(LoveResources.id.common_title_bar_right).setOnClickListener(this);
        titleBackground = (ImageView) findViewById(LoveResources.id.common_title_bar_title_bg);
        // The header is made transparent and the content parent is re-laid out to fill the whole
        // parent with no BELOW anchor, so the city background shows behind the title bar.
        headerView.setBackgroundColor(getResources().getColor(LoveResources.color.transparent));
        View viewById = getViewById(LoveResources.id.lib_base_rl_content_parent);
        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        layoutParams.addRule(RelativeLayout.BELOW, 0);
        viewById.setLayoutParams(layoutParams);
        dateView = (TextView) findViewById(LoveResources.id.date);

        introView = (TextView) findViewById(LoveResources.id.tv_city_introduction);
        famousView = (TextView) findViewById(LoveResources.id.tv_famous_view);
        populationView = (TextView) findViewById(LoveResources.id.tv_population);
        areaView = (TextView) findViewById(LoveResources.id.tv_area);
        dialectView = (TextView) findViewById(LoveResources.id.tv_dialect);
        foodView = (TextView) findViewById(LoveResources.id.tv_delicious_food);
        backgroundImage = (MSmartDraweeView) findViewById(LoveResources.id.msd_bg);
        // A 1.5 aspect ratio gives, for example, a 300-pixel height for a 450-pixel width.
        backgroundImage.setAspectRatio(1.5f);
        backgroundImage.setActualImageScaleType(ImageScaleType.ACTUAL_SCALE);
        backgroundImage.setFadeDuration(200);
        accountHelper = AccountManager.getInstance(this);

        giftIcon = (ImageView) findViewById(LoveResources.id.iv_liwu);
        giftIcon.setOnClickListener(this);
        tipIcon = (ImageView) findViewById(LoveResources.id.iv_tip);
        AnimationUtil.animateTip(tipIcon);
        drawer = (WrappingSlidingDrawer) findViewById(LoveResources.id.sliding);
        setDrawerListeners();

        // The request is sent once from initView; later retries come only from
        // noNetErrViewOnClick.
        requestCityInfo();
    }

    /**
     * Sends nothing and shows no spinner unless the account is logged in and the intent carries a
     * non-empty "city_code". In those cases the page keeps its empty layout.
     */
    private void requestCityInfo() {
        if (accountHelper.isLoggedIn()) {
            GetRequest getRequest = new GetRequest(this, actionName);
            getRequest.setListener(this);
            HashMap<String, Object> params = new HashMap<>();
            cityCode = getIntent().getStringExtra("city_code");
            if (!TextUtils.isEmpty(cityCode)) {
                // The dialog shown here is closed by hideProgressBar in onDataChanged or onError.
                showProgressBarDialog();
                params.put("city_code", cityCode);
                getRequest.request(URLs.getCityInfo(), params);
            }
        }
    }

    /**
     * 展示获得纪念品对话框
     */
    private void showKeepsakeDialog() {
        // A dim amount of 0 leaves the screen behind the dialog undimmed; the claim button is
        // routed to clickListener below.
        giftDialog = new CustomDialog.DialogBuilder(this).setLayout(LoveResources.layout.dialog_love_city_getliwu).setDimAmount(0f).setClickListener(LoveResources.id.tv_get_btn, clickListener).build();
        RelativeLayout ll = (RelativeLayout) giftDialog.findView(LoveResources.id.ll);
        giftDialog.show();
        // The dialog body is animated in only after show(), once its views are attached.
        AnimationUtil.animateIn(ll, 1000, 2000L);
        dialogOverlay = giftDialog.findView(LoveResources.id.overlayout);

        keepsakeImage = (MSmartDraweeView) giftDialog.findView(LoveResources.id.iv_keepsake);
        TextView cityNameTV = (TextView) giftDialog.findView(LoveResources.id.dialog_city_name);
        keepsakeImage.setAspectRatio(1.5f);
        keepsakeImage.setActualImageScaleType(ImageScaleType.ACTUAL_SCALE);
        keepsakeImage.setFadeDuration(200);
        cityNameTV.setText("/" + cityName + "/");
        String code;
        // Only the first keepsake is shown. handleMessages calls this method only when the list is
        // non-empty, so get(0) has an element on that path.
        if (cityBean != null && cityBean.getKeepsake_list() != null) {
            code = cityBean.getKeepsake_list().get(0).getCode();
            keepsakeImage.setImageForHttp(String.format(URLs.PICCITIESKEEPSNAK, code));
        }
    }


    /**
     * Works only after showKeepsakeDialog has set keepsakeImage, giftDialog and dialogOverlay,
     * because the animation and its callbacks use all three.
     */
    View.OnClickListener clickListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            if (v.getId() == LoveResources.id.tv_get_btn) {
                Analytics.onEvent(CityIntroductionActivity.this, "34_01_016", "爱情之旅城市页面领取任意纪念品");
                // The keepsake image is animated toward the gift icon. The dialog is dismissed
                // only when the flight ends, and the icon pulses then to show the item landed.
                AnimUtils.flyToView(keepsakeImage, giftIcon, new AnimUtils.RemoveOnAnimationEnd() {
                    @Override
                    public void onAnimationEnd() {
                        giftDialog.dismiss();
                        AnimUtils.pulseView(giftIcon);
                    }

                    @Override
                    public void onAnimationStart() {
                        // The overlay's background is cleared when the flight starts, so only the
                        // keepsake image is seen moving.
                        dialogOverlay.setBackgroundColor(getResources().getColor(LoveResources.color.transparent));
                    }
                });
            }
        }
    };


    @Override
    public void initData() {


    }


    @Override
    public void onClick(View v) {
        super.onClick(v);
        // Stays null for clicks that open nothing, so the startActivity call at the end is
        // skipped.
        Intent intent = null;
        if (v.getId() == LoveResources.id.common_title_bar_back) {
            finish();
        } else if ((v.getId() == LoveResources.id.common_title_bar_right)) {
            Analytics.onEvent(this, "34_01_017", "爱情之旅任意城市页面拍照按钮");
            if (!NetworkUtils.isNetworkAvailable(this)) {
                ToastUtils.showNoNetwork();
                return;
            }
            // The photograph page needs the parsed city, so the tap is ignored until the response
            // has been handled.
            if (cityBean == null) return;
            intent = new Intent();
            intent.putExtra("cityinfo", cityBean);
            intent.setClass(CityIntroductionActivity.this, PhotographActivity.class);

        } else if (v.getId() == LoveResources.id.iv_liwu) {
            Analytics.onEvent(this, "34_01_019", "爱情之旅城市页面（任意城市）页面的纪念品按钮");
            intent = new Intent();
            intent.setClass(this, KeepsakeAcyivity.class);

        }

        if (intent != null) {
            startActivity(intent);
        }
    }

    @Override
    public void onDataChanged(String action, Object object) {
        // The spinner is hidden for every action, but only this activity's own action is forwarded
        // to the handler.
        hideProgressBar();
        if (action.equals(actionName)) {
            // Message what is 1 (requestType) and obj is the response object, which handleMessages
            // casts to JSONObject.
            sendHandlerMessage(requestType, 0, 0, object);
        }
    }


    @Override
    public void onError(String action, String message) {
        // The failure only closes the spinner; cityBean stays null and the fields stay empty.
        hideProgressBar();
    }


    @Override
    public void handleMessages(Message msg) {
        super.handleMessages(msg);
        switch (msg.what) {
            case requestType:
                // The JSONObject is turned back into a string so Gson can map it onto
                // LoveCityBean.
                cityBean = new Gson().fromJson(((JSONObject) msg.obj).toString(), LoveCityBean.class);
                cityName = cityBean.getCountry_name() + "·" + cityBean.getCity_name();
                // City names longer than three characters get the cityinfo_titlebg background; a
                // three-character name gets cityinfo_titlebg1.
                if (cityBean.getCity_name().length() > 3) {
                    titleBackground.setImageResource(LoveResources.drawable.cityinfo_titlebg);
                } else {
                    titleBackground.setImageResource(LoveResources.drawable.cityinfo_titlebg1);
                }
                titleView.setText(cityName);
                if (cityBean.getKeepsake_list() != null && cityBean.getKeepsake_list().size() > 0) {
                    showKeepsakeDialog();
                }
                // An unlock time of 0 or below hides the date with INVISIBLE rather than GONE, so
                // the layout keeps its space.
                if (cityBean.getUnlock_time() > 0) {
                    dateView.setVisibility(View.VISIBLE);
                    dateView.setText(DateFormatUtil.format(cityBean.getUnlock_time() + "", "yyyy-MM-dd"));
                } else {
                    dateView.setVisibility(View.INVISIBLE);
                }
                introView.setText(cityBean.getCity_introduction());
                famousView.setText(cityBean.getFamous_view());
                populationView.setText(cityBean.getPopulation());
                areaView.setText(cityBean.getArea());
                dialectView.setText(cityBean.getDialect());
                foodView.setText(cityBean.getDelicious_food());

                // The background URL is built from the code in the intent extra, not from any
                // field of the response.
                backgroundImage.setImageForHttp(String.format(URLs.PICCITIES, cityCode));
                break;
            default:

        }
    }

    //抽屉开合时旋转提示图标
    @TargetApi(Build.VERSION_CODES.CUPCAKE)
    private void setDrawerListeners() {
        // Opening the drawer turns the tip icon from 0 to 180 degrees, and closing turns it from
        // 180 to 360. The icon ends upright again, so repeated open and close cycles stay in step.
        drawer.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {
            @Override
            public void onDrawerOpened() {
                AnimationUtil.rotate(tipIcon, 0, 180, 100);
            }
        });
        drawer.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {
            @Override
            public void onDrawerClosed() {
                AnimationUtil.rotate(tipIcon, 180, 360, 100);
            }
        });
    }

    @Override
    protected void onResume() {
        statistisTag = "爱情之旅－城市页面";
        super.onResume();
        // Runs on every resume, so the no-network view tracks connectivity each time the page
        // returns to the foreground.
        if (!NetworkUtils.isNetworkAvailable(this)) {
            showNoNetErrView();
        } else {
            hideNoNetErrView();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void noNetErrViewOnClick() {
        super.noNetErrViewOnClick();
        // Retries the city request before hiding the error view; with no network the view stays
        // and a toast is shown.
        if (NetworkUtils.isNetworkAvailable(this)) {
            requestCityInfo();
            hideNoNetErrView();
        } else {
            ToastUtils.showNoNetwork();
        }
    }
}
