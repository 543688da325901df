/*
 * Shows invite-friends progress and six milestone rewards, and lets the user share an invite link
 * or claim rewards. initData starts two independent requests for a logged-in user. The
 * invite-total response lights milestone arrows and sets the progress bar and counters. The
 * reward-list response sets each slot's icon from receive_status and puts a blinking, clickable
 * overlay on claimable slots. A click stores the slot index in positionParams, and claimReward's
 * success callback reads it back to mark that slot as received and to toast its amount from
 * rewardAmounts.
 */
package cn.garrotro.miao.business.usercenter.ui;

import android.graphics.Color;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.business.usercenter.widget.roundcornerprogressbar.RoundCornerProgressBar;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.custom.dialog.CommonExhibitionDialog;
import cn.garrotro.miao.dataswap.utils.ShareUtil;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class InviteFriendsActivity extends MiaoActivity {

    private TextView needFriendsView, miaobiView, currentFriendsView, targetFriendsView, fullProgressView;
    private RoundCornerProgressBar progressBar;
    private LinearLayout tipLayout;
    private ImageView miaoView0, miaoView1, miaoView2, miaoView3, miaoView4, miaoView5;
    private ImageView animView0, animView1, animView2, animView3, animView4, animView5;
    private ImageView arrowView1, arrowView2, arrowView3, arrowView4, arrowView5;
    /**
     * Holds the last reward list parsed; entry i drives slot i of the view lists and drawable
     * arrays.
     */
    private JSONArray rewardsArray;
    /**
     * These three arrays, like the two view lists, are indexed by slot 0 to 5. This one is used
     * for receive_status 2.
     */
    private int[] gotDrawables = {R.drawable.mycenter_invite_geted1, R.drawable.mycenter_invite_geted2, R.drawable.mycenter_invite_geted3,
            R.drawable.mycenter_invite_geted4, R.drawable.mycenter_invite_geted5, R.drawable.mycenter_invite_geted6};
    /**
     * Used for receive_status 0.
     */
    private int[] noDrawables = {R.drawable.mycenter_invite_no1, R.drawable.mycenter_invite_no2, R.drawable.mycenter_invite_no3,
            R.drawable.mycenter_invite_no4, R.drawable.mycenter_invite_no5, R.drawable.mycenter_invite_no6};
    /**
     * Used for receive_status 1, the claimable state, together with the blinking overlay.
     */
    private int[] getNoDrawables = {R.drawable.mycenter_invite_get_no1, R.drawable.mycenter_invite_get_no2, R.drawable.mycenter_invite_get_no3,
            R.drawable.mycenter_invite_get_no4, R.drawable.mycenter_invite_get_no5, R.drawable.mycenter_invite_get_no6};
    /**
     * Amounts for the success toast, taken by slot index and not from the server: slot 3 shows
     * 1000.
     */
    private int[] rewardAmounts = {100, 300, 500, 1000, 1500, 2000};
    /**
     * Six icon views in slot order; they are filled in initView and read by both network
     * callbacks.
     */
    private ArrayList<ImageView> miaoViewList = new ArrayList<>();
    private ArrayList<ImageView> animViewList = new ArrayList<>();
    /**
     * Holds one key, "postion" (spelled as the code uses it), with the index of the most recently
     * tapped claimable slot. It is cleared on each tap.
     */
    private HashMap<String, Integer> positionParams = new HashMap<>();

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_invite_friends;
    }

    @Override
    public void initData() {
        loadInviteTotal();
        loadRewards();
    }

    @Override
    public void initView() {
        setStatusBarBackgroundColor(Color.WHITE);
        setHeaderTitleName(getString(R.string.mycenter_invite_friends));
        // The right title icon logs an event and shows the rules dialog with an image and rule
        // text.
        titleBarView.addRightImg(R.drawable.mycenter_rule, new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.statisticsOnEvent(InviteFriendsActivity.this, "17_02_002", "邀请好友活动规则");
                new CommonExhibitionDialog.Builder(InviteFriendsActivity.this, getString(R.string.mycenter_invite_rule_title)).setImage(R.drawable.mycenter_invite_rule, 235, 250)
                        .setContent1(getString(R.string.mycenter_invite_rule)).create().show();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

        needFriendsView = (TextView) findViewById(R.id.tv_need_friends);
        miaobiView = (TextView) findViewById(R.id.tv_miaobi);
        currentFriendsView = (TextView) findViewById(R.id.tv_current_friends);
        targetFriendsView = (TextView) findViewById(R.id.tv_current_target_friends);
        fullProgressView = (TextView) findViewById(R.id.tv_full_progress);
        progressBar = (RoundCornerProgressBar) findViewById(R.id.progress_bar);
        tipLayout = (LinearLayout) findViewById(R.id.ll_tip);
        findViewById(R.id.bt_share).setOnClickListener(this);

        miaoView0 = (ImageView) findViewById(R.id.iv_miao0);
        miaoView1 = (ImageView) findViewById(R.id.iv_miao1);
        miaoView2 = (ImageView) findViewById(R.id.iv_miao2);
        miaoView3 = (ImageView) findViewById(R.id.iv_miao3);
        miaoView4 = (ImageView) findViewById(R.id.iv_miao4);
        miaoView5 = (ImageView) findViewById(R.id.iv_miao5);

        animView0 = (ImageView) findViewById(R.id.iv_anim0);
        animView1 = (ImageView) findViewById(R.id.iv_anim1);
        animView2 = (ImageView) findViewById(R.id.iv_anim2);
        animView3 = (ImageView) findViewById(R.id.iv_anim3);
        animView4 = (ImageView) findViewById(R.id.iv_anim4);
        animView5 = (ImageView) findViewById(R.id.iv_anim5);

        arrowView1 = (ImageView) findViewById(R.id.iv_arrows1);
        arrowView2 = (ImageView) findViewById(R.id.iv_arrows2);
        arrowView3 = (ImageView) findViewById(R.id.iv_arrows3);
        arrowView4 = (ImageView) findViewById(R.id.iv_arrows4);
        arrowView5 = (ImageView) findViewById(R.id.iv_arrows5);

        // The lists are cleared before filling so that a repeated initView cannot append
        // duplicates and shift the slot indexes.
        miaoViewList.clear();
        animViewList.clear();

        miaoViewList.add(miaoView0);
        miaoViewList.add(miaoView1);
        miaoViewList.add(miaoView2);
        miaoViewList.add(miaoView3);
        miaoViewList.add(miaoView4);
        miaoViewList.add(miaoView5);
        animViewList.add(animView0);
        animViewList.add(animView1);
        animViewList.add(animView2);
        animViewList.add(animView3);
        animViewList.add(animView4);
        animViewList.add(animView5);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.bt_share:
                StatisticsUtil.statisticsOnEvent(this, "17_02_001", "邀请好友立即邀请");
                // The shared link is the register URL plus "?appid=1&profile_id=" and the profile
                // id; for example, id 42 ends in "profile_id=42".
                ShareUtil.ShareUrl(InviteFriendsActivity.this, "", H5Urls.getREGISTER_INVITEFRIEND_URL() +
                        "?appid=1&profile_id=" + UserManager.getInstance(this).getProfile_id(), getString(R.string.mycenter_qq_share_title),
                        getString(R.string.mycenter_share_description), "", false);
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        // The tag is assigned before super.onResume() runs.
        statistisTag = getString(R.string.mycenter_invite_friends);
        super.onResume();
    }

    private void loadRewards() {
        if (UserManager.getInstance(InviteFriendsActivity.this).isLogin()) {
            UsercenterModel.getIns().getRewardsList(new ProgressSuscriber() {
                @Override
                protected void onErro(int code, String message) {
                    super.onErro(code, message);
                    MToast.showToast(message);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    try {
                        // The response text is parsed as a JSON array. The loop uses each index
                        // directly into six-element lists and arrays, so it expects at most six
                        // entries.
                        rewardsArray = new JSONArray(o.toString());
                        for (int i = 0; i < rewardsArray.length(); i++) {
                            JSONObject rewardObj = rewardsArray.optJSONObject(i);
                            // Missing fields default to -1. Status -1 matches no branch, so that
                            // slot keeps its layout background.
                            final int status = rewardObj.optInt("receive_status", -1);
                            final int rewardId = rewardObj.optInt("reward_id", -1);
                            if (status == 0)
                                miaoViewList.get(i).setBackgroundResource(noDrawables[i]);
                            else if (1 == status) {
                                miaoViewList.get(i).setBackgroundResource(getNoDrawables[i]);
                                animViewList.get(i).setVisibility(View.VISIBLE);
                                animViewList.get(i).startAnimation(createBlinkAnimation());
                                // The index is copied to a final local so the anonymous listener
                                // can capture it.
                                final int position = i;
                                animViewList.get(i).setOnClickListener(new View.OnClickListener() {
                                    @Override
                                    @SensorsDataInstrumented
                                    public void onClick(View v) {
                                        positionParams.clear();
                                        positionParams.put("postion", position);
                                        // The claim sends this entry's reward_id, while the slot
                                        // index travels separately through positionParams.
                                        claimReward(rewardId);
                                        SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    }
                                });
                            } else if (2 == status)//已领取
                                miaoViewList.get(i).setBackgroundResource(gotDrawables[i]);
                        }

                    } catch (JSONException e) {
                        // A parse failure is only logged, and slots already handled before the
                        // failing entry keep their new icons.
                        e.printStackTrace();
                    }
                }
            });
        }
    }

    /**
     * 功能：邀请活动总计
     */
    private void loadInviteTotal() {
        if (UserManager.getInstance(InviteFriendsActivity.this).isLogin()) {
            UsercenterModel.getIns().getInviteTotal(new ProgressSuscriber() {
                @Override
                protected void onErro(int code, String message) {
                    super.onErro(code, message);
                    MToast.showToast(message);
                }

                @Override
                public void onNext(Object o) {
                    super.onNext(o);
                    try {
                        JSONObject object = new JSONObject(o.toString());
                        // optInt without a default yields 0 when a key is absent.
                        int currentInviteNum = object.optInt("current_invite_num");
                        int targetInviteNum = object.optInt("target_invite_num");
                        // An absent target_reward_amount becomes -1, which selects the "no further
                        // target" branch below.
                        int targetRewardAmount = object.optInt("target_reward_amount", -1);
                        // The arrows light at 3, 5, 10, 15 and 20 invites. For example, 12 invites
                        // lights arrows 1 to 3 and leaves 4 and 5 gray.
                        arrowView1.setImageResource(currentInviteNum >= 3 ? R.drawable.mycenter_invite_right :
                                R.drawable.mycenter_invite_right_gray);
                        arrowView2.setImageResource(currentInviteNum < 5 ? R.drawable.mycenter_invite_right_gray :
                                R.drawable.mycenter_invite_right);
                        arrowView3.setImageResource(currentInviteNum >= 10 ? R.drawable.mycenter_invite_down_light :
                                R.drawable.mycenter_invite_down_gray);
                        arrowView4.setImageResource(currentInviteNum >= 15 ? R.drawable.mycenter_invite_left_light :
                                R.drawable.mycenter_invite_left_gray);
                        arrowView5.setImageResource(currentInviteNum < 20 ? R.drawable.mycenter_invite_left_gray :
                                R.drawable.mycenter_invite_left_light);
                        // With no next target, the tip is hidden, the full-progress text is shown,
                        // and the bar's max equals its progress, so it draws full. Above 20 only
                        // the count is shown, e.g. "25"; otherwise it reads "20/20".
                        if (-1 == targetRewardAmount) {
                            tipLayout.setVisibility(View.INVISIBLE);
                            fullProgressView.setVisibility(View.VISIBLE);
                            progressBar.setMax(currentInviteNum);
                            progressBar.setProgress(currentInviteNum);
                            if (20 < currentInviteNum)
                                targetFriendsView.setText(currentInviteNum + "");
                            else
                                targetFriendsView.setText(currentInviteNum + "/" + currentInviteNum);
                        } else {
                            // The remaining count is target minus current: target 10 and current 7
                            // show "3", a bar at 7 of 10, and "7/10".
                            needFriendsView.setText("" + (targetInviteNum - currentInviteNum));
                            miaobiView.setText(targetRewardAmount + "");
                            progressBar.setMax(targetInviteNum);
                            progressBar.setProgress(currentInviteNum);
                            targetFriendsView.setText(currentInviteNum + "/" + targetInviteNum);
                        }
                        currentFriendsView.setText(currentInviteNum + "");
                    } catch (Exception e) {
                        // Any failure is only logged, and views set before it keep their new
                        // values.
                        e.printStackTrace();
                    }

                }
            });
        }
    }

    private AlphaAnimation createBlinkAnimation() {
        // The overlay fades from transparent to opaque over 1600 ms, then reverses, and repeats
        // until clearAnimation is called on a successful claim.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(1600);
        alphaAnimation.setRepeatMode(Animation.REVERSE);
        alphaAnimation.setRepeatCount(Animation.INFINITE);
        return alphaAnimation;
    }

    private void claimReward(final int reward_id) {
        if (UserManager.getInstance(this).isLogin()) {
            // The double-brace initializer builds an anonymous HashMap subclass holding reward_id
            // as a string.
            HashMap<String, String> map = new HashMap<String, String>() {{
                put("reward_id", reward_id + "");
            }};
            UsercenterModel.getIns().getRewards(map, new ProgressSuscriber<StatusBean>() {
                @Override
                protected void onErro(int code, String message) {
                    super.onErro(code, message);
                    MToast.showToast(message);
                }

                @Override
                public void onNext(StatusBean statusBean) {
                    super.onNext(statusBean);
                    // Only status 1 counts as success; any other response leaves the slot
                    // claimable and still blinking.
                    if (statusBean != null && 1 == statusBean.getStatus()) {
                        if (positionParams.size() > 0) {
                            // The index is read when the response arrives, so it belongs to
                            // whichever slot was tapped most recently.
                            Integer postion = positionParams.get("postion");
                            // Stopping the animation, removing the listener and hiding the overlay
                            // keep the slot from being claimed again before the next reload.
                            animViewList.get(postion).clearAnimation();
                            animViewList.get(postion).setOnClickListener(null);
                            animViewList.get(postion).setVisibility(View.INVISIBLE);
                            miaoViewList.get(postion).setBackgroundResource(gotDrawables[postion]);
                            // For example, slot 2 toasts "恭喜您获得500妙币奖励".
                            MToast.showToast("恭喜您获得" + rewardAmounts[postion] + "妙币奖励");
                        }
                    }
                }
            });
        }
    }
}
