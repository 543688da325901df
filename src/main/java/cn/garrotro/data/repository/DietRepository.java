/*
 * Serves the diet features by calling the remote diet API through ReClient.async and turning each
 * response bean into a domain value object handed to a Callback. The AI chat methods also keep a
 * per-profile message history in the local database. Every network method wires a
 * ProgressSuscriber whose onErro forwards the failure and whose onNext maps the bean, and returns
 * the Disposable so the caller can cancel. getAIChatMsgs and getAIChatCache both write through
 * storeAIChats, so the stored chat grows with each user message, reply, error and welcome entry.
 * appDataBase is injected after the constructor runs, so the database methods work only on an
 * injected instance.
 */
package cn.garrotro.data.repository;

import android.text.TextUtils;

import cn.garrotro.data.entity.diet.AIRecFoodBean;
import cn.garrotro.data.entity.diet.FoodMsgBean;
import cn.garrotro.data.entity.diet.MealRecBean;
import cn.garrotro.data.entity.diet.StatusBean;
import cn.garrotro.data.entity.diet.TodayIntakeBean;
import cn.garrotro.data.entity.diet.TodayIntakeTopLevel;
import cn.garrotro.data.mapper.diet.MealsRecMapper;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoNewApi;
import cn.garrotro.domain.model.diet.AIChatMsgVO;
import cn.garrotro.domain.model.diet.DietInputDetailVO;
import cn.garrotro.domain.model.diet.DietIntakeTopLimit;
import cn.garrotro.domain.model.diet.DietIntakeVO;
import cn.garrotro.domain.model.diet.FoodVO;
import cn.garrotro.domain.model.diet.HasUploadInfoVO;
import cn.garrotro.domain.model.diet.MealRecVO;
import cn.garrotro.domain.model.diet.MiaoKnowYouVO;
import cn.garrotro.domain.repository.IDeitRepository;
import cn.garrotro.miao.database.db.AppDataBase;
import cn.garrotro.miao.database.model.CacheAichatMsg;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import javax.inject.Inject;

public class DietRepository implements IDeitRepository {
    /**
     * API client taken once from ApiFactory in the constructor and shared by every network call on
     * this instance.
     */
    MiaoNewApi miaoNewApi;
    /**
     * Holds the AI chat message DAO; assigned by field injection after construction, so it is
     * still null inside the constructor.
     */
    @Inject
    public AppDataBase appDataBase;
    @Inject
    public DietRepository() {
        miaoNewApi = ApiFactory.getMiaoNewApi();
    }

