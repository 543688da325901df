/*
 * Shows the dialogs that follow push messages and task events: diet and squat gold-challenge
 * results and progress, health check-in rewards, member star upgrades, monthly member rewards,
 * medals, device exchange vouchers and coin notices. Entry points that take a push id or task id
 * fetch data through DataSwapModel with a ProgressSuscriber, and most then post to mainHandler
 * before building anything. Each dialog is a DialogConfig whose DialogLifecycleListener.beforeShow
 * fills the views and wires the click handlers, and is followed by show(). Shared state is the
 * lazily created instance, the main-thread handler, two icon view arrays reused by the check-in
 * animations, and pendingVoucherData, which the voucher popup drains one entry per dismissal.
 */
package cn.garrotro.miao.dataswap.push;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.interpolator.view.animation.LinearOutSlowInInterpolator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.StarLevel;
import cn.garrotro.data.entity.member.MemberMonth;
import cn.garrotro.data.entity.member.MemberMonthItem;
import cn.garrotro.data.entity.member.MemberUpgradeBean;
import cn.garrotro.data.entity.push.DietGoldProccess;
import cn.garrotro.data.entity.push.MedalInfo;
import cn.garrotro.data.entity.push.OpenWardInfo;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseactivity.AppManager;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager;
import cn.garrotro.miao.dataswap.dialogManager.DialogConfig;
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleImpl;
import cn.garrotro.miao.dataswap.dialogManager.DialogLifecycleListener;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.dataswap.push.adapter.MemberUpgradeAdapter;
import cn.garrotro.miao.dataswap.push.adapter.MonthRewardAdapter;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.mlib.R;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;
import cn.garrotro.miao.utils.CommonUtils;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Random;

import org.json.JSONObject;

/**
 * One lazily created instance serves every caller, so the view arrays and the pending voucher list
 * are shared across all dialogs built here.
 */
public class PushUIManager {
    /**
     * Set on the first getInstance call and never cleared.
     */
    private static PushUIManager instance;

    /**
     * Bound to the main looper so work from network callbacks can be moved to the UI thread; it is
     * assigned at construction, so the later null checks on it never stop a call.
     */
    Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Nine icon ids looked up in the coin check-in layout; index i of this array also sets the
     * float duration for that icon.
     */
    private int[] iconIds = {R.id.iv_01, R.id.iv_02, R.id.iv_03,
            R.id.iv_04, R.id.iv_05, R.id.iv_06, R.id.iv_07,
            R.id.iv_08, R.id.iv_09};
    /**
     * Filled again each time the coin check-in dialog runs beforeShow, so it only holds the views
     * of the most recently built coin dialog.
     */
    private View[] iconViews = new View[iconIds.length];//健康打卡
    /**
     * The same nine icon ids followed by six light ids, fifteen in all, looked up in the blind-box
     * check-in layout.
     */
    private int[] iconAndLightIds = {R.id.iv_01, R.id.iv_02, R.id.iv_03,
            R.id.iv_04, R.id.iv_05, R.id.iv_06, R.id.iv_07,
            R.id.iv_08, R.id.iv_09, R.id.iv_light_01, R.id.iv_light_02, R.id.iv_light_03,
            R.id.iv_light_04, R.id.iv_light_05, R.id.iv_light_06};
    /**
     * Parallel to iconAndLightIds and refilled by each blind-box dialog's beforeShow.
     */
    private View[] iconAndLightViews = new View[iconAndLightIds.length];//健康打卡图标与光环
    /**
     * FIFO of voucher maps with the keys "title", "deviceName", "devicePice" and "url";
     * afterDismiss of the voucher popup shows the head entry, and tapping the popup's right button
     * empties it.
     */
    private ArrayList<HashMap<String, String>> pendingVoucherData = new ArrayList<>();//待弹出数据列表

    private PushUIManager() {
    }

    /**
     * Creates the instance on first call with no locking, then returns that same object on every
     * later call.
     */
    public static PushUIManager getInstance() {
        if (instance == null) {
            instance = new PushUIManager();
        }
        return instance;
    }

