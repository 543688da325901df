/*
 * Renders the health tab: it inflates the layout, binds views with ButterKnife, and fills them
 * from LiveData on HomeViewModel. Calls must run in order: onCreateView obtains the view model,
 * onViewCreated binds views and then registers observers that write to those views, and onResume
 * fires the data requests whose results reach the observers. Most entry clicks log a
 * StatisticsUtil event and route through ModuleJumpUtil_New. The banner, its hand-built dot
 * indicator and the currentPageIndex/bannerList state are shared between setupBanner,
 * createIndicators and onPageSelected. onDestroyView resets that state so a recreated view
 * rebuilds the banner.
 */
package cn.garrotro.miao.discover;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProviders;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.garrotro.data.entity.HealthyCornerBean;
import cn.garrotro.data.entity.HomeBannerBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.tab.service.model.HomeViewModel;
import cn.garrotro.miao.custom.dialog.CommonMsgDialog;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.image2.interfaces.ImageListener;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.ms.banner.Banner;
import com.ms.banner.Transformer;
import com.ms.banner.holder.BannerViewHolder;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

/**
 * 健康tab fragment
 */

public class HealthTabFragmentOld extends Fragment {

    /**
     * View fields are injected by ButterKnife.bind in onViewCreated and are only usable until
     * unbind runs in onDestroyView; the tag* badges are driven by updateHealthTags.
     */
    @BindView(R.id.ll_yundong)
    LinearLayout llYundong;
    @BindView(R.id.tag_yundong)
    TextView tagYundong;
    @BindView(R.id.ll_yinshi)
    LinearLayout llYinshi;
    @BindView(R.id.tag_yinshi)
    TextView tagYinshi;
    @BindView(R.id.ll_shuimian)
    LinearLayout llShuimian;
    @BindView(R.id.tag_shuimian)
    TextView tagShuimian;
    @BindView(R.id.ll_xinli)
    LinearLayout llXinli;
    @BindView(R.id.tag_xinli)
    TextView tagXinli;
    @BindView(R.id.banner)
    Banner banner;
    @BindView(R.id.tag_shipinyisheng)
    TextView tagShipinyisheng;
    @BindView(R.id.tag_zaixianyisheng)
    TextView tagZaixianyisheng;
    @BindView(R.id.tag_dianhuayisheng)
    TextView tagDianhuayisheng;
    @BindView(R.id.tag_ziceyongyao)
    TextView tagZiceyongyao;
    @BindView(R.id.tag_zhangshangyaodian)
    TextView tagZhangshangyaodian;
    @BindView(R.id.tag_guahao)
    TextView tagGuahao;
    @BindView(R.id.fr_guahao)
    FrameLayout frGuahao;
    @BindView(R.id.fr_zaixianyisheng)
    FrameLayout frZaixianyisheng;
    @BindView(R.id.fr_dianhuayisheng)
    FrameLayout frDianhuayisheng;
    @BindView(R.id.fr_zhangshangyaodian)
    FrameLayout frZhangshangyaodian;
    @BindView(R.id.fr_ziceyongyao)
    FrameLayout frZiceyongyao;
    @BindView(R.id.fr_shipinyisheng)
    FrameLayout frShipinyisheng;
    @BindView(R.id.im_tizhong)
    ImageView imTizhong;
    @BindView(R.id.im_yinshi)
    ImageView imYinshi;
    @BindView(R.id.im_tijianfuwu)
    ImageView imTijianfuwu;
    @BindView(R.id.im_jiankangbaozhang)
    ImageView imJiankangbaozhang;
    @BindView(R.id.im_jiaolv)
    ImageView imJiaolv;
    @BindView(R.id.im_shuimian_pinggu)
    ImageView imShuimianPinggu;
    @BindView(R.id.tv_jiankangpinggu_more)
    TextView tvJiankangpingguMore;
    @BindView(R.id.im_guanaijiaren)
    ImageView imGuanaijiaren;
    @BindView(R.id.im_xuetang)
    ImageView imXuetang;
    @BindView(R.id.im_xueya)
    ImageView imXueya;
    @BindView(R.id.im_yalizhijue)
    ImageView imYalizhijue;
    @BindView(R.id.im_yiyuziping)
    ImageView imYiyuziping;
    @BindView(R.id.im_chakanbaogao)
    ImageView imChakanbaogao;
    @BindView(R.id.ll_jiankangbaozhang)
    LinearLayout llJiankangbaozhang;
    @BindView(R.id.indicator)
    LinearLayout indicator;
    @BindView(R.id.ivMeiAo)
    ImageView ivMeiAo;
    @BindView(R.id.vSpace)
    View vSpace;


