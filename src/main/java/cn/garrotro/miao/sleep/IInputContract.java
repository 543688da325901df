/*
 * Contract for the manual sleep entry screen: the view shows state options and reacts to duplicate
 * checks, uploads and errors, the presenter runs those requests, and the local model supplies the
 * fixed state options.
 */
package cn.garrotro.miao.sleep;

import cn.garrotro.data.entity.BedTimeBean;
import cn.garrotro.data.entity.NeedJudgeBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.UploadSleepBean;
import cn.garrotro.miao.baseactivity.mvp.BaseMvpView;

import java.util.ArrayList;
import java.util.List;

public interface IInputContract {

  interface IInputView extends BaseMvpView<BasePresent> {

    void onSleepStateBack(List<BedTimeBean> results);

    /**
     * InputPresnet passes true when the duplicate check returns status 1, and the activity then
     * asks before overwriting.
     */
    void onJudgeFinish(boolean needPwd);

    void onUploadFinish(StatusBean statusBean);

    void onError(int code, String errdo);
  }

  interface IInputPresent {

    void attachView(IInputView view);

    void detachView();

    boolean isAttachView();

    void getSleepStateInfo();

    void judgeDataDuplication(NeedJudgeBean needJudgeBean);

    void uploadSleepData(UploadSleepBean uploadSleepBean);
  }


  interface IInputLocalModel {

    ArrayList<BedTimeBean> getInputBedTime();

  }

}
