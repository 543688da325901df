/*
 * Pairs the add-patient presenter with its view: the presenter registers a patient and submits a
 * question, and the view gets either an error or the ids needed to open the question detail.
 */
package cn.garrotro.miao.doctor.mvp.addinterrogationpeople;

import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.miao.doctor.mvp.base.IBasePresenter;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;

public interface IAddIllPeopleContract {

    public interface IAddIllPeoplePresenter extends IBasePresenter {
        void addIllPerple(SubmitQuestionParameterBean parameterBean);
        void submitQuestion(SubmitQuestionParameterBean parameterBean);
    }
    public interface IAddIllPeopleView extends IBaseView<IAddIllPeoplePresenter> {
        void onError(int statusCode, String msg);
        void skipDetail(String problem_id, Long patient_id, int type, String name);
    }
}
