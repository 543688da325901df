/*
 * Declares the asynchronous data calls for the user-center screens as one interface. Every method
 * has the same shape: the caller passes a ProgressSuscriber typed with the result it expects and
 * gets back an RxJava Disposable. Results reach the caller only through that subscriber's
 * callbacks, never through the return value, so any work on the data has to happen inside the
 * subscriber. Disposing the returned handle stops further delivery to that subscriber, so a caller
 * that goes away can keep late callbacks from reaching it.
 */
package cn.garrotro.miao.appmain.tab.mine.model;

import android.content.Context;

import cn.garrotro.data.entity.ConsultationHistory;
import cn.garrotro.data.entity.FeedBackProblem;
import cn.garrotro.data.entity.HealthRecordBean;
import cn.garrotro.data.entity.MDetailBean;
import cn.garrotro.data.entity.MessageDot;
import cn.garrotro.data.entity.MyDeviceListBean;
import cn.garrotro.data.entity.PersonalInfoBean;
import cn.garrotro.data.entity.RegistrationOrderlistBean;
import cn.garrotro.data.entity.SignBean;
import cn.garrotro.data.entity.StatusBean;
import cn.garrotro.data.entity.UCServiceInfoBeanOrgin;
import cn.garrotro.data.entity.UserEnterpriseBean;
import cn.garrotro.data.entity.main.TaskPlan;
import cn.garrotro.data.entity.mbank.BankGoodsBean;
import cn.garrotro.data.entity.mbank.BankGoodsDetailBean;
import cn.garrotro.data.entity.mbank.BankSignBean;
import cn.garrotro.data.entity.mbank.CarouselBean;
import cn.garrotro.data.entity.mbank.MTasksBrean;
import cn.garrotro.data.entity.mbank.ReceiveMBean;
import cn.garrotro.data.entity.mbank.UserLevelBean;
import cn.garrotro.data.entity.wallet.AuthInfoBean;
import cn.garrotro.data.entity.wallet.CertificationBean;
import cn.garrotro.data.entity.wallet.WalletDetailBean;
import cn.garrotro.data.entity.wallet.WalletInfo;
import cn.garrotro.data.entity.wallet.WalletWithdrawBean;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.domain.model.home.BannerInfo;
import cn.garrotro.domain.model.usercenter.HealthCoinVo;
import cn.garrotro.domain.model.usercenter.MemberInfoVo;
import cn.garrotro.domain.model.usercenter.PersonalizeVo;

import io.reactivex.disposables.Disposable;

import java.util.List;
import java.util.Map;

public interface IUsercenterModel {

    /**
     * The mobile number is passed as a plain String, and this signature checks no format; the
     * outcome arrives as a StatusBean through the subscriber.
     */
    Disposable getVerifycode(String mobile, ProgressSuscriber<StatusBean> progressSuscriber);

    //change headpic
    Disposable changeHeadPic(Map paramMap, ProgressSuscriber<StatusBean> progressSuscriber);

    //改数据获取源
    Disposable changeDataSource(Map paramMap, ProgressSuscriber<StatusBean> progressSuscriber);

    Disposable certification(String id, ProgressSuscriber<CertificationBean> progressSuscriber);


    /**
     * paramMap is a raw Map, as in the other raw-Map methods here, so the compiler checks neither
     * key nor value types and the caller must supply whatever entries the implementation reads.
     */
    Disposable getUserWalletInfo(Map paramMap, ProgressSuscriber<WalletInfo> progressSuscriber);

    /**
     * The two int arguments pick which slice of details comes back; the signature sets no range
     * for them, so any checking is left to the implementation.
     */
    Disposable getWalletDetails(int order, int pagenum, ProgressSuscriber<WalletDetailBean> subscriber);

    Disposable getDuiBaGoods(Map paramMap, ProgressSuscriber<BankGoodsBean> progressSuscriber);

    Disposable getDuiBaGoodDetail(String url, ProgressSuscriber<BankGoodsDetailBean> progressSuscriber);

    Disposable getAlipayAuthInfo(long time, ProgressSuscriber<AuthInfoBean> progressSuscriber);

    Disposable getCanWithdrawWay(Map paramMap, ProgressSuscriber<WalletWithdrawBean> subscriber);

    Disposable widthDrawMoney(Map paramMap, ProgressSuscriber<StatusBean> subscriber);

    /**
     * The amount is passed as a String here, while widthDrawMoney takes its data through a map, so
     * the two calls do not share an argument format.
     */
    Disposable getCanWidthDraw(String money, ProgressSuscriber<StatusBean> subscriber);

    Disposable addWithdrawWay(Map paramMap, ProgressSuscriber<StatusBean> subscriber);

    /**
     * Unlike the other write calls here, this subscriber is typed String, so the result arrives as
     * text rather than as a bean.
     */
    Disposable thirdpartBind(Map paramMap, ProgressSuscriber<String> subscriber);


    Disposable getMDetails(int pageNum, int pageSize, ProgressSuscriber<MDetailBean> progressSuscriber);

