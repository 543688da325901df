/*
 * Backs the diet screen. It covers daily intake and its limit, meal recommendations per meal type,
 * food input details, the AIKnowYou result and a voice chat message list. It inherits the home
 * content requests and adds injected use cases that run through UseCaseHandler, with results
 * posted into LiveData fields. Static fields hold event keys and flags shared with other instances
 * and classes. Intake refreshes also broadcast their outcome on LiveEventBus, and some use cases
 * are disposed once their callback fires.
 */
package cn.garrotro.miao.module_home_v2.viewmodel;

import android.app.Application;

import androidx.annotation.NonNull;
import androidx.lifecycle.MutableLiveData;

import cn.garrotro.domain.interactor.UseCaseAIKnowYou;
import cn.garrotro.domain.interactor.UseCaseDietInputDetail;
import cn.garrotro.domain.interactor.UseCaseGetIntake;
import cn.garrotro.domain.interactor.UseCaseGetIntakeTopLevel;
import cn.garrotro.domain.interactor.UseCaseGetRecMeals;
import cn.garrotro.domain.interactor.UseCaseGetVoiceMsgCache;
import cn.garrotro.domain.interactor.UseCaseGetVoiceRegize;
import cn.garrotro.domain.interactor.base.UseCase;
import cn.garrotro.domain.interactor.base.UseCaseHandler;
import cn.garrotro.domain.model.diet.AIChatMsgVO;
import cn.garrotro.domain.model.diet.DietInputDetailVO;
import cn.garrotro.domain.model.diet.DietIntakeTopLimit;
import cn.garrotro.domain.model.diet.DietIntakeVO;
import cn.garrotro.domain.model.diet.MealRecVO;
import cn.garrotro.domain.model.diet.MiaoKnowYouVO;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.appmain.utils.ShowBottomConstants;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.dataswap.bus.SimpleEvent;
import cn.garrotro.miao.di.DaggerViewModelComponent;
import cn.garrotro.miao.utils.StringUtil;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.inject.Inject;

public class DietViewModel extends BaseHomeViewModel {

    @Inject
    public UseCaseGetIntake useCaseGetIntake;

    @Inject
    public UseCaseGetIntakeTopLevel useCaseGetIntakeTopLevel;

    @Inject
    public UseCaseGetRecMeals useCaseGetRecMeals;

    @Inject
    public UseCaseGetVoiceMsgCache useCaseGetVoiceMsgCache;

    @Inject
    public UseCaseGetVoiceRegize useCaseGetVoiceRegize;


    @Inject
    public UseCaseDietInputDetail useCaseDietInputDetail;

    @Inject
    public UseCaseAIKnowYou useCaseAIKnowYou;


    public DietViewModel(@NonNull Application application) {
        super(application);
        // Injection must come first, since every request method reads the use-case fields.
        DaggerViewModelComponent.builder().build().inject(this);
        // The two event keys are static and are created only on the first construction, so later
        // instances and other classes share the same keys.
        if (EVENT_REFRESH_MEALS_REC == null) {
            EVENT_REFRESH_MEALS_REC = StringUtil.getEventKey();
        }
        if (EVENT_USER_HAD_COLLECTED_INFO == null) {
            EVENT_USER_HAD_COLLECTED_INFO = StringUtil.getEventKey();
        }
        userManager = UserManager.getInstance(application);
    }

    public UserManager userManager;

    /**
     * Unlike the other two keys, this one is a fixed string and stays the same on every run.
     */
    public static String EVENT_DIET_REFRESH_OK = "SPORT_MODEL_REFRESH_OK";
    public static String EVENT_REFRESH_MEALS_REC;
    public static String EVENT_USER_HAD_COLLECTED_INFO;
    /**
     * Static and passed into every recommendation request, so changing it affects all instances.
     */
    public static boolean recMealsToday = true;
    /**
     * Set from each successful recommendation response and mirrored into ShowBottomConstants.
     */
    public static boolean hasUploadInfo = false;


