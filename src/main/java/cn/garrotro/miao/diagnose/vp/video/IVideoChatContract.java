/*
 * Pairs the video doctor view and presenter. The presenter loads the product list, the service
 * status and the message history. The view receives these through commodity, statusOpen or
 * statusNotOpen, and refreshList, and can show a toast.
 */
package cn.garrotro.miao.diagnose.vp.video;

import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.miao.diagnose.base.IBasePresenter;
import cn.garrotro.miao.diagnose.base.IBaseView;

import java.util.ArrayList;
import java.util.List;

public interface IVideoChatContract {

    interface IVideoChatView extends IBaseView<IVideoChatPresenter> {

        void showToast(String msg);

        void commodity(List<YouZanVideoDoctorBean> list);

        void refreshList(ArrayList<MsgListBean.RecordListBean> list);

        void statusOpen(ServerStatusBean serverStatusBean);

        void statusNotOpen();
    }

    interface IVideoChatPresenter extends IBasePresenter<IVideoChatView> {
        void getCommodityList();

        void openStatus();

        void getList();
    }
}
