/*
 * Routes the history page's requests: plain keys go to model.getData, while a detail request with
 * a date goes to model.getDay.
 */
package cn.garrotro.miao.sport.mvp.sporthistory;

import android.content.Context;

import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.base.BasePresenter;
import cn.garrotro.miao.sport.ui.SportHistory;

/**
 * 运动历史页的 presenter：列表和今天的汇总交给模型取；图表或日历选中的一天
 * （SPORT_HISTORY_DETAIL）以 SPORT_MAIN 后接日期的 key 交回页面。
 */
public class SportHistoryPresenter extends BasePresenter<SportHistory, SportHistoryModel> {

    @Override
    public void getData(Context context, String url) {
        if (model != null) {
            model.getData(context, url);
        }
    }

    public void getData(Context context, String url, String date) {
        if (model == null) {
            return;
        }
        // For a date d the detail comes back under "sport_main" followed by d; for any other url
        // the date argument is ignored.
        if (url == SportConstants.SPORT_HISTORY_DETAIL) {
            model.getDay(date, SportConstants.SPORT_MAIN + date);
        } else {
            model.getData(context, url);
        }
    }
}
