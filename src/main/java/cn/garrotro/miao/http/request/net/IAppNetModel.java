/*
 * Declares the app's network calls for init, sharing, user statistics, tasks and gifts, the
 * message centre, rankings and search. Each call takes a ProgressSuscriber that receives the
 * result. Each returns a Disposable the caller can dispose to cancel the request.
 */
package cn.garrotro.miao.http.request.net;

import cn.garrotro.miao.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.Map;

/**
 * 网络操作接口类
 *
 */
public interface IAppNetModel {

    /**
     * 请求项目初始化信息。
     *
     * @return 当前请求的Disposable对象，可用于取消请求操作。
     */
    Disposable appInit(ProgressSuscriber subscriber);

    /**
     * 请求分享数据。
     *
     * @return 当前请求的Disposable对象，可用于取消请求操作。
     */
    Disposable appShare(ProgressSuscriber subscriber);

    /**
     * 用户统计数据查询
     */
    Disposable getUserStatistics(ProgressSuscriber subscriber);

    /**
     * 获取任务和勋章的进度折线图
     */
    Disposable getMProgress(String clientBaseUrl, String id, ProgressSuscriber subscriber);

    /**
     * 获取任务推荐
     */
    Disposable getRecommend(ProgressSuscriber subscriber);

    /**
     * 获取任务接收状态
     */
    Disposable receiveGift(String taskId, ProgressSuscriber subscriber);

    /**
     * 新人礼包。
     * @return 当前请求的Disposable对象，可用于取消请求操作。
     */
    Disposable getStartLevelGift(ProgressSuscriber subscriber);
    /**
     *  用于首页数据请求
     */
    Disposable getTaskReport(ProgressSuscriber subscriber);
    /**
     * 更新用户信息
     */
    Disposable userInfoUpdate(Map params, ProgressSuscriber subscriber);

    /**
     * 实时体征
     */
    Disposable getMChartData(String clientBaseUrl, String id, ProgressSuscriber subscriber);

    //------------------消息中心------------------//

    /**
     * 用户消息详情
     */
    Disposable getMessageInfo(String messageId, ProgressSuscriber subscriber);

    /**
     * 删除消息
     */
    Disposable deleteMessage(Map params, ProgressSuscriber subscriber);

    /**
     * 更新用户消息的阅读状态
     */
    Disposable readMessage(Map params, ProgressSuscriber subscriber);

    /**
     * 操作消息
     */
    Disposable  operateMessage(Map params, ProgressSuscriber subscriber);


    /**
     * 消息中心列表
     * @param page 页码
     */
    Disposable getMyMsg(int page, ProgressSuscriber subscriber);

    /**
     * Takes a page number, as getMyMsg does.
     */
    Disposable getSystemMsg(int page, ProgressSuscriber subscriber);

    /**
     * 获取udesk消息列表
     */
    Disposable getUDeskMsgList(ProgressSuscriber subscriber);

    /**
     * Takes only the subscriber and returns the request's Disposable, like the other calls.
     */
    Disposable toUDeskRead(ProgressSuscriber subscriber);

    /**
     * 营销消息
     *
     */
    Disposable getCompanyMsg(ProgressSuscriber subscriber);

    /**
     * The only call here that takes a ranking type and date together with a client base URL.
     */
    Disposable getRankList(String type, String date, String clientBaseUrl, ProgressSuscriber subscriber);

    /**
     * The search calls take a single text argument and the subscriber.
     */
    Disposable getInfoSearch(String key, ProgressSuscriber subscriber);

    Disposable getUserRank(String type, ProgressSuscriber subscriber);

    Disposable circleSearch(String key, ProgressSuscriber subscriber);

    Disposable articleSearch(String content, ProgressSuscriber subscriber);
}
