/*
 * Implements ISportRepository with two kinds of source. Correction data and current-day data come
 * from in-process SDK singletons (TaskClientManager, Standardization), wrapped in
 * Observable.create. Challenge, recommendation and training data come from MiaoNewApi through
 * ReClient.call. Each method reports to the caller's optional Callback and returns a
 * ProgressSuscriber as the Disposable, so the caller can cancel.
 */
package cn.garrotro.data.repository.brisavan;

import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.domain.model.sport.SportChallengeVO;
import cn.garrotro.domain.model.sport.SportCorrectVO;
import cn.garrotro.domain.model.sport.SportDataVO;
import cn.garrotro.domain.model.sport.SportTrainRecommendVO;
import cn.garrotro.domain.model.sport.SportTrainVO;
import cn.garrotro.domain.repository.ISportRepository;
import cn.jalvovio.lib.enums.DataTypeEnum;

import com.google.gson.Gson;
import com.brisavan.util.Standardization;
import com.privaro.manager.TaskClientManager;

import io.reactivex.Observable;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

import javax.inject.Inject;

public class SportRepository implements ISportRepository {

    MiaoNewApi miaoNewApi;

    @Inject
    public SportRepository() {
        // ApiFactory caches the service after first use. This requires ServerFactory.Builder.build
        // to have run already, otherwise createService throws IllegalStateException.
        miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    /**
     * 获取最新矫正数据
     *
     * @param callback
     * @return
     */
    @Override
    public Disposable getCorrectData(final Callback<SportCorrectVO> callback) {

        // This subscriber mainly serves as the cancel handle returned to the caller; the caller
        // receives the value through callback.
        ProgressSuscriber disposable = new ProgressSuscriber<>();
        Observable.create(emitter -> {
            // No scheduler is applied, so the JSON parsing and callback.success run on whatever
            // thread the SDK calls back on. callback.success fires before onNext, so the caller
            // sees the value before the stream completes.
            TaskClientManager.getInstance().getCorrectionList(json -> {
                SportCorrectVO vo = new Gson().fromJson(json, SportCorrectVO.class);
                if (callback != null) callback.success(vo);
                emitter.onNext(vo);
                emitter.onComplete();
            });
        }).subscribe(disposable);

        return disposable;
    }

    /**
     * 获取运动习惯接口
     *
     * @param resultCallback
     * @return
     */
    @Override
    public Disposable getSportChallenge(final Callback<List<SportChallengeVO>> resultCallback) {

        HashMap<String, String> params = new HashMap<>();
        // An empty parameter map is sent. Because ReClient.call observes on the Android main
        // thread, both callback paths below run there.
        return ReClient.call(miaoNewApi.getTrainingChallenge(params), new ProgressSuscriber<List<SportChallengeVO>>(

        ) {

            // super runs first, so the base subscriber's own error handling happens before the
            // caller is told.
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (resultCallback != null) resultCallback.error(code, msg);
            }

            @Override
            public void onNext(List<SportChallengeVO> sportChallengeVOs) {
                super.onNext(sportChallengeVOs);
                if (resultCallback != null) resultCallback.success(sportChallengeVOs);
            }
        });
    }

    /**
     * 获取今日运动数据
     *
     * @param callback
     * @param sportDate
     * @return
     */
    @Override
    public Disposable getSportData(String sportDate, final Callback<SportDataVO> callback) {
        ProgressSuscriber disposable = new ProgressSuscriber<>();
        // The listener receives the emitter so it can complete the stream once the SDK answers.
        // The data itself reaches the caller only through callback, never through onNext.
        Observable.create(emitter -> Standardization.getInstance().getCurrentData(DataTypeEnum.DATA_SPORT,
                new SportCurrentDataListener(this, callback, emitter))).subscribe(disposable);

        return disposable;
    }

    /**
     * 获取运测算推荐训练计划接口
     *
     * @param resultCallback
     * @return
     */
    @Override
    public Disposable getSportTrainRecom(final Callback<SportTrainRecommendVO> resultCallback) {
        HashMap<String, String> params = new HashMap<>();

        // Same request-and-forward pattern as getSportChallenge, with an empty parameter map and a
        // single value object.
        return ReClient.call(miaoNewApi.getTrainingRecomData(params), new ProgressSuscriber<SportTrainRecommendVO>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (resultCallback != null) resultCallback.error(code, msg);
            }

            @Override
            public void onNext(SportTrainRecommendVO vo) {
                super.onNext(vo);
                if (resultCallback != null) resultCallback.success(vo);
            }
        });

    }

    /**
     * 获取训练计划
     *
     * @param resultCallback
     * @return
     */
    @Override
    public Disposable getSportTrain(final Callback<List<SportTrainVO>> resultCallback) {
        // The two fixed string arguments are passed to getTrainingData as they are; results and
        // errors are forwarded like getSportChallenge.
        return ReClient.call(miaoNewApi.getTrainingData("1", "100"), new ProgressSuscriber<List<SportTrainVO>>() {
            @Override
            protected void onErro(int code, String msg) {
                super.onErro(code, msg);
                if (resultCallback != null) resultCallback.error(code, msg);
            }

            @Override
            public void onNext(List<SportTrainVO> sportTrainVOs) {
                super.onNext(sportTrainVOs);
                if (resultCallback != null) resultCallback.success(sportTrainVOs);
            }
        });
    }
}
