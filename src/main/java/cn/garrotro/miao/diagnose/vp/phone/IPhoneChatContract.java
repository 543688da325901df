/*
 * Pairs a view and a presenter for the phone chat screen. The presenter exposes three requests
 * taking no arguments. The view receives a record list, a toast message, an open or not-open
 * status and a commodity list. PhoneChatActivity implements the view side.
 */
package cn.garrotro.miao.diagnose.vp.phone;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.miao.diagnose.base.IBasePresenter;
import cn.garrotro.miao.diagnose.base.IBaseView;

import java.util.ArrayList;

public interface IPhoneChatContract {

    interface IPhoneChatView extends IBaseView<IPhoneChatPresenter>{
        void refreshList(ArrayList<MsgListBean.RecordListBean> beanList);
        void showToast(String msg);
        void statusNotOpen();
        void statusOpen(ServerStatusBean bean);
        void commodity(ArrayList<CommodityListBean> beans);
    }

    interface IPhoneChatPresenter extends IBasePresenter<IPhoneChatView> {
        void getList();
        void openStatus();
        void getCommodityList();
    }
}