    Disposable getNeedReceiveM(ProgressSuscriber<ReceiveMBean> progressSuscriber);

    Disposable receiveM(String tag, ProgressSuscriber<StatusBean> progressSuscriber);

    Disposable getMTasks(ProgressSuscriber<MTasksBrean> progressSuscriber);

    /**
     * Needs both a numeric user id and a version string, the same two values, in the same order,
     * that the main presenter's signIn receives.
     */
    Disposable signIn(long userId,String version, ProgressSuscriber<SignBean> progressSuscriber);

    Disposable getUserLevel(ProgressSuscriber<UserLevelBean> progressSuscriber);

    Disposable getMemberInfo(ProgressSuscriber<List<MemberInfoVo>> progressSuscriber);

    Disposable getBannerInfo(ProgressSuscriber<List<BannerInfo>> progressSuscriber);

    Disposable getHealthCoin(ProgressSuscriber<HealthCoinVo> progressSuscriber);

    /**
     * From here through exchangeSubsidy the subscriber is raw, so the signature fixes no result
     * type and the subscriber has to check or cast whatever it receives.
     */
    Disposable getSubsidyMoney(ProgressSuscriber progressSuscriber);

    Disposable getExchangeSubsidy(ProgressSuscriber progressSuscriber);

    Disposable remindAdministratorRecharge(int money, ProgressSuscriber progressSuscriber);

    Disposable getSubsidyDetail(int page, int pageSize, ProgressSuscriber progressSuscriber);

    Disposable getInviteTotal(ProgressSuscriber progressSuscriber);

    /**
     * money is an int here and in remindAdministratorRecharge, but a String in getCanWidthDraw, so
     * a caller moving an amount between these calls must convert it.
     */
    Disposable exchangeSubsidy(int money, int subsidyType, ProgressSuscriber progressSuscriber);

    /**
     * subsidyType is a String here but an int in exchangeSubsidy, so a caller passing the same
     * type to both must convert it.
     */
    Disposable getExchangeCoins(int type, int page, String subsidyType, ProgressSuscriber<BankGoodsBean> progressSuscriber);

    Disposable getUserEntinfoQuery(ProgressSuscriber<List<UserEnterpriseBean>> progressSuscriber);

    Disposable updateUserInfo(Map paramMap, ProgressSuscriber<StatusBean> progressSuscriber);

    Disposable getUserServiceInfoQuery(ProgressSuscriber<List<UCServiceInfoBeanOrgin>> progressSuscriber);

    //消息提示
    Disposable messagePrompt(ProgressSuscriber<List<MessageDot>> progressSuscriber);

    Disposable setPassword(Map paramMap, ProgressSuscriber<StatusBean> progressSuscriber);

    Disposable getCarouselData(ProgressSuscriber<List<CarouselBean>> progressSuscriber);

    Disposable updatePersonalize(String bankCode, String disease, ProgressSuscriber<StatusBean> progressSuscriber);

    Disposable getPersonalize(ProgressSuscriber<PersonalizeVo> progressSuscriber);

    Disposable uploadFeedback(Map paramMap, ProgressSuscriber<StatusBean>
            progressSuscriber);

    Disposable feedbackList(ProgressSuscriber<List<FeedBackProblem>> progressSuscriber);

    Disposable getHealthRecord(ProgressSuscriber<HealthRecordBean> progressSuscriber);

    /**
     * The subscriber is raw again, as in getHealthControl, getEnterpriseDetail and getRewardsList
     * below, so no result type is fixed.
     */
    Disposable feedbackType(ProgressSuscriber progressSuscriber);

    Disposable uploadEmail(Map paramMap, ProgressSuscriber<StatusBean>
            progressSuscriber);


    /**
     * Takes a Map<String, String> instead of a raw Map, so every key and value must be a String.
     */
    Disposable getDeviceList(Map<String, String> paramMap,ProgressSuscriber<MyDeviceListBean> progressSuscriber);

    Disposable myInquisition(Map<String, String> paramMap, ProgressSuscriber<ConsultationHistory> progressSuscriber);

    Disposable getHealthControl(ProgressSuscriber progressSuscriber);

    Disposable getPersonalInfo(ProgressSuscriber<PersonalInfoBean> progressSuscriber);

    Disposable orderUpdate(Map paramMap, ProgressSuscriber<StatusBean> progressSuscriber);

    Disposable getHospitalOrderList(Map<String, String> paramMap, ProgressSuscriber<RegistrationOrderlistBean> bankSignBeanProgressSuscriber);

    /**
     * The only method here that also takes an Android Context, so a caller needs one at hand to
     * request the task plan.
     */
    Disposable taskList(Context context, ProgressSuscriber<TaskPlan> subscriber);



    Disposable getSignData(ProgressSuscriber<BankSignBean> bankSignBeanProgressSuscriber);

    Disposable getEnterpriseDetail(ProgressSuscriber progressSuscriber);

    Disposable getRewards(Map<String, String> paramMap, ProgressSuscriber<StatusBean> progressSuscriber);

    Disposable getRewardsList(ProgressSuscriber progressSuscriber);

}