    /**
     * 饮食夺金结果弹窗
     */
    public void dietGodDialog(Activity activity, OpenWardInfo openWardInfo, long push_id) {
        // Only an alreadyLotteryToast value of 2 leads to a dialog; within that, taskStatus 2
        // gives the success layout and 3 the failure layout, and any other status shows nothing.
        if (openWardInfo == null) return;
        if (openWardInfo.getAlreadyLotteryToast() == 2) {
            if (openWardInfo.getTaskStatus() == 2) {
                //成功弹窗
                final DialogConfig config = new DialogConfig.Builder().setPriority(2).setDialogId("dietGodDialog")
                        .setDialogLifeCycleImpl(new DialogLifecycleImpl(activity, R.layout.push_duojin_success))
                        .build();
                // The listener must be attached before config.show() so that beforeShow can fill
                // the texts and wire the buttons while the dialog is being shown.
                config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                    @Override
                    public boolean beforeShow(Dialog dialog) {
                        TextView tv1 = (TextView) config.findView(R.id.tv_tips1);
                        TextView tv2 = (TextView) config.findView(R.id.tv_tips2);
                        TextView tv3 = (TextView) config.findView(R.id.tv_money);
                        View againView = config.findView(R.id.im_again);
                        View closeView = config.findView(R.id.im_close);
                        // Shows the phase number followed by "期", e.g. phase 12 gives "12期".
                        tv1.setText(openWardInfo.getPhaseNum() + "期");
                        tv2.setText("饮食夺金奖金已到账");
                        // Converts the bonus from hundredths to units with float division and two
                        // decimals, e.g. 1234 gives "12.34" and 5 gives "0.05"; String.format uses
                        // the default locale here.
                        tv3.setText(String.format("%.2f", openWardInfo.getBonusAmount() / 100.0f));
                        againView.setOnClickListener(v -> {
                            Intent intent = new Intent();
                            // Passes 1 to getDuojinActivity; the squat variant passes 2 (or uses
                            // getDuoJin7Activity), so both flows share the layout but open
                            // different H5 pages.
                            intent.putExtra("url", H5Urls.getDuojinActivity(1));
                            // The "AllH5V" route receives the H5 address through the intent's
                            // "url" extra.
                            ModuleJumpUtil_New.toJump(activity, "AllH5V", intent, false);
                            config.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        closeView.setOnClickListener(v -> {
                            config.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        // Returns the base class result so the lifecycle's default decision on
                        // whether to show is kept.
                        return super.beforeShow(dialog);
                    }
                });
                // Both branches use the dialog id "dietGodDialog" and priority 2.
                config.show();
            } else if (openWardInfo.getTaskStatus() == 3) {
                //失败弹窗
                final DialogConfig config = new DialogConfig.Builder().setPriority(2).setDialogId("dietGodDialog")
                        .setDialogLifeCycleImpl(new DialogLifecycleImpl(activity, R.layout.push_duojin_fail))
                        .build();
                config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                    @Override
                    public boolean beforeShow(Dialog dialog) {
                        TextView tv1 = (TextView) config.findView(R.id.tv_tips1);
                        TextView tv2 = (TextView) config.findView(R.id.tv_tips2);
                        View goodView = config.findView(R.id.im_good);
                        // The failure layout has no amount field; only the phase and the fixed
                        // failure text are filled.
                        tv1.setText(openWardInfo.getPhaseNum() + "期");
                        tv2.setText("饮食夺金挑战失败");
                        goodView.setOnClickListener(v -> {
                            config.dismiss();
                            // Only the failure button reports the push as toasted through
                            // toastAlready; the success buttons just dismiss.
                            DataSwapModel.getInstance().toastAlready(push_id);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        return super.beforeShow(dialog);
                    }
                });
                config.show();
            }
        }
    }

    /**
     * 饮食夺金进度弹窗
     */
    public void dietGoldProccess(final long push_id) {
        // A push id of 0 is treated as absent, so no request is sent.
        if (push_id == 0) {
            return;
        }

        // The progress dialog is built inside onNext itself, without a post to mainHandler, unlike
        // dietGoldResult and squatGoldResult.
        DataSwapModel.getInstance().dietGoldProccess(push_id, new ProgressSuscriber<DietGoldProccess>() {
            @Override
            public void onNext(DietGoldProccess proccess) {
                super.onNext(proccess);
                // A null response shows nothing, and neither does one that arrives while
                // AppManager has no current activity.
                if (proccess == null) return;
                if (AppManager.getAppManager().getCurrentActicity() != null) {
                    final DialogConfig config = new DialogConfig.Builder().setPriority(2).setDialogId("dietGoldProccess")
                            .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(),
                                    R.layout.push_diet_duojin_proccess))
                            .build();
                    config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                        @Override
                        public boolean beforeShow(Dialog dialog) {
                            TextView tv0 = (TextView) config.findView(R.id.tv_tips0);
                            TextView tv1 = (TextView) config.findView(R.id.tv_tips1);
                            TextView tv2 = (TextView) config.findView(R.id.tv_tips2);
                            // Fills the number of meals already recorded into the template, e.g.
                            // completeQty 5 gives "「下注夺金」成功记录5餐".
                            tv1.setText(String.format("「下注夺金」成功记录%d餐", proccess.getCompleteQty()));
                            // Remaining meals = taskQty − completeQty; e.g. 7 and 5 give "2餐",
                            // while 7 and 7 (or any overshoot) give 0 or less, so the lottery time
                            // is shown and the header changes to the success text.
                            if (proccess.getTaskQty() - proccess.getCompleteQty() <= 0) {
                                tv2.setText(proccess.getLotteryTime());
                                tv0.setText("挑战成功!");
                            } else {
                                tv2.setText((proccess.getTaskQty() - proccess.getCompleteQty()) + "餐");
                            }

                            // The only button just closes the dialog and records the click.
                            config.findView(R.id.im_know).setOnClickListener(v -> {
                                config.dismiss();
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            });
                            return super.beforeShow(dialog);
                        }
                    });
                    config.show();
                }
            }
        });
    }

    /**
     * 饮食夺金结果回调
     */
    public void dietGoldResult(final long push_id) {
        // Same zero-id guard as dietGoldProccess.
        if (push_id == 0) {
            return;
        }

        // Fetches the draw result for this push; dietGodDialog decides from its fields whether any
        // dialog appears at all.
        DataSwapModel.getInstance().getOpenWardInfo(push_id, new ProgressSuscriber<OpenWardInfo>() {
            @Override
            public void onNext(OpenWardInfo openWardInfo) {
                super.onNext(openWardInfo);
                // Posting moves dialog creation to the main thread, and the current activity is
                // read when the runnable runs, not when the response arrived.
                mainHandler.post(() -> {
                    if (AppManager.getAppManager().getCurrentActicity() != null) {
                        // A null openWardInfo is passed through and rejected inside dietGodDialog.
                        dietGodDialog(AppManager.getAppManager().getCurrentActicity(), openWardInfo, push_id);
                    }
                });
            }
        });
    }

    /**
     * 随机获取动画
     */
    public TranslateAnimation getRandomAnimX(int number) {
        // TranslateAnimation's four float arguments are pixel deltas (fromX, toX, fromY, toY): 0
        // moves from +15 to 0, 1 from 0 to −15, and any other value behaves like 0.
        TranslateAnimation animation = null;
        switch (number) {
            case 0:
                animation = new TranslateAnimation(15, 0, 0, 0);
                break;
            case 1:
                animation = new TranslateAnimation(0, -15, 0, 0);
                break;
            default:
                animation = new TranslateAnimation(15, 0, 0, 0);
                break;
        }
        return animation;
    }

    /**
     * The Y counterpart: 0 moves from 0 to +15 (down), 1 from −15 to 0, other values behave like
     * 0; startFloatAnimation only passes 0 or 1.
     */
    public TranslateAnimation getRandomAnimY(int number) {
        TranslateAnimation animation = null;
        switch (number) {
            case 0:
                animation = new TranslateAnimation(0, 0, 0, 15);
                break;
            case 1:
                animation = new TranslateAnimation(0, 0, -15, 0);
                break;
            default:
                animation = new TranslateAnimation(0, 0, 0, 15);
                break;
        }

        return animation;
    }

    public void healthTaskSign(final Context context, String taskId) {
        // A null or empty task id sends no request.
        if (TextUtils.isEmpty(taskId)) return;
        DataSwapModel.getInstance().getHealthTask(taskId, new ProgressSuscriber<StarLevel>() {
            @Override
            public void onNext(StarLevel starLevel) {
                if (mainHandler == null) return;
                super.onNext(starLevel);
                // When it is not the last day, rewardType picks the dialog: 0 plain, 1 or 2 coins,
                // 3 coupon, 4 coin blind box, and any other type shows nothing; on the last day
                // the coupon dialog is always used, and it chooses its own headline from
                // isLastDay.
                if (starLevel.getIsLastDay() != 1) {//不是打卡最后一天
                    if (starLevel.getRewardType() == 0) {//无妙币和优惠券奖励的打卡成功弹窗
                        showHealthSignRewardDialog(context);
                    } else if (starLevel.getRewardType() == 1 || starLevel.getRewardType() == 2) {//妙币奖励弹窗
                        showHealthSignCoinDialog(context, starLevel);
                    } else if (starLevel.getRewardType() == 3) {//优惠券奖励弹窗
                        showHealthSignCouponDialog(context, starLevel);
                    } else if (starLevel.getRewardType() == 4) {//妙币盲盒弹窗
                        showHealthSignBoxDialog(context, starLevel);
                    }
                } else {//最后一天显示大奖弹窗
                    showHealthSignCouponDialog(context, starLevel);
                }
            }
        });
    }

    /**
     * 会员星级升级提示
     */
    public void risingStar(final Context activity, String task_id) {
        // task_id is only checked for emptiness; getMemberLevel is called without it.
        if (TextUtils.isEmpty(task_id)) return;
        DataSwapModel.getInstance().getMemberLevel(new ProgressSuscriber<MemberUpgradeBean>() {
            @Override
            public void onNext(MemberUpgradeBean upgradeBean) {
                super.onNext(upgradeBean);
                // showStarUpgradeDialog does its own null check and main-thread post, so the bean
                // goes through unchecked.
                showStarUpgradeDialog(activity, upgradeBean);
            }
        });
    }

    /**
     * 兑换券提示
     */
    public void showExchangeVoucherDialog(final Context context, final String title, final String devicePrice, final String deviceName, final String url) {
        // Everything runs on the main thread; the runnable's view fields and initViews are not
        // reached from run.
        mainHandler.post(new Runnable() {
            protected TextView titleView;
            protected TextView deviceNameView;
            protected TextView deviceTagView;
            protected TextView devicePriceView;
            protected TextView rightView;

            @Override
            public void run() {
                // A call made while the app is in the background is dropped, not queued.
                if (!AppManager.getAppManager().isAppOnForeground(context)) return;
                HashMap<String, String> map = new HashMap<>();
                map.put("deviceName", deviceName);
                map.put("title", title);
                // The key is spelled "devicePice" because showExchangeVoucherPopup reads that
                // exact key; renaming one side alone would leave the price showing "null".
                map.put("devicePice", devicePrice);
                map.put("url", url);

                // Shown directly instead of being added to pendingVoucherData.
                showExchangeVoucherPopup(context, map);
            }

            private void initViews(View v) {
                titleView = v.findViewById(R.id.tv_push_team_exchange_voucher_dialog_title);
                deviceNameView = v.findViewById(R.id.tv_push_exchange_voucher_left_device_name);
                deviceTagView = v.findViewById(R.id.tv_push_exchange_voucher_left_device_tag);
                devicePriceView = v.findViewById(R.id.tv_push_exchange_voucher_left_device_price);
                rightView = v.findViewById(R.id.tv_push_exchange_voucher_right);
            }
        });
    }

    public void showFinishMDialog() {
        // Priority 3 and the m100 finish layout; the activity comes from AppManager when the
        // config is built.
        final DialogConfig build = new DialogConfig.Builder()
                .setPriority(3)
                .setDialogId("showFinishMDialog")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.dialog_finish_m100))
                .build();
        build.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
            @Override
            public void afterShow(Dialog dialog) {
                super.afterShow(dialog);
            }

            @Override
            public boolean beforeShow(Dialog dialog) {
                final Activity currentActicity = AppManager.getAppManager().getCurrentActicity();
                // The close image is the only control wired; it dismisses and records the click.
                build.findView(R.id.img_close).setOnClickListener(v -> {
                    build.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return super.beforeShow(dialog);
            }
        });
        build.show();
    }

    public void showFinishPlanDialog() {
        // Same structure as showFinishMDialog, with the plan layout and its own dialog id.
        final DialogConfig build = new DialogConfig.Builder()
                .setPriority(3)
                .setDialogId("showFinishPlanDialog")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.dialog_finish_plan))
                .build();
        build.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
            @Override
            public void afterShow(Dialog dialog) {
                super.afterShow(dialog);
            }

            @Override
            public boolean beforeShow(Dialog dialog) {
                final Activity currentActicity = AppManager.getAppManager().getCurrentActicity();
                // As in the previous dialog, closing is the only action.
                build.findView(R.id.img_close).setOnClickListener(v -> {
                    build.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                return super.beforeShow(dialog);
            }
        });
        build.show();
    }

    /**
     * 显示获得妙币数量的弹窗
     */
    public void showMDialog(int taskM) {
        // Shows the coin amount with a leading plus, e.g. taskM 50 gives "+50"; the dialog id is
        // fixed, so repeated calls share one id.
        final DialogConfig build = new DialogConfig.Builder()
                .setPriority(3)
                .setDialogId("showMDialog")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.show_m_dialog))
                .build();
        build.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
            @Override
            public void afterShow(Dialog dialog) {
                super.afterShow(dialog);
            }

            @Override
            public boolean beforeShow(Dialog dialog) {
                final Activity currentActicity = AppManager.getAppManager().getCurrentActicity();
                View viewById = build.findView(R.id.ivClose);
                viewById.setOnClickListener(v -> {
                    build.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                TextView textView = (TextView) build.findView(R.id.tvM);
                // Applies the shared number font to the amount view before its text is set.
                CommonUtils.settingCommonNumberFonts(currentActicity, textView);
                // Opens the coin history route, then dismisses; the activity used was captured
                // when beforeShow ran.
                build.findView(R.id.jump).setOnClickListener(v -> {
                    ModuleJumpUtil_New.toJump(currentActicity, "mjk://my_wonderful_coin_history");
                    build.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                textView.setText("+" + taskM);

                return super.beforeShow(dialog);
            }
        });
        build.show();
    }

    /**
     * 获取勋章数据，逐个弹出勋章弹窗
     */
    public void showMedalDialog() {
        // Requests medals with the fixed argument "1" and shows nothing when the result is null or
        // empty.
        DataSwapModel.getInstance().getMedal("1", new ProgressSuscriber<List<MedalInfo>>() {
            @Override
            public void onNext(List<MedalInfo> medalInfos) {
                if (medalInfos == null || medalInfos.size() == 0) {
                    return;
                }
                if (mainHandler == null) return;
                // All medal dialogs are built and shown in one main-thread pass, one per list
                // item, in list order.
                mainHandler.post(() -> {
                    for (int i = 0; i < medalInfos.size(); i++) {
                        final MedalInfo medalInfo = medalInfos.get(i);
                        // Each id adds the medal name, e.g. "showMedalDialog" + "Early Bird", so
                        // medals with different names get separate ids, and two with the same name
                        // share one.
                        final DialogConfig config = new DialogConfig.Builder()
                                .setPriority(3)
                                .setDialogId("showMedalDialog" + medalInfo.getMedalName())
                                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.push_medal_dialog))
                                .build();
                        config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                            @Override
                            public void afterShow(Dialog dialog) {
                                super.afterShow(dialog);
                                //开启动画
                                if (dialog.isShowing()) {
                                    View v = config.findView(R.id.iv_logo);
                                    if (v != null) {
                                        v.setScaleX(0);
                                        v.setScaleY(0);
                                        v.animate().scaleXBy(1).scaleYBy(1).setInterpolator(new LinearOutSlowInInterpolator()).setDuration(1500).start();
                                    }
                                    RotateAnimation rotateAnimation = new RotateAnimation(0, 360, Animation.RELATIVE_TO_SELF, 0.5f,
                                            Animation.RELATIVE_TO_SELF, 0.5f);
                                    rotateAnimation.setInterpolator(new LinearInterpolator());
                                    rotateAnimation.setDuration(8000);
                                    // A repeat count of −1 equals Animation.INFINITE, so the light
                                    // keeps spinning until the view is gone.
                                    rotateAnimation.setRepeatCount(-1);
                                    rotateAnimation.setFillAfter(true);
                                    ((ImageView) config.findView(R.id.iv_light))
                                            .startAnimation(rotateAnimation);
                                    CommonLog.e("push_ui", "RotateAnimation" + config.getDialogId());
                                }
                            }

                            @Override
                            public boolean beforeShow(Dialog dialog) {
                                // The activity is read when this dialog's beforeShow runs, so each
                                // medal in a batch links through whichever activity is current at
                                // that moment.
                                final Activity currentActicity = AppManager.getAppManager().getCurrentActicity();
                                config.findView(R.id.btn_medal_details).setOnClickListener(v -> {
                                    // The medal details route takes the current user's profile id
                                    // from UserManager as its query.
                                    ModuleJumpUtil_New.toJump(currentActicity, "mjk://medalDetails?profile_id="
                                            + UserManager.getInstance(currentActicity.getApplicationContext()).getProfile_id());
                                    config.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });

                                // The application context is used for loading; the default medal
                                // image covers both the wait and a failed load.
                                ImageLoader.with(currentActicity.getApplicationContext())
                                        .url(medalInfo.getMedalPicture())
                                        .error(R.mipmap.push_medal_default)
                                        .placeHolder(R.mipmap.push_medal_default)
                                        .into(config.findView(R.id.iv_logo));
                                TextView title = (TextView) config.findView(R.id.tv_title);
                                TextView desc = (TextView) config.findView(R.id.tv_desc);
                                title.setText(medalInfo.getMedalName());
                                desc.setText(medalInfo.getMedalExplain());
                                // Tapping the content area also closes the dialog without
                                // navigating.
                                config.findView(R.id.fl_content).setOnClickListener(v -> {
                                    config.dismiss();
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                });
                                return super.beforeShow(dialog);
                            }
                        });
                        config.show();
                    }
                });
            }
        });
    }

    /**
     * 提示会员领取月度奖励
     */
    public void showRewardDialog(final Context context, MemberMonth monthGitfBeanList) {
        // A null reward bean shows nothing; the foreground check is done later, inside the posted
        // runnable.
        if (monthGitfBeanList == null || mainHandler == null) {
            return;
        }

        mainHandler.post(() -> {
            // If the app has gone to the background by the time the runnable runs, the reward
            // prompt is dropped.
            if (!AppManager.getAppManager().isAppOnForeground(context)) return;
            final DialogConfig config = new DialogConfig.Builder()
                    .setPriority(2)
                    .setDialogId("showRewardDialog")
                    .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.push_member_goods))
                    .build();
            config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                @Override
                public boolean beforeShow(Dialog dialog) {
                    RecyclerView rv_goods = (RecyclerView) config.findView(R.id.rv_goods);

                    List<MemberMonthItem> monthItems = new ArrayList<MemberMonthItem>();
                    // Builds at most two rows, online doctor first and red package second; a row
                    // whose count is 0 is skipped by continue after its fields are set, e.g.
                    // onlineDoctor 0 and starSum 3 give one red_package row, and both 0 give an
                    // empty list while the dialog still shows.
                    for (int i = 0; i < 2; i++) {
                        MemberMonthItem monthItem = new MemberMonthItem();
                        // Every row gets the record's star level when a record is present;
                        // otherwise the field stays at the MemberMonthItem default.
                        if (monthGitfBeanList.getRecord() != null) {
                            monthItem.setStarLevel(monthGitfBeanList.getRecord().getStarLevel());
                        }

                        if (i == 0) {
                            monthItem.setRewardType("online_doctor");
                            monthItem.setOnlineDoctor(monthGitfBeanList.getOnlineDoctor());
                            monthItem.setEndTime(monthGitfBeanList.getOnlineDoctorEndTime());
                            if (monthGitfBeanList.getOnlineDoctor() == 0) continue;
                        } else {
                            monthItem.setRewardType("red_package");
                            monthItem.setStarSum(monthGitfBeanList.getStarSum());
                            monthItem.setEndTime(monthGitfBeanList.getStarEndTime());
                            if (monthGitfBeanList.getStarSum() == 0) continue;
                        }
                        monthItems.add(monthItem);
                    }

                    // A vertical linear list built with the caller's context rather than the
                    // dialog's activity.
                    rv_goods.setLayoutManager(new LinearLayoutManager(context));
                    rv_goods.setAdapter(new MonthRewardAdapter(context, monthItems));

                    // The receive button dismisses first, then opens the star-level H5 page with
                    // "&miao=first" appended.
                    config.findView(R.id.btn_receive).setOnClickListener(v -> {
                        config.dismiss();
                        ModuleJumpUtil_New.toJump(context, H5Urls.getSTAR_LEVEL() + "&miao=first");
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    config.findView(R.id.iv_close).setOnClickListener(v -> {
                        config.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    return super.beforeShow(dialog);
                }
            });
            config.show();
        });
    }

    /**
     * 团队体检提示弹窗，点击跳转到传入的链接
     */
    public void showTeamPhysicalExaminationDialog(final Context context, String url) {
        // Posted to the main thread and shown only while AppManager reports a current activity.
        mainHandler.post(() -> {
            if (AppManager.getAppManager().getCurrentActicity() != null) {
                final DialogConfig config = new DialogConfig.Builder()
                        .setPriority(2)
                        .setDialogId("showTeamPhysicalExaminationDialog")
                        .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.push_team_phvsical_examination_dialog))
                        .build();
                config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                    @Override
                    public boolean beforeShow(Dialog dialog) {
                        Button use = (Button) config.findView(R.id.btn_team_phvsical_examination_go);
                        // The button opens whatever url was passed in, using the caller's context,
                        // then dismisses.
                        use.setOnClickListener(v -> {
                            ModuleJumpUtil_New.toJump(context, url);
                            config.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        return super.beforeShow(dialog);
                    }
                });
                config.show();
            }
        });
    }

    /**
     * 深蹲夺金结果弹窗
     */
    public void squatGoldDialog(Activity activity, OpenWardInfo openWardInfo, long push_id, String successText, String failText) {
        // Mirrors dietGodDialog, but the success and failure texts come from the caller and the
        // "again" button depends on the activity type.
        if (openWardInfo == null) return;
        if (openWardInfo.getAlreadyLotteryToast() == 2) {
            if (openWardInfo.getTaskStatus() == 2) {
                //成功弹窗
                final DialogConfig config = new DialogConfig.Builder().setPriority(2).setDialogId("squatGoldDialog")
                        .setDialogLifeCycleImpl(new DialogLifecycleImpl(activity, R.layout.push_duojin_success))
                        .build();
                config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                    @Override
                    public boolean beforeShow(Dialog dialog) {
                        TextView tv1 = (TextView) config.findView(R.id.tv_tips1);
                        TextView tv2 = (TextView) config.findView(R.id.tv_tips2);
                        TextView tv3 = (TextView) config.findView(R.id.tv_money);
                        View againView = config.findView(R.id.im_again);
                        View closeView = config.findView(R.id.im_close);
                        // Same phase and hundredths-to-units money formatting as the diet dialog,
                        // e.g. bonus 250 gives "2.50".
                        tv1.setText(openWardInfo.getPhaseNum() + "期");
                        tv2.setText(successText);
                        tv3.setText(String.format("%.2f", openWardInfo.getBonusAmount() / 100.0f));
                        againView.setOnClickListener(v -> {
                            // activityType 4 opens the DuoJin7 H5 page; any other type opens
                            // getDuojinActivity(2); both then dismiss before the click is
                            // recorded.
                            if (openWardInfo.getActivityType() == 4) {
                                Intent intent = new Intent();
                                intent.putExtra("url", H5Urls.getDuoJin7Activity());
                                ModuleJumpUtil_New.toJump(activity, "AllH5V", intent, false);
                                config.dismiss();
                            } else {
                                Intent intent = new Intent();
                                intent.putExtra("url", H5Urls.getDuojinActivity(2));
                                ModuleJumpUtil_New.toJump(activity, "AllH5V", intent, false);
                                config.dismiss();
                            }
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        closeView.setOnClickListener(v -> {
                            config.dismiss();
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        return super.beforeShow(dialog);
                    }
                });
                config.show();
            } else if (openWardInfo.getTaskStatus() == 3) {
                //失败弹窗
                final DialogConfig config = new DialogConfig.Builder().setPriority(2).setDialogId("squatGoldDialog")
                        .setDialogLifeCycleImpl(new DialogLifecycleImpl(activity, R.layout.push_duojin_fail))
                        .build();
                config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                    @Override
                    public boolean beforeShow(Dialog dialog) {
                        TextView tv1 = (TextView) config.findView(R.id.tv_tips1);
                        TextView tv2 = (TextView) config.findView(R.id.tv_tips2);
                        View goodView = config.findView(R.id.im_good);
                        tv1.setText(openWardInfo.getPhaseNum() + "期");
                        tv2.setText(failText);
                        goodView.setOnClickListener(v -> {
                            config.dismiss();
                            // As in the diet flow, only the failure path reports the push through
                            // toastAlready.
                            DataSwapModel.getInstance().toastAlready(push_id);
                            SensorsDataAutoTrackHelper.trackViewOnClick(v);
                        });
                        return super.beforeShow(dialog);
                    }
                });
                config.show();
            }
        }
    }

    /**
     * 深蹲夺金结果回调
     */
    public void squatGoldResult(final long push_id) {
        // Zero push id means no request, matching the diet result flow.
        if (push_id == 0) {
            return;
        }

        DataSwapModel.getInstance().getOpenWardInfo(push_id, new ProgressSuscriber<OpenWardInfo>() {
            @Override
            public void onNext(OpenWardInfo openWardInfo) {
                super.onNext(openWardInfo);
                mainHandler.post(() -> {
                    if (AppManager.getAppManager().getCurrentActicity() != null) {
                        // Supplies the squat-specific success and failure texts that
                        // squatGoldDialog puts into tv_tips2.
                        squatGoldDialog(AppManager.getAppManager().getCurrentActicity(), openWardInfo,
                                push_id, "深蹲夺金奖金已到账", "深蹲夺金挑战失败");
                    }
                });
            }
        });
    }

    /**
     * 显示健康打卡妙币奖励弹窗
     */
    private void showHealthSignCoinDialog(final Context context, StarLevel starLevel) {
        // Without a current activity nothing is inflated or shown.
        if (AppManager.getAppManager().getCurrentActicity() == null) return;
        // The layout is inflated here, with a null parent, so the dialog receives a ready view;
        // all later lookups go through view.findViewById instead of config.findView.
        View view = ((LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE)).inflate(R.layout.health_sign_success_m, null);
        // AutoUtils.auto is applied to the whole inflated tree before it is handed to
        // DialogLifecycleImpl.
        AutoUtils.auto(view);
        final DialogConfig config = new DialogConfig.Builder()
                .setPriority(2)
                .setDialogId("showHealthTaskDialogMR")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), view))
                .build();
        config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
            @Override
            public boolean beforeShow(Dialog dialog) {
                // The check-in sound is queued on the main handler from beforeShow, so it starts
                // after the current main-thread work, not in the middle of it.
                playSignSound(context, "healthsign/health_sign_dialog.mp3");
                view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                    config.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                view.findViewById(R.id.btnOK).setOnClickListener(v -> {
                    // OK opens the coin page and dismisses; Cancel only dismisses.
                    ModuleJumpUtil_New.toJump(context, "mjk://my_wonderful_coin");
                    config.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                TextView textView = view.findViewById(R.id.tv_m_count);

                // Binds each of the nine icons into the shared iconViews array and starts its
                // float; the index staggers durations, from 800/600 ms for i = 0 up to 1600/1400
                // ms for i = 8.
                for (int i = 0; i < iconViews.length; i++) {
                    iconViews[i] = view.findViewById(iconIds[i]);
                    startFloatAnimation(iconViews[i], i);
                }
                // Without a StarLevel the amount view keeps its layout text; otherwise it shows
                // "+coins", e.g. 20 gives "+20".
                if (starLevel != null) {
                    textView.setText("+" + starLevel.getCoins());
                }

                return super.beforeShow(dialog);
            }
        });
        config.show();
    }

    /**
     * 显示健康打卡优惠券奖励弹窗
     */
    private void showHealthSignCouponDialog(final Context context, StarLevel starLevel) {
        // Used for coupon rewards and, from healthTaskSign, for every last-day reward whatever its
        // type.
        if (AppManager.getAppManager().getCurrentActicity() == null) return;
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.health_sign_success_coupon, null);
        AutoUtils.auto(view);
        final DialogConfig config = new DialogConfig.Builder()
                .setPriority(2)
                .setDialogId("showHealthTaskDialogCoupon")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), view))
                .build();
        config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
            @Override
            public boolean beforeShow(Dialog dialog) {
                Button use = view.findViewById(R.id.btnOK);
                // The target is chosen at click time: reward type 1 or 2 goes to the coin page,
                // any other type to the card-ticket H5 page through "AllH5V".
                use.setOnClickListener(v -> {
                    if (starLevel.getRewardType() == 1 || starLevel.getRewardType() == 2) {
                        ModuleJumpUtil_New.toJump(context, "mjk://my_wonderful_coin");
                    } else {
                        Intent intent = new Intent();
                        intent.putExtra("url", H5Urls.getCARDTICKET_URL());
                        ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);
                    }
                    config.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                    config.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                TextView tv_name = view.findViewById(R.id.tv_name);
                TextView tv_content = view.findViewById(R.id.tv_content);
                TextView tv_desc = view.findViewById(R.id.tv_desc);
                TextView tv_m_gone = view.findViewById(R.id.tv_m_count);
                ImageView ivIcon = view.findViewById(R.id.iv_icon);//优惠券图标
                // The last day gets the grand-prize headline and description; other days get the
                // ordinary check-in success texts.
                if (starLevel != null) {
                    if (starLevel.getIsLastDay() == 1) {
                        tv_content.setText("恭喜解锁本轮大奖！");
                        tv_desc.setText("获得终极大奖");
                    } else {
                        tv_content.setText("打卡成功");
                        tv_desc.setText("恭喜获得今日奖励");
                    }
                }
                // Coin rewards show "去领取", the coin name, the coin image and the count; any other
                // type shows "去使用", the coupon alias and a remote icon with the count hidden but
                // still taking up its space.
                if (starLevel.getRewardType() == 1 || starLevel.getRewardType() == 2) {//妙币奖励
                    use.setText("去领取");
                    tv_name.setText("妙币");
                    tv_m_gone.setVisibility(View.VISIBLE);
                    ivIcon.setImageResource(R.mipmap.res_m_bg);
                    // Appending an empty string turns the numeric coin count into text, e.g. 30
                    // gives "30".
                    tv_m_gone.setText(starLevel.getCoins() + "");
                } else {
                    use.setText("去使用");
                    tv_name.setText(starLevel.getCouponAlias());
                    tv_m_gone.setVisibility(View.INVISIBLE);
                    ImageLoader.with(context)
                            .url(starLevel.getIconUrl())
                            .placeHolder(R.mipmap.img_default)
                            .error(R.mipmap.img_default)
                            .into(ivIcon);
                }

                return super.beforeShow(dialog);
            }
        });
        config.show();
    }

    /**
     * 显示健康打卡无奖励弹窗
     */
    private void showHealthSignRewardDialog(final Context context) {
        // Returns early when there is no current activity.
        if (AppManager.getAppManager().getCurrentActicity() == null) return;
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.health_sign_success, null);
        AutoUtils.auto(view);
        final DialogConfig config = new DialogConfig.Builder()
                .setPriority(2)
                .setDialogId("showHealthTaskDialogReward")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), view))
                .build();

        // The buttons are wired straight on the inflated view before show, so no lifecycle
        // listener is needed; both only dismiss.
        view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
            config.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        view.findViewById(R.id.btnOK).setOnClickListener(v -> {
            config.dismiss();
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        config.show();
    }

    /**
     * Each call creates its own MediaPlayer on the main thread, so overlapping dialogs can play at
     * the same time.
     */
    private void playSignSound(final Context context, final String path) {
        if (mainHandler == null) return;
        mainHandler.post(() -> {
            try {
                MediaPlayer mediaPlayer = new MediaPlayer();
                mediaPlayer.reset();
                // AssetManager.openFd only works for assets stored uncompressed; otherwise it
                // throws an IOException, which is caught below and leaves the dialog silent.
                AssetFileDescriptor assetFileDescriptor = context.getAssets().openFd(path);
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(), assetFileDescriptor.getLength());
                // The player does not need the asset descriptor after setDataSource returns, so it
                // is closed right away.
                assetFileDescriptor.close();
                // Releasing in the completion listener frees the player once the clip ends;
                // nothing else keeps a reference to it.
                mediaPlayer.setOnCompletionListener(MediaPlayer::release);
                // prepare() is synchronous, so decoding happens on the main thread before playback
                // begins.
                mediaPlayer.prepare();
                mediaPlayer.start();
            } catch (IOException e) {
                e.printStackTrace();
            }
        });
    }

    /**
     * 显示健康打卡妙币盲盒弹窗
     */
    private void showHealthSignBoxDialog(final Context context, StarLevel starLevel) {
        // Same setup as the coin dialog, with the blind-box layout and its own dialog id.
        if (AppManager.getAppManager().getCurrentActicity() == null) return;
        View view = ((LayoutInflater) context
                .getSystemService(Context.LAYOUT_INFLATER_SERVICE))
                .inflate(R.layout.health_sign_success_box, null);
        AutoUtils.auto(view);
        final DialogConfig config = new DialogConfig.Builder()
                .setPriority(2)
                .setDialogId("showHealthTaskDialogBox")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), view))
                .build();
        config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
            @Override
            public boolean beforeShow(Dialog dialog) {
                playSignSound(context, "healthsign/health_sign_dialog.mp3");
                view.findViewById(R.id.btnCancel).setOnClickListener(v -> {
                    config.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
                view.findViewById(R.id.btnOK).setOnClickListener(v -> {
                    ModuleJumpUtil_New.toJump(context, "mjk://my_wonderful_coin");
                    config.dismiss();
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });

                TextView textView = view.findViewById(R.id.tv_m_count);

                // Fifteen views (nine icons, six lights) each get a float; i runs 0 to 14, so X
                // periods go from 800 to 2200 ms and Y periods from 600 to 2000 ms.
                for (int i = 0; i < iconAndLightViews.length; i++) {
                    iconAndLightViews[i] = view.findViewById(iconAndLightIds[i]);
                    startFloatAnimation(iconAndLightViews[i], i);
                }

                // The first light pulses between full size and 70% about its centre, 1300 ms each
                // way, reversing forever.
                ScaleAnimation scaleAnimation = new ScaleAnimation(1f, 0.7f,
                        1f, 0.7f, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                scaleAnimation.setDuration(1300);
                scaleAnimation.setFillAfter(true);
                scaleAnimation.setRepeatMode(Animation.REVERSE);
                scaleAnimation.setRepeatCount(Animation.INFINITE);
                view.findViewById(R.id.iv_light_first).startAnimation(scaleAnimation);

                // Shows "+coins" only when a StarLevel is present.
                if (starLevel != null) {
                    textView.setText("+" + starLevel.getCoins());
                }

                return super.beforeShow(dialog);
            }
        });
        config.show();
    }

    /**
     * 星级提升弹窗
     */
    private void showStarUpgradeDialog(final Context context, MemberUpgradeBean upgradeBean) {
        // A null bean shows nothing.
        if (upgradeBean == null) {
            return;
        }
        // Both arrays are indexed directly by the record's starLevel: 0 gives "V1会员"/"V1商品" and 2
        // gives "V3会员"/"V3商品", so only levels 0 to 5 are in range; anything else throws when the
        // dialog is built.
        final String[] beginItems = {"V1会员", "V2会员", "V3会员", "V4会员", "V5会员", "V6会员"};
        final String[] endItems = {"V1商品", "V2商品", "V3商品", "V4商品", "V5商品", "V6商品"};

        if (mainHandler == null) return;
        mainHandler.post(() -> {
            // The current activity is checked inside the posted runnable, since it may have
            // changed since the response arrived.
            if (AppManager.getAppManager().getCurrentActicity() == null) return;
            final DialogConfig config = new DialogConfig.Builder()
                    .setPriority(2)
                    .setDialogId("showStarDialog")
                    .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.push_member_upgrade))
                    .build();
            config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                @Override
                public boolean beforeShow(Dialog dialog) {
                    TextView tv_level = (TextView) config.findView(R.id.tv_level);
                    MemberUpgradeBean.RecordBean recordBean = upgradeBean.getRecord();
                    if (recordBean != null) {
                        // The headline has two lines, e.g. level 1 gives "恭喜您\n升级为V2会员".
                        tv_level.setText("恭喜您" + "\n升级为" + beginItems[recordBean.getStarLevel()]);
                    }

                    TextView tv_level_open = (TextView) config.findView(R.id.tv_level_open);
                    TextView tv_level_up = (TextView) config.findView(R.id.tv_level_up);
                    TextView tv_level_gift = (TextView) config.findView(R.id.tv_level_gift);
                    ImageView iv_icon = (ImageView) config.findView(R.id.iv_icon);
                    TextView tv_name = (TextView) config.findView(R.id.tv_name);
                    TextView tv_date = (TextView) config.findView(R.id.tv_date);
                    final Button btn_receive = (Button) config.findView(R.id.btn_receive);
                    RecyclerView rv_unlock = (RecyclerView) config.findView(R.id.rv_unlock);
                    RecyclerView rv_upgrade = (RecyclerView) config.findView(R.id.rv_upgrade);
                    LinearLayout ll_gift = (LinearLayout) config.findView(R.id.ll_gift);
                    List<MemberUpgradeBean.VipListBean> vipListBeans = upgradeBean.getVipList();
                    List<MemberUpgradeBean.VipListBean> equityListBeans = upgradeBean.getEquityList();

                    // A synthetic "好礼兑换" entry whose description is the goods label for the new
                    // level; its description stays unset when there is no record.
                    MemberUpgradeBean.VipListBean bigGiftBean = new MemberUpgradeBean.VipListBean();
                    bigGiftBean.setWelfareType("equity");
                    bigGiftBean.setRewardType("exchange_m");
                    bigGiftBean.setRewardName("好礼兑换");
                    if (recordBean != null) {
                        bigGiftBean.setRewardDesc(endItems[recordBean.getStarLevel()]);
                    }
                    // The synthetic entry is always appended last, so the upgrade list holds at
                    // least one entry and the upgrade grid below is shown every time.
                    if (vipListBeans == null) vipListBeans = new ArrayList<>();
                    vipListBeans.add(bigGiftBean);

                    List<MemberUpgradeBean.FirstStarEnjoyListBean> firstStarEnjoyList = upgradeBean.getFirstStarEnjoyList();
                    // The label depends only on whether the first-star list exists, even if it is
                    // empty; the click handler later reads this label back to pick its
                    // destination.
                    if (firstStarEnjoyList != null) {
                        btn_receive.setText("去领取");
                    } else {
                        btn_receive.setText("查看详情");
                    }

                    if (vipListBeans != null && vipListBeans.size() > 0) {
                        tv_level_up.setVisibility(View.VISIBLE);
                        rv_upgrade.setVisibility(View.VISIBLE);
                        // The upgrade grid uses 2 columns when there is no equity list and 3 when
                        // there is one.
                        rv_upgrade.setLayoutManager(equityListBeans == null ?
                                new GridLayoutManager(context, 2) :
                                new GridLayoutManager(context, 3));
                        rv_upgrade.setAdapter(new MemberUpgradeAdapter(context, vipListBeans));
                    }

                    if (equityListBeans != null && equityListBeans.size() > 0) {
                        tv_level_open.setVisibility(View.VISIBLE);
                        rv_unlock.setVisibility(View.VISIBLE);
                        rv_unlock.setLayoutManager(new GridLayoutManager(context, 3));
                        rv_unlock.setAdapter(new MemberUpgradeAdapter(context, equityListBeans));
                    }

                    // Only the first gift item is shown; its data_json supplies couponName and
                    // useEndTime, and the end time is reformatted as "yyyy.MM.dd".
                    if (firstStarEnjoyList != null && firstStarEnjoyList.size() > 0) {
                        MemberUpgradeBean.FirstStarEnjoyListBean firstStarEnjoyListBean = firstStarEnjoyList.get(0);
                        tv_level_gift.setVisibility(View.VISIBLE);
                        ll_gift.setVisibility(View.VISIBLE);
                        if (firstStarEnjoyListBean != null) {
                            ImageLoader.with(context).url(firstStarEnjoyListBean.getSmall_image()).into(iv_icon);
                        }
                        // Any exception while reading the JSON, including one from a null first
                        // item, is caught and logged, leaving the name and date views as they
                        // were.
                        try {
                            JSONObject data_json = new JSONObject(firstStarEnjoyListBean.getData_json());
                            String couponName = data_json.optString("couponName");
                            String useEndTime = data_json.optString("useEndTime");
                            tv_name.setText(couponName);
                            tv_date.setText("有效期至 " + CommonTimeUtil.getTime2(useEndTime, "yyyy.MM.dd"));
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                    // Dismisses first, then picks the link from the button label set above: "去领取"
                    // adds "&miao=first" to the star-level page, and any other label opens the
                    // page as is.
                    btn_receive.setOnClickListener(v -> {
                        config.dismiss();
                        if ("去领取".equals(btn_receive.getText())) {
                            ModuleJumpUtil_New.toJump(context, H5Urls.getSTAR_LEVEL() + "&miao=first");
                        } else {
                            ModuleJumpUtil_New.toJump(context, H5Urls.getSTAR_LEVEL());
                        }
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    config.findView(R.id.iv_close).setOnClickListener(v -> {
                        config.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });

                    return super.beforeShow(dialog);
                }
            });
            config.show();
        });
    }

    /**
     * 设备兑换弹窗
     */
    private void showExchangeVoucherPopup(final Context context, HashMap<String, String> data) {
        // Built against the activity that is current when this method runs, so each queued voucher
        // shown after a dismissal uses the activity current at that moment.
        final DialogConfig config = new DialogConfig.Builder()
                .setPriority(2)
                .setDialogId("showExchangeVoucherDialog")
                .setDialogLifeCycleImpl(new DialogLifecycleImpl(AppManager.getAppManager().getCurrentActicity(), R.layout.push_team_exchange_voucher_dialog))
                .build();

        if (config != null) {
            config.getDialogLifecycle().setDialogLifecycleListener(new DialogLifecycleListener() {
                @Override
                public boolean beforeShow(Dialog dialog) {
                    TextView titleView = (TextView) config.findView(R.id.tv_push_team_exchange_voucher_dialog_title);
                    TextView deviceNameView = (TextView) config.findView(R.id.tv_push_exchange_voucher_left_device_name);
                    TextView deviceTagView = (TextView) config.findView(R.id.tv_push_exchange_voucher_left_device_tag);
                    TextView devicePriceView = (TextView) config.findView(R.id.tv_push_exchange_voucher_left_device_price);
                    TextView rightView = (TextView) config.findView(R.id.tv_push_exchange_voucher_right);

                    // setFakeBoldText draws bold strokes with the existing typeface rather than
                    // switching to a bold font.
                    deviceTagView.getPaint().setFakeBoldText(true);
                    rightView.getPaint().setFakeBoldText(true);

                    titleView.setText(data.get("title"));
                    deviceNameView.setText(data.get("deviceName"));
                    // Wraps the price as "价值" + price + "元", e.g. "199" gives "价值199元".
                    devicePriceView.setText("价值" + data.get("devicePice") + "元");

                    rightView.setOnClickListener(v -> {
                        // The queue is cleared before dismiss, so the afterDismiss that follows
                        // finds it empty and runs the closing branch instead of showing another
                        // voucher.
                        pendingVoucherData.clear();       // 清空待弹出列表
                        ModuleJumpUtil_New.toJump(context, data.get("url"));
                        config.dismiss();
                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                    });
                    return super.beforeShow(dialog);
                }

                @Override
                public void afterDismiss(Dialog dialog) {
                    super.afterDismiss(dialog);
                    // Each dismissal shows the next queued voucher, removing it first so it is
                    // shown only once; when the queue is empty, "dialog_physical" is saved as 0 in
                    // the "common" preferences and a "common_dialog_close" broadcast is sent with
                    // a flag value added.
                    if (pendingVoucherData.size() > 0) {
                        HashMap<String, String> stringStringHashMap = pendingVoucherData.get(0);
                        pendingVoucherData.remove(0);
                        showExchangeVoucherPopup(context, stringStringHashMap);
                    } else {
                        SharedPreferencesManager.getInstance().getSharedPreferencesUtil(context, "common").save("dialog_physical", 0);
                        context.sendBroadcast((new Intent("common_dialog_close")).addFlags(16777216));
                    }
                }
            });
        }
        // Shown right after the listener is attached; the dialog id is the same for every voucher
        // in the chain.
        config.show();
    }

    /**
     * 打卡成功弹窗中图标的浮动动画
     */
    private void startFloatAnimation(View image, int i) {
        // Two separate coin flips pick the X and Y directions, so neighbouring icons drift in
        // varied directions.
        Random random = new Random();
        TranslateAnimation animX = getRandomAnimX(random.nextInt(2));//随机获取x轴移动动画
        TranslateAnimation animY = getRandomAnimY(random.nextInt(2));//随机获取y轴移动动画

        // Passing true makes the set's interpolator apply to both child translations.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(animX);
        animationSet.addAnimation(animY);

        animX.setRepeatCount(Animation.INFINITE);
        animX.setRepeatMode(TranslateAnimation.REVERSE);
        // Durations grow with the index, e.g. i = 3 gives 1100 ms on X and 900 ms on Y; the
        // different periods, each reversing forever, keep the X and Y motions out of step.
        animX.setDuration(i * 100 + 800);

        animY.setRepeatCount(Animation.INFINITE);
        animY.setRepeatMode(TranslateAnimation.REVERSE);
        animY.setDuration(i * 100 + 600);

        image.startAnimation(animationSet);
    }
}
