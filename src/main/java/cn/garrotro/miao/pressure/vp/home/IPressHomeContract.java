/*
 * Contract for the pressure home screen. The presenter fetches the test state using a Context and
 * answers pass and tested queries. The view either shows a past result with a score and state bean
 * or shows a prompt to test, and it is told when loading completes.
 */
package cn.garrotro.miao.pressure.vp.home;

import android.content.Context;

import cn.garrotro.data.entity.PressStateBean;
import cn.garrotro.miao.pressure.base.IBasePresenter;
import cn.garrotro.miao.pressure.base.IBaseView;

public interface IPressHomeContract {

    interface IPresenterHomeView extends IBaseView<IPressHomePresenter> {
        /**
         * 展示压力测试结果
         *
         * @param bundle 数据
         */
        void showPressView(int lastScore,PressStateBean bundle);

        /**
         * 压力测试模块完成回调
         */
        void onComplete(boolean success,String msg);

        void showTest(boolean needTest, PressStateBean bean);
    }

    interface IPressHomePresenter extends IBasePresenter {

        void getPressState(Context context);

        boolean IsPass();

        boolean hasTested();


    }


}
