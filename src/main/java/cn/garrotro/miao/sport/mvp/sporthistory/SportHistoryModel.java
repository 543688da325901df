/*
 * Fetches data for the history page. SPORT_HISTORY returns the day list in one request. SPORT_MAIN
 * asks getDay for today. Other days come through getDay with a caller-built key. Results and
 * errors go back through the MvpModel listener.
 */
package cn.garrotro.miao.sport.mvp.sporthistory;

import android.content.Context;

import cn.garrotro.brisavan.sport.bean.SportHistoryBean;
import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.base.MvpModel;
import cn.garrotro.miao.sport.net._model.SportNetModel;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;

/**
 * 运动历史页的数据：按天汇总的列表（SportConstants.SPORT_HISTORY）和一天的运动汇总
 * （SportConstants.SPORT_MAIN 取今天；别的日子交回的 key 是 SPORT_MAIN 后接日期）。
 */
public class SportHistoryModel extends MvpModel {

    /** 图表一次取的天数 */
    static final int HISTORY_DAYS = 200;

    @Override
    public void getData(Context context, final String url) {
        if (url == SportConstants.SPORT_HISTORY) {
            Map<String, String> options = new HashMap<>();
            options.put("page_no", "1");
            // Only page 1 is requested, holding up to HISTORY_DAYS entries, so older days are not
            // fetched.
            options.put("page_size", String.valueOf(HISTORY_DAYS));
            SportNetModel.getInstance().sportHistory(options, new ProgressSuscriber<SportHistoryBean>() {
                @Override
                public void onNext(SportHistoryBean bean) {
                    back(url, bean);
                }

                @Override
                protected void onErro(int code, String msg) {
                    error(url, msg);
                }
            });
        } else if (url == SportConstants.SPORT_MAIN) {
            // Today is formatted as yyyy-MM-dd with Locale.CHINA, the pattern the calendar also
            // uses. The result comes back under the SPORT_MAIN field itself.
            getDay(new SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).format(new Date()), url);
        }
    }

    /** 取 date（yyyy-MM-dd）一天的汇总，以 key 交回 */
    public void getDay(String date, final String key) {
        // The key is passed through untouched. A detail key built by concatenation is a new
        // string, not the SPORT_MAIN field, so the page cannot match it with ==.
        SportNetModel.getInstance().getDayDate(date, new ProgressSuscriber<SportMainBean>() {
            @Override
            public void onNext(SportMainBean bean) {
                back(key, bean);
            }

            @Override
            protected void onErro(int code, String msg) {
                error(key, msg);
            }
        });
    }
}
