/*
 * Declares one operation that reports task completion. It returns a nullable Disposable, so
 * callers must check it for null before disposing.
 */
package cn.garrotro.domain.repository

import cn.garrotro.domain.model.common.TaskStateVo
import io.reactivex.disposables.Disposable

interface ICommonRepository {
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }

    /**
     * 上报用户活动状态(完成)
     */
    fun taskComplete(hashMap: Map<String, String>, callback: Callback<TaskStateVo>): Disposable?

}
