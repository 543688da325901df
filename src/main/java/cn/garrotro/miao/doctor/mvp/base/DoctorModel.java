/*
 * Lazily created singleton that turns each IDoctorModelInterface call into a network request.
 * Every method builds one request from its arguments on miaoApi, payApi or miaoNewApi. It hands
 * that request, together with the caller's ProgressSuscriber, to ReClient.call. It returns the
 * Disposable that ReClient.call gives back so a presenter can keep it and dispose it when
 * unbinding. The only state held here is the three API references taken from ApiFactory, and no
 * response is stored.
 */
package cn.garrotro.miao.doctor.mvp.base;

import cn.garrotro.data.entity.AddInterrogationPeople;
import cn.garrotro.data.entity.DoctorChartBloodGlucoseBean;
import cn.garrotro.data.entity.DoctorChartBloodPressBean;
import cn.garrotro.data.entity.DoctorChartSleepBean;
import cn.garrotro.data.entity.DoctorChartSlimmingBean;
import cn.garrotro.data.entity.DoctorChartSportBean;
import cn.garrotro.data.entity.DoctorCreateOrder;
import cn.garrotro.data.entity.DoctorInfo;
import cn.garrotro.data.entity.DoctorStatusBean;
import cn.garrotro.data.entity.EvaluateInfo;
import cn.garrotro.data.entity.HealthMoneyBean;
import cn.garrotro.data.entity.InterrogationPeople;
import cn.garrotro.data.entity.SubmitQuestionResultBean;
import cn.garrotro.data.entity.ValidityDateBean;
import cn.garrotro.data.entity.YouZanDoctorBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.data.repository.remote.PayApi;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DoctorModel implements IDoctorModelInterface {
    /**
     * volatile lets the double-checked locking in getInstance publish a fully constructed instance
     * to other threads.
     */
    private volatile static DoctorModel instance;
    /**
     * Initialized when the single instance is constructed; getInstance may refill this and payApi
     * later.
     */
    private MiaoApi miaoApi = ApiFactory.getMiaoApi();
    private PayApi payApi = ApiFactory.getPayApi();
    private MiaoNewApi miaoNewApi = ApiFactory.getMiaoNewApi();

    /**
     * Private so that getInstance is the only way to obtain a DoctorModel.
     */
    private DoctorModel() {
    }

    /**
     * The outer null check skips locking once the instance exists. The inner check stops two
     * threads that both saw null from each creating one.
     */
    public static DoctorModel getInstance() {
        if (instance == null) {
            synchronized (DoctorModel.class) {
                if (instance == null) {
                    instance = new DoctorModel();
                }
            }
        }
        // If ApiFactory gave null for miaoApi or payApi when the instance was built, each later
        // getInstance call asks it again until a non-null value is held.
        if (instance.miaoApi == null) {
            instance.miaoApi = ApiFactory.getMiaoApi();
        }
        if (instance.payApi == null) {
            instance.payApi = ApiFactory.getPayApi();
        }
        return instance;
    }

    @Override
    public Disposable evaluateDoctor(HashMap<String,Object> map,ProgressSuscriber<DoctorStatusBean> suscriber) {
        // The map is forwarded unchanged as the evaluation request body.
        return ReClient.call(miaoApi.evaluateDoctor(map),suscriber);
    }

    @Override
    public Disposable closeQuestion(String questionId, ProgressSuscriber<DoctorStatusBean> suscriber) {
        return ReClient.call(miaoApi.closeQuestion(questionId),suscriber);
    }

    @Override
    public Disposable getDoctorInfo(String doctorUid, ProgressSuscriber<DoctorInfo> suscriber) {
        return ReClient.call(miaoApi.getDoctorInfo(doctorUid),suscriber);
    }

    @Override
    public Disposable getEvaluateInfo(String questionId, ProgressSuscriber<EvaluateInfo> suscriber) {
        return ReClient.call(miaoApi.getEvaluateInfo(questionId),suscriber);
    }

    @Override
    public Disposable getValidityDate(ProgressSuscriber<ValidityDateBean> suscriber) {
        // Same validity request that homePageInfo sends alongside the keywords request.
        return ReClient.call(miaoApi.getValidit(),suscriber);
    }

    @Override
    public Disposable getHealthMoneyCount(ProgressSuscriber<HealthMoneyBean> suscriber) {
        // The only method served by payApi.
        return ReClient.call(payApi.getHealthMoneyCount(),suscriber);
    }

    @Override
    public Disposable createOrder(String sku, Map map, ProgressSuscriber<DoctorCreateOrder> suscriber) {
        // Both the sku and the map are passed through to the order request.
        return ReClient.call(miaoApi.createOrder(sku,map),suscriber);
    }

    @Override
    public Disposable getCommodityInfo(int sku, ProgressSuscriber<YouZanDoctorBean> suscriber) {

        // The only method served by miaoNewApi; the request takes no arguments.
        return ReClient.call(miaoNewApi.getYouZanTDoctorGoods(),suscriber);
    }

    /**
     * Sends the keywords request (500 as its second argument) and the validity request through one
     * ReClient.call. Nothing is returned; the subscriber itself is the Disposable a presenter keeps.
     */
    @Override
    public void homePageInfo(int page,ProgressSuscriber suscriber) {
        ReClient.call(miaoApi.getKeywords(page,500),miaoApi.getValidit(),suscriber);
    }

    @Override
    public Disposable getBloodGlucoseData(HashMap<String,Object> map,ProgressSuscriber<List<DoctorChartBloodGlucoseBean>> suscriber) {
        // This and the next four chart methods each deliver a list whose element type is the one
        // ChartDeal.renderData casts to for the matching TypeEnum case.
        return ReClient.call(miaoApi.getBloodGlucoseDataList(map),suscriber);
    }

    @Override
    public Disposable getBloodPressData(HashMap<String,Object> map, ProgressSuscriber<List<DoctorChartBloodPressBean>> suscriber) {
        return ReClient.call(miaoApi.getBloodPressDataList(map),suscriber);
    }

    @Override
    public Disposable getSleepData(HashMap<String,Object> map, ProgressSuscriber<List<DoctorChartSleepBean>> suscriber) {
        return ReClient.call(miaoApi.getSleepDataList(map),suscriber);
    }

    @Override
    public Disposable getSlimmingData(HashMap<String,Object> map, ProgressSuscriber<List<DoctorChartSlimmingBean>> suscriber) {
        return ReClient.call(miaoApi.getSlimmingDataList(map),suscriber);
    }

    @Override
    public Disposable getSportData(HashMap<String,Object> map, ProgressSuscriber<List<DoctorChartSportBean>> suscriber) {
        return ReClient.call(miaoApi.getSportDataList(map),suscriber);
    }

    @Override
    public Disposable interrogationList(ProgressSuscriber<List<InterrogationPeople>> suscriber) {
        // Takes no arguments; the subscriber receives the full list of InterrogationPeople.
        return ReClient.call(miaoApi.getInterrogationPeopleList(),suscriber);
    }

    @Override
    public Disposable addRelationPeople(String sex, int age, String nickname, ProgressSuscriber<AddInterrogationPeople> suscriber) {
        return ReClient.call(miaoApi.addRelationPeople(sex,age,nickname),suscriber);
    }

    @Override
    public Disposable removeRelationPeople(Long id, int age,ProgressSuscriber<DoctorStatusBean> suscriber) {
        // The id and age are forwarded in that order to removeRelationPeople on miaoApi.
        return ReClient.call(miaoApi.removeRelationPeople(id,age),suscriber);
    }

    @Override
    public Disposable submitQuestion(Map par, ProgressSuscriber<SubmitQuestionResultBean> suscriber) {
        return ReClient.call(miaoApi.submitQuestion(par),suscriber);
    }
}