    @Override
    public Disposable getUploadInfoStatus(final Callback<HasUploadInfoVO> callback) {
        // Each override calls super before the callback so ProgressSuscriber's own handling runs
        // first; here only the result flag of the status bean is copied into hasUploadInfo.
        return ReClient.async(miaoNewApi.uploadInfostatus(), new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                HasUploadInfoVO vo = new HasUploadInfoVO();
                vo.hasUploadInfo = statusBean.isResult();
                callback.success(vo);
            }
        });
    }

    @Override
    public Disposable getAIChatMsgs(final long profileId,final String conent,final Callback<AIChatMsgVO> callback) {
        // The user's own message is stored before the request is sent, so it stays in the history
        // even if the request later fails.
        final AIChatMsgVO userMsg = new AIChatMsgVO();
        userMsg.type = AIChatMsgVO.TYPE_USER_SIMPLE_MSG;
        userMsg.conent = conent;
        storeAIChats(profileId,userMsg);
        // The raw user text is sent as the food query.
        return ReClient.async(miaoNewApi.foodDetailV2(conent), new ProgressSuscriber<FoodMsgBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                AIChatMsgVO vo = new AIChatMsgVO();
                vo.type = AIChatMsgVO.TYPE_ERROR_MSG;
                storeAIChats(profileId,vo);
                callback.success(vo);
            }

            @Override
            public void onNext(FoodMsgBean foodMsgBean) {
                super.onNext(foodMsgBean);
                AIChatMsgVO vo = new AIChatMsgVO();
                vo.conent = foodMsgBean.getFoodNameJson();
                // TextUtils.isEmpty is true for null or "", so a missing food name turns the reply
                // into an error message; the calorie and image fields are still copied, and the
                // message is stored and delivered the same way.
                if(TextUtils.isEmpty(vo.conent)){
                    vo.type = AIChatMsgVO.TYPE_ERROR_MSG;
                }else
                    vo.type = AIChatMsgVO.TYPE_FOOD_DETAIL_MSG;
                vo.calori = foodMsgBean.getKilocaloriePer100g();
                vo.imgurl = foodMsgBean.getImageUrl();
                storeAIChats(profileId,vo);
                callback.success(vo);
            }
        });
    }


    @Override
    public Disposable getAIChatCache(final long profileId ,final Callback<List<AIChatMsgVO>> callback) {
        // Stored messages for this profile, read through the DAO as an Observable.
        Observable<List<CacheAichatMsg>> observable = appDataBase.aiChatMsgDao().find(profileId);
        // One-slot array lets the anonymous observer hand back the Disposable from onSubscribe,
        // since a local captured by an inner class must be effectively final.
        final Disposable[] disposables = {null};
        observable.subscribe(new Observer<List<CacheAichatMsg>>() {

            @Override
            public void onSubscribe(Disposable d) {
                disposables[0] = d;
            }

            @Override
            public void onNext(List<CacheAichatMsg> cacheAichatMsgs) {
                // Each stored row is copied field by field; type, calori, content and image url
                // carry over, while profileId is left out of the value object.
                if(cacheAichatMsgs != null){
                    List<AIChatMsgVO> list = new ArrayList<>();
                    for(int i=0;i<cacheAichatMsgs.size();i++) {
                        CacheAichatMsg msg = cacheAichatMsgs.get(i);
                        AIChatMsgVO vo = new AIChatMsgVO();
                        vo.type = msg.type;
                        vo.calori = msg.calori;
                        vo.conent = msg.content;
                        vo.imgurl = msg.imgUrl;
                        list.add(vo);
                    }
                    // An empty history is seeded with a welcome message, which is also stored, so
                    // the next load of this profile finds one row instead of repeating the
                    // seeding.
                    if(list.size() == 0){
                        AIChatMsgVO vo = new AIChatMsgVO();
                        vo.type = AIChatMsgVO.TYPE_WELLCOME_MSG;
                        storeAIChats(profileId,vo);
                        list.add(vo);
                        callback.success(list);
                        return;
                    }
                    // The list is delivered reversed from the DAO's order: rows [c, b, a] reach
                    // the caller as [a, b, c].
                    Collections.reverse(list);
                    callback.success(list);
                }else{
                    AIChatMsgVO vo = new AIChatMsgVO();
                    vo.type = AIChatMsgVO.TYPE_WELLCOME_MSG;
                    storeAIChats(profileId,vo);
                    List<AIChatMsgVO> list = new ArrayList<>();
                    list.add(vo);
                    callback.success(list);
                }
            }

            @Override
            public void onError(Throwable e) {
                AIChatMsgVO vo = new AIChatMsgVO();
                vo.type = AIChatMsgVO.TYPE_WELLCOME_MSG;
                storeAIChats(profileId,vo);
                List<AIChatMsgVO> list = new ArrayList<>();
                list.add(vo);
                callback.success(list);
            }

            @Override
            public void onComplete() {

            }
        });
        // RxJava calls onSubscribe during subscribe before any other signal, so the slot holds the
        // subscription's Disposable by the time it is returned here.
        return disposables[0];
    }

    @Override
    public Disposable getIntakeTopLimit(final Callback<DietIntakeTopLimit> callback) {
        return ReClient.async(miaoNewApi.todayTopLevel(), new ProgressSuscriber<TodayIntakeTopLevel>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(TodayIntakeTopLevel todayIntakeTopLevel) {
                super.onNext(todayIntakeTopLevel);
                DietIntakeTopLimit vo = new DietIntakeTopLimit();
                // Only the high value from the response becomes the calorie ceiling.
                vo.calorie = todayIntakeTopLevel.getHigh();
                callback.success(vo);
            }
        });
    }

    @Override
    public Disposable getTodayIntake(String date, final Callback<DietIntakeVO> callback) {
        return ReClient.async(miaoNewApi.getDietTodayIntake(date), new ProgressSuscriber<TodayIntakeBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode,erroMsg);
            }

            @Override
            public void onNext(TodayIntakeBean todayIntakeBean) {
                super.onNext(todayIntakeBean);
                DietIntakeVO vo = new DietIntakeVO();
                // Only the intake value is kept from the response.
                vo.intakeCalori = todayIntakeBean.getIntake();
                callback.success(vo);
            }
        });
    }

    @Override
    public Disposable getMealsRec(Long uid, int preCnt, boolean today, boolean devide, final Callback<MealRecVO> callback) {
        // The today flag becomes the query value "today" or "tomorrow"; preCnt, devide and uid
        // pass through unchanged, and each response is mapped by a new MealsRecMapper.
        return ReClient.async(miaoNewApi.getTodayDietRecNew(preCnt, today ? "today" : "tomorrow", devide,uid), new ProgressSuscriber<MealRecBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(MealRecBean mealRecBean) {
                super.onNext(mealRecBean);
                MealRecVO mealRecVO = new MealsRecMapper().mapFromEntity(mealRecBean);
                callback.success(mealRecVO);
            }
        });
    }

    @Override
    public Disposable getFoodInputDetail(String input, final Callback<List<DietInputDetailVO>> callback) {
        // The response already has the domain type, so the list is forwarded without mapping.
        return ReClient.async(miaoNewApi.getFoodInputDetail(input), new ProgressSuscriber<List<DietInputDetailVO>>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(List<DietInputDetailVO> dietInputDetailVOS) {
                super.onNext(dietInputDetailVOS);
                callback.success(dietInputDetailVOS);
            }
        });
    }

    @Override
    public Disposable getAIMiaoKnowYou(final Callback<MiaoKnowYouVO> callback) {
        // The arguments 1 and 50 are fixed and sent on every call.
        return ReClient.async(miaoNewApi.getAiMiaoDiet(1,50), new ProgressSuscriber<AIRecFoodBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(AIRecFoodBean aiRecFoodBean) {
                super.onNext(aiRecFoodBean);
                MiaoKnowYouVO vo = new MiaoKnowYouVO();
                // Both lists start empty, so a null bean or a null sublist yields empty lists
                // rather than null fields.
                vo.recList = new ArrayList<>();
                vo.unRecList = new ArrayList<>();
                if(aiRecFoodBean != null){
                    List<AIRecFoodBean.IsRecommendBean> recBeans = aiRecFoodBean.getIs_recommend();
                    if(recBeans != null){
                        // Each recommended entry becomes a FoodVO carrying its name, the getCalory
                        // value and the image url, keeping server order.
                        for(int i=0;i<recBeans.size();i++){
                            AIRecFoodBean.IsRecommendBean bean = recBeans.get(i);
                            FoodVO foodVO = new FoodVO();
                            foodVO.name = bean.getFoodName();
                            foodVO.carbohydrate = bean.getCalory();
                            foodVO.thumb_image_url = bean.getImageUrl();
                            vo.recList.add(foodVO);
                        }
                    }
                    // The not-recommended entries use the same bean type and the same field
                    // mapping, filling unRecList.
                    List<AIRecFoodBean.IsRecommendBean> unRecBeans = aiRecFoodBean.getNo_recommend();
                    if(unRecBeans != null){
                        for(int i=0;i<unRecBeans.size();i++){
                            AIRecFoodBean.IsRecommendBean bean = unRecBeans.get(i);
                            FoodVO foodVO = new FoodVO();
                            foodVO.name = bean.getFoodName();
                            foodVO.carbohydrate = bean.getCalory();
                            foodVO.thumb_image_url = bean.getImageUrl();
                            vo.unRecList.add(foodVO);
                        }
                    }
                }
                callback.success(vo);
            }
        });
    }

    @Override
    public Disposable storeAIChats(long profileId,AIChatMsgVO msgVO) {
        CacheAichatMsg msg = new CacheAichatMsg();
        msg.type = msgVO.type;
        msg.calori = msgVO.calori;
        msg.content = msgVO.conent;
        msg.imgUrl = msgVO.imgurl;
        msg.profileId = profileId;
        appDataBase.aiChatMsgDao().insert(msg);
        return null;
    }

    @Override
    public Disposable uploadBaseInfo(String weight, String height, String nickName, String sex, int age, String targetWeight, String birthday, final Callback callback) {
        // age is turned into text by string concatenation, e.g. 30 is sent as "30"; the other
        // fields go as given.
        return ReClient.async(miaoNewApi.uploadUserDietinfo(weight,height,nickName,sex,age+"",targetWeight,birthday), new ProgressSuscriber<StatusBean>() {
            @Override
            protected void onErro(int erroCode, String erroMsg) {
                super.onErro(erroCode, erroMsg);
                callback.error(erroCode, erroMsg);
            }

            @Override
            public void onNext(StatusBean statusBean) {
                super.onNext(statusBean);
                // A response whose result flag is false is reported as error code 0 with a fixed
                // message, even though the request itself succeeded.
                if(statusBean.isResult())
                    callback.success(statusBean);
                else
                    callback.error(0,"录入失败");
            }
        });
    }

    @Override
    public Disposable getFoodDetail(String foodName, Callback<FoodVO> callback) {
        return null;
    }

}
