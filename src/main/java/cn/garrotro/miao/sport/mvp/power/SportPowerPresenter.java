/*
 * Serves the energy page as its model: the string given to getData is used as the date for
 * getDayDate. The day's summary bean, or the error message, comes back under TYPE_SPORT_ITEMS
 * through the MvpModel listener.
 */
package cn.garrotro.miao.sport.mvp.power;

import android.content.Context;

import cn.garrotro.brisavan.sport.bean.SportMainBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.sport.SportConstants;
import cn.garrotro.miao.sport.mvp.base.MvpModel;
import cn.garrotro.miao.sport.net._model.SportNetModel;

/**
 * 能量消耗页的数据：取一天（date，yyyy-MM-dd）的运动汇总，以 SportConstants.TYPE_SPORT_ITEMS 交回。
 * 页面把它声明在模型的位置（BaseMvpActivity 的第二个类型参数）。
 */
public class SportPowerPresenter extends MvpModel {

    @Override
    public void getData(Context context, String date) {
        SportNetModel.getInstance().getDayDate(date, new ProgressSuscriber<SportMainBean>() {
            @Override
            public void onNext(SportMainBean bean) {
                back(SportConstants.TYPE_SPORT_ITEMS, bean);
            }

            @Override
            protected void onErro(int code, String msg) {
                error(SportConstants.TYPE_SPORT_ITEMS, msg);
            }
        });
    }
}