    public MutableLiveData<DietIntakeVO> dietIntakeVOMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<DietIntakeTopLimit> dietIntakeTopLimitMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<List<DietInputDetailVO>> dietInputDetailVOMutableLiveData = new MutableLiveData<>();
    public MutableLiveData<MiaoKnowYouVO> miaoKnowYouVOMutableLiveData = new MutableLiveData<>();
    /**
     * Holds one LiveData per meal type, keyed by the type as a string and created lazily by
     * getFoodRecMealsData.
     */
    private Map<String, MutableLiveData<MealRecVO>> mealRecLiveDataByType = new HashMap<>();

    public MutableLiveData<List<AIChatMsgVO>> msgLivedata = new MutableLiveData<>();

    /**
     * Returns the same LiveData for a given type on every call. For example, type 2 looks up key
     * "2" and, on the first call, stores a new empty LiveData there, so observers attached before
     * the response still receive it.
     */
    public MutableLiveData<MealRecVO> getFoodRecMealsData(int type) {
        MutableLiveData<MealRecVO> mealRecVOMutableLiveData = mealRecLiveDataByType.get(type + "");
        if (mealRecVOMutableLiveData == null) {
            mealRecVOMutableLiveData = new MutableLiveData<>();
            mealRecLiveDataByType.put(type + "", mealRecVOMutableLiveData);
        }
        return mealRecVOMutableLiveData;
    }

    public void getAIKnowYouList() {
        UseCaseHandler.exe(useCaseAIKnowYou, new UseCaseAIKnowYou.RequestParams(), new UseCase.UseCaseCallback<UseCaseAIKnowYou.Response>() {
            @Override
            public void onSuccess(UseCaseAIKnowYou.Response response) {
                miaoKnowYouVOMutableLiveData.postValue(response.miaoKnowYouVO);
            }

            @Override
            public void onError(int code, String msg) {
            }
        });
    }

    public void getChatList() {
        // Loads the cached chat messages for the current profile id.
        UseCaseHandler.exe(useCaseGetVoiceMsgCache, new UseCaseGetVoiceMsgCache.RequestParams(userManager.getProfile_id()), new UseCase.UseCaseCallback<UseCaseGetVoiceMsgCache.Response>() {

            @Override
            public void onError(int code, String msg) {
                // The use case is disposed after failure as well as after success.
                useCaseGetVoiceMsgCache.dispose();
            }

            @Override
            public void onSuccess(UseCaseGetVoiceMsgCache.Response response) {
                // An empty history gets one placeholder message of type 0, so observers receive a
                // non-empty list.
                if (response.aiChatMsgVO.size() == 0) {
                    AIChatMsgVO aiChatMsgVO = new AIChatMsgVO();
                    aiChatMsgVO.type = 0;
                    response.aiChatMsgVO.add(aiChatMsgVO);
                }
                msgLivedata.postValue(response.aiChatMsgVO);
                useCaseGetVoiceMsgCache.dispose();
            }
        });
    }

    public void sendVoidRecgnized(String content) {
        // The sent text is appended to the list msgLivedata currently holds, so that list changes
        // in place. getValue sees only values already delivered, not a post that is still pending.
        List<AIChatMsgVO> aiChatMsgVOS = msgLivedata.getValue();
        if (aiChatMsgVOS == null) aiChatMsgVOS = new ArrayList<>();
        AIChatMsgVO aiChatMsgVO = new AIChatMsgVO();
        aiChatMsgVO.conent = content;
        // Type 1 is set for the sent text, while type 0 is used for the empty-history placeholder.
        aiChatMsgVO.type = 1;
        aiChatMsgVOS.add(aiChatMsgVO);

        // Posted right away, so the sent text is published before the recognition reply arrives.
        msgLivedata.postValue(aiChatMsgVOS);
        List<AIChatMsgVO> msgs = aiChatMsgVOS;

        UseCaseHandler.exe(useCaseGetVoiceRegize, new UseCaseGetVoiceRegize.RequestParams(content, userManager.getProfile_id()), new UseCase.UseCaseCallback<UseCaseGetVoiceRegize.Response>() {
            @Override
            public void onSuccess(UseCaseGetVoiceRegize.Response response) {
                // The reply is added to the same list captured before the call, and the whole list
                // is then posted again.
                msgs.add(response.aiChatMsgVO);
                msgLivedata.postValue(msgs);
            }

            @Override
            public void onError(int code, String msg) {

            }
        });
    }

