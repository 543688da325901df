/*
 * Shows a flash-sale section with up to three time tabs, each tab showing up to three goods in a
 * grid. updateFlashSaleInfo fills goodsByTime and timeKeys from the records marked for display,
 * labels and reveals one tab per record, then selects the first tab. A tab click runs
 * selectTimeTab and then loadGoodsForTime with that tab's key, and the adapter draws the shared
 * currentGoods list. initView runs in onViewCreated and must come before any updateFlashSaleInfo
 * call, because that method uses the views and the adapter directly.
 */
package cn.garrotro.miao.today.vp.fragments;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.TodayFlashSaleBean;
import cn.garrotro.data.entity.TodayFlashSaleGood;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseactivity.BaseUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.today.vp.fragments.adapter.FlashSaleAdapter;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 今日闪购
 */

public class TodayMainFlashSaleFragment extends Fragment implements View.OnClickListener {

    private RecyclerView flashSaleRecyclerView;
    private LinearLayout flashSaleRootLayout;

    private List<TodayFlashSaleGood> currentGoods;
    private FlashSaleAdapter flashSaleAdapter;
    private TextView[] timeButtons = new TextView[3];
    private LinearLayout[] timeTabLayouts = new LinearLayout[3];
    private TextView[] timeTextViews = new TextView[3];
    private TextView selectedButton, selectedTimeText;

    /**
     * Goods per session, keyed by the session's begin datetime turned into a string; timeKeys[i]
     * holds the key for tab i, so a tab index resolves to its goods through both structures.
     */
    HashMap<String, List<TodayFlashSaleGood>> goodsByTime = new HashMap<>();
    String[] timeKeys = new String[3];


    /**
     * Refills the adapter's list with at most the first three goods for the key, so the
     * three-column grid shows one row. For example, five goods give subList(0, 3), which is three
     * items. A key with no entry, such as a stale key after goodsByTime was cleared, shows an
     * empty grid.
     */
    private void loadGoodsForTime(String time) {
        // currentGoods is the same list object the adapter holds, so it is changed in place and
        // never reassigned here; notifyDataSetChanged then redraws it.
        currentGoods.clear();
        List<TodayFlashSaleGood> goods = goodsByTime.get(time);
        if (goods == null) {
            goods = new ArrayList<>();
        }
        List<TodayFlashSaleGood> subList;
        if (goods.size() > 3) {
            subList = goods.subList(0, 3);
        } else {
            subList = goods;
        }
        // addAll copies the elements out of the subList view, so clearing currentGoods later does
        // not touch the lists stored in goodsByTime.
        currentGoods.addAll(subList);
        flashSaleAdapter.notifyDataSetChanged();
    }

