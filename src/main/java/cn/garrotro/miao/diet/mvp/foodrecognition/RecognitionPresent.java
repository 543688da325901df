/*
 * Sends an uploaded image's remote URL to DietModel for food recognition and reports the outcome
 * to the view. It also runs a timed 0 to 99 progress count, which is not tied to the request,
 * while the view waits. unBind cancels the animator and clears the view, and after that the null
 * checks skip every later callback.
 */
package cn.garrotro.miao.diet.mvp.foodrecognition;

import android.animation.ValueAnimator;
import android.content.Context;

import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.diet._model.DietModel;
import cn.garrotro.miao.diet.base.IBaseView;

import io.reactivex.disposables.CompositeDisposable;

import java.util.ArrayList;
import java.util.List;

public class RecognitionPresent implements IRecognitionContract.IRecognitionPresenter {

    private Context context;
    private IRecognitionContract.IRecognitionView view;
    private CompositeDisposable disposables;
    public RecognitionPresent(Context context, IRecognitionContract.IRecognitionView view) {
        this.view = view;
        this.context = context;
        this.disposables = new CompositeDisposable();
    }
    /**
     * Replaced on each progress(0) call, and only the most recent one is ended by progress(100).
     */
    private ValueAnimator progressAnimator;

    @Override
    public void init() {

    }

    @Override
    public void IdentifyingFood(OsUrlBean osUrl) {
        // Only the remote URL is sent, but the whole OsUrlBean stays in the callback so results
        // can still carry the local path.
        DietModel.getInstance().IdentifyingFood(osUrl.getOsUrl(), new ProgressSuscriber<List<IdentifyResultBean>>() {
            @Override
            protected void onErro(int errorCode, String errorMsg) {
                super.onErro(errorCode, errorMsg);
                // Request errors pass a null OsUrlBean, and the view then shows a toast and
                // closes.
                if (view != null)
                    view.onError(errorCode, errorMsg, null);
            }

            @Override
            public void onNext(List<IdentifyResultBean> foodBeans) {
                super.onNext(foodBeans);
                // A null or empty list is reported as a failed recognition with the OsUrlBean, so
                // the view can still open the result screen with the image.
                if (view != null && foodBeans != null && foodBeans.size() > 0) {
                    view.onIdentifyingFood((ArrayList<IdentifyResultBean>) foodBeans, osUrl);
                }
                else if (view != null)
                    view.onError(0, "识别失败", osUrl);
            }

        });
    }

    @Override
    public void progress(int progress) {
        // Only 0 and 100 do anything, and any other value is ignored.
        if (progress == 0) {
            // Counts from 0 to 99 over 8000 ms, about 12 steps a second. An end() from
            // progress(100) jumps it to 99, so the view last shows 99.
            progressAnimator = ValueAnimator.ofInt(0, 99);
            progressAnimator.setDuration(8000);
            progressAnimator.addUpdateListener(animation -> {
                int value = (int) animation.getAnimatedValue();
                if (view != null)
                    view.onProgress(value);
            });
            progressAnimator.start();
        } else if (progress == 100) {
            if (progressAnimator != null) {
                progressAnimator.end();
            }
        }
    }

    @Override
    public void bindView(IBaseView iBaseView) {

    }

    @Override
    public void unBind() {
        if (disposables != null)
            disposables.dispose();
        if (progressAnimator != null)
            progressAnimator.cancel();
        // Cleared last, so that any animator updates or request callbacks arriving after unbinding
        // are skipped by the null checks.
        view = null;
    }
}