    /**
     * Scoped to this fragment, so the same instance survives view recreation. Besides LiveData it
     * supplies the isToOnline and isToOldMain flags that click handlers read at click time.
     */
    private HomeViewModel viewModel;

    private Unbinder unbinder;

    /**
     * Banner items currently shown. Null means no banner has been built for the current view;
     * onDestroyView sets it back to null. The first emission is stored by reference, not copied.
     */
    List<HomeBannerBean> bannerList;
    /**
     * One dot per banner page, in page order, so a page position doubles as an index into this
     * list.
     */
    private List<ImageView> indicatorViews = new ArrayList<>();
    //选中指示点样式
    private int checkedIndicatorRes = R.mipmap.common_indicator_check;
    //未选中指示点样式
    private int uncheckedIndicatorRes = R.mipmap.common_indicator_uncheck;
    /**
     * Page whose dot is checked. createIndicators uses it to pick the initially checked dot, and
     * onPageSelected updates it.
     */
    private int currentPageIndex = 0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewModel = ViewModelProviders.of(this).get(HomeViewModel.class);
        View view = inflater.inflate(R.layout.fragment_health_tab, container, false);
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding must come before observeViewModel, because the observers write to bound views as
        // soon as LiveData holds a value.
        unbinder = ButterKnife.bind(this, view);

        // Observers are tied to the view lifecycle owner, so they are dropped with the view and
        // re-registering them on each new view does not stack duplicates.
        observeViewModel();
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Fires every request at once; nothing here waits for a result, and whatever the view model
     * publishes reaches the observers registered in observeViewModel. Runs from onResume, so each
     * return to the tab refreshes the data.
     */
    private void requestHomeData() {
        viewModel.familyStatus();
        viewModel.getBanner(13);
        viewModel.getHealthTags();
        viewModel.mBaoStatus();
        viewModel.onLineDoctorStatus();
        viewModel.getMeiAoStatus();
    }

