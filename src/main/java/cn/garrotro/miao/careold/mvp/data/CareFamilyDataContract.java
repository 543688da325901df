/*
 * Contract for a family data screen: the presenter loads main data by page code and followed user,
 * and the view gets the typed result or an error code with a message.
 */
package cn.garrotro.miao.careold.mvp.data;

import cn.garrotro.miao.careold.mvp.base.IBasePresenter;
import cn.garrotro.miao.careold.mvp.base.IBaseView;

public interface CareFamilyDataContract {

    interface ICareFamilyDataView<T> extends IBaseView<ICareFamilyDataPresenter>{
        void onMainDataBack(T t);
        void onError(int code, String error);
    }

    interface ICareFamilyDataPresenter extends IBasePresenter {
        void getMainData(int pageCode, long be_followed_user);
    }
}
