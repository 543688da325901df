/*
 * Pairs the view callbacks of the health check-in screen with the abstract requests of its
 * presenter, so HealthSignPresent and the screen both depend only on this contract.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.mbank.HealthSignBean;
import cn.garrotro.data.entity.mbank.HealthSignTheme;
import cn.garrotro.data.entity.mbank.HealthSignThemeNet;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public class IHealthSignContract {
    /**
     * Package-private, so only code in this package can implement it.
     */
    interface IHealthView extends BaseMvpView<IHealthSignContract.IHealthPresent> {
        void onHealthDataBack(HealthSignBean healthSignBean);

        /**
         * isTurnOn echoes the argument given to getHealthSignAlarm.
         */
        void onHealthSignAlarmDataBack(StatusBean statusBean, boolean isTurnOn);

        /**
         * healthSignThemes is null when the server request failed; localThemes is null when the
         * bundled asset could not be read.
         */
        void onNetThemeDataBack(HealthSignThemeNet healthSignThemes, List<HealthSignTheme> localThemes);

        void onRepairSuccess(StatusBean statusBean);

        void onSetAlarmSuccess(StatusBean statusBean);

        void onError(int code, String error);

        void onThemeChangeSuccess(StatusBean statusBean);
    }

    public abstract static class IHealthPresent extends BaseMvpPresenter<IHealthView> {

        /**
         * isMock makes the presenter send a fabricated bean before the real one.
         */
        public abstract void getHealthSignData(boolean isMock);

        public abstract void changeTheme(String mTheme);

        public abstract void getThemeNetData();

        public abstract void repairHealthSign(String day);

        public abstract void getHealthSignAlarm(boolean isTurnOn);

        public abstract void setHealthSignAlarm(String isTurnOn);

    }
}
