/*
 * Shows one tappable notice banner. onAttach creates the preferences store and NoticePresenter,
 * and refresh asks the presenter to fetch the current profile's notices. The presenter calls
 * onData, which passes the list to showNotice. showNotice picks one entry, turns its type code
 * into a prompt text and sets the click action. The banner starts hidden in onViewCreated and
 * stays hidden for a null or empty list, for type codes with no text branch, and for a lone
 * notification-permission prompt when notifications are on or it was tapped today.
 */
package cn.garrotro.miao.appmain.tab.notice;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.TodayNoticeBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.notice.contract.INoticeContract;
import cn.garrotro.miao.appmain.tab.notice.contract.NoticePresenter;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.push.NotificationsUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;

public class MidNoticeFragment extends Fragment implements INoticeContract.INoticeView {

    /**
     * Type codes compared against TodayNoticeBean.getNotificationType(); showNotice gives each
     * handled code a fixed prompt text.
     */
    public static final int NOTICE_EXCHANGE_TYPPE = 1;

    public static final int NOTICE_SLIMMING_TYPPE = 2;

    public static final int NOTICE_CUT_PRICE_TYPPE = 3;

    public static final int NOTICE_PIECE_TYPPE = 4;


    public static final int NOTICE_COIN_TYPPE = 5;

    public static final int NOTICE_GIFT_TYPPE = 6;

    public static final int NOTICE_HELLORF_TYPPE = 7;

    public static final int NOTICE_MBAO_TYPPE = 8;

    public static final int NOTICE_GIFT2_TYPPE = 9;

    public static final int NOTICE_HEALTHY_UP_TYPPE = 10;

    public static final int NOTICE_FIRST_STAR = 11;

    public static final int NOTICE_STAR_HAVE = 12;

    public static final int NOTICE_PLAN_CAN_RECEIVE = 13;

    public static final int NOTICE_PLAN_NOT_UP = 14;

    public static final int NOTICE_PLAN_UP = 15;

    public static final int NOTICE_PLAN_HEIGHT = 16;

    public static final int NOTICE_PLAN_CAN_RECEIVE_X = 17;

    public static final int NOTICE_PLAN_CAN_RECEIVE_DEVICE_X = 18;

    public static final int NOTICE_PLAN_MONEY_GRANT_X = 19;

    public static final int NOTICE_PLAN_TASK_GET_M_X = 20;

    public static final int NOTICE_PLAN_CAN_RECEIVE_U = 21;

    public static final int NOTICE_PLAN_MONEY_GRANT_U = 22;

    public static final int NOTICE_SERIOUS_INSURANCE_FAIL = 23;

    public static final int NOTICE_SERIOUS_INSURANCE_SUCCESS = 24;

    /**
     * Code 25 is a prompt to turn on system notifications; unlike the others it can be skipped or
     * hidden, and tapping it opens notification settings.
     */
    public static final int NOTICE_NOTIFICATION_ON_OFF = 25;



    private ArrayList<TodayNoticeBean> noticeList;

    /**
     * Set in onAttach and also through setPresenter, which the presenter's constructor calls with
     * itself; it is null after onDetach, which refresh and the click handler check.
     */
    private INoticeContract.INoticePresenter presenter;

    /**
     * Both views are bound in onViewCreated, and showNotice uses them without a null check, so
     * data must arrive after the view exists.
     */
    private TextView noticeText;
    private FrameLayout noticeContainer;

