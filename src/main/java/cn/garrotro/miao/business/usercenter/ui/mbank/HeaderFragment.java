/*
 * Shows the member level header of the coin bank: the current V level, the coins still needed for
 * the next level, and optionally a rules entry and a coin count. The host sets the rules flag
 * through isShowRules. onViewCreated binds the views, wires the two click entries and applies that
 * flag. Each onResume calls refreshData, which fetches the user level for a logged-in user and
 * fills the level texts. setMCount and refreshData both write into views, so onViewCreated must
 * have run first.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.mbank.UserLevelBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.mine.model.UsercenterModel;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.business.usercenter.ui.strategy.StrategyActivity;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class HeaderFragment extends Fragment {
    private TextView levelText;
    /**
     * Indexed directly by the star count, so stars must lie in 0 to 5; for example 0 shows V1 and
     * 2 shows V3.
     */
    private String[] levelNames = {"V1 会员", "V2 会员", "V3 会员", "V4 会员", "V5 会员", "V6 会员"};
    private TextView descText;
    private TextView level_up_text;
    private LinearLayout rulesLayout;
    private TextView mCountText;
    private LinearLayout mLayout;
    private boolean showRules;
    private TextView rulesTitleText;
    private ImageView miaoImage;
    private TextView maxLevelText;
    private LinearLayout starLevelLayout;

    /**
     * Only onViewCreated reads this flag, so it must be set before the view is created; later
     * calls leave the visible views unchanged.
     */
    public void isShowRules(boolean show) {
        this.showRules = show;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        AutoUtils.setSize(getActivity(), false, 750, 1334);
        return inflater.inflate(R.layout.mycenter_m_bank_fragment_header, container, false);
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        refreshData();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        AutoUtils.auto(view);
        super.onViewCreated(view, savedInstanceState);
        levelText = view.findViewById(R.id.tv_level);
        maxLevelText = view.findViewById(R.id.tv_max_level);
        descText = view.findViewById(R.id.tv_desc02);
        level_up_text = view.findViewById(R.id.tv_level_up_m);
        rulesLayout = view.findViewById(R.id.ll_rules);
        starLevelLayout = view.findViewById(R.id.ll_see_details);
        mLayout = view.findViewById(R.id.ll_m);
        mCountText = view.findViewById(R.id.tv_m_count);
        rulesTitleText = view.findViewById(R.id.tv_rules);
        miaoImage = view.findViewById(R.id.iv_miao);
        // Opens the star-level web page through the module router, then records the click for
        // tracking.
        starLevelLayout.setOnClickListener(v -> {
            ModuleJumpUtil_New.toJump(getContext(), H5Urls.getSTAR_LEVEL());
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        rulesLayout.setOnClickListener(v -> {
            StatisticsUtil.statisticsOnEvent(getContext(), "17-10-02", "妙币规则入口");
            startActivity(new Intent(getContext(), StrategyActivity.class));
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        });
        showMHeader();
        // The rules entry, its title, the coin image and the coin count are shown or hidden
        // together.
        if (showRules) {
            rulesLayout.setVisibility(View.VISIBLE);
            rulesTitleText.setVisibility(View.VISIBLE);
            miaoImage.setVisibility(View.VISIBLE);
            mCountText.setVisibility(View.VISIBLE);

        } else {
            rulesLayout.setVisibility(View.GONE);
            rulesTitleText.setVisibility(View.GONE);
            miaoImage.setVisibility(View.GONE);
            mCountText.setVisibility(View.GONE);
        }
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    public void refreshData() {
        // Logged-out users trigger no request, and the level texts keep whatever they showed
        // before.
        if (!UserManager.getInstance(getContext()).isLogin()) return;
        UsercenterModel.getIns().getUserLevel(new ProgressSuscriber<UserLevelBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                MToast.showToast(message);
            }

            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(UserLevelBean bean) {
                super.onNext(bean);
                if (bean == null) return;
                levelText.setText(levelNames[bean.getStars()]);
                // Five stars is the top level: the max-level text is shown and the coin count and
                // description are hidden. Below that, the count and description show, and the
                // max-level text stays visible with whatever text it already holds.
                if (bean.getStars() == 5) {
                    maxLevelText.setVisibility(View.VISIBLE);
                    maxLevelText.setText("已达最高等级");
                    level_up_text.setVisibility(View.GONE);
                    descText.setVisibility(View.GONE);
                } else {
                    maxLevelText.setVisibility(View.VISIBLE);
                    descText.setVisibility(View.VISIBLE);
                    level_up_text.setVisibility(View.VISIBLE);
                    // Coins still needed: the rise threshold minus the cycle coins, e.g. 500 - 320
                    // = 180. A surplus shows 0, so 520 against 500 displays 0.
                    int coinsNeeded = bean.getRise_star_cycle_coin() - bean.getCycle_coin();
                    level_up_text.setText(Math.max(coinsNeeded, 0) + "");
                }

            }
        });
    }

    /**
     * Writes the count as decimal text into the coin count view. That view exists only after
     * onViewCreated and is hidden unless showRules was set.
     */
    public void setMCount(long m) {
        mCountText.setText(m + "");
    }

    /**
     * Also called from onViewCreated; INVISIBLE hides the star-level entry but keeps its space in
     * the layout.
     */
    public void showMHeader() {
        starLevelLayout.setVisibility(View.INVISIBLE);

    }

    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
