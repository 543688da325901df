/*
 * Declares the MVP pair for the detail list. The presenter is asked for entries by page and size.
 * The view gets back either an error code with a message or the loaded entries.
 */
package cn.garrotro.miao.business.usercenter.ui.details;

import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public abstract class DetailContract {

    public static abstract class IDetailPresnet extends BaseMvpPresenter<IDetailView> {

        abstract void loadMDetails(int page,int size);
    }

    interface IDetailView extends BaseMvpView<IDetailPresnet> {

        void onError(int code,String msg);

        void onMDetailsDataBack(List<MDetailBean.DataEntity> data);
    }
}
