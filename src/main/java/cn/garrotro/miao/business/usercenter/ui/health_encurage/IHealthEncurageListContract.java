/*
 * Declares how the list screen and its presenter talk. The presenter loads and activates plans.
 * The view receives the list, an activation notice or an error.
 */
package cn.garrotro.miao.business.usercenter.ui.health_encurage;

import cn.garrotro.data.entity.HealthEncurageBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public interface IHealthEncurageListContract {
    abstract class IHealthEncurageListPresenter extends BaseMvpPresenter<IHealthEncurageListContract.IHealthEncurageListView> {
        abstract void loadList();
        /**
         * detailsId is the id of the row being activated.
         */
        abstract void activate(String detailsId);
    }

    interface IHealthEncurageListView extends BaseMvpView{
        void onError(String msg);
        void onSuccess(List<HealthEncurageBean>list);
        void onOpenSuccess();
    }
}
