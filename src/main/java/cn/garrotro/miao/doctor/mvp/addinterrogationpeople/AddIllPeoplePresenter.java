/*
 * Registers a new patient and then submits a consultation question for them. addIllPerple sends
 * the name, gender and birth date. On success it copies the returned patient fields into the same
 * bean and calls submitQuestion. submitQuestion sends the bean as a string map and, when a problem
 * id comes back, asks the view to open the detail screen. Each request's Disposable goes into the
 * inherited disposables, and unBind drops the view.
 */
package cn.garrotro.miao.doctor.mvp.addinterrogationpeople;

import android.content.Context;
import android.text.TextUtils;

import cn.garrotro.data.entity.AddInterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionParameterBean;
import cn.garrotro.data.entity.SubmitQuestionResultBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.doctor.mvp.base.BasePresent;
import cn.garrotro.miao.doctor.mvp.base.DoctorModel;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

public class AddIllPeoplePresenter extends BasePresent implements IAddIllPeopleContract.IAddIllPeoplePresenter {

    /**
     * Not final because unBind sets it to null.
     */
    private IAddIllPeopleContract.IAddIllPeopleView view;

    private final DoctorModel doctorModel;

    /**
     * Hands itself to the view at once; the activity's setPresenter ignores it and keeps the
     * reference it got from this constructor.
     */
    public AddIllPeoplePresenter(IAddIllPeopleContract.IAddIllPeopleView view,Context context) {
        super(context);
        doctorModel = DoctorModel.getInstance();
        this.view = view;
        view.setPresenter(this);
    }
    @Override
    public void submitQuestion(final SubmitQuestionParameterBean parameterBean) {
        // Every value is sent as a String; numbers become text by concatenation with "", so gender
        // 2 is sent as "2". The birth date goes under the key "old".
        Map<String,String> params = new HashMap<>();
        params.put("content",parameterBean.getContent());
        params.put("image_url",parameterBean.getImage_url());
        params.put("age",parameterBean.getAge()+"");
        params.put("gender",parameterBean.getGender()+"");
        params.put("name",parameterBean.getName());
        params.put("type",parameterBean.getType()+"");
        params.put("patient_id",parameterBean.getPatient_id()+"");
        params.put("old",parameterBean.getBirth_date());
        Disposable disposable = doctorModel.submitQuestion(params, new ProgressSuscriber<SubmitQuestionResultBean>() {
            @Override
            protected void onErro(int statusCode, String msg) {
                // The base subscriber's own error handling runs first, then the code and message
                // go to the view, which hides its progress dialog and shows msg as a toast.
                super.onErro(statusCode, msg);
                view.onError(statusCode,msg);
            }

            @Override
            public void onNext(SubmitQuestionResultBean submitQuestionResultBean) {
                super.onNext(submitQuestionResultBean);
                // When the problem id is null or empty, no view method is called from here.
                if (!TextUtils.isEmpty(submitQuestionResultBean.getProblem_id())) {
                    view.skipDetail(submitQuestionResultBean.getProblem_id(),parameterBean.getPatient_id(),parameterBean.getType(),parameterBean.getName());
                }
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void addIllPerple(final SubmitQuestionParameterBean parameterBean) {
        // Only name, gender and birth date are posted to create the patient; the rest of the bean
        // is left for the later question.
        Disposable disposable = doctorModel.addRelationPeople(parameterBean.getName(), parameterBean.getGender(), parameterBean.getBirth_date(), new ProgressSuscriber<AddInterrogationPeople>() {
            @Override
            protected void onErro(int statusCode, String msg) {
                super.onErro(statusCode, msg);
                view.onError(statusCode,msg);
            }

            @Override
            public void onNext(AddInterrogationPeople addInterrogationPeople) {
                super.onNext(addInterrogationPeople);
                // Overwrites the caller's bean with the server's values (getOld becomes the birth
                // date, getSex the gender) so the question is filed under the new patient id. The
                // two requests therefore always run in sequence, never in parallel.
                parameterBean.setPatient_id(addInterrogationPeople.getPatient_id());
                parameterBean.setType(addInterrogationPeople.getType());
                parameterBean.setAge(addInterrogationPeople.getAge());
                parameterBean.setBirth_date(addInterrogationPeople.getOld());
                parameterBean.setGender(addInterrogationPeople.getSex());
                parameterBean.setName(addInterrogationPeople.getName());
                submitQuestion(parameterBean);
            }
        });
        disposables.add(disposable);
    }

    @Override
    public void unBind() {
        super.unBind();
        // After this, callbacks must not reach the view; the activity calls this from onDestroy.
        view = null;
    }
}
