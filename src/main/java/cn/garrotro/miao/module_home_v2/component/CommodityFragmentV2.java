/*
 * Renders a home-page card with a title, up to four product slots and a "more" link, filling the
 * slots from either a CommodityBean or a BSafeguardBean. The host creates it through newInstance,
 * and onCreate reads those arguments back into title, moduleCode and isInsurance. onViewCreated
 * binds the views, wires the "more" link and covers the item area with a skeleton placeholder;
 * setCommodityBean and setSafeGard dereference that skeleton, so they must not run before the view
 * exists. Those setters fill each slot's name, price, image and click target and remember the
 * bean, and onResume replays the remembered bean on the path chosen by isInsurance. Clicks open H5
 * pages through ModuleJumpUtil_New and log an analytics event when moduleCode is "1" or "2".
 */
package cn.garrotro.miao.module_home_v2.component;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.LinearLayoutCompat;
import androidx.fragment.app.Fragment;

import cn.garrotro.data.entity.BSafeguardBean;
import cn.garrotro.data.entity.CommodityBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.ethanhua.skeleton.Skeleton;
import com.ethanhua.skeleton.ViewSkeletonScreen;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Slots are filled from entries 0 to 3 of the bean's data list: setCommodityBean uses up to four
 * slots and setSafeGard up to three, and entries beyond that are never shown.
 */
public class CommodityFragmentV2 extends Fragment {
    /**
     * Bundle keys written by newInstance and read back in onCreate; both sides must use the same
     * constants or the fields stay null.
     */
    private static final String ARG_PARAM1 = "param1";
    private static final String ARG_MODULE_CODE = "moduleCode";
    private static final String ARG_IS_INSURANCE = "isinsurance";
    /**
     * Read from ARG_PARAM1 and written into titleView once, in onViewCreated.
     */
    private String title;
    private TextView titleView;
    private TextView tvMore;
    private LinearLayoutCompat item1Layout;
    private ImageView goods1Image;
    private TextView goods1Name;
    private TextView goods1Price;
    private LinearLayoutCompat item2Layout;
    private ImageView goods2Image;
    private TextView goods2Name;
    private TextView goods2Price;
    private LinearLayoutCompat item3Layout;
    private ImageView goods3Image;
    private TextView goods3Name;
    private TextView goods3Price;
    /**
     * Last bean that setCommodityBean actually rendered; an equal bean passed again is skipped,
     * and onViewCreated replays it into freshly inflated views.
     */
    private CommodityBean commodityBean;
    /**
     * Compared with "1" in onResume to choose between replaying commodityBean and replaying
     * safeguardBean; also sent as the insurance query parameter of the "more" page.
     */
    private String isInsurance;
    /**
     * Last bean passed to setSafeGard, stored even when the fragment was not visible so that
     * onResume can render it later.
     */
    private BSafeguardBean safeguardBean;
    /**
     * Chooses which analytics event a click logs ("2" or "1"; any other value logs none) and is
     * sent as the module query parameter of the "more" page.
     */
    private String moduleCode;
    private TextView goods4Price;
    private TextView goods4Name;
    private ImageView goods4Image;
    /**
     * Held as a plain View because only its visibility and click listener are used.
     */
    private View item4Layout;
    private View moreImage;
    private View itemsContainer;
    /**
     * Created in onViewCreated, so it is null until the view exists.
     */
    private ViewSkeletonScreen skeletonScreen;

    /**
     * The framework recreates fragments through this no-argument constructor, so all state must
     * come from the arguments bundle set in newInstance.
     */
    public CommodityFragmentV2() {

    }

