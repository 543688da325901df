/*
 * Defines the MVP pair for the enterprise main screen. The view receives activity data through
 * onEnterpriseUserActivityCallback, and the presenter base requires fetchManeuverData, which
 * EnterpriseMainActivity calls with the enterprise id and abbreviation type.
 */
package cn.garrotro.miao.enterprise.vp.main;

import cn.garrotro.data.entity.EnterpriseManeuverBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public class EnterpriseMainContract {

    interface IEnterpriseMainView extends BaseMvpView {
        void onEnterpriseUserActivityCallback(EnterpriseManeuverBean data);
    }

    static abstract class EnterpriseMainBasePresenter extends BaseMvpPresenter<IEnterpriseMainView> {

        protected abstract void fetchManeuverData(int enterpriseId, int abbreviationType);

    }

}
