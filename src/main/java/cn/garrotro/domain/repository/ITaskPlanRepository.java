/*
 * Declares one asynchronous submission keyed by task id, reported to its own listener whose error
 * path carries only a message and no code.
 */
package cn.garrotro.domain.repository;

import cn.garrotro.domain.model.NewUserInfoColectionVO;

import io.reactivex.disposables.Disposable;

public interface ITaskPlanRepository {
    /**
     * 发送奖励
     * @param taskId
     * @param l
     */
    Disposable submitNewUserColection(String taskId, OnSubmitNewUserInColection l);

    /**
     * 回调
     */
    interface  OnSubmitNewUserInColection{
        void success(NewUserInfoColectionVO vo);
        void error(String message);
    }
}
