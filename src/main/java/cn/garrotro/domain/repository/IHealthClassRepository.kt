/*
 * Declares course operations: setting a course's collect flag, recording play state from a
 * key-value map, and loading categories, per-category lists, recommendations and the last played
 * entry, each scoped by appid. Results arrive through this interface's own Callback, and every
 * method returns a nullable Disposable that callers must check for null before disposing.
 */
package cn.garrotro.domain.repository

import cn.garrotro.domain.model.healthclass.HealthClassCategoryVo
import cn.garrotro.domain.model.healthclass.HealthClassListVo
import cn.garrotro.domain.model.healthclass.LastPlayVo
import io.reactivex.disposables.Disposable

/**
 * 直播间数据处理
 */
interface IHealthClassRepository {
    /**
     * Nested per repository, so a callback written for another repository's Callback type cannot
     * be passed here.
     */
    interface Callback<T> {
        fun success(t: T)
        fun error(code: Int, msg: String?)
    }


    /**
     * 更新收藏
     */
    fun updateClassCollect(courseId: String,collect:Boolean,callback: Callback<Any>):Disposable?

    /**
     * 课程记录
     */
    fun updateClassPlayState(hashMap: HashMap<String,String>,callback: Callback<Any>):Disposable?

    /**
     * 课程类别
     */
    fun getHealthClassType(appid:String,callback: Callback<List<HealthClassCategoryVo>>):Disposable?

    /**
     * 课程列表
     */
    fun getHealthClassData(appid:String,categoryId:String,callback: Callback<List<HealthClassListVo>>):Disposable?

    /**
     *课程推荐
     */
    fun getClassRecommend(appid:String,categoryId: String,callback: Callback<List<HealthClassListVo>>): Disposable?

    /**
     * 查询上一次直播间
     */
    fun getClassPlayFinal(appid: String,callback: Callback<LastPlayVo>): Disposable?

}
