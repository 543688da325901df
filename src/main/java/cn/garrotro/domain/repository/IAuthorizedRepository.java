package cn.garrotro.domain.repository;

import cn.garrotro.domain.model.authorized.AuthorizedBeanVo;
import cn.garrotro.data.entity.StatusBean;

import io.reactivex.disposables.Disposable;

/**
 * Each call starts one request and returns its Disposable, which the caller can use to cancel it.
 * Results come only through the callback.
 */
public interface IAuthorizedRepository {
    /**
     * 获取用户授权信息
     *
     * @param userId
     * @param key    key可选值如下：
     *               step	计步
     *               sleep	睡眠
     *               weight	体重
     *               bt	体温
     *               health	血压/心率/血氧
     *               ecg	心电
     *               heart	心率
     * @param l
     */
    Disposable getAuthorizedState(String userId, String key, Callback<AuthorizedBeanVo> l);

    /**
     * 上传用户授权信息
     *
     * @param userId
     * @param key
     * @param l
     */
    Disposable uploadAuthorizedState(String userId, String key, Callback<StatusBean> l);

    /**
     * This type is nested in this interface, so a Callback from another repository cannot be
     * passed here even though its methods match.
     */
    interface Callback<T> {
        void success(T vo);

        void error(int code, String message);
    }
}
