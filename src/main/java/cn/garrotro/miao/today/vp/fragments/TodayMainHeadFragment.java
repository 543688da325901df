/*
 * Drives the header of the Today page: a time-of-day greeting, the member star level with a coin
 * progress bar, a weather strip built from a location fix, and tap targets that lead to login,
 * scan, wealth or level pages. Views are bound in onViewCreated, so the public methods below need
 * that to have run first. Star data is fetched through TodayModel on every resume and after a
 * robot tap. Weather follows requestLocationPermission, then a location start, onLocationChanged,
 * getWeatherInfo and finally showWeather, and the host must call setActivity first because the
 * permission request uses that activity.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RatingBar;
import android.widget.TextView;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.storage.prefs.AppPrefs;
import cn.garrotro.miao.storage.prefs.ConfigStore;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.custom.dialogfragment.CommonMsgDialogFragment;
import cn.garrotro.miao.lbs.LBSManager;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.PermissionItem;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.R;
import cn.garrotro.data.entity.TodayStarLevelBean;
import cn.garrotro.data.entity.TodayWeatherBean;
import cn.garrotro.miao.appmain.tab.notice.model.TodayModel;
import cn.garrotro.miao.utils.LogUtil;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationListener;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Locale;
import java.util.TimeZone;

public class TodayMainHeadFragment extends Fragment implements View.OnClickListener, AMapLocationListener {
    private View headRootView;
    private TextView nameText;
    private TextView nameSubText;
    private View nameTipView;
    private Button starButton;
    private RatingBar starRating;
    private TextView progressText;
    private ProgressBar progressBar;
    /**
     * Indexed by the star count from the server, so index 0 is the base level and 1 to 5 are the
     * higher tiers; the progress text also reads the entry one above the current count to name the
     * next tier.
     */
    private String[] levelNames = new String[]{"裸钻会员", "I 钻会员", "II 钻会员", "III 钻会员", "IV 钻会员", "V 钻会员"};
    private View msgGroupView;
    private View scanView;
    private View clickMeGuideView;
    private ImageView weatherIcon;
    private TextView temperatureText;
    private TextView aqiText;
    private TextView extraTipText;
    /**
     * Shown only when no usable weather arrived; tapping it reruns the permission request with
     * showRationale true.
     */
    private View weatherRetryView;

    /**
     * Created in onCreateView under the name "v5.1"; it holds the per-profile guide flags, whose
     * keys end with the profile id.
     */
    private AppPrefs prefs;
    private UserManager account;
    private TodayModel todayModel;
    private CommonMsgDialogFragment msgDialog;
    /**
     * Passed to the permission manager as the requesting activity, and used in onLocationChanged
     * to stop location once the fragment is detached and getContext returns null.
     */
    private Activity activity;

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // prefs and account are set here, before onViewCreated and onResume read them through the
        // robot tap and shouldShowGuide.
        prefs = AppPrefs.getInstance(getContext(), "v5.1");
        account = UserManager.getInstance(getContext());
        return inflater.inflate(R.layout.today_main_layout_head, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        todayModel = TodayModel.getModel();
        ImageView heard_anim_icon = (ImageView) view.findViewById(R.id.today_head_anim_icon);
        // Both branches must set an animation-list drawable, because the background is cast to
        // AnimationDrawable right below and any other type would throw ClassCastException.
        if (isSpringFestivalPeriod()) {
            heard_anim_icon.setBackgroundResource(R.drawable.today_head_anim_icon_drawable3);
        } else {
            heard_anim_icon.setBackgroundResource(R.drawable.today_head_anim_icon_drawable);
        }
        AnimationDrawable background = (AnimationDrawable) heard_anim_icon.getBackground();
        background.start();
        heard_anim_icon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(getActivity(), "22-02-01", "今日页点击小妙机器人");
                // Logged-out users go to the login route with needGoMain set. Logged-in users get
                // the click flag written that shouldShowGuide checks, so the guide stays hidden on
                // later resumes, and the star area is refreshed.
                if (!UserManager.getInstance(getContext()).isLogin()) {
                    Intent intent = new Intent();
                    intent.putExtra("needGoMain", true);
                    ModuleJumpUtil_New.toJump(getContext(), "mjk://login", intent, false);
                } else {
                    prefs.putBoolean("v5.1-3_tags_guider_click" + account.getProfile_id(), true);
                    toUpdataHealthSign();
                    clickMeGuideView.setVisibility(View.GONE);                  // 隐藏此引导提示
                }
            }
        });
        nameText = (TextView) view.findViewById(R.id.today_head_name);
        // Caps the name at 8/15 of the screen width, e.g. 576 px on a 1080 px screen, so a long
        // name leaves room for the greeting beside it.
        nameText.setMaxWidth(DensityUtil.getScreenWidth(getContext()) * 8 / 15);
        nameSubText = (TextView) view.findViewById(R.id.today_head_name2);
        nameTipView = view.findViewById(R.id.today_head_name_tip);
        // INVISIBLE keeps the tip's layout space, and setNameTipVisible switches only between
        // INVISIBLE and VISIBLE, so toggling it never shifts neighbouring views.
        nameTipView.setVisibility(View.INVISIBLE);

        starButton = (Button) view.findViewById(R.id.btnStar);
        starRating = (RatingBar) view.findViewById(R.id.rbStar);
        starButton.setOnClickListener(this);
        view.findViewById(R.id.flStar).setOnClickListener(this);

        // The scan report screen is opened by explicit class name, and only for logged-in users;
        // others get the same login jump as the robot tap.
        view.findViewById(R.id.today_head_scan).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (UserManager.getInstance(getContext()).isLogin()) {
                    Intent intent = new Intent();
                    intent.setClassName(getContext(), "cn.garrotro.miao.ui.h5.ScanReportActivity");
                    intent.setPackage("cn.garrotro.miao");
                    getContext().startActivity(intent);
                } else {
                    Intent intent = new Intent();
                    intent.putExtra("needGoMain", true);
                    ModuleJumpUtil_New.toJump(getContext(), "mjk://login", intent, false);
                }
            }
        });
        view.findViewById(R.id.im_wealth).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(getActivity(), "22-02-02", "今日页点击健康财富区域");
                ModuleJumpUtil_New.toJump(getContext(), "mjk://my_wonderful_coin");
            }
        });
        // The progress row, the star button and the star frame all route to onClick below, which
        // treats the three ids alike.
        view.findViewById(R.id.rl_progress).setOnClickListener(this);
        progressBar = view.findViewById(R.id.progress_bar);
        progressText = view.findViewById(R.id.tv_progress);

        clickMeGuideView = view.findViewById(R.id.today_head_click_me_guide);
        weatherIcon = (ImageView) view.findViewById(R.id.today_head_weather_tip1);
        temperatureText = (TextView) view.findViewById(R.id.today_head_weather_temperature);
        aqiText = (TextView) view.findViewById(R.id.today_head_weather_tip2);
        extraTipText = (TextView) view.findViewById(R.id.today_head_weather_tip3);
        // The extra tip starts hidden, and nothing else in this class makes it visible.
        extraTipText.setVisibility(View.GONE);
        weatherRetryView = view.findViewById(R.id.today_head_weather_retry);
        weatherRetryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestLocationPermission(true);
            }
        });

        // Starts with an empty name so only the greeting shows; the host can call updateGreeting
        // again once a name is known.
        updateGreeting(null, 0);

        headRootView = view.findViewById(R.id.today_main_layout_head_root);
        msgGroupView = view.findViewById(R.id.today_head_msg_group);
        scanView = view.findViewById(R.id.today_head_scan);
        msgGroupView.setVisibility(View.VISIBLE);
        scanView.setVisibility(View.VISIBLE);
    }

    /**
     * Reads nameTipView, which is null until onViewCreated has run.
     */
    public void setNameTipVisible(boolean visible) {
        nameTipView.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs before the guide check so the star area reflects the current login state each time
        // the page returns.
        toUpdataHealthSign();

        // 移除消息对话框
        if (null != msgDialog) {
            getFragmentManager().beginTransaction().remove(msgDialog);
            msgDialog.dismiss();
            msgDialog = null;
        }
        // 判断是否显示“点击小妙”引导
        clickMeGuideView.setVisibility(shouldShowGuide() ? View.VISIBLE : View.GONE);
    }

    /**
     * The star area is rebuilt on every resume and on each page refresh: from the server when
     * logged in, reset to the base level otherwise.
     */
    public void toUpdataHealthSign() {
        // A local instance shadows the field and is fetched again so the login check uses the
        // current state.
        UserManager account = UserManager.getInstance(getContext());
        if (account.isLogin()) {
            // The result arrives in onNext as an Object and is cast to TodayStarLevelBean;
            // showStarLevel is a helper inside the subscriber, not a method of the fragment.
            TodayModel.getModel().getStarLevel(account.getProfile_id() + "", new ProgressSuscriber() {
                @Override
                public void onNext(Object object) {
                    showStarLevel((TodayStarLevelBean) object);
                }

                public void showStarLevel(TodayStarLevelBean bean) {
                    // The bean is passed to the base subscriber's onNext before the views are
                    // updated.
                    super.onNext(bean);

                    starButton.setText(levelNames[bean.getStars()]);
                    starRating.setRating(bean.getStars());
                    // 用于更新钻石进度
                    int cycle_coin = bean.getCycle_coin();                                   // 周期内妙币数
                    int remain_star_cycle_coin = bean.getRemain_star_cycle_coin();           // 当前钻石等级，周期内保级妙币数
                    int rise_star_cycle_coin = bean.getRise_star_cycle_coin();               // 当前钻石等级，周期内升级妙币数
                    // 只有当前的妙币不少于保级妙币数量，才会显示升级的妙币数
                    if(cycle_coin >= rise_star_cycle_coin) {
                        progressText.setText("  最高");
                        progressBar.setProgress(100);
                    } else if(cycle_coin < remain_star_cycle_coin){
                        progressText.setText(cycle_coin + "/" + remain_star_cycle_coin + "  " + "保级");
                        progressBar.setProgress((int)(cycle_coin * 100.0f / remain_star_cycle_coin));
                    } else if(cycle_coin >= remain_star_cycle_coin){
                        progressText.setText(cycle_coin + "/" + rise_star_cycle_coin + "  " + levelNames[bean.getStars() + 1].replace("会员", ""));
                        progressBar.setProgress((int)(cycle_coin * 100.0f / rise_star_cycle_coin));
                    }
                }
            });
        } else {            // 若未登录
            // Logged out, the area is reset to the base level with empty progress, with no server
            // call.
            starButton.setText("裸钻会员");
            starRating.setRating(0);
            progressBar.setProgress(0);
            progressText.setText("");
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (null != msgDialog) {
            getFragmentManager().beginTransaction().remove(msgDialog);
            msgDialog.dismiss();
            msgDialog = null;
        }
    }

    // 请求定位权限，授权后开始定位，以获取天气等信息
    // 点击天气模块中的“重试”时传入 true
    public void requestLocationPermission(boolean showRationale) {
        if (getContext() == null) {
            return;
        }
        ArrayList<PermissionItem> items = new ArrayList<>();
        PermissionItem permissionItem = PermissionItem.locationPermission();
        permissionItem.setRequestCode(115);
        items.add(PermissionItem.basicPermission());
        items.add(permissionItem);
        if(showRationale){
            MiaoPermissionsManager.requestPermissions(activity, items, new MiaoPermissionRequestListener() {
                @Override
                public void permissionGranted(int permission) {
                    LogUtil.log("permissionGranted");
                    if (permission == permissionItem.getRequestCode()) {
                        LBSManager.getInstance(getContext().getApplicationContext()).startLocation(getContext().getApplicationContext(), TodayMainHeadFragment.this, 2000);
                    }
                }

                @Override
                public void permissionRationale(int permission) {
                }

                @Override
                public void permissionDenied(int permission) {
                    LogUtil.log("permissionDenied");
                }
            }, null, null);
        } else {
            // Here location starts on every granted callback, whatever its code.
            MiaoPermissionsManager.requestPermissions(activity, items, new MiaoPermissionRequestListener() {
                @Override
                public void permissionGranted(int permission) {
                    LogUtil.log("permissionGranted");
                    LBSManager.getInstance(getContext().getApplicationContext()).startLocation(getContext().getApplicationContext(), TodayMainHeadFragment.this, 2000);
                }

                @Override
                public void permissionRationale(int permission) {
                    LogUtil.log("permissionRationale");
                }

                @Override
                public void permissionDenied(int permission) {
                    LogUtil.log("permissionDenied");
                }
            }, null);
        }
    }

    /**
     * Both keys end with the profile id, so each account keeps its own guide state; the first flag
     * is only read here.
     */
    private boolean shouldShowGuide() {
        boolean flag1 = prefs.getBoolean("v5.1-2_pice_guider_show" + account.getProfile_id(), false);
        boolean flag2 = prefs.getBoolean("v5.1-3_tags_guider_click" + account.getProfile_id(), false);
        return flag1 && !flag2;
    }

    /**
     * Buckets the hour in GMT+8 whatever the device zone, e.g. 12 gives 中午好 and 0 to 4 give 凌晨好. A
     * non-empty name gets a full-width comma so it reads before the greeting in the next view.
     */
    public void updateGreeting(String name, int level) {
        //显示对应的时间段的问候语
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        int hour = calendar.get(Calendar.HOUR_OF_DAY);
        String hello = 5 <= hour && hour <= 7 ? "早晨好"
                : 8 <= hour && hour <= 10 ? "上午好"
                : 11 <= hour && hour <= 12 ? "中午好"
                : 13 <= hour && hour <= 16 ? "下午好"
                : 17 <= hour && hour <= 18 ? "傍晚好"
                : 19 <= hour && hour <= 23 ? "晚上好"
                : "凌晨好";
        if (TextUtils.isEmpty(name)) {
            nameText.setText("");
        } else {
            nameText.setText(name + "，");
        }
        nameSubText.setText(hello);
    }

    //天气回调后的处理逻辑
    private void showWeather(TodayWeatherBean bean) {
        // getResources is used below and would fail on a detached fragment, so a late callback is
        // ignored.
        if (getContext() == null) {
            return;
        }
        // No data switches the strip to retry mode with the icon, temperature and AQI hidden.
        if (bean == null) {
            weatherRetryView.setVisibility(View.VISIBLE);
            weatherIcon.setVisibility(View.GONE);
            temperatureText.setVisibility(View.GONE);
            aqiText.setVisibility(View.GONE);
        } else {
            weatherRetryView.setVisibility(View.GONE);
            String condition = bean.getCondition();
            int temp = bean.getTemp();
            int aqi = bean.getAqi();
            // An index from 0 to 4 selects the mipmap named today_head_w_ plus that index, e.g.
            // "多云" gives 1 and today_head_w_1.
            int weather = getWeatherIndex(condition);       // 将给定天气情况分类得到对应索引
            if (weather >= 0) {
                int drawableId = -1;
                // The resource is looked up by name at runtime, so a new weather category needs a
                // mipmap with the matching name. Any throwable is swallowed and leaves drawableId
                // at -1, which hides the icon.
                try {
                    drawableId = getResources().getIdentifier(String.format("today_head_w_%d", weather), "mipmap", getContext().getPackageName());
                } catch (Throwable e) {

                }
                if (drawableId == -1) {
                    weatherIcon.setVisibility(View.GONE);
                } else {
                    weatherIcon.setImageResource(drawableId);
                    weatherIcon.setVisibility(View.VISIBLE);
                }
            } else {
                weatherIcon.setVisibility(View.GONE);
            }
            temperatureText.setText(temp + "°C");
            temperatureText.setVisibility(View.VISIBLE);
            // Bands are closed ranges: 0–50, 51–100, 101–150, 151–200 and 201–300; e.g. 120 gives
            // 轻度. Anything above 300 and any negative value fall through to 严重.
            if (aqi >= 0 && aqi <= 50) {                        // 优
                aqiText.setText("优");
                aqiText.setBackgroundColor(Color.parseColor("#66CC00"));
            } else if (51 <= aqi && aqi <= 100) {               // 良
                aqiText.setText("良");
                aqiText.setBackgroundColor(Color.parseColor("#82E121"));
            } else if (101 <= aqi && aqi <= 150) {              // 轻度
                aqiText.setText("轻度");
                aqiText.setBackgroundColor(Color.parseColor("#FDB11F"));
            } else if (151 <= aqi && aqi <= 200) {              // 中度
                aqiText.setText("中度");
                aqiText.setBackgroundColor(Color.parseColor("#F47A68"));
            } else if (201 <= aqi && aqi <= 300) {              // 重度
                aqiText.setText("重度");
                aqiText.setBackgroundColor(Color.parseColor("#C33636"));
            } else {                                            // 其他都为严重
                aqiText.setText("严重");
                aqiText.setBackgroundColor(Color.parseColor("#700F0F"));
            }
            aqiText.setVisibility(View.VISIBLE);
        }
    }

    /***
     *  定位回调
     */
    @Override
    public void onLocationChanged(AMapLocation location) {
        // When detached, location is stopped through the stored activity and the fix is not
        // processed.
        if (getContext() == null) {
            if (activity != null) {
                LBSManager.getInstance(activity.getApplicationContext()).stopLocation();
            }
            return;
        }
        // Location stops on the first callback, so each start yields one fix, whether or not it is
        // usable.
        LBSManager.getInstance(getContext().getApplicationContext()).stopLocation();
        if (null == location) {
            return;
        }
        // A nonzero error code is logged and dropped, and the weather strip is left as it was.
        if (location.getErrorCode() != 0) {
            LogUtil.logWithTag("TodayMainHeadFragment", "location Error, ErrCode:"
                    + location.getErrorCode() + ", errInfo:"
                    + location.getErrorInfo());
            return;
        }

        // Province, city and district are written to the shared "common" prefs under the cur_
        // keys.
        AppPrefs commPrefs = ConfigStore.getInstance().getPrefs(getContext(), "common");

        // Each part is stored only when non-empty, so an earlier value survives an empty one.
        // The weather is asked for by the fix's coordinates and city.
        String province = location.getProvince();
        if (!TextUtils.isEmpty(province)) {
            commPrefs.putString("cur_province", province);
        }
        String city = location.getCity();
        if (!TextUtils.isEmpty(city)) {
            commPrefs.putString("cur_city", city);
        }
        String district = location.getDistrict();
        if (!TextUtils.isEmpty(district)) {
            commPrefs.putString("cur_district", district);
        }

        LogUtil.debug("TodayMainHeadFragment", "province：" + province + "city：" + city + ", district:" + district);
        // Longitude goes first, then latitude, both as strings, followed by the city from this
        // fix, which may be empty.
        todayModel.getWeatherInfo(String.valueOf(location.getLongitude()), String.valueOf(location.getLatitude()), city, new ProgressSuscriber() {
            @Override
            public void onNext(Object object) {
                showWeather((TodayWeatherBean) object);
            }

            public void showWeather(TodayWeatherBean bean) {
                super.onNext(bean);
                // A bean whose condition is empty is turned into null, so the view shows the retry
                // state rather than a blank reading.
                if (bean != null) {
                    // 拿不到天气数据时按空处理
                    if (TextUtils.isEmpty(bean.getCondition())) {
                        bean = null;
                    }
                }
                // The outer class must be named because this helper has the same name and
                // signature as the fragment's showWeather.
                TodayMainHeadFragment.this.showWeather(bean);
            }
        });
    }

    /**
     * True only when the current time falls inside a fixed window parsed with Locale.CHINA and the
     * device time zone; any parse failure is swallowed and gives false.
     */
    private boolean isWinterPromoPeriod() {
        boolean ret = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long startTime = sdf.parse("2018-12-20 00:00:00").getTime();
            long curTime = System.currentTimeMillis();
            long endTime = sdf.parse("2018-12-27 23:59:59").getTime();
            if (startTime <= curTime && curTime <= endTime) {
                ret = true;
            }
        } catch (Throwable e) {

        }
        return ret;
    }

    /**
     * Same window check as above with its own range; its result picks the robot animation frames
     * in onViewCreated.
     */
    private boolean isSpringFestivalPeriod() {
        boolean ret = false;
        try {
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.CHINA);
            long startTime = sdf.parse("2019-01-28 00:00:00").getTime();
            long curTime = System.currentTimeMillis();
            long endTime = sdf.parse("2019-02-19 23:59:59").getTime();
            if (startTime <= curTime && curTime <= endTime) {
                ret = true;
            }
        } catch (Throwable e) {

        }
        return ret;
    }

    @Override
    public void onClick(View view) {
        // Only these three ids are acted on: the tap is logged, then logged-in users open the
        // star-level page URL and others get the login jump.
        if (view.getId() == R.id.flStar || view.getId() == R.id.btnStar || view.getId() == R.id.rl_progress) {
            StatisticsUtil.statisticsOnEvent(getActivity(), "22-02-03", "今日页点击会员等级区域");
            if (UserManager.getInstance(getContext()).isLogin()) {
                ModuleJumpUtil_New.toJump(getContext(), H5Urls.getSTAR_LEVEL());
            } else {
                Intent intent = new Intent();
                intent.putExtra("needGoMain", true);
                ModuleJumpUtil_New.toJump(getContext(), "mjk://login", intent, false);
            }
        }
    }

    // 将给定天气情况分类得到对应索引：晴 0、云/阴 1、雨 2、雪 3、雾/霾/沙尘 4，其他 -1
    private static int getWeatherIndex(String condition) {
        // Groups are tested in order and the first keyword found wins, e.g. "晴转多云" gives 0 because
        // 晴 is checked before 云, and "雨夹雪" gives 2.
        if (TextUtils.isEmpty(condition)) {
            return -1;
        }
        String[][] kinds = {{"晴"}, {"云", "阴"}, {"雨"}, {"雪"}, {"雾", "霾", "沙", "尘"}};
        for (int i = 0; i < kinds.length; i++) {
            for (String word : kinds[i]) {
                if (condition.contains(word)) {
                    return i;
                }
            }
        }
        return -1;
    }
}