    /**
     * Arguments go into a Bundle rather than fields because the framework restores the bundle when
     * it recreates the fragment; param1 becomes the card title.
     */
    public static CommodityFragmentV2 newInstance(String param1, String moduleCode, String insurance) {
        CommodityFragmentV2 fragment = new CommodityFragmentV2();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM1, param1);
        args.putString(ARG_MODULE_CODE, moduleCode);
        args.putString(ARG_IS_INSURANCE, insurance);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments (constructed directly instead of through newInstance) the three fields
        // stay null.
        if (getArguments() != null) {
            title = getArguments().getString(ARG_PARAM1);
            moduleCode = getArguments().getString(ARG_MODULE_CODE);
            isInsurance = getArguments().getString(ARG_IS_INSURANCE);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.home_fragment_commodity_v2, container, false);
        // View lookups and listeners are deferred to onViewCreated.
        return view;
    }

    @Override
    @SensorsDataInstrumented
    public void onResume() {
        super.onResume();
        // Both branches pass the stored field back to its setter. On the "1" path an already
        // rendered bean equals itself, so setCommodityBean only hides the skeleton; a null bean
        // likewise only hides it. On the other path setSafeGard gets another chance to render a
        // bean that arrived while the fragment was not visible.
        if (isInsurance.equals("1")) {
            setCommodityBean(commodityBean);
        } else {
            setSafeGard(safeguardBean);
        }
        // Reports the resume to the Sensors analytics SDK after the data replay.
        SensorsDataAutoTrackHelper.trackFragmentResume(this);
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        titleView = (TextView) view.findViewById(R.id.tv_title_info);
        tvMore = (TextView) view.findViewById(R.id.tv_more);
        moreImage = view.findViewById(R.id.im_more);
        item1Layout = (LinearLayoutCompat) view.findViewById(R.id.ll1);
        goods1Image = (ImageView) view.findViewById(R.id.im_goods1);
        goods1Name = (TextView) view.findViewById(R.id.tv_goods1);
        goods1Price = (TextView) view.findViewById(R.id.tv_price1);
        item2Layout = (LinearLayoutCompat) view.findViewById(R.id.ll2);
        goods2Image = (ImageView) view.findViewById(R.id.im_goods2);
        goods2Name = (TextView) view.findViewById(R.id.tv_goods2);
        goods2Price = (TextView) view.findViewById(R.id.tv_price2);
        item3Layout = (LinearLayoutCompat) view.findViewById(R.id.ll3);
        goods3Image = (ImageView) view.findViewById(R.id.im_goods3);
        goods3Name = (TextView) view.findViewById(R.id.tv_goods3);
        goods3Price = (TextView) view.findViewById(R.id.tv_price3);
        item4Layout = view.findViewById(R.id.ll4);
        goods4Image = (ImageView) view.findViewById(R.id.im_goods4);
        goods4Name = (TextView) view.findViewById(R.id.tv_goods4);
        goods4Price = (TextView) view.findViewById(R.id.tv_price4);
        itemsContainer = view.findViewById(R.id.ll_items);
        // The title comes from the arguments and is not changed by either setter.
        titleView.setText(title);
        tvMore.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View view) {
                // Event ids and labels are fixed per module; for a moduleCode other than "2" or
                // "1" the page still opens but no event is logged.
                if ("2".equals(moduleCode)) {
                    StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-16", "健康商品-更多");
                }else if ("1".equals(moduleCode)){
                    StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-20", "运动智能穿戴-更多");
                }
                Intent intent = new Intent();
                // Example: moduleCode "2" and isInsurance "1" give the H5 host followed by
                // mall2/qgoodList.html?module=2&insurance=1; a null field is appended as the text
                // null.
                intent.putExtra("url", H5Urls.getH5_HOST() + "mall2/qgoodList.html" + "?module=" + moduleCode + "&insurance=" + isInsurance);
                // The target is the route "AllH5V", which receives the page address through the
                // "url" extra.
                ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                SensorsDataAutoTrackHelper.trackViewOnClick(view);
            }
        });

        // Shows a static placeholder layout over the item container until setCommodityBean or
        // setSafeGard hides it.
        skeletonScreen = Skeleton.bind(itemsContainer)
                .shimmer(false)
                .load(R.layout.skeleton_hom_fragment_conmmodity)
                .show();
        // The field is cleared before replaying because setCommodityBean skips a bean equal to
        // this.commodityBean; without clearing, a recreated view would drop its skeleton but leave
        // the new slots unfilled.
        if (commodityBean != null) {
            CommodityBean stored = commodityBean;
            commodityBean = null;
            setCommodityBean(stored);
        }
        // Notifies the analytics SDK once the view is fully set up.
        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }

    /**
     * Renders a commodity bean into the four slots and the "more" link, then records it as the
     * current bean. Calls repeated with an equal bean do no view work beyond hiding the skeleton.
     */
    public void setCommodityBean(CommodityBean commodityBean) {
        // Runs before every check, so even a null, repeated or detached call removes the
        // placeholder.
        skeletonScreen.hide();
        // Skips detached fragments, null beans and a bean equal to the one already rendered.
        if (!isDetached() && commodityBean != null && !commodityBean.equals(this.commodityBean)) {
            List<CommodityBean.DataBean> data = commodityBean.getData();
            // Each size block resets all four slot visibilities, so the last block that runs
            // decides the final state. For example, with three entries, blocks one to three run
            // and slots 1–3 end VISIBLE while slot 4 is INVISIBLE. INVISIBLE keeps the slot's
            // space, so the card does not shrink. With zero entries no block runs and the slots
            // keep their previous state.
            if (data.size() >= 1) {
                item1Layout.setVisibility(View.VISIBLE);
                item2Layout.setVisibility(View.INVISIBLE);
                item3Layout.setVisibility(View.INVISIBLE);
                item4Layout.setVisibility(View.INVISIBLE);
                final CommodityBean.DataBean goods1 = data.get(0);
                // A null entry leaves its slot visible but unfilled, so it keeps whatever it
                // showed before.
                if (goods1 != null) {
                    goods1Name.setText(goods1.getCommodity_name());
                    // The sale price is divided by 100 and prefixed with the yuan sign, e.g. 1999
                    // becomes "¥19.99" and 2000 becomes "¥20.0".
                    goods1Price.setText("¥" + goods1.getSale_price() / 100.0F);
                    // An empty image path is swapped for a fixed non-empty URL; placeholder and
                    // error both use the same default icon.
                    ImageLoader.with(getContext())
                            .url(TextUtils.isEmpty(goods1.getSmall_image()) ? "http://noicon" : goods1.getSmall_image())
                            .placeHolder(R.mipmap.today_default_icon)
                            .error(R.mipmap.today_default_icon)
                            .into(goods1Image);
                    // The listener is replaced on every render and captures goods1, so a click
                    // always opens the item currently shown in this slot.
                    item1Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if ("2".equals(moduleCode)) {
                                StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-15", "健康商品-商品总点击量");
                            }else if ("1".equals(moduleCode)){
                                StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-19", "运动智能穿戴-商品列表总点击量");
                            }
                            Intent intent = new Intent();
                            // The detail page address is the goods-details base URL with the
                            // item's commodity_sn appended.
                            intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + goods1.getCommodity_sn());
                            ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }

            }
            // Second slot, filled from index 1 the same way as the first; this block also
            // overrides the visibilities set above.
            if (data.size() >= 2) {
                item1Layout.setVisibility(View.VISIBLE);
                item2Layout.setVisibility(View.VISIBLE);
                item3Layout.setVisibility(View.INVISIBLE);
                item4Layout.setVisibility(View.INVISIBLE);
                final CommodityBean.DataBean goods2 = data.get(1);
                if (goods2 != null) {
                    goods2Name.setText(goods2.getCommodity_name());
                    goods2Price.setText("¥" + goods2.getSale_price() / 100.0F);
                    ImageLoader.with(getContext())
                            .url(TextUtils.isEmpty(goods2.getSmall_image()) ? "http://noicon" : goods2.getSmall_image())
                            .placeHolder(R.mipmap.today_default_icon)
                            .error(R.mipmap.today_default_icon)
                            .into(goods2Image);
                    item2Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if ("2".equals(moduleCode)) {
                                StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-15", "健康商品-商品总点击量");
                            }else if ("1".equals(moduleCode)){
                                StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-19", "运动智能穿戴-商品列表总点击量");
                            }
                            Intent intent = new Intent();
                            intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + goods2.getCommodity_sn());
                            ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }

            }
            // Third slot from index 2, leaving only slot 4 INVISIBLE.
            if (data.size() >= 3) {
                item1Layout.setVisibility(View.VISIBLE);
                item2Layout.setVisibility(View.VISIBLE);
                item3Layout.setVisibility(View.VISIBLE);
                item4Layout.setVisibility(View.INVISIBLE);
                final CommodityBean.DataBean goods3 = data.get(2);
                if (goods3 != null) {
                    goods3Name.setText(goods3.getCommodity_name());
                    goods3Price.setText("¥" + goods3.getSale_price() / 100.0F);
                    ImageLoader.with(getContext())
                            .url(TextUtils.isEmpty(goods3.getSmall_image()) ? "http://noicon" : goods3.getSmall_image())
                            .placeHolder(R.mipmap.today_default_icon)
                            .error(R.mipmap.today_default_icon)
                            .into(goods3Image);
                    item3Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if ("2".equals(moduleCode)) {
                                StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-15", "健康商品-商品总点击量");
                            }else if ("1".equals(moduleCode)){
                                StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-19", "运动智能穿戴-商品列表总点击量");
                            }
                            Intent intent = new Intent();
                            intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + goods3.getCommodity_sn());
                            ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }

            }
            // Fourth slot from index 3; all four slots end VISIBLE.
            if (data.size() >= 4) {
                item1Layout.setVisibility(View.VISIBLE);
                item2Layout.setVisibility(View.VISIBLE);
                item3Layout.setVisibility(View.VISIBLE);
                item4Layout.setVisibility(View.VISIBLE);
                final CommodityBean.DataBean goods4 = data.get(3);
                if (goods4 != null) {
                    goods4Name.setText(goods4.getCommodity_name());
                    goods4Price.setText("¥" + goods4.getSale_price() / 100.0F);
                    ImageLoader.with(getContext())
                            .url(TextUtils.isEmpty(goods4.getSmall_image()) ? "http://noicon" : goods4.getSmall_image())
                            .placeHolder(R.mipmap.today_default_icon)
                            .error(R.mipmap.today_default_icon)
                            .into(goods4Image);
                    item4Layout.setOnClickListener(new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if ("2".equals(moduleCode)) {
                                StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-15", "健康商品-商品总点击量");
                            }else if ("1".equals(moduleCode)){
                                StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-19", "运动智能穿戴-商品列表总点击量");
                            }
                            Intent intent = new Intent();
                            intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + goods4.getCommodity_sn());
                            ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                            SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        }
                    });
                }

            }

            // The link depends on the bean's total, not on the list size: a total of 7 with four
            // entries shows the "more" text and arrow, while a total of 4 hides both.
            if (commodityBean.getTotal() > 4) {
                tvMore.setVisibility(View.VISIBLE);
                moreImage.setVisibility(View.VISIBLE);
            } else {
                tvMore.setVisibility(View.INVISIBLE);
                moreImage.setVisibility(View.INVISIBLE);
            }

            // Recorded only after a full render, so beans rejected by the guard never become the
            // comparison target.
            this.commodityBean = commodityBean;
        }

    }

    /**
     * Fills up to three slots from a BSafeguardBean, but only while the fragment is visible.
     * Prices get no currency prefix, and slot 4 and the arrow image are never touched here.
     */
    public void setSafeGard(BSafeguardBean safeguardBean) {
        if (!isDetached() && safeguardBean != null) {
            // When not visible, the skeleton stays and nothing is drawn; the bean is still stored
            // below so onResume can retry.
            if (isVisible()) {
                skeletonScreen.hide();
                if (!safeguardBean.equals(this.commodityBean)) {
                    List<CommodityBean.DataBean> data = safeguardBean.getData();
                    // Same cascading visibility scheme as setCommodityBean, limited to three
                    // slots; the last block that runs decides which of slots 1–3 show.
                    if (data.size() >= 1) {
                        item1Layout.setVisibility(View.VISIBLE);
                        item2Layout.setVisibility(View.INVISIBLE);
                        item3Layout.setVisibility(View.INVISIBLE);
                        final CommodityBean.DataBean goods1 = data.get(0);
                        if (goods1 != null) {
                            goods1Name.setText(goods1.getCommodity_name());
                            // The price is shown without a prefix, e.g. 1999 becomes "19.99".
                            goods1Price.setText(String.valueOf(goods1.getSale_price() / 100.0F));
                            ImageLoader.with(getContext())
                                    .url(TextUtils.isEmpty(goods1.getSmall_image()) ? "http://noicon" : goods1.getSmall_image())
                                    .placeHolder(R.mipmap.today_default_icon)
                                    .error(R.mipmap.today_default_icon)
                                    .into(goods1Image);
                            // The listener captures goods1, so the click opens this entry's detail
                            // page with its commodity_sn.
                            item1Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    if ("2".equals(moduleCode)) {
                                        StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-15", "健康商品-商品总点击量");
                                    }else if ("1".equals(moduleCode)){
                                        StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-19", "运动智能穿戴-商品列表总点击量");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + goods1.getCommodity_sn());
                                    ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }

                    }
                    // Second slot from index 1, overriding the visibilities set by the first
                    // block.
                    if (data.size() >= 2) {
                        item1Layout.setVisibility(View.VISIBLE);
                        item2Layout.setVisibility(View.VISIBLE);
                        item3Layout.setVisibility(View.INVISIBLE);
                        final CommodityBean.DataBean goods2 = data.get(1);
                        if (goods2 != null) {
                            goods2Name.setText(goods2.getCommodity_name());
                            goods2Price.setText(String.valueOf(goods2.getSale_price() / 100.0F));
                            ImageLoader.with(getContext())
                                    .url(TextUtils.isEmpty(goods2.getSmall_image()) ? "http://noicon" : goods2.getSmall_image())
                                    .placeHolder(R.mipmap.today_default_icon)
                                    .error(R.mipmap.today_default_icon)
                                    .into(goods2Image);
                            item2Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    if ("2".equals(moduleCode)) {
                                        StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-15", "健康商品-商品总点击量");
                                    }else if ("1".equals(moduleCode)){
                                        StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-19", "运动智能穿戴-商品列表总点击量");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + goods2.getCommodity_sn());
                                    ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }

                    }
                    // Third slot from index 2; all three visible.
                    if (data.size() >= 3) {
                        item1Layout.setVisibility(View.VISIBLE);
                        item2Layout.setVisibility(View.VISIBLE);
                        item3Layout.setVisibility(View.VISIBLE);
                        final CommodityBean.DataBean goods3 = data.get(2);
                        if (goods3 != null) {
                            goods3Name.setText(goods3.getCommodity_name());
                            goods3Price.setText(String.valueOf(goods3.getSale_price() / 100.0F));
                            ImageLoader.with(getContext())
                                    .url(TextUtils.isEmpty(goods3.getSmall_image()) ? "http://noicon" : goods3.getSmall_image())
                                    .placeHolder(R.mipmap.today_default_icon)
                                    .error(R.mipmap.today_default_icon)
                                    .into(goods3Image);
                            item3Layout.setOnClickListener(new View.OnClickListener() {
                                @Override
                                @SensorsDataInstrumented
                                public void onClick(View view) {
                                    if ("2".equals(moduleCode)) {
                                        StatisticsUtil.statisticsOnEvent(getActivity(), "72-00-15", "健康商品-商品总点击量");
                                    }else if ("1".equals(moduleCode)){
                                        StatisticsUtil.statisticsOnEvent(getActivity(), "73-00-19", "运动智能穿戴-商品列表总点击量");
                                    }
                                    Intent intent = new Intent();
                                    intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + goods3.getCommodity_sn());
                                    ModuleJumpUtil_New.toJump(getContext(), "AllH5V", intent, false);
                                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                                }
                            });
                        }

                    }
                    // A total above 4 shows only the "more" text here.
                    if (safeguardBean.getTotal() > 4) {
                        tvMore.setVisibility(View.VISIBLE);

                    } else {
                        tvMore.setVisibility(View.INVISIBLE);

                    }
                }
            }
            // Outside the visibility check, so the latest bean is kept even when nothing was
            // rendered.
            this.safeguardBean = safeguardBean;

        }

    }

    /**
     * Forwards hide and show changes to the analytics SDK; no view state changes here.
     */
    @Override
    @SensorsDataInstrumented
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        SensorsDataAutoTrackHelper.trackOnHiddenChanged(this, hidden);
    }

    /**
     * Forwards the pager visibility hint to the analytics SDK after the framework has recorded it.
     */
    @Override
    @SensorsDataInstrumented
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        SensorsDataAutoTrackHelper.trackFragmentSetUserVisibleHint(this, isVisibleToUser);
    }
}
