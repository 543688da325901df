/*
 * Runs the select-person screen's network calls through the shared DoctorModel instance and
 * reports the results to the view. Each request gets a ProgressSuscriber whose error path calls
 * view.onError and whose success path passes data to the view. Every returned Disposable goes into
 * the inherited disposables collection. A successful delete reloads the whole list, and a
 * successful submit navigates only when a problem id comes back.
 */
package cn.garrotro.miao.doctor.mvp.selectinterrogationpeople;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.DoctorStatusBean;
import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.data.entity.SubmitQuestionResultBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.doctor.mvp.base.BasePresent;
import cn.garrotro.miao.doctor.mvp.base.DoctorModel;
import cn.garrotro.miao.doctor.mvp.base.IBaseView;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;

public class SelectIllPeoplePresenter extends BasePresent implements ISelectIllPeopleContract.ISelectIllPeoplePresenter {

    private DoctorModel doctorModel;
    private ISelectIllPeopleContract.ISelectIllPeopleView view;

    public SelectIllPeoplePresenter(ISelectIllPeopleContract.ISelectIllPeopleView view,Context context) {
        super(context);
        doctorModel = DoctorModel.getInstance();
        this.view = view;
        // Hands this presenter to the view as soon as it is built.
        view.setPresenter(this);
    }

    @Override
    public void init() {

    }

    @Override
    public void bindView(IBaseView view) {

    }

    @Override
    public void unBind() {
        // Called from the activity's onDestroy to drop the view reference.
        view = null;
    }

    @Override
    public void getListData() {
        Disposable disposable = doctorModel.interrogationList(new ProgressSuscriber<List<InterrogationPeople>>() {

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(List<InterrogationPeople> interrogationPeoples) {
                super.onNext(interrogationPeoples);
                view.setListData(interrogationPeoples);
            }
        });
        // Stored in the inherited disposables collection along with the screen's other requests.
        disposables.add(disposable);
    }

    @Override
    public void removeRelationPeople(Long patient_id, int patient_type) {
        Disposable disposable = doctorModel.removeRelationPeople(patient_id, patient_type, new ProgressSuscriber<DoctorStatusBean>() {
            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(DoctorStatusBean statusBean) {
                super.onNext(statusBean);
                // Status 1 means the delete succeeded, and the list is fetched again instead of
                // being edited locally. Any other status goes through the same error path with
                // code 0 and a fixed failure message.
                if (1 == statusBean.getStatus()) {
                    getListData();
                }else{
                    onErro(0, "删除失败");
                }
            }
        });

        disposables.add(disposable);
    }

    @Override
    public void submitQuestion(final SubmitQuestionParameterBean parameterBean) {
        // Every field is sent as a string. Numbers are converted by concatenation, so gender 2
        // becomes "2" and a null patient_id becomes "null".
        final HashMap<String,String> map = new HashMap<>();
        map.put("content", parameterBean.getContent());
        map.put("image_url", parameterBean.getImage_url() );
        map.put("age", parameterBean.getAge()+"");
        map.put("gender", parameterBean.getGender()+"");
        map.put("name", parameterBean.getName());
        map.put("type", parameterBean.getType()+"");
        map.put("patient_id", parameterBean.getPatient_id()+"");
        // The birth date is sent under the key old.
        map.put("old", parameterBean.getBirth_date() );
        Disposable disposable = doctorModel.submitQuestion(map,new ProgressSuscriber<SubmitQuestionResultBean>() {

            @Override
            protected void onErro(int code, String message) {
                super.onErro(code, message);
                view.onError(code, message);
            }

            @Override
            public void onNext(SubmitQuestionResultBean questionResultBean) {
                super.onNext(questionResultBean);
                // A null or empty problem id ends the flow with no navigation and no onError call.
                if (!TextUtils.isEmpty(questionResultBean.getProblem_id())) {
                    // Patient id, type and name come from the parameter bean passed into this
                    // call, not from the response.
                    view.skipDetail(questionResultBean.getProblem_id(), parameterBean.getPatient_id(), parameterBean.getType(), parameterBean.getName());
                }
            }

        });

        disposables.add(disposable);

    }


}
