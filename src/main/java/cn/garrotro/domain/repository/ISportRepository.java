/*
 * Declares asynchronous sport lookups: step data for one date, training courses, achievements,
 * movement correction and recommended training. Each method reports through the nested Callback
 * and returns a Disposable that can cancel the request.
 */
package cn.garrotro.domain.repository;

import cn.garrotro.domain.model.sport.SportChallengeVO;
import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.domain.model.sport.SportDataVO;
import cn.garrotro.domain.model.sport.SportTrainRecommendVO;
import cn.garrotro.domain.model.sport.SportTrainVO;

import io.reactivex.disposables.Disposable;

import java.util.List;

public interface ISportRepository {
    /**
     * 获取计步信息
     *
     * @param date 查询数据当日日期
     */
    Disposable getSportData(String date, Callback<SportDataVO> callback);

    /**
     * 获取运动训练课程
     * @param callback
     */
    Disposable getSportTrain(Callback<List<SportTrainVO>> callback);

    /**
     * 获取成就
     *
     * @param callback
     */
    Disposable getSportChallenge(Callback<List<SportChallengeVO>> callback);

    /**
     * 获取动作矫正
     *
     * @param callback
     */
    Disposable getCorrectData(Callback<SportCorrectVO> callback);

    /**
     * 获取推荐训练课程
     * @param callback
     */
    Disposable getSportTrainRecom(Callback<SportTrainRecommendVO> callback);

    /**
     * This has the same shape as the other repositories' Callback but is a separate nested type.
     * Java therefore won't accept a callback from one repository where another repository's
     * callback is expected.
     */
    interface Callback<T> {
        void success(T vo);

        void error(int code, String message);
    }
}