    /** 显示通知 */
    private void showNotice(ArrayList<TodayNoticeBean> noticeList) {
        // The key is the fixed prefix plus the profile id, so each profile keeps its own tap date;
        // the read defaults to empty when nothing is saved, and it needs mCache from onAttach even
        // for a null list.
        String permissionKey = permissionHintKey + UserManager.getInstance(getContext()).getProfile_id();
        String date = mCache.read(permissionKey, "");
        if (noticeList == null) {
            noticeContainer.setVisibility(View.GONE);
            return;
        }
        // An empty list hides the banner, which is how reset clears it.
        if (noticeList.size() >= 1) {
            noticeContainer.setVisibility(View.VISIBLE);
        } else {
            noticeContainer.setVisibility(View.GONE);
            return;
        }
        TodayNoticeBean noticeBean = noticeList.get(0);
        int type = noticeBean.getNotificationType();
        // When the permission prompt comes first and another notice follows, the second notice is
        // shown if notifications are already on, or if they are off but the prompt was tapped
        // today; e.g. types [25, 5] with notifications on show the coin text.
        if(type == 25){
            if(NotificationsUtils.isNotificationEnabled(getContext()) && noticeList.size() > 1){
                noticeBean = noticeList.get(1);
                type = noticeBean.getNotificationType();
            }else if(!NotificationsUtils.isNotificationEnabled(getContext()) && date.equals(CommonTimeUtil.getCurrentTime("yyyy-MM-dd")) && noticeList.size() > 1){
                noticeBean = noticeList.get(1);
                type = noticeBean.getNotificationType();
            }
        }
        if (type == NOTICE_EXCHANGE_TYPPE) {
            noticeText.setText("您有一张兑换券 待使用");
        } else if (type == NOTICE_COIN_TYPPE) {
            noticeText.setText("您有妙币 待领取");
        } else if (type == NOTICE_GIFT_TYPPE) {
            noticeText.setText("您有一个红包 待领取");
        } else if (type == NOTICE_HELLORF_TYPPE) {
            noticeText.setText("您有一个礼包 待领取");
        } else if (type == NOTICE_MBAO_TYPPE) {
            noticeText.setText("您有一份免费重疾险 待领取");
        } else if (type == NOTICE_GIFT2_TYPPE) {
            noticeText.setText("您有奖励 待领取");
        } else if (type == NOTICE_HEALTHY_UP_TYPPE) {
            noticeText.setText("您有一份健康UP 待激活");
        } else if (type == NOTICE_FIRST_STAR) {
            noticeText.setText("恭喜您获得了 会员升级礼品");
        } else if (type == NOTICE_STAR_HAVE) {
            noticeText.setText("您获得会员专享券");
        } else if (type == NOTICE_PLAN_CAN_RECEIVE) {
            noticeText.setText("您有一份健康福利 待领取");
        } else if (type == NOTICE_PLAN_NOT_UP) {
            noticeText.setText("完成健康任务 免费升保额");
        } else if (type == NOTICE_PLAN_UP) {
            noticeText.setText("目标达成 保额提升成功");
        } else if (type == NOTICE_PLAN_HEIGHT) {
            noticeText.setText("恭喜，总保额已提升至最高");
        } else if (type == NOTICE_PLAN_CAN_RECEIVE_X || type == NOTICE_PLAN_CAN_RECEIVE_U) {
            noticeText.setText("您有健康福利 待领取");
        } else if (type == NOTICE_PLAN_CAN_RECEIVE_DEVICE_X) {
            noticeText.setText("您有智能设备 待领取");
        } else if (type == NOTICE_PLAN_MONEY_GRANT_X || type == NOTICE_PLAN_MONEY_GRANT_U) {
            noticeText.setText("上期健康激励金 已发放");
        }  else if (type == NOTICE_PLAN_TASK_GET_M_X) {
            noticeText.setText("做任务，赚妙币，赢奖励 查看");
        } else if (type == NOTICE_SERIOUS_INSURANCE_FAIL) {
            noticeText.setText("很遗憾，您的保险审核失败 点击查看");
        } else if (type == NOTICE_SERIOUS_INSURANCE_SUCCESS) {
            noticeText.setText("您的保险已经审核成功 点击查看");
        } else if (type == NOTICE_NOTIFICATION_ON_OFF) {
            // Reached only when code 25 was kept. A lone prompt is hidden if notifications are on
            // or it was tapped today. Otherwise the server-supplied content is shown, e.g. [25]
            // with notifications off and no saved date.
            if((NotificationsUtils.isNotificationEnabled(getContext()) && noticeList.size() == 1) ||
                    (date.equals(CommonTimeUtil.getCurrentTime("yyyy-MM-dd")) && noticeList.size() == 1)){
                noticeContainer.setVisibility(View.GONE);
            }else{
                noticeText.setText(noticeBean.getNotificationContent());
            }
        }else {
            // Codes with no branch, such as 2, 3 and 4, hide the banner.
            noticeContainer.setVisibility(View.GONE);
        }
        // Copies for the lambda; they hold the entry chosen after the code-25 swap, not
        // necessarily the first item.
        TodayNoticeBean finalNoticeBean = noticeBean;
        int finalType = type;
        // Each showNotice call replaces the listener, so a tap always acts on the notice that was
        // shown last.
        noticeContainer.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-14", "小妙浮层通知点击量");
            if (finalType == NOTICE_NOTIFICATION_ON_OFF){
                // Saving today's date under the per-profile key makes later showNotice calls that
                // day skip or hide the permission prompt.
                mCache.save(permissionHintKey + UserManager.getInstance(getContext()).getProfile_id(),
                        CommonTimeUtil.getCurrentTime("yyyy-MM-dd"));
                NotificationsUtils.OpenNotificationSetting(getContext(), null);
            }else {
                // Other notices jump only when a link is present, and report the click by id only
                // while a presenter is bound.
                if (!TextUtils.isEmpty(finalNoticeBean.getLinkUrl())){
                    ModuleJumpUtil_New.toJump(v.getContext(), finalNoticeBean.getLinkUrl());
                }
                if (presenter != null) {
                    presenter.noticeClick(finalNoticeBean.getId() + "");
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
    }

    public SharedPreferencesUtil mCache;

    private static final String permissionHintKey = "PERMISITION_HINT";

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Uses a preferences file named MidNoticeFragment; it must exist before any showNotice
        // call reads the tap date.
        mCache = SharedPreferencesUtil.getSharedPreferencesUtil(context,"MidNoticeFragment");
        // The constructor also calls setPresenter with the new presenter, so both assignments
        // store the same object.
        presenter = new NoticePresenter(getActivity(), this);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.notice_mid_notice_container_fragment, container, false);
        return view;
    }


    @Override
    public void onData(ArrayList<TodayNoticeBean> data) {
        showNotice(data);
    }


    @Override
    public void onDetach() {
        super.onDetach();
        // Disposes pending fetches so no later result reaches onData; afterwards presenter is
        // null, and refresh does nothing.
        presenter.unBind();
        presenter = null;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        noticeContainer = (FrameLayout) view.findViewById(R.id.container);
        noticeText = view.findViewById(R.id.tv_tip);
        // Kept hidden until showNotice finds something to show.
        noticeContainer.setVisibility(View.GONE);
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Results return asynchronously through onData, not from this call.
     */
    public void refresh() {
        if (presenter == null) return;
        presenter.fetchData();
    }

    /**
     * Shows an empty list, which hides the banner without contacting the presenter.
     */
    public void reset() {
        ArrayList<TodayNoticeBean> noticeList = new ArrayList<>();
        showNotice(noticeList);
    }

    @Override
    public void setPresenter(INoticeContract.INoticePresenter presenter) {
        this.presenter = presenter;
    }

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
