package cn.garrotro.domain.repository;

import cn.garrotro.domain.model.diet.AIChatMsgVO;
import cn.garrotro.domain.model.diet.DietInputDetailVO;
import cn.garrotro.domain.model.diet.DietIntakeTopLimit;
import cn.garrotro.domain.model.diet.DietIntakeVO;
import cn.garrotro.domain.model.diet.FoodVO;
import cn.garrotro.domain.model.diet.HasUploadInfoVO;
import cn.garrotro.domain.model.diet.MealRecVO;
import cn.garrotro.domain.model.diet.MiaoKnowYouVO;

import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * storeAIChats takes no callback, so a failed store is never reported. uploadBaseInfo takes an
 * untyped Callback, so its success value arrives as Object.
 */
public interface IDeitRepository {
    /**
     * 是否首次进入饮食
     * @param callback
     */
    Disposable getUploadInfoStatus(Callback<HasUploadInfoVO> callback);
    /**
     * 获取三餐
     *
     * @param userId
     * @param foodWay
     * @param callback
     */
    Disposable getMealsRec(Long userId,int foodWay,boolean includeNutrition,boolean includeType, Callback<MealRecVO> callback);

    /**
     * 获取当日摄入
     *
     * @param callback
     */
    Disposable getTodayIntake(String date ,Callback<DietIntakeVO> callback);

    /**
     * 获取当日摄入上限
     *
     * @param callback
     */
    Disposable getIntakeTopLimit(Callback<DietIntakeTopLimit> callback);

    /**
     * The food id is passed as a String, not a number.
     */
    Disposable getFoodDetail(String foodId,Callback<FoodVO> callback);

    /**
     * Takes the same kind of date string as getTodayIntake. The result is a list, which can hold
     * several entries for one day.
     */
    Disposable getFoodInputDetail(String date ,Callback<List<DietInputDetailVO>> callback);

    /**
     *上传基本信息
     * @param sex
     * @param birthDay
     * @param height
     * @param age
     * @param weight
     * @param callback
     */
    Disposable uploadBaseInfo(String name,String sex, String birthDay, String height, int age, String weight, String target, Callback callback);

    /**
     * 获取记录
     * @param userId
     * @param limit
     * @param callback
     */
    Disposable getAIChatMsgs(long userId, String limit, Callback<AIChatMsgVO> callback);

    /**
     * 存储记录
     *
     * @param vo
     */
    Disposable storeAIChats(long userId,AIChatMsgVO vo);

    /**
     * 获取记录缓存
     * @param userId
     * @param callback
     */
    Disposable getAIChatCache(long userId,Callback<List<AIChatMsgVO>> callback);

    /**
     * 获取喵知道你模块
     * @param callback
     */
    Disposable getAIMiaoKnowYou(Callback<MiaoKnowYouVO> callback);

    /**
     * This type is not interchangeable with the Callback of the other repositories, though its
     * methods match.
     */
    interface Callback<T> {
        void success(T vo);

        void error(int code, String message);
    }
}
