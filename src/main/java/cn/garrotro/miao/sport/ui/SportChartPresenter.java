/*
 * Shows the history chart in the page's chart container. The day list comes from the page through
 * onDataBack, is reversed into oldest-first order, and is handed to a new SportChartFragment
 * together with the presenter. onActionClick scrolls that fragment to its end and asks for today's
 * summary.
 */
package cn.garrotro.miao.sport.ui;

import android.view.View;

import cn.garrotro.brisavan.sport.bean.SportHistoryItem;
import cn.garrotro.miao.sport.R;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.sporthistory.SportHistoryPresenter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 运动历史页的图表：按天汇总的能量画在 SportChartFragment 里（放在 R.id.chart），
 * 点中的一天经历史页的 presenter 取详情。
 */
public class SportChartPresenter {

    private SportHistory page;
    private SportHistoryPresenter presenter;
    private SportChartFragment fragment;
    private List<SportHistoryItem> items;

    public void attachView(SportHistory page) {
        this.page = page;
    }

    public void setPresenter(SportHistoryPresenter presenter) {
        this.presenter = presenter;
    }

    /** 列表由历史页在 initData 时取，到了就画 */
    public void loadData() {
        // Draws only if the list has arrived and no fragment exists yet, so a second call does not
        // replace a chart already shown.
        if (items != null && fragment == null) {
            show();
        }
    }

    public void onDataBack(String tag, List<SportHistoryItem> data) {
        // Unlike the models, the tag is compared with equals, so an equal string that is not the
        // field itself also matches.
        if (SportConstants.SPORT_HISTORY.equals(tag) && data != null) {
            // 接口按日期从新到旧给出，图表从左到右是从旧到新
            items = new ArrayList<>(data);
            Collections.reverse(items);
            show();
        }
    }

    /** 回到今天：图表滚到最右，列表换回今天的汇总 */
    public void onActionClick() {
        if (page == null || page.findViewById(R.id.chart).getVisibility() != View.VISIBLE) {
            return;
        }
        if (fragment != null && fragment.isAdded()) {
            fragment.scrollToEnd();
        }
        if (presenter != null) {
            presenter.getData(page, SportConstants.SPORT_MAIN);
        }
    }

    /**
     * A missing or finishing page skips the transaction rather than committing to a dying
     * activity.
     */
    private void show() {
        if (page == null || page.isFinishing()) {
            return;
        }
        // Each call builds a fresh fragment, and replace removes the previous one.
        fragment = new SportChartFragment();
        fragment.setPresenter(presenter);
        fragment.setChartType(1);
        fragment.setHistoryItems(items);
        // commitAllowingStateLoss lets a late result commit without throwing after the activity
        // has saved its state.
        page.getSupportFragmentManager().beginTransaction()
                .replace(R.id.chart, fragment)
                .commitAllowingStateLoss();
    }
}
