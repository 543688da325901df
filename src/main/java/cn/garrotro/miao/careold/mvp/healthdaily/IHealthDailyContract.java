/*
 * Contract for the health daily screen. The view receives either a report or a coded error, and
 * the presenter takes a user id and device number.
 */
package cn.garrotro.miao.careold.mvp.healthdaily;

import cn.garrotro.data.entity.OldReportBean;
import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

public interface IHealthDailyContract {
	interface IHealthDailyView extends IBaseView<IHealthDailyPresenter> {
		void onError(int code,String message);
		void setHealthDaily(OldReportBean data);
	}


	interface IHealthDailyPresenter extends IBasePresenter {
		void getHealthDaily(long followedUserId,String deviceNo);
	}

}
