/*
 * Pairs the presenter and view for the screen that picks who a question is for. The presenter
 * loads the list, deletes an entry and submits the question, and the view receives the list,
 * errors and the new problem id.
 */
package cn.garrotro.miao.doctor.mvp.selectinterrogationpeople;

import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.miao.doctor.mvp.base.IBasePresenter;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;

import java.util.List;

public interface ISelectIllPeopleContract {

    interface ISelectIllPeoplePresenter extends IBasePresenter {

        void getListData();

        void removeRelationPeople(Long patient_id, int patient_type);

        void submitQuestion(SubmitQuestionParameterBean parameterBean);

    }

    interface ISelectIllPeopleView extends IBaseView<ISelectIllPeoplePresenter> {

        void setListData(List<InterrogationPeople> peopleList);

        void onError(int errcode, String errmsg);

        void skipDetail(String problem_id, Long patient_id, int patient_type, String name);

    }
}
