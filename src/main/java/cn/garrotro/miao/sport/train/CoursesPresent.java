/*
 * Presenter for the selected-courses screen. getTrainingData asks SportModel for the training
 * list, keeps the returned Disposable in a CompositeDisposable and forwards each result to the
 * attached view. detachView disposes the set, ending any request still running; requests made
 * after that are disposed as soon as they are added.
 */
package cn.garrotro.miao.sport.train;

import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.sport.SportTrainVO;

import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;

import java.util.List;

public class CoursesPresent implements ISportTrainContract.ISportTrainPresent {
    private ISportTrainContract.ISportTrainView view;
    //订阅关系管理
    private CompositeDisposable disposables = new CompositeDisposable();

    @Override
    public void detachView() {
        if(disposables !=null){
            disposables.dispose();
        }
    }

    @Override
    public void getTrainingData() {
        Disposable disposable = SportModel.getInstance().getTrainingData(new ProgressSuscriber<List<SportTrainVO>>() {
            @Override
            public void onError(Throwable e) {
                super.onError(e);
            }

            @Override
            public void onNext(List<SportTrainVO> sportTrainVOS) {
                super.onNext(sportTrainVOS);
                if(view!=null){
                    view.onTrainingDataBack(sportTrainVOS);
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void attachView(ISportTrainContract.ISportTrainView view) {
        // A null argument leaves the previously attached view in place.
        if(view!=null){
            this.view = view;
        }
    }
}