    private void observeViewModel() {
        viewModel.bannerData.observe(getViewLifecycleOwner(), this::setBannerData);
        // Shows or hides the whole health-protection section as one unit.
        viewModel.mBaoShowData.observe(getViewLifecycleOwner(), show -> llJiankangbaozhang.setVisibility(show ? View.VISIBLE : View.GONE));
        viewModel.tagsData.observe(getViewLifecycleOwner(), this::updateHealthTags);
        // Navigation for the health-protection entry happens here: its click handler only calls
        // toGetEntryUrl, and each URL emitted on mBaoUrlData opens a web page.
        viewModel.mBaoUrlData.observe(getViewLifecycleOwner(), this::jumpToH5Page);
        viewModel.mMeiAoStatus.observe(getViewLifecycleOwner(), status -> {
            // A showFlag of 1 shows the image and hides the spacer; any other value does the
            // reverse, so exactly one of the two is visible. The click listener is replaced on
            // every emission and captures that emission's service URL.
            if (status.getShowFlag() == 1) {
                ivMeiAo.setVisibility(View.VISIBLE);
                vSpace.setVisibility(View.GONE);
                ivMeiAo.setOnClickListener(v -> {
                    ModuleJumpUtil_New.toJump(getContext(), status.getMeiaoServiceUrl());
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            } else {
                ivMeiAo.setVisibility(View.GONE);
                vSpace.setVisibility(View.VISIBLE);
            }
        });
    }

    private void setBannerData(List<HomeBannerBean> list) {
        // Banner data is applied only once per view. After a non-empty list has been shown, later emissions
        // are ignored, even though onResume requests the banner again. The incoming list must be
        // non-null, because setupBanner reads its size.
        if (this.bannerList != null && this.bannerList.size() > 0) {
            return;
        }

        // On the first emission the list is adopted as is. If an earlier emission was empty, the
        // same list object is refilled in place.
        if (this.bannerList == null) {
            this.bannerList = list;
        } else {
            this.bannerList.clear();
            this.bannerList.addAll(list);
        }

        // Also runs for an empty list, which leaves zero indicator dots and a banner with no
        // pages.
        setupBanner();
    }

    /**
     * 绑定手机
     */
    private void showBindMobileDialog() {
        CommonMsgDialog dialog = new CommonMsgDialog.Builder(getActivity(),
                null, "您尚未绑定手机号", "请先绑定手机")
                .setDialogIcon(R.drawable.res_binding_icon)
                .setPositiveButton("绑定", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        ModuleJumpUtil_New.toJump(getActivity(), "mjk://bindMobile");
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).setNegativeButton("取消", new DialogInterface.OnClickListener() {
                    @Override
                    @SensorsDataInstrumented
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        SensorsDataAutoTrackHelper.trackDialog(dialog, which);
                    }
                }).create();

        dialog.show();
    }

    /**
     * The entry handlers below follow one pattern: log a fixed event id and label, then jump to a
     * fixed route or URL.
     */
    @OnClick(R.id.ll_yundong)
    public void onLlYundongClicked() {
        StatisticsUtil.statisticsOnEvent(getActivity(), "57-00-00", "健康页运动");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://motion");
    }

    @OnClick(R.id.ll_yinshi)
    public void onLlYinshiClicked() {    //健康页饮食
        StatisticsUtil.statisticsOnEvent(getActivity(), "57-00-01", "健康页饮食");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://diet");
    }

    @OnClick(R.id.ll_shuimian)
    public void onLlShuimianClicked() {  //健康页睡眠
        StatisticsUtil.statisticsOnEvent(getActivity(), "57-00-02", "健康页睡眠");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://sleep");
    }

    @OnClick(R.id.ll_xinli)
    public void onLlXinliClicked() {  //健康页心理
        StatisticsUtil.statisticsOnEvent(getActivity(), "57-00-03", "健康页心理");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://mentalStress");
    }

    @OnClick(R.id.fr_guahao)
    public void onFrGuahaoClicked() {  //健康页挂号
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-07", "健康页挂号");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://registerService");
    }

    @OnClick(R.id.fr_zaixianyisheng)
    public void onFrZaixianyishengClicked() { //健康页在线医生
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-02-03", "健康页在线医生");
        // isToOnline is read at click time, so the target follows the latest state in the view
        // model. True opens myConsult; false opens hotlineConsult.
        if (viewModel.isToOnline) {
            ModuleJumpUtil_New.toJump(getActivity(), "mjk://myConsult");
        } else {
            ModuleJumpUtil_New.toJump(getActivity(), "mjk://hotlineConsult");
        }
    }

    @OnClick(R.id.fr_dianhuayisheng)
    public void onFrDianhuayishengClicked() {  //健康页电话医生
        jumpToTeleDoctor();
    }

    @OnClick(R.id.fr_zhangshangyaodian)
    public void onFrZhangshangyaodianClicked() {  //健康页掌上药店
        // Unlike the other entries, this one routes through BrisaVanManager and logs no statistics
        // event.
        BrisaVanManager.getInstance().jumpTo("mjk://miaoDrugStoreHome");
    }

