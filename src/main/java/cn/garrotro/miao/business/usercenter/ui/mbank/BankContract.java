/*
 * Declares the contract for the coin bank screen. The view has one callback for each kind of
 * loaded data plus an error callback. The abstract presenter has a load method for each of those
 * kinds, a receive action keyed by id and a user id getter.
 */
package cn.garrotro.miao.business.usercenter.ui.mbank;

import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.main.TaskPlan;
import cn.garrotro.data.entity.mbank.BankGoodsBean;
import cn.garrotro.data.entity.mbank.CarouselBean;
import cn.garrotro.data.entity.mbank.MTasksBrean;
import cn.garrotro.data.entity.mbank.ReceiveMBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpPresenter;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.List;

public abstract class BankContract {

    interface IBankView extends BaseMvpView<IBankPresnet> {
        void onError(int code, String msg);
        //获取秒币宝箱数据
        void onMTasksDataBack(MTasksBrean tasksBrean);
        //获取秒币服务数据
        void onTaskListDataBack(TaskPlan taskPlan);
        //矿产保箱数据
        void onReceiveMDataBack(ReceiveMBean bean);
        //矿产收货返回数据
        void onReceiveMSuccess(StatusBean statusBean);
        //轮播区返回数据
        void onCarouselDataBack(List<CarouselBean> list);
        //秒秒搞返回数据
        void onFlashSaleDataback(BankGoodsBean beans);
    }

    /**
     * Its abstract methods have package access, so only classes in this same package can implement
     * them.
     */
    public static abstract class IBankPresnet extends BaseMvpPresenter<IBankView> {
        abstract void loadMTasks();//加载秒币宝箱
        abstract void loadTaskList();//加载秒币任务列表
        abstract void loadReceiveM();//加载收货秒币
        abstract void receiveMoney(String id);//匹配id收货
        abstract void loadCarousel();//加载轮播区数据
        abstract void loadFlashSale();//加载秒秒殺
        abstract String getUserId();//获取用户id
    }
}