    public void getFoodRecMeals(int type, boolean isRefresh, Long refTime) {
        // recMealsToday is read at call time; isRefresh and refTime pass through unchanged.
        UseCaseHandler.exe(useCaseGetRecMeals, new UseCaseGetRecMeals.RequestParams(type, recMealsToday, isRefresh, refTime), new UseCase.UseCaseCallback<UseCaseGetRecMeals.Response>() {
            @Override
            public void onSuccess(UseCaseGetRecMeals.Response response) {
                getFoodRecMealsData(type).postValue(response.mealRecVO);
                // Chained assignment: the response flag goes to this class's static first, then
                // the same value goes to ShowBottomConstants.
                ShowBottomConstants.hasUploadInfo = hasUploadInfo = response.mealRecVO.hasUpdateInfo;
            }

            @Override
            public void onError(int code, String msg) {
              // On failure an empty MealRecVO with isFailed set is posted, so the observer for
              // that type still gets a result and can tell it apart from real data.
              MealRecVO mealRecVO=new MealRecVO();
              mealRecVO.isFailed = true;
                getFoodRecMealsData(type).postValue(mealRecVO);
            }
        });
    }

    public void getHasIntake() {
        // Today's date, formatted by formatyyyyMMdd, selects the intake record.
        UseCaseHandler.exe(useCaseGetIntake, new UseCaseGetIntake.RequestParams(StringUtils.formatyyyyMMdd(new Date())), new UseCase.UseCaseCallback<UseCaseGetIntake.Response>() {
            @Override
            public void onSuccess(UseCaseGetIntake.Response response) {
                dietIntakeVOMutableLiveData.postValue(response.dietIntakeVO);
                // The event is posted after the LiveData, with code "1" and "OK" on success or "0"
                // and the error message on failure, so listeners learn the outcome either way.
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK, SimpleEvent.class).post(new SimpleEvent("1", "OK"));
            }

            @Override
            public void onError(int code, String msg) {
                LiveEventBus.get().with(EVENT_DIET_REFRESH_OK, SimpleEvent.class).post(new SimpleEvent("0", msg));
            }
        });
    }

    public void getIntakeTopLimiit() {
        UseCaseHandler.exe(useCaseGetIntakeTopLevel, new UseCaseGetIntakeTopLevel.RequestParams(), new UseCase.UseCaseCallback<UseCaseGetIntakeTopLevel.Response>() {
            @Override
            public void onSuccess(UseCaseGetIntakeTopLevel.Response response) {
                dietIntakeTopLimitMutableLiveData.postValue(response.dietIntakeTopLimit);
            }

            @Override
            public void onError(int code, String msg) {
                // On failure a limit with calorie 0 is posted, so observers still receive a value.
                DietIntakeTopLimit dietIntakeTopLimit = new DietIntakeTopLimit();
                dietIntakeTopLimit.calorie = 0;
                dietIntakeTopLimitMutableLiveData.postValue(dietIntakeTopLimit);
            }
        });
    }


    public void getInputFoodDetail(String updatetime) {
        UseCaseHandler.exe(useCaseDietInputDetail, new UseCaseDietInputDetail.RequestParams(updatetime), new UseCase.UseCaseCallback<UseCaseDietInputDetail.Response>() {
            @Override
            public void onSuccess(UseCaseDietInputDetail.Response response) {
                dietInputDetailVOMutableLiveData.postValue(response.dietInputDetailVO);
                // Disposed after either outcome, as in getChatList.
                useCaseDietInputDetail.dispose();
            }

            @Override
            public void onError(int code, String msg) {
                useCaseDietInputDetail.dispose();

            }
        });
    }
}
