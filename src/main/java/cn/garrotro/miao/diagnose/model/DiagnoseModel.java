/*
 * Eagerly created singleton that wraps diagnosis-related API calls. Each method builds a request
 * on MiaoApi or MiaoNewApi and passes it, together with the caller's ProgressSuscriber, to
 * ReClient.call. It returns the resulting Disposable so the caller can cancel. Both API handles
 * come from ApiFactory once, when the instance is constructed, and every caller shares them. The
 * phone and video variants of the same endpoint differ only in the integer type argument: 2 for
 * phone, 1 for video.
 */
package cn.garrotro.miao.diagnose.model;

import cn.garrotro.data.entity.CommodityListBean;
import cn.garrotro.data.entity.DayServiceBean;
import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.ServerStatusBean;
import cn.garrotro.data.entity.SummaryDetailBean;
import cn.garrotro.data.entity.SummaryListBean;
import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class DiagnoseModel {
    private MiaoApi miaoApi;
    private MiaoNewApi miaoNewApi;

    /**
     * Created when the class initialises, so getInstance needs no locking and never returns null.
     */
    private static final DiagnoseModel instance = new DiagnoseModel();

    public static DiagnoseModel getInstance() {
        return instance;
    }

    private DiagnoseModel() {
        miaoApi = ApiFactory.getMiaoApi();
        miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    public Disposable getCommodityListPhone(final ProgressSuscriber<ArrayList<CommodityListBean>> listener) {
        return ReClient.call(miaoApi.getCommodityList(2), listener);
    }

    public Disposable getServStatPhone(final ProgressSuscriber<ServerStatusBean> listener) {
        return ReClient.call(miaoApi.getServStat(2), listener);
    }

    public Disposable getPhoneChatList(final ProgressSuscriber<MsgListBean> listener) {
        return ReClient.call(miaoApi.getChatList(2), listener);
    }


    public Disposable getServStatVideo(final ProgressSuscriber<ServerStatusBean> listener) {
        return ReClient.call(miaoApi.getServStat(1), listener);
    }


    public Disposable getVideoChatList(final ProgressSuscriber<MsgListBean> listener) {
        return ReClient.call(miaoApi.getChatList(1), listener);

    }

    /**
     * The video goods come from MiaoNewApi with no type argument, unlike the phone commodity list,
     * which uses MiaoApi with type 2. That is why the two lists have different element types.
     */
    public Disposable getCommodityListVideo(final ProgressSuscriber<List<YouZanVideoDoctorBean>> listener) {
        return ReClient.call(miaoNewApi.getYouZanVDoctorGoods(), listener);
    }

    /**
     * 获取诊后小结列表
     *
     * @param page
     */
    public Disposable getSumaryList(int page, final ProgressSuscriber<SummaryListBean> listener) {
        // The page size is fixed at 10; callers pass only the page value.
        return ReClient.call(miaoApi.getSumary(page, 10), listener);
    }

    /**
     * 获取诊后小结详情
     *
     * @param id
     */
    public Disposable getSumaryDetail(String id, final ProgressSuscriber<SummaryDetailBean> listener) {
        return ReClient.call(miaoApi.getSumaryDetail(id), listener);
    }

    /**
     * 是不是购买了日常服务
     */
    public Disposable judgeUserByDayService(final ProgressSuscriber<DayServiceBean> listener) {
        return ReClient.call(miaoApi.judgeUserByDayService(), listener);
    }


}