    private void initView(View rootView) {
        flashSaleRecyclerView = rootView.findViewById(R.id.rvHealthPlan);
        flashSaleRootLayout = rootView.findViewById(R.id.llRoot);
        timeTextViews[0] = rootView.findViewById(R.id.tvTimeFirst);
        timeTextViews[1] = rootView.findViewById(R.id.tvTimeSecond);
        timeTextViews[2] = rootView.findViewById(R.id.tvTimeThird);

        timeButtons[0] = rootView.findViewById(R.id.btnTimeFirst);
        timeButtons[1] = rootView.findViewById(R.id.btnTimeSecond);
        timeButtons[2] = rootView.findViewById(R.id.btnTimeThird);
        timeTabLayouts[0] = rootView.findViewById(R.id.llBtnFirst);
        timeTabLayouts[1] = rootView.findViewById(R.id.llBtnSecond);
        timeTabLayouts[2] = rootView.findViewById(R.id.llBtnThird);

        timeTabLayouts[0].setOnClickListener(this);
        timeTabLayouts[1].setOnClickListener(this);
        timeTabLayouts[2].setOnClickListener(this);
        rootView.findViewById(R.id.llMore).setOnClickListener(this);

        // Starts with the first tab marked as selected, so selectTimeTab's reset branch has views
        // to restore on the first switch.
        selectedButton = timeButtons[0];
        selectedTimeText = timeTextViews[0];
        flashSaleRecyclerView.setNestedScrollingEnabled(false);
        currentGoods = new ArrayList<>();
        // Three columns with vertical scrolling turned off, together with nested scrolling off, so
        // the grid takes its full height inside the outer scrolling page.
        GridLayoutManager manager = new GridLayoutManager(getContext(), 3) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        // This list is the one handed to the adapter, and loadGoodsForTime changes it in place.
        currentGoods = new ArrayList<>();
        flashSaleRecyclerView.setLayoutManager(manager);
        flashSaleAdapter = new FlashSaleAdapter(getContext(), currentGoods);
        flashSaleRecyclerView.setAdapter(flashSaleAdapter);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.today_main_flash_sale, container, false);
        return rootView;
    }

    @Override
    @SensorsDataInstrumented
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Views and adapter are built here, before any data can reach updateFlashSaleInfo.
        initView(view);

        SensorsDataAutoTrackHelper.onFragmentViewCreated(this, view, savedInstanceState);
    }


    /**
     * All three tabs are hidden first and only the ones filled by this update are shown again. A
     * null bean or an empty record list hides the whole section and leaves the grid as it was.
     */
    public void updateFlashSaleInfo(TodayFlashSaleBean data) {

        goodsByTime.clear();

        timeTabLayouts[0].setVisibility(View.GONE);
        timeTabLayouts[1].setVisibility(View.GONE);
        timeTabLayouts[2].setVisibility(View.GONE);

        String[] arg = new String[3];
        if (data == null) {
            flashSaleRootLayout.setVisibility(View.GONE);
            return;
        }
        List<TodayFlashSaleBean.RecordListBean> list = data.getRecordList();
        if (list == null || list.size() == 0) {
            flashSaleRootLayout.setVisibility(View.GONE);
            return;
        } else {
            flashSaleRootLayout.setVisibility(View.VISIBLE);
        }
        List<TodayFlashSaleBean.RecordListBean> goodList = data.getRecordList();
        if (goodList != null && goodList.size() > 0) {
            int count = 0;
            int size = goodList.size();
            TodayFlashSaleBean.RecordListBean inProgress = null;

            // Only records with the index-show flag count. count goes on rising past three, but
            // only the first three shown records fill tabs.
            for (int i = 0; i < size; i++) {
                TodayFlashSaleBean.RecordListBean item = goodList.get(i);
                if (item.isIndexShowStatus()) {
                    if (count < arg.length) {
                        arg[count] = item.getKillBeginTime();

                        // Keeps the first five characters of the begin time, so a value like
                        // "10:00:00" is shown as "10:00".
                        if (arg[count].length() > 5) {
                            arg[count] = arg[count].substring(0, 5);
                        }
                        if (item.getPeriodStatus() == 1 && inProgress == null) {
                            inProgress = item;
                        }

                        // The same string is stored as the map key and in timeKeys, so later
                        // lookups match. Two records with the same begin datetime share one map
                        // entry, the later one winning, so goodsByTime can hold fewer entries than
                        // count.
                        goodsByTime.put("" + item.getKillBeginDatetime(), item.getMoneySeckillConfigs());
                        timeKeys[count] = "" + item.getKillBeginDatetime();
                        // When the date part of the begin datetime differs from today's date, the
                        // tab is labelled as tomorrow. Otherwise status 2 shows the in-progress
                        // label and status 1 the starting-soon label, and any other status keeps
                        // the button's earlier text.
                        if (!CommonTimeUtil.fomateTime(item.getKillBeginDatetime(), "yyyy-MM-dd").equals(CommonTimeUtil.getCurrentTime("yyyy-MM-dd"))) {//如果不是今天
                            timeButtons[count].setText("明天开场");
                        } else {
                            if (item.getPeriodStatus() == 2) {
                                timeButtons[count].setText("进行中");

                            } else if (item.getPeriodStatus() == 1) {
                                timeButtons[count].setText("即将开场");
                            }
                        }
                        timeTabLayouts[count].setVisibility(View.VISIBLE);
                        timeTextViews[count].setText(arg[count]);
                    }
                    count++;
                }
            }

            // Hides the section when no record passed the show flag.
            if (goodsByTime.size() == 0) {
                flashSaleRootLayout.setVisibility(View.GONE);
            } else {
                flashSaleRootLayout.setVisibility(View.VISIBLE);
            }
            if (count == 0) {
                flashSaleRootLayout.setVisibility(View.GONE);
            }
            // Every update resets the selection to the first tab and loads its goods, whichever
            // tab was selected before.
            selectTimeTab(timeTextViews[0], timeButtons[0]);
            loadGoodsForTime(timeKeys[0]);
        }


    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // isDoubleClick, keyed by view id, drops rapid repeats of the same control; the tracking
        // call below still runs for every click.
        if (!BaseUtils.isDoubleClick(v.getId())) {
            if (v.getId() == R.id.llBtnFirst) {
                selectTimeTab(timeTextViews[0], timeButtons[0]);
                loadGoodsForTime(timeKeys[0]);
            } else if (v.getId() == R.id.llBtnSecond) {
                selectTimeTab(timeTextViews[1], timeButtons[1]);
                loadGoodsForTime(timeKeys[1]);
            } else if (v.getId() == R.id.llBtnThird) {
                selectTimeTab(timeTextViews[2], timeButtons[2]);
                loadGoodsForTime(timeKeys[2]);
            } else if (v.getId() == R.id.llMore) {
                // "More" opens the flash-sale H5 page with fullscreen=1 added as its query.
                ModuleJumpUtil_New.toJump(getContext(), H5Urls.getFlashSale() + "?fullscreen=1");
            }
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);

    }


    /**
     * Restores the previous tab to a white background with grey text, then highlights the given
     * tab with the date background, white button text and orange time text. Picking the tab that
     * is already selected just resets it and highlights it again.
     */
    private void selectTimeTab(TextView timeText, TextView button) {
        if (selectedButton != null && selectedTimeText != null) {
            selectedButton.setBackgroundColor(Color.parseColor("#ffffffff"));
            selectedButton.setTextColor(Color.parseColor("#999999"));
            selectedTimeText.setTextColor(Color.parseColor("#999999"));
        }
        button.setBackgroundResource(R.mipmap.today_date_bg);
        button.setTextColor(Color.parseColor("#ffffff"));
        timeText.setTextColor(Color.parseColor("#fe720c"));
        selectedButton = button;
        selectedTimeText = timeText;
    }

    /**
     * These lifecycle overrides only call super and report the event to the Sensors Data
     * auto-track helper.
     */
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
