/*
 * Presenter for manual sleep entry: it hands the local state options to the view, checks the
 * chosen period for overlap with saved data, and uploads the record. Both network calls go through
 * ReClient with a ProgressSuscriber whose callbacks reach the view only while mvpView is non-null.
 * Each returned Disposable goes into the shared list, so detachView cancels pending requests.
 */
package cn.garrotro.miao.sleep;

import android.content.Context;

import cn.garrotro.data.entity.BedTimeBean;
import cn.garrotro.data.entity.NeedJudgeBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.UploadSleepBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

public class InputPresnet extends BasePresent implements IInputContract.IInputPresent {

  /**
   * Typed copy of the attached view, set in attachView and cleared in detachView after the base
   * class has cancelled requests.
   */
  private IInputContract.IInputView iInputView;
  private IInputContract.IInputLocalModel localModel = new InputLocalModel();
  private MiaoApi miaoApi = ApiFactory.getMiaoApi();

  public InputPresnet(Context context) {
    super(context);
  }

  @Override
  public void attachView(IInputContract.IInputView view) {
    super.attachView(view);
    this
        .iInputView = view;

  }

  @Override
  public void detachView() {
    super.detachView();
    iInputView = null;

  }

  @Override
  public void getSleepStateInfo() {
    // Synchronous: the options come from InputLocalModel, not the network.
    ArrayList<BedTimeBean> list = localModel.getInputBedTime();
    // mvpView is the view held by BaseMvpPresenter
    if (mvpView != null) {
      iInputView.onSleepStateBack(list);
    }
  }

  @Override
  public void judgeDataDuplication(NeedJudgeBean needJudgeBean) {
    // Values are passed as the bean holds them, with no formatting here.
    Map<String, String> map = new HashMap<>();
    map.put("start_at", needJudgeBean.getStart_at());
    map.put("end_at", needJudgeBean.getEnd_at());
    map.put("date_time", needJudgeBean.getDate_time());
    Disposable disposable = ReClient.call(miaoApi.judgeDataDuplication(map),
        new ProgressSuscriber<StatusBean>() {

          @Override
          protected void onErro(int code, String errdo) {
            super.onErro(code, errdo);
            if (InputPresnet.this.mvpView != null) {
              iInputView.onError(code, errdo);
            }
          }

          @Override
          public void onNext(StatusBean value) {
            super.onNext(value);

            if (InputPresnet.this.mvpView != null) {
              // Status 1 is reported as true, which makes the activity show its overlap dialog;
              // any other status gives false, and the activity uploads at once.
              if (value.getStatus() == 1) {
                iInputView.onJudgeFinish(true);
              } else {
                iInputView.onJudgeFinish(false);
              }

            }
          }
        });
    disposables.add(disposable);

  }

  @Override
  public void uploadSleepData(UploadSleepBean uploadSleepBean) {
    // Object values because the bean values are sent as they are; the request carries exactly
    // these eight keys.
    HashMap<String, Object> map = new HashMap<>();
    map.put("date_time", uploadSleepBean.getDate_time());
    map.put("data_source", uploadSleepBean.getData_source());
    map.put("duration", uploadSleepBean.getDuration());
    map.put("start_at", uploadSleepBean.getStart_at());
    map.put("end_at", uploadSleepBean.getEnd_at());
    map.put("device_sn", uploadSleepBean.getDevice_sn());
    map.put("device_no", uploadSleepBean.getDevice_no());
    map.put("bedtime_status", uploadSleepBean.getBedtime_status());

    Disposable disposable = ReClient.call(miaoApi.uploadSleepData(map),
        new ProgressSuscriber<StatusBean>() {

          @Override
          protected void onErro(int code, String errdo) {
            super.onErro(code, errdo);
            if (InputPresnet.this.mvpView != null) {
              iInputView.onError(code, errdo);
            }
          }

          // Adds nothing to the base handling.
          @Override
          public void onError(Throwable e) {
            super.onError(e);
          }

          @Override
          public void onNext(StatusBean value) {
            // The whole StatusBean is passed on; the activity treats any onNext as success.
            super.onNext(value);
            if (InputPresnet.this.mvpView != null) {
              iInputView.onUploadFinish(value);
            }
          }
        });
    disposables.add(disposable);
  }
}
