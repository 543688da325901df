/*
 * Pairs the presenter and view types for this screen: the presenter must supply the list of
 * FreeBean entries, and the view adds an error callback.
 */
package cn.garrotro.miao.pressure.vp.psychicfree;

import cn.garrotro.data.entity.psychicfree.FreeBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public abstract class PsychicFreeContract {
    public static abstract class IFreePresent extends BaseMvpPresenter<IFreeView> {

        /**
         * Package-private, so only classes in this package can implement or call it.
         */
        abstract List<FreeBean> buildItems();

    }

    interface IFreeView extends BaseMvpView<IFreePresent> {

        void onError(int error, String errorMsg);
    }
}
