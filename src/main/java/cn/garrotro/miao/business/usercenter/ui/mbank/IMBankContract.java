/*
 * Declares the view callbacks and presenter requests of the reward-coin task screen: loading
 * tasks, claiming a reward by type, and loading the check-in status and the claim data.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mbank.HealthSignStatusBean;
import cn.garrotro.data.entity.mbank.MTasksBrean;
import cn.garrotro.data.entity.mbank.ReceiveMBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

public abstract class IMBankContract {
    interface IBankView extends BaseMvpView<IBankPresent> {

        void onError(int code, String err);

        void onMTasksDataBack(MTasksBrean mTasksBrean);

        void onReceiveMSuccess(StatusBean status);

        void onReceiveMDataBack(ReceiveMBean mbean);

        void onSignStatusBack(HealthSignStatusBean statusBean);

    }

    public abstract static class IBankPresent extends BaseMvpPresenter<IBankView> {
        /**
         * These abstract methods are package-private, so only a subclass in this package can
         * override them and be concrete.
         */
        abstract void loadTasks();

        abstract void receiveMReward(String t_type);

        abstract void loadSignStatus();

        abstract void loadReceiveData();
    }
}
