/*
 * Binds the rows of the health sign-in calendar, one row per day record. The last record gets a
 * footer layout and every earlier one gets the normal layout. For each row, convert resets the
 * recycled views and then shows one reward style, chosen by reward type. It then marks the day
 * against today's day number from signBean, and colours it with the optional theme. A missed past
 * day opens a card replacement dialog, which can call the presenter set through setmPresent.
 * Callers must set signBean before binding, and the presenter before any missed day is tapped.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank.adapter;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.mbank.HealthSignBean;
import cn.garrotro.data.entity.mbank.HealthSignTheme;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.mbank.HealthSignDialog;
import cn.garrotro.miao.business.usercenter.ui.mbank.HealthSignPresent;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.lang.reflect.Field;
import java.util.List;

public class HealthSignAdapter extends CustomARecyclerViewAdapter<HealthSignBean.RecordsBean> {
    /**
     * The footer is 0 and normal rows are 1. getLayoutId picks a layout by comparing against these
     * values.
     */
    private static final int TYPE_NORMAL = 1;
    private static final int TYPE_FOOTER = 0;
    private Activity activity;
    /**
     * The list used to find the footer row, which is the one at index size - 1.
     */
    private List<HealthSignBean.RecordsBean> data;
    private HealthSignTheme theme;
    private HealthSignBean signBean;
    private HealthSignPresent present;

    /**
     * The context must be an Activity, because the cast fails otherwise. The activity is used for
     * image loading, jumps and dialogs.
     */
    public HealthSignAdapter(Context context, List<HealthSignBean.RecordsBean> data) {
        super(data);
        this.activity = (Activity) context;
        this.data = data;
    }

    public HealthSignTheme getCurrentTheme() {
        return theme;
    }

    public HealthSignBean getHealthSignBean() {
        return signBean;
    }

    /**
     * Only the last index is the footer. A single-item list is all footer, and an empty list has
     * no footer because no position equals -1.
     */
    @Override
    public int getItemViewType(int position) {
        if (position == data.size() - 1) {
            return TYPE_FOOTER;
        } else {
            return TYPE_NORMAL;
        }
    }

    /**
     * Reads the static field with the given name from the mipmap resource class through
     * reflection. An unknown or null name is caught, its stack trace printed, and 0 returned.
     */
    public int getResourceId(String resourcesName) {
        int resId = 0;
        try {
            Field field = R.mipmap.class.getField(resourcesName);
            resId = Integer.parseInt(field.get(null).toString());
        } catch (Exception e) {
            e.printStackTrace();
        }
        return resId;
    }

    public List<HealthSignBean.RecordsBean> getmData() {
        return data;
    }

    public HealthSignPresent getmPresent() {
        return present;
    }

    public void setCurrentTheme(HealthSignTheme theme) {
        this.theme = theme;
    }

    public void setHealthSignBean(HealthSignBean healthSignBean) {
        signBean = healthSignBean;
    }

    public void setmData(List<HealthSignBean.RecordsBean> data) {
        this.data = data;
    }

    public void setmPresent(HealthSignPresent present) {
        this.present = present;
    }

    /**
     * Rows are recycled, so every view touched by one branch is first reset here. Otherwise a row
     * would keep the state of the day it showed before.
     */
    @Override
    public void convert(VH holder, final HealthSignBean.RecordsBean resBean, int position) {
        final VH vh = holder;
        // Tapping a row opens the goods detail page only when the record has a commodity serial
        // number. Otherwise only the click is tracked.
        vh.getConvertView().setOnClickListener(view -> {
            if (!TextUtils.isEmpty(resBean.getCommoditySn())) {
                ModuleJumpUtil_New.toJump(activity, H5Urls.getACTION_GOODSDETAILS_URL() + resBean.getCommoditySn());
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });

        TextView tvDay = (TextView) vh.getView(R.id.tv_day);
        ImageView ivRewardM = null;
        ImageView ivBox = null;
        ImageView ivCoupon = null;
        ImageView ivImage = null;
        FrameLayout ivBoxSpParent = null;
        TextView tvReward = (TextView) vh.getView(R.id.tv_reward_m);
        TextView tvRewardName = (TextView) vh.getView(R.id.tv_reward_name);
        Button btnPosition = (Button) vh.getView(R.id.btn_position);
        Button btnNotStart = (Button) vh.getView(R.id.btn_not_start);
        ImageView ivBoxSp = null;
        ImageView ivBoxSpLight = null;
        ImageView ivBoxSpM = null;

        // ivImage stays null for normal rows and is set only for the footer. The checks below use
        // it to tell the two layouts apart.
        if (position < data.size() - 1) {
            ivRewardM = (ImageView) vh.getView(R.id.iv_reward_m);
            ivBox = (ImageView) vh.getView(R.id.iv_reward_box_open);
            ivCoupon = (ImageView) vh.getView(R.id.iv_reward_coupon);
            ivBoxSpParent = (FrameLayout) vh.getView(R.id.ll_reward_box_sp);
            ivBoxSp = (ImageView) vh.getView(R.id.iv_reward_box_sp);
            ivBoxSpLight = (ImageView) vh.getView(R.id.iv_reward_box_sp_light);
            ivBoxSpM = (ImageView) vh.getView(R.id.iv_reward_box_sp_m);
        } else {
            ivImage = (ImageView) vh.getView(R.id.iv_image);
        }

        // Color.parseColor throws on a malformed colour string, and nothing here catches it. The
        // theme colours must therefore be valid.
        if (theme != null) {
            if (ivImage != null) {
                tvRewardName.setTextColor(Color.parseColor(theme.getBigGiftColor()));
            }
            if (ivImage == null) {
                btnNotStart.setBackgroundResource(getResourceId(theme.getSignNoStart()));
            } else {
                btnNotStart.setBackgroundResource(R.mipmap.mycenter_health_sing_end);
            }
        }

        // Hides all four reward images before one of them is shown again below.
        if (ivImage == null) {
            ivBoxSpParent.setVisibility(View.INVISIBLE);
            ivRewardM.setVisibility(View.INVISIBLE);
            ivCoupon.setVisibility(View.INVISIBLE);
            ivBox.setVisibility(View.INVISIBLE);
        }

        // A reward type outside 1 to 4 leaves the row with no reward text or image.
        tvReward.setVisibility(View.INVISIBLE);
        tvRewardName.setText("");
        // In the footer, coin, box and special-box rewards all use the same res_m_bg image with
        // the coin count. Only coupons load their icon into the footer image.
        if (resBean.getRewardType() == 1) { //妙币
            tvReward.setVisibility(View.VISIBLE);
            if (ivImage == null) {
                ivRewardM.setVisibility(View.VISIBLE);
                ImageLoader.with(activity).url(resBean.getIconUrl())
                        .placeHolder(R.mipmap.mycenter_bank_m_icon)
                        .error(R.mipmap.mycenter_bank_m_icon).into(ivRewardM);

            } else {
                ivImage.setImageResource(R.mipmap.res_m_bg);
            }
            tvReward.setText(resBean.getCoins() + "");
            tvRewardName.setText(resBean.getCoins() + "妙币");
        } else if (resBean.getRewardType() == 2) { //宝箱
            if (ivImage == null) {
                ivBox.setVisibility(View.VISIBLE);
                ImageLoader.with(activity).url(resBean.getIconUrl())
                        .placeHolder(R.mipmap.mycenter_health_sign_box).
                        error(R.mipmap.mycenter_health_sign_box).into(ivBox);
                // Once signed in, a box shows its open image and the coins it gave. Before that it
                // reads "随机宝箱".
                if (resBean.getPunchStatus() == 1) { //已签到
                    tvRewardName.setText(resBean.getCoins() + "妙币");
                    ivBox.setImageResource(R.mipmap.mycenter_health_sign_box_open);
                } else {
                    tvRewardName.setText("随机宝箱");
                    ivBox.setImageResource(R.mipmap.mycenter_health_sign_box);
                }
            } else {
                ivImage.setImageResource(R.mipmap.res_m_bg);
                tvRewardName.setText(resBean.getCoins() + "妙币");
                tvReward.setVisibility(View.VISIBLE);
                tvReward.setText(resBean.getCoins() + "");
            }
        } else if (resBean.getRewardType() == 3) { //优惠券
            tvRewardName.setText(resBean.getCouponAlias());
            if (ivImage == null) {
                ivCoupon.setVisibility(View.VISIBLE);
                ImageLoader.with(activity).url(resBean.getIconUrl())
                        .placeHolder(R.mipmap.mycenter_health_sign_coupon)
                        .error(R.mipmap.mycenter_health_sign_coupon)
                        .into(ivCoupon);
            } else {
                ImageLoader.with(activity).url(resBean.getIconUrl())
                        .placeHolder(R.mipmap.img_default)
                        .error(R.mipmap.img_default)
                        .into(ivImage);
            }
        } else if (resBean.getRewardType() == 4) { //特殊宝箱
            if (ivImage == null) {
                ivBoxSpParent.setVisibility(View.VISIBLE);
                // The glow scales from 1.0 down to 0.8 around its centre over 800 ms. With REVERSE
                // and INFINITE it keeps pulsing back and forth until it is cleared.
                if (resBean.getPunchStatus() == 1) { //已经签到，开出宝箱
                    ivBoxSp.setImageResource(R.mipmap.mycenter_health_sign_box_sp_open);
                    ivBoxSpM.setVisibility(View.VISIBLE);
                    ivBoxSpLight.setVisibility(View.VISIBLE);
                    tvRewardName.setText(resBean.getCoins() + "妙币");
                    //放大变小动画
                    ScaleAnimation scal = new ScaleAnimation(1.0f, 0.8f, 1.0f, 0.8f,
                            Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
                    scal.setDuration(800);
                    scal.setFillAfter(true);
                    scal.setRepeatMode(Animation.REVERSE);
                    scal.setRepeatCount(Animation.INFINITE);
                    ivBoxSpLight.startAnimation(scal);
                } else {
                    tvRewardName.setText("随机宝箱");
                    ivBoxSpM.setVisibility(View.INVISIBLE);
                    // Clears any pulse left from a signed-in special-box day that this recycled
                    // row showed before.
                    ivBoxSpLight.clearAnimation();
                    ivBoxSpLight.setVisibility(View.INVISIBLE);
                    ivBoxSp.setImageResource(R.mipmap.mycenter_health_sign_box_sp);
                }
            } else {
                ivImage.setImageResource(R.mipmap.res_m_bg);
                tvRewardName.setText(resBean.getCoins() + "妙币");
                tvReward.setVisibility(View.VISIBLE);
                tvReward.setText(resBean.getCoins() + "");
            }

        }
        // Both day buttons are hidden and the old click listener is dropped, so only the branch
        // below decides what this row shows and does.
        btnNotStart.setVisibility(View.INVISIBLE);
        btnPosition.setVisibility(View.INVISIBLE);
        btnPosition.setOnClickListener(null);
        tvDay.setText(resBean.getDayNum() + "天");
        if (theme != null) {
            tvDay.setTextColor(Color.parseColor(theme.getDayColor()));
        }
        tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.NORMAL));
        // Compares this record's day with today's day number in signBean. Example: if today is day
        // 3, day 1 signed shows the finish background. Day 2 unsigned shows the missed background
        // and can be tapped. Day 3 shows "今天" in bold white, and day 4 shows the not-started
        // button.
        if (resBean.getDayNum() == signBean.getDayNum()) { //今天
            tvDay.setText("今天");
            tvDay.setTextColor(Color.WHITE);
            tvDay.setTypeface(Typeface.defaultFromStyle(Typeface.BOLD));
            if (resBean.getPunchStatus() == 1) { //已签到
                btnPosition.setVisibility(View.VISIBLE);
                if (theme != null)
                    btnPosition.setBackgroundResource(getResourceId(theme.getSignFinish())); //已完成
            } else {
                btnPosition.setVisibility(View.VISIBLE);
                if (theme != null)
                    btnPosition.setBackgroundResource(getResourceId(theme.getSignToday())); //今天
            }
        } else if (resBean.getDayNum() > signBean.getDayNum()) { //以后
            btnNotStart.setVisibility(View.VISIBLE);
        } else { //以前
            if (resBean.getPunchStatus() == 1) { //已签到
                btnPosition.setVisibility(View.VISIBLE);
                if (theme != null)
                    btnPosition.setBackgroundResource(getResourceId(theme.getSignFinish())); //已完成
            } else {
                btnPosition.setVisibility(View.VISIBLE);
                if (theme != null)
                    btnPosition.setBackgroundResource(getResourceId(theme.getSignMiss())); //错过
                // Only a past, unsigned day gets a click action. Tapping it offers a card
                // replacement for that day.
                btnPosition.setOnClickListener(view -> {
                    // Marks the shared signBean for repair before it is handed to the dialog. The
                    // flag is not reset here.
                    signBean.setRepair(1);
                    HealthSignDialog.cardReplacement(activity, signBean, view1 -> {
                        // The dialog passes its button to this callback, and the action is chosen
                        // by the button text. Any other text only closes the dialog.
                        String text = ((Button) view1).getText().toString();
                        if ("赚妙币".equals(text)) {
                            ModuleJumpUtil_New.toJump(activity, "mjk://my_wonderful_coin");
                        } else if ("补卡".equals(text)) {
                            // Sends the day's dayNo, not its dayNum, to the presenter. setmPresent
                            // must have been called, or this throws.
                            present.repairHealthSign(resBean.getDayNo());
                        }
                        HealthSignDialog.dismiss(0);
                        SensorsDataAutoTrackHelper.trackViewOnClick(view1);
                    });
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                });
            }
        }
    }

    /**
     * The auto-sizing is applied once per created holder, not on every bind.
     */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH viewHolder = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(viewHolder.getConvertView());
        return viewHolder;
    }

    @Override
    public int getLayoutId(int position) {
        if (position == TYPE_FOOTER) {
            return R.layout.mycenter_health_sigh_item_footer;
        } else {
            return R.layout.mycenter_health_sigh_item;
        }
    }
}