    @OnClick(R.id.fr_ziceyongyao)
    public void onFrZiceyongyaoClicked() {  //健康页自测用药
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-09", "健康页自测用药");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://drugTest");
    }

    @OnClick(R.id.fr_shipinyisheng)
    public void onFrShipinyishengClicked() { //健康页视频医生
        // Jumps before logging the event, the reverse of the order the other handlers use.
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://videoDoctor");
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-02-01", "健康页视频医生");
    }

    @OnClick(R.id.im_tizhong)
    public void onImTizhongClicked() { //健康页瘦身
        StatisticsUtil.statisticsOnEvent(getActivity(), "57-00-04", "健康页瘦身");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://slimming");
    }

    @OnClick(R.id.im_yinshi)
    public void onImYinshiClicked() { //饮食评估
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-25", "健康评估下的饮食评估访问量");
        // Each assessment entry opens the same evaluation URL and differs only in the from
        // parameter: 04 diet, 03 anxiety, 01 sleep, 07 stress, 09 depression.
        ModuleJumpUtil_New.toJump(getActivity(), H5Urls.getMANDISEASEEVALUATE() + "?from=04");
    }

    @OnClick(R.id.im_tijianfuwu)
    public void onImTijianfuwuClicked() { //健康页体检服务
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-10", "健康页体检服务");
        // One click logs two events: the health-page event and the physical-exam package event.
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-17", "体检服务下体检套餐入口访问量");
        Intent intent = new Intent();
        // The AllH5V route reads the page address from the "url" extra of this intent.
        intent.putExtra("url", H5Urls.getExaminationMain());
        ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
    }

    @OnClick(R.id.im_jiankangbaozhang)
    public void onImJiankangbaozhangClicked() { //健康保障
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-11", "健康页健康保");
        // No jump here; the URL arrives later through mBaoUrlData and jumpToH5Page opens it.
        viewModel.toGetEntryUrl();
    }

    @OnClick(R.id.im_jiaolv)
    public void onImJiaolvClicked() { //焦虑
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-22", "健康评估下的焦虑自评访问量");
        ModuleJumpUtil_New.toJump(getActivity(), H5Urls.getMANDISEASEEVALUATE() + "?from=03");
    }

    @OnClick(R.id.im_shuimian_pinggu)
    public void onImShuimianPingguClicked() { //睡眠评估
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-20", "健康评估下的睡眠评估访问量");
        ModuleJumpUtil_New.toJump(getActivity(), H5Urls.getMANDISEASEEVALUATE() + "?from=01");
    }

    @OnClick(R.id.tv_jiankangpinggu_more)
    public void onTvJiankangpingguMoreClicked() { //健康评估
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-08", "健康页健康评估");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://evaluate");
    }

    @OnClick(R.id.im_guanaijiaren)
    public void onImGuanaijiarenClicked() { //关爱家人
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-14", "健康页关爱家人");
        // Chooses the care-for-elders page when isToOldMain is set, otherwise the add-family page.
        ModuleJumpUtil_New.toJump(getActivity(), viewModel.isToOldMain ? "mjk://careOld" : "mjk://careFamilyAdd");
    }

    @OnClick(R.id.im_xuetang)
    public void onImXuetangClicked() { //健康页血糖
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-13", "健康页血糖");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://bloodSuger");
    }

    @OnClick(R.id.im_xueya)
    public void onImXueyaClicked() { //健康页血压
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-01-12", "健康页血压");
        ModuleJumpUtil_New.toJump(getActivity(), "mjk://bloodPressure");
    }

    @OnClick(R.id.im_yalizhijue)
    public void onImYalizhijueClicked() { //健康页压力知觉
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-23", "健康评估下的压力知觉访问量");
        ModuleJumpUtil_New.toJump(getActivity(), H5Urls.getMANDISEASEEVALUATE() + "?from=07");
    }

    @OnClick(R.id.im_yiyuziping)
    public void onImYiyuzipingClicked() { //抑郁自评
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-21", "健康评估下的抑郁自评访问量");
        ModuleJumpUtil_New.toJump(getActivity(), H5Urls.getMANDISEASEEVALUATE() + "?from=09");
    }

    @OnClick(R.id.im_chakanbaogao)
    public void onImChakanbaogaoClicked() { //体检服务下查看报告入口访问量
        StatisticsUtil.statisticsOnEvent(getActivity(), "70-00-18", "体检服务下查看报告入口访问量");
        Intent intent1 = new Intent();
        intent1.putExtra("url", H5Urls.getMY_PHYSICAL());
        ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent1, false);
    }

    /**
     * The event is logged before the mobile check, so it counts clicks even when the bind dialog
     * appears. TextUtils.isEmpty treats a null number and an empty number alike, and both lead to
     * the dialog.
     */
    private void jumpToTeleDoctor() {
        StatisticsUtil.statisticsOnEvent(getActivity(), "23-02-02", "健康页电话医生");
        if (TextUtils.isEmpty(UserManager.getInstance(getActivity()).getMobile())) {
            showBindMobileDialog();
        } else {
            Intent intent = new Intent();
            intent.putExtra("url", H5Urls.getTELE_DOCTOR());
            ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
        }
    }

    /**
     * Rebuilds the dots first, because createIndicators detaches the page listener and resets
     * indicatorViews; the listener is installed again at the end, once the dots match bannerList.
     */
    private void setupBanner() {
        createIndicators();
        banner.setAutoPlay(true)
                .setOffscreenPageLimit(bannerList.size())
                .setPages(bannerList, (BannerViewHolder<HomeBannerBean>) (context, position, bean) -> {
                    View view = LayoutInflater.from(context).inflate(R.layout.common_banner_item, null);
                    ImageView image = view.findViewById(R.id.img);

                    // Uses the same default image as placeholder and error fallback, so a failed
                    // load still fills the rounded frame.
                    ImageLoader.with(getContext())
                            .url(bean.getImage())
                            .placeHolder(R.mipmap.healthy_banner_default_bg)
                            .rectRoundCorner(5, Color.WHITE)
                            .error(R.mipmap.healthy_banner_default_bg)
                            .setImageListener(new ImageListener() {
                                @Override
                                public void onSuccess(String url, int requestedWidth, int requestedHeight,
                                                      Bitmap bitmap, int outWidth, int outHeight) {

                                }

                                @Override
                                public void onFail(Throwable throwable) {

                                }
                            })
                            .into(image);
                    view.setOnClickListener(
                            v -> {
                                // bannerList is set to null in onDestroyView. A click that arrives
                                // afterward is still tracked by the analytics helper but logs no
                                // statistics event and makes no jump.
                                if (bannerList == null || bannerList.isEmpty()) {
                                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                                    return;
                                }

                                // The event id is offset from the position: position 0 gives
                                // "23-01-19" with label 健康banner1, and position 2 gives "23-01-21"
                                // with label 健康banner3.
                                StatisticsUtil.statisticsOnEvent(getActivity(),
                                        String.format("23-01-%d", position + 19), "健康banner" + (position + 1));
                                ModuleJumpUtil_New.toJump(context, bean.getUrl());
                                SensorsDataAutoTrackHelper.trackViewOnClick(v);
                            }
                    );
                    return view;

                })
                // 0: no built-in indicator, the custom one above is used
                .setBannerStyle(0)
                .setBannerAnimation(Transformer.Scale)
                .start();
        banner.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrollStateChanged(int state) {

            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                // Unchecks the previous dot only when its index is still inside the list, then
                // checks the new one. Example: moving from page 0 to page 1 unchecks dot 0, checks
                // dot 1 and stores 1.
                if (currentPageIndex <= indicatorViews.size() - 1) {
                    indicatorViews.get(currentPageIndex).setImageResource(uncheckedIndicatorRes);
                }
                // position is expected to be a valid index into indicatorViews, which has one dot
                // per banner page.
                indicatorViews.get(position).setImageResource(checkedIndicatorRes);
                currentPageIndex = position;
            }

        });
    }

    private void createIndicators() {
        // Detaches the listener so that no onPageSelected call touches indicatorViews while it is
        // being rebuilt.
        banner.setOnPageChangeListener(null);
        indicator.removeAllViews();
        indicatorViews.clear();
        ImageView view = null;
        LinearLayout.LayoutParams params = null;

        for (int i = 0; i < bannerList.size(); i++) {
            view = new ImageView(getActivity());
            view.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
            params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);

            // The dot at currentPageIndex starts checked. With 3 items and index 0 the dots are
            // checked, unchecked, unchecked.
            if (i == currentPageIndex) {
                view.setImageResource(checkedIndicatorRes);
            } else {
                view.setImageResource(uncheckedIndicatorRes);
            }
            indicatorViews.add(view);
            indicator.addView(view, params);
        }
    }

    /**
     * Hides every badge first, so any badge missing from the incoming list stays hidden after a
     * refresh. The list must be non-null, because its size is read.
     */
    private void updateHealthTags(List<HealthyCornerBean> tags) {
        tagYundong.setVisibility(View.GONE);
        tagYinshi.setVisibility(View.GONE);
        tagShuimian.setVisibility(View.GONE);
        tagXinli.setVisibility(View.GONE);
        tagZaixianyisheng.setVisibility(View.GONE);
        tagDianhuayisheng.setVisibility(View.GONE);
        tagZiceyongyao.setVisibility(View.GONE);
        tagGuahao.setVisibility(View.GONE);
        tagZhangshangyaodian.setVisibility(View.GONE);
        for (int i = 0; i < tags.size(); i++) {
            HealthyCornerBean bean = tags.get(i);

            int module_type = bean.getModule_type();
            // Entries with a negative type or an empty description are skipped, so they cannot
            // show a blank badge.
            if (module_type < 0 || TextUtils.isEmpty(bean.getDescription())) {
                continue;
            }
            TextView tvTag = null;
            // Types 5 and 15 both target the online-doctor badge. When several entries map to one
            // badge, the later entry's text wins. Unlisted types are ignored.
            switch (module_type) {
                case 1:
                    tvTag = tagYundong;
                    break;
                case 2:
                    tvTag = tagYinshi;
                    break;
                case 3:
                    tvTag = tagShuimian;
                    break;
                case 4:
                    tvTag = tagXinli;
                    break;
                case 5:
                    tvTag = tagZaixianyisheng;
                    break;
                case 6:
                    tvTag = tagGuahao;
                    break;
                case 8:
                    tvTag = tagZiceyongyao;
                    break;
                case 14:
                    tvTag = tagDianhuayisheng;
                    break;
                case 15:
                    tvTag = tagZaixianyisheng;
                    break;
                case 16:
                    tvTag = tagZhangshangyaodian;
                    break;
                default:
                    break;
            }

            if (tvTag != null) {
                tvTag.setVisibility(View.VISIBLE);
                tvTag.setText(bean.getDescription());
            }
        }
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Requests data on every resume, not only the first one; the banner observer ignores
        // repeats after a non-empty list is shown.
        requestHomeData();
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Resetting both fields lets the next view's first banner emission pass the guard in
        // setBannerData and start with dot 0 checked.
        bannerList = null;
        currentPageIndex = 0;
        if (unbinder != null) {
            // Unbinding releases the bound views; clearing the field keeps a second onDestroyView
            // call from unbinding twice.
            unbinder.unbind();
            unbinder = null;
        }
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

    /**
     * Opens the health-protection URL in the generic web page route, with "妙保" passed as the
     * module name extra.
     */
    private void jumpToH5Page(String url) {
        Intent intent = new Intent();
        intent.putExtra("url", url);
        intent.putExtra("module_name", "妙保");
        ModuleJumpUtil_New.toJump(getActivity(), "AllH5V", intent, false);
    }

}
