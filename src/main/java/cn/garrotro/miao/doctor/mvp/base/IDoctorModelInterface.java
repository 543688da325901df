/*
 * Contract between presenters and the network layer: DoctorModel implements it, and BasePresent
 * holds it through this type. Each method takes the request inputs plus a ProgressSuscriber that
 * receives the typed response. Every method except homePageInfo returns a Disposable for the
 * caller to keep and dispose on unbind.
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
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public interface IDoctorModelInterface {
    /**
     * Uses a raw ProgressSuscriber because DoctorModel feeds both the keywords and validity
     * requests to one subscriber. With no Disposable returned, callers track that subscriber
     * instead.
     */
    void homePageInfo(int page,ProgressSuscriber suscriber);
    Disposable getDoctorInfo(String doctorUid,ProgressSuscriber<DoctorInfo> suscriber);
    Disposable getEvaluateInfo(String questionId, ProgressSuscriber<EvaluateInfo> suscriber);
    Disposable getValidityDate(ProgressSuscriber<ValidityDateBean> suscriber);
    Disposable getHealthMoneyCount(ProgressSuscriber<HealthMoneyBean> suscriber);
    /**
     * The raw Map is passed to the order request as is.
     */
    Disposable createOrder(String sku,Map map,ProgressSuscriber<DoctorCreateOrder> suscriber);
    Disposable getCommodityInfo(int sku, ProgressSuscriber<YouZanDoctorBean> suscriber);
    /**
     * The element types of these five lists are the bean classes ChartDeal.renderData casts to for
     * SPORT, SLEEP, SLIMMING, BOOLDPRE and BLOODGLU.
     */
    Disposable getBloodGlucoseData(HashMap<String,Object> map,ProgressSuscriber<List<DoctorChartBloodGlucoseBean>> suscriber);
    Disposable getBloodPressData(HashMap<String,Object> map,ProgressSuscriber<List<DoctorChartBloodPressBean>> suscriber);
    Disposable getSleepData(HashMap<String,Object> map,ProgressSuscriber<List<DoctorChartSleepBean>> suscriber);
    Disposable getSlimmingData(HashMap<String,Object> map,ProgressSuscriber<List<DoctorChartSlimmingBean>> suscriber);
    Disposable getSportData(HashMap<String,Object> map,ProgressSuscriber<List<DoctorChartSportBean>> suscriber);

    Disposable interrogationList(ProgressSuscriber<List<InterrogationPeople>> suscriber);
    Disposable addRelationPeople(String sex,int age,String nickname, ProgressSuscriber<AddInterrogationPeople> suscriber);
    /**
     * Parameter names are not part of the override, so DoctorModel's id parameter fills this
     * userId slot.
     */
    Disposable removeRelationPeople(Long userId,int age,ProgressSuscriber<DoctorStatusBean> suscriber);
    Disposable submitQuestion(Map par, ProgressSuscriber<SubmitQuestionResultBean> suscriber);
    Disposable evaluateDoctor(HashMap<String,Object> map, ProgressSuscriber<DoctorStatusBean> suscriber);
    Disposable closeQuestion(String questionId, ProgressSuscriber<DoctorStatusBean> suscriber);
}
