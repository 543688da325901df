package cn.garrotro.miao.dataswap.route;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import cn.garrotro.data.entity.HealthyLinkBean;
import cn.garrotro.data.entity.RegistrationBean;
import cn.garrotro.data.entity.mbank.BankGoodsDetailBean;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.miao.account.LoginManager;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.dataswap.model.DataSwapModel;
import cn.garrotro.miao.dataswap.servlayer.uc.UcService;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.sdkmanager.BrisaVanManager;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonPackageUtil;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.LogUtils;
import com.privaro.Urls;
import com.privaro.manager.TaskClientManager;

import java.util.HashMap;

/**
 * Stateless static router; every method is static and the only shared state is the two static
 * fields.
 */
public class ModuleJumpUtil_New {
    private static final String logTag = "ModuleJumpUtil_New";
    private static int defaultRequestCode = 10010;

    /**
     * Core dispatcher. Tests run top to bottom, so prefix order decides which target wins when one
     * route name is a prefix of another. `isNeedCheckLogin` starts from the caller's value and
     * branches may raise it. `isNewTask` is unboxed in the flag check, so callers must pass a
     * non-null value. Login is judged only by `profileId > 0`, read once at entry.
     */
    private static void dispatchJump(Context context, String url, Intent intent, Boolean isNewTask, boolean isNeedCheckLogin) {
        // Read before the empty-URL check and reused by every login gate below, including gates
        // reached after asynchronous callbacks re-enter this method.
        long profileId = UserManager.getInstance(context).getProfile_id();
        if (TextUtils.isEmpty(url)) {
            return;
        }

        // Callers that pass their own Intent keep its extras (for example "url" for the `AllH5V`
        // page). A null Intent is replaced so the branches below can always write to it.
        if (intent == null) {
            intent = new Intent();
        }

        // Starting an activity from a non-Activity context such as an Application or Service needs
        // `FLAG_ACTIVITY_NEW_TASK`. `setFlags` replaces any flags already on a caller's Intent
        // rather than adding to them.
        if (isNewTask || !(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }

        if (url.equals("mjk://health")) {
            if (profileId > 0) {
                ARouter.getInstance().build("/appmain/ContainerActivity")
                        .withString("module", "mjk://health")
                        .navigation();
            } else {
                toJump(context, "mjk://login");
            }
            return;
        } else

            if (url.startsWith("mjk://brisavan")) {   //喵铺主页
                // Only sets the target and continues. The URL still passes through the later tests
                // and the BrisaVanManager hook before the final launch.
                intent.setClassName(context, "cn.garrotro.miao.brisavan.BrisaVanActivity");
                intent.setPackage(context.getPackageName());
                intent.putExtra("from", "brisavan");
            } else {
                if (url.startsWith("mjk://healthDataRecord")) { //健康页面    healthDataRecord
                    if (profileId > 0) {
                        ARouter.getInstance().build("/appmain/ContainerActivity")
                                .withString("module", "mjk://health")
                                .navigation();
                    } else {
                        toJump(context, "mjk://login");
                    }
                    return;
                } //发现页面
                else if (url.startsWith("mjk://service")) {
                    ARouter.getInstance().build("/appmain/ContainerActivity")
                            .withString("module", "mjk://service")
                            .navigation();
                    return;
                } else if (url.startsWith("mjk://homePage") || url.startsWith("mjk://today")) {  //首页-任务中心
                    if (url.startsWith("mjk://today")) {
                        url = "mjk://today";
                    }
                    if (profileId > 0) {
                        // Without a query there is nothing to forward, so the home tab is opened
                        // with only the module extra.
                        if (!url.contains("?")) {
                            ARouter.getInstance().build("/appmain/ContainerActivity")
                                    .withString("module", "mjk://homePage")
                                    .navigation();
                            return;
                        }
                        // Keys and values are split on `&` and `=` without decoding; see
                        // `parseQueryParams` for which pairs survive.
                        HashMap<String, String> map = parseQueryParams(url);
                        // This is a substring test on the whole URL, so a path or value containing
                        // "action" or "tab" also enters the loop. HashMap iteration order is
                        // unspecified, so when several keys qualify, which one is handled first is
                        // not fixed. If no key is exactly "action" or contains "tab", the loop
                        // ends and control reaches the return after the login branch with nothing
                        // launched.
                        if (url.contains("action") || url.contains("tab")) {
                            for (String key : map.keySet()) {
                                if (key.equals("action")) {
                                    intent.putExtra(key, map.get(key));
                                    // Only the "action" key is forwarded to the container
                                    // alongside the home module.
                                    ARouter.getInstance().build("/appmain/ContainerActivity")
                                            .withString("module", "mjk://homePage")
                                            .withString(key, map.get(key))
                                            .navigation();
                                    return;
                                } else if (key.contains("tab")) {
                                    // Keys containing "tab" open the home module but do not pass
                                    // the tab value on.
                                    ARouter.getInstance().build("/appmain/ContainerActivity")
                                            .withString("module", "mjk://homePage")
                                            .navigation();
                                    return;
                                }
                            }
                        } else {
                            LogUtils.d("task action : " + url);
                            ARouter.getInstance().build("/appmain/ContainerActivity")
                                    .withString("task", url)
                                    .navigation();
                            return;
                        }
                    } else {
                        toJump(context, "mjk://login");
                    }
                    // Reached after the login redirect, or when the action/tab loop finds no
                    // qualifying key.
                    return;

                } else if (url.startsWith("mjk://healthClass")) {//健康讲堂
                    ARouter.getInstance().build("/appmain/ContainerActivity")
                            .withString("module", "mjk://service")
                            .navigation();
                    return;

                } else if (url.startsWith("mjk://news")) {//健康资讯
                    ARouter.getInstance().build("/appmain/ContainerActivity")
                            .withString("module", "mjk://service")
                            .navigation();
                    return;

                } else if (url.equals("mjk://forum")) { //我的喵圈
                    ARouter.getInstance().build("/appmain/ContainerActivity")
                            .withString("module", "mjk://service")
                            .navigation();
                    return;
                }
            }
        // Online and hotline consultation share one activity, and the two route names pick it the
        // same way. Neither branch returns, so later tests can still change the target.
        if (url.startsWith("mjk://onlineConsult")) {   //线上咨询
            intent.setClassName(context, "cn.garrotro.miao.doctor.mvp.homepage.OnlineConsultationMainActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://hotlineConsult")) {   //电话咨询
            intent.setClassName(context, "cn.garrotro.miao.doctor.mvp.homepage.OnlineConsultationMainActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //数据汇总一级页面（评价除外）
        if (!url.startsWith("mjk://evaluate") && url.startsWith("mjk://healthData")) {
            if (profileId > 0) {
                ARouter.getInstance().build("/appmain/ContainerActivity")
                        .withString("module", "mjk://health")
                        .navigation();
            } else {
                toJump(context, "mjk://login");
            }
            return;
        }
        //饮食详情
        if (url.startsWith("mjk://dietFoodDetail")) {   //饮食食物详情
            intent.setClassName(context, "cn.garrotro.miao.diet.mvp.fooddetail.FoodDetailActivity");
            intent.setPackage(context.getPackageName());
            // The food name is copied only when the query carries it; otherwise the detail screen
            // gets no "foodName" extra.
            HashMap<String, String> map = parseQueryParams(url);
            if (map.containsKey("foodName")) {
                intent.putExtra("foodName", map.get("foodName"));
            }
            isNeedCheckLogin = true;
        } else    //饮食拍照识别
            if (url.startsWith("mjk://photoDiet")) {   //饮食拍照识别
                intent.setClassName(context, "cn.garrotro.miao.diet.mvp.foodrecognition.FoodRecognition");
                intent.setPackage(context.getPackageName());
                isNeedCheckLogin = true;
            } else
                //数据汇总二级页面饮食  新版
                if (url.startsWith("mjk://diet")) {
                    intent.setClassName(context, "cn.garrotro.miao.module_home_v2.ModuleHomeActivityV2");
                    intent.setPackage(context.getPackageName());
                    intent.putExtra("type", "diet");
                    isNeedCheckLogin = true;
                }

        //自测用药
        if (url.startsWith("mjk://drugTest")) {
            //我的自测用药页面
            intent.putExtra("title", "自测用药");
            // The drug self-test page is an H5 page whose address embeds the current token. The
            // title and url are put on the Intent, and the `AllH5V` target is reached by
            // re-dispatching.
            intent.putExtra("url", H5Urls.getZiCeYongyao(UserManager.getInstance(context).getToken()));
            // Re-enters with the `AllH5V` marker, a new task and forced login, so the H5 branch
            // sets the web activity and the final block starts it only for a logged-in user.
            dispatchJump(context, "AllH5V", intent, true, true);
            return;
        } else //我的挂号

            if (url.startsWith("mjk://myRegister")) {

                // 获取我的挂号地址
                final Intent finalIntent = intent;
                // Registration type "2" fetches the user's own registration page. The method
                // returns immediately; the launch happens later in `onNext`, and on an error or an
                // empty address only a log line is written.
                DataSwapModel.getInstance().getRegistration("2", new ProgressSuscriber<RegistrationBean>() {
                    @Override
                    protected void onErro(int errcode, String msg) {
                        super.onErro(errcode, msg);
                        CommonLog.d(logTag, "获取挂号地址失败:" + msg);
                    }

                    @Override
                    public void onNext(RegistrationBean registrationBean) {
                        super.onNext(registrationBean);
                        if (registrationBean != null && !TextUtils.isEmpty(registrationBean.getRegistrationUrl())) {
                            String url = registrationBean.getRegistrationUrl();
                            CommonLog.d(logTag, "获取我的挂号地址：" + url);
                            finalIntent.putExtra("url", url);
                            // Callback re-entry uses the same `AllH5V`, new-task, login-required
                            // path as the drug test.
                            dispatchJump(context, "AllH5V", finalIntent, true, true);
                        } else {
                            CommonLog.d(logTag, "获取挂号地址为空");
                        }
                    }
                });
                return;
            } else
                //挂号服务
                if (url.startsWith("mjk://registerService")) {

                    // 获取挂号服务地址
                    final Intent finalIntent1 = intent;
                    // Same flow as the route above, but with type "1" (registration service), and
                    // it also tags the page with a module name.
                    DataSwapModel.getInstance().getRegistration("1", new ProgressSuscriber<RegistrationBean>() {
                        @Override
                        protected void onErro(int errcode, String msg) {
                            super.onErro(errcode, msg);
                            CommonLog.d(logTag, "获取挂号地址失败:" + msg);
                        }

                        @Override
                        public void onNext(RegistrationBean registrationBean) {
                            super.onNext(registrationBean);
                            if (registrationBean != null && !TextUtils.isEmpty(registrationBean.getRegistrationUrl())) {
                                String url = registrationBean.getRegistrationUrl();
                                CommonLog.d(logTag, "获取挂号地址：" + url);
                                finalIntent1.putExtra("url", url);
                                finalIntent1.putExtra("module_name", "挂号");
                                dispatchJump(context, "AllH5V", finalIntent1, true, true);
                            } else {
                                CommonLog.d(logTag, "获取挂号地址为空");
                            }
                        }
                    });
                    return;
                }
        //喵运动
        if (url.startsWith("mjk://motionManual")) {
            intent.setClassName(context, "cn.garrotro.miao.sport.ui.SportManuallyInput");
            intent.setPackage("cn.garrotro.miao.sport");
            isNeedCheckLogin = true;
        } else if
                //数据汇总二级页面运动  新版
                (url.equals("mjk://motion")) {
            if (context != null) {
                intent.setClassName(context, "cn.garrotro.miao.module_home_v2.ModuleHomeActivityV2");
                intent.setPackage(context.getPackageName());
            }
            intent.putExtra("type", "sport");
            isNeedCheckLogin = true;
        }


        if (url.startsWith("mjk://sleepMore")) {
            intent.setClassName(context, "cn.garrotro.miao.sleep.mvp.more.SleepMoreActivity");
            intent.setPackage("cn.garrotro.miao.sleep");
            isNeedCheckLogin = true;
        } else if
                //喵睡眠
                (url.startsWith("sleepManual")) {
            intent.setClassName(context, "cn.garrotro.miao.sleep.SleepInputActivity");
            intent.setPackage("cn.garrotro.miao.sleep");
            isNeedCheckLogin = true;
        } else if
                //数据汇总二级页面睡眠
                (url.equals("mjk://sleep")) {
            intent.setClassName(context, "cn.garrotro.miao.module_home.ModuleHomeActivity");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "sleep");
            isNeedCheckLogin = true;
        }
        //减肥
        if (url.startsWith("mjk://slimming")) {
            intent.setClassName(context, "cn.garrotro.miao.module_home.ModuleHomeActivity");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "slim");
            isNeedCheckLogin = true;
        }
        //喵血压
        if (url.startsWith("mjk://bloodPressureManual")) {
            intent.setClassName(context, "cn.garrotro.miao.bloodpressure.vp.normalinput.BpNormalInputActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        } else if
                //数据汇总二级页面血压
                (url.startsWith("mjk://bloodPressure")) {
            intent.setClassName(context, "cn.garrotro.miao.module_home.ModuleHomeActivity");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "bp");
            isNeedCheckLogin = true;
        }
        // 喵血糖
        if (url.startsWith("bloodSugerManual")) {
            intent.setClassName(context, "cn.garrotro.miao.bloodglucose.vp.normalinput.BgNormalInputActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        } else if
                //数据汇总二级页面血糖
                (url.startsWith("mjk://bloodSuger")) {
            intent.setClassName(context, "cn.garrotro.miao.module_home.ModuleHomeActivity");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "bg");
            isNeedCheckLogin = true;
        }
        // 喵关爱
        //老人模式
        if (url.startsWith("mjk://careOld")) {
            intent.setClassName(context, "cn.garrotro.miao.careold.mvp.oldmain.OldMainActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }


        //老人引导页
        if (url.startsWith("mjk://oldGuide")) {
            intent.setClassName(context, "cn.garrotro.miao.careold.mvp.oldguide.OldGuideActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }


        //邀请亲友
        if (url.startsWith("mjk://careFamilyAdd")) {
            intent.setClassName(context, "cn.garrotro.miao.careold.ui.AddFamilyActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        } else
            //我关注的人
            if (url.startsWith("mjk://careFamily")) {
                intent.setClassName(context, "cn.garrotro.miao.careold.ui.AddFamilyActivity");
                intent.setPackage(context.getPackageName());
                isNeedCheckLogin = true;
            }
        //关爱儿童
        if (url.startsWith("mjk://careChildren")) {
            intent.setClassName(context, "cn.garrotro.miao.carechild.ui.ChildMainActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }

        //耳温枪
        if (url.startsWith("mjk://temperature")) {
            intent.setClassName(context, "cn.garrotro.miao.carechild.ui.ThermometerActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }

        //高温提示
        if (url.startsWith("mjk://high_temp_dialog")) {
            intent.setClassName(context, "cn.garrotro.miao.carechild.ui.HighTempDialogActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 爱心方舟
        if (url.startsWith("mjk://loveTravel")) {
            intent.setClassName(context, "cn.garrotro.miao.love.ui.LoveTripActivity");
            intent.setPackage(context.getPackageName());
        }
        //我的喵圈
        if (url.equals("mjk://myCircle")) {
            intent.setClassName(context, "cn.garrotro.miao.miaocircle.ui.CircleUserHomeActivity");
            intent.setPackage(context.getPackageName());

        } else if
        //喵圈-互动
        (url.equals("mjk://circleInteractive")) {
            intent.setClassName(context, "cn.garrotro.miao.miaocircle.ui.HuDongActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        } else if (url.equals("mjk://circlePublish")) {
            intent.setClassName(context, "cn.garrotro.miao.miaocircle.ui.PublishActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://articleDetail")) {
            String[] params = url.split("=");
            intent.putExtra("id", Integer.valueOf(params.length == 2 ? params[1] : "0"));
            intent.setClassName(context, "cn.garrotro.miao.miaocircle.ui.ArticleActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://circleDetail")) {
            // Same single-"=" id rule as the article detail route above.
            String[] params = url.split("=");
            intent.putExtra("id", Integer.valueOf(params.length == 2 ? params[1] : "0"));
            intent.setClassName(context, "cn.garrotro.miao.miaocircle.ui.CircleDetailActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //商城主页
        if (url.startsWith("mjk://mall")) {
            ARouter.getInstance().build("/appmain/ContainerActivity")
                    .withString("module", "mjk://mall")
                    .navigation();
            return;
        } else
            //限时抢购列表
            if (url.startsWith("mjk://coinFlashSale")) {
                // The flash-sale address, with `fullscreen=1` appended, is routed again through
                // the one-argument entry.
                toJump(context, H5Urls.getFlashSale() + "?fullscreen=1");
            } else if (url.startsWith("mjk://trainningList")) {
                intent.setClassName(context, "cn.garrotro.miao.sport.train.SelectedCoursesActivity");
                intent.setPackage(context.getPackageName());
            } else if (url.startsWith("mjk://goodsDetail")) {   //喵币商铺详情
                // The commodity serial number is appended directly to the goods-detail base
                // address. If the query lacks `commodity_sn`, `map.get` returns null and Java
                // string concatenation appends the text "null".
                HashMap<String, String> map = parseQueryParams(url);
                intent.putExtra("url", H5Urls.getACTION_GOODSDETAILS_URL() + map.get("commodity_sn"));
                // Handed on as an `AllH5V` jump in a new task, with no login requirement.
                toJump(context, "AllH5V", intent, true);
                return;
            }

        if (url.startsWith("mjk://mealDetail")) {   //营养详情
            // The food search screen lives in the fixed diet package, not the calling app's
            // package.
            intent.setClassName(context, "cn.garrotro.miao.diet.mvp.foodsearch.DietFoodSearchActivity");
            intent.setPackage("cn.garrotro.miao.diet");
            isNeedCheckLogin = true;
        } else
            // 消息
            if (url.startsWith("mjk://message")) {  //消息
                intent.setClassName(context, "cn.garrotro.miao.newmessagecenter.ui.MessageMainActivity");
                intent.setPackage(context.getPackageName());
                isNeedCheckLogin = true;
            } else
                //新闻
                if (url.equals("mjk://personalNews")) {
                    intent.setClassName(context, "cn.garrotro.miao.msgcenter.MessageCenterActivity");
                    intent.setPackage(context.getPackageName());
                    // Exact match; message type 1 selects the news list inside the message center
                    // screen.
                    intent.putExtra("message_type", 1);
                    isNeedCheckLogin = true;
                } else
                    //我的 (exact: mentalStress, metalStress_*, medalDetails begin with it)
                    if (url.equals("mjk://me")) {
                        ARouter.getInstance().build("/appmain/ContainerActivity")
                                .withString("module", "mjk://me")
                                .navigation();
                        return;
                    } else
                        //我的优惠券
                        if (url.startsWith("mjk://myCoupon")) {
                            // The coupon page is an H5 address, so the one-argument entry decides
                            // how to open it.
                            toJump(context, H5Urls.getCARDTICKET_URL());
                            return;
                        } else
                            //消耗喵币
                            if (url.startsWith("mjk://spendCoin")) {
                                // Asks the third-party API for the spending page address and
                                // routes the returned URL through `toJump`; a null response is
                                // ignored, and the method returns before the response arrives.
                                ReClient.call(ApiFactory.getThirdApi().getDuiBaMain(""), new ProgressSuscriber<BankGoodsDetailBean>() {
                                    @Override
                                    public void onNext(BankGoodsDetailBean model) {
                                        super.onNext(model);
                                        if (model != null) {
                                            ModuleJumpUtil_New.toJump(context, model.getUrl());
                                        }
                                    }
                                });
                                return;
                            } else
                                //喵保险
                                if (url.equals("mjk://miaoInsurance")) {
                                    // Argument "0" fetches the insurance page address and "1",
                                    // below, the policy-order address. A non-empty result is
                                    // routed through `toJump` once the call completes.
                                    ReClient.call(ApiFactory.getMiaoApi().getJumpUrl("0"), new ProgressSuscriber<HealthyLinkBean>() {
                                        @Override
                                        public void onNext(HealthyLinkBean linkBean) {
                                            super.onNext(linkBean);
                                            if (!TextUtils.isEmpty(linkBean.getUrl())) {
                                                ModuleJumpUtil_New.toJump(context, linkBean.getUrl());
                                            }
                                        }
                                    });
                                } else  //我的保单
                                    if (url.equals("mjk://miaoInsuranceOrder")) {
                                        ReClient.call(ApiFactory.getMiaoApi().getJumpUrl("1"), new ProgressSuscriber<HealthyLinkBean>() {
                                            @Override
                                            public void onNext(HealthyLinkBean linkBean) {
                                                super.onNext(linkBean);
                                                if (!TextUtils.isEmpty(linkBean.getUrl())) {
                                                    ModuleJumpUtil_New.toJump(context, linkBean.getUrl());
                                                }
                                            }
                                        });
                                    }

        //我的订单
        if (url.startsWith("mjk://myOrder")) {
            // The order list is an H5 page, so its address goes into the "url" extra and the
            // `AllH5V` branch opens it in a new task without a login check.
            intent.putExtra("url", H5Urls.getMONEYORDER_URL());
            toJump(context, "AllH5V", intent, true);
            return;
        } else
            //我的医生
            if (url.startsWith("mjk://myConsult")) {
                // My-doctor page; as in several usercenter routes, the package is the fixed main
                // app package, not `context.getPackageName()`.
                intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.MyDoctorPageActivity");
                intent.setPackage("cn.garrotro.miao");
                isNeedCheckLogin = true;
            }

        // These two usercenter routes set a target but leave the login requirement untouched.
        if (url.startsWith("mjk://mingYaPDF")) {  //明亚保险
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.insurance.MingYaInstanceActivity");
            intent.setPackage("cn.garrotro.miao");
        }

        if (url.startsWith("mjk://settings")) {  //设置
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.Settings");
            intent.setPackage("cn.garrotro.miao");
        }
        //绑定设备
        if (url.startsWith("mjk://bindDevice")) {
            // Device binding has no screen of its own here; it behaves like the health tab, and
            // logged-out users are redirected to login.
            if (profileId > 0) {
                ARouter.getInstance().build("/appmain/ContainerActivity")
                        .withString("module", "mjk://health")
                        .navigation();
            } else {
                toJump(context, "mjk://login");
            }
            return;
        } else  //登录
            if (url.startsWith("mjk://login")) { //登录，跳转到原生页面
                // The target is set on the Intent, but LoginManager performs the launch, so the
                // final `startActivity` block is never reached for login.
                intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.UserLoginDispatcher");
                intent.setPackage("cn.garrotro.miao");
                LoginManager.getINSTANCE().launchLoginView(context, intent);
                return;
            } else if
                //绑定手机号
                (url.startsWith("mjk://bindMobile")) {
                intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.BindingMobile");
                intent.setPackage("cn.garrotro.miao");
                // "mInsure" is matched anywhere in the URL, not just in the query; it tells the
                // binding screen where to go after completion.
                if (url.contains("mInsure")) {
                    intent.putExtra("complet_jump_insure", "mInsure");
                }
            }
        //健康档案
        if (url.startsWith("mjk://document")) {
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.HealthRecordActivity");
            intent.setPackage("cn.garrotro.miao");
            isNeedCheckLogin = true;
        } else if
                //健康评估 隐藏提交按钮
                (url.startsWith("mjk://healthAssessNoBtn")) {
                if (profileId > 0) {
                    toJump(context, H5Urls.getQNAssessUrlNoBtn("" + UserManager.getInstance(context).geMLoginInfo().getCwiProfileId()), null, false);
                } else {
                    toJump(context, "mjk://login");
                }
                return;
            } else if
                //健康评估

                (url.startsWith("mjk://healthAssess")) {
                if (profileId > 0) {
                    toJump(context, H5Urls.getQNAssessUrl("" + UserManager.getInstance(context).geMLoginInfo().getCwiProfileId()), null, false);
                } else {
                    toJump(context, "mjk://login");
                }
                return;
            } else if
                //健康报告
                (url.startsWith("mjk://healthReport")) {
                // The report address comes from H5Urls and goes through the one-argument entry,
                // only for logged-in users.
                if (profileId > 0) {
                    toJump(context, H5Urls.getHealthReport());
                } else {
                    toJump(context, "mjk://login");
                }
                return;
            }
        //我的服务
        if (url.startsWith("mjk://myservice")) {
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.MyService");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        } else if
                //勋章详情
                (url.startsWith("mjk://medalDetails")) {

                HashMap<String, String> map = parseQueryParams(url);
                String profileIdV4C = "";
                if (url.contains("?")) {
                    for (String key : map.keySet()) {
                        if ("profile_id".equals(key)) {
                            profileIdV4C = map.get(key);
                        }
                    }
                }

                toJump(context, H5Urls.getMedalDetail() + profileIdV4C);
                return;

            }
        //福币规则
        if (url.startsWith("mjk://my_wonderful_coin_rule")) {
            if (url.contains("?")) {
                HashMap<String, String> map = parseQueryParams(url);
                for (String key : map.keySet()) {
                    intent.putExtra(key, map.get(key));
                }
            }
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.mbank.MBankActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        } else
            //健康打卡
            if (url.startsWith("mjk://healthPunch")) {
                intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.mbank.HealthSignActivity");
                intent.setPackage(context.getPackageName());
                isNeedCheckLogin = true;
            } else
                // 我的钱包
                if (url.startsWith("mjk://myAccountBalance")) {
                    intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.wallet.MyWalletActivity");
                    intent.setPackage(context.getPackageName());
                    isNeedCheckLogin = true;
                } else
                    // 福币记录
                    if (url.startsWith("mjk://my_wonderful_coin_history")) {
                        intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.details.MDetailActivity");
                        intent.setPackage(context.getPackageName());
                        isNeedCheckLogin = true;
                    } else
                        //福币
                        if (url.startsWith("mjk://my_wonderful_coin")) {
                            // As in the rule route, all query pairs become string extras for the
                            // same bank screen.
                            if (url.contains("?")) {
                                HashMap<String, String> map = parseQueryParams(url);
                                for (String key : map.keySet()) {
                                    intent.putExtra(key, map.get(key));
                                }
                            }
                            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.mbank.MBankActivity");
                            intent.setPackage(context.getPackageName());
                            isNeedCheckLogin = true;
                        } else
                            //开启定位
                            if (url.startsWith("mjk://systemSetting")) {
                                // Opens the system location settings directly. `setFlags` replaces
                                // any flags set earlier. If starting that screen throws, the
                                // general settings screen is tried instead, and that second start
                                // is not guarded.
                                intent.setAction("android.settings.LOCATION_SOURCE_SETTINGS");
                                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                                try {
                                    context.startActivity(intent);
                                } catch (Throwable e) {
                                    intent.setAction("android.settings.SETTINGS");
                                    context.startActivity(intent);
                                }
                                return;
                            }

        //我的助力 我的补给
        if (url.startsWith("mjk://myHealthUp")) {
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.UCMySubsidyActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //任务列表详情
        if (url.startsWith("mjk://task_m_detail")) {
            // Without a query this route launches nothing and returns at once.
            if (!url.contains("?"))
                return;
            HashMap<String, String> map = parseQueryParams(url);
            // `taskId` takes precedence and is handled entirely by TaskClientManager. Only without
            // it are `id`, `relation_id` and `missionId` copied to the native task detail screen.
            if (map.containsKey("taskId")) {
                TaskClientManager.getInstance().jumpToCollection(context, map.get("taskId"));
                return;
            }
            if (map.containsKey("id")) {
                intent.putExtra("id", map.get("id"));
            }
            if (map.containsKey("relation_id")) {
                intent.putExtra("relation_id", map.get("relation_id"));
            }
            if (map.containsKey("missionId")) {
                intent.putExtra("missionId", map.get("missionId"));
            }
            intent.setClassName(context, "cn.garrotro.miao.task.vp.task.TaskDetailActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;

        } else if (url.startsWith("mjk://taskListMore")) {
            intent.setClassName(context, "cn.garrotro.miao.task.vp.home.ActivityHomeMore");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;

        } else if (url.startsWith("mjk://planDetail")) {
            me.jessyan.autosize.utils.LogUtils.d("CLOUD_PLAN_DETAIL : " + url);
            // With a `planId` the plan info screen opens through TaskClientManager. `planStatus`
            // becomes true only for the text "true", ignoring case. `fromHXY` defaults to 1, and
            // `Integer.parseInt` throws on a non-numeric value. Without a `planId` this branch
            // does nothing, and the later tests still run.
            HashMap<String, String> map = parseQueryParams(url);
            if (map.containsKey("planId")) {
                boolean isTurnToReport = false;
                if (map.containsKey("planStatus"))
                    isTurnToReport = Boolean.parseBoolean(map.get("planStatus"));
                int fromHXY = 1;
                if (map.containsKey("fromHXY")) {
                    fromHXY = Integer.parseInt(map.get("fromHXY"));
                }
                TaskClientManager.getInstance().jumpToPlanInfo(context, map.get("planId"), false, isTurnToReport, fromHXY);
                return;
            }

        } else
            //健康打卡
            if (url.equals("mjk://taskPunch")) {
                // Exact match; the punch-card H5 address is built with an empty first argument and
                // "clock", and opened by TaskClientManager.
                TaskClientManager.getInstance().jumpToByUrl(context, Urls.getH5_MakeCard_url("", "clock"));
                return;

            } else if (url.startsWith("mjk://planReport")) {
                HashMap<String, String> map = parseQueryParams(url);
                // As with plan detail, a missing `planId` falls through without launching anything
                // here.
                if (map.containsKey("planId")) {
                    TaskClientManager.getInstance().jumpToPlanReport(context, map.get("planId"));
                    return;
                }
            } else if (url.startsWith("mjk://vipPlan")) {
                HashMap<String, String> map = parseQueryParams(url);
                //如果包含tabId，则直接跳转到指定列表页
                if (map.containsKey("tabId")) {
                    TaskClientManager.getInstance().jumpToVipPlanList(context, Integer.parseInt(map.get("tabId")));
                } else {
                    TaskClientManager.getInstance().jumpToVipPlanList(context);
                }
                return;
            }

        //领取奖励
        if (url.startsWith("mjk://receiveGift")) {
            intent.setClassName(context, "cn.garrotro.miao.ui.mission.GetRewardActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }

        //邀请好友跳转
        if (url.startsWith("mjk://invite")) {
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.InviteFriendsActivity");
            intent.setPackage("cn.garrotro.miao");
            isNeedCheckLogin = true;
        }

        //http
        if (url.startsWith("AllH5V")) {
            // `AllH5V` is the internal marker for the web page. The address to load is expected in
            // the Intent's "url" extra, which callers put there before routing here.
            intent.setClassName(context, "cn.garrotro.miao.lib.webview.H5Activity");
            intent.setPackage("cn.garrotro.miao");

        }
        //扫一扫
        if (url.startsWith("mjk://scanCode")) {
            intent.setClassName(context, "cn.garrotro.miao.ui.h5.ScanReportActivity2");
            intent.setPackage(context.getPackageName());

        }
        //网络加载
        if (url.startsWith("http")) {
            // A raw http address is wrapped into the `AllH5V` form in a new task. The one-argument
            // entry instead handles http with `isNewTask` false before it gets here.
            intent.putExtra("url", url);
            toJump(context, "AllH5V", intent, true);
            return;
        }
        //功能引导
        if (url.startsWith("mjk://guide")) {
            intent.setClassName(context, "cn.garrotro.miao.ui.AppGuideActivity");
            intent.setPackage(context.getPackageName());

        }
        //问题反馈
        if (url.startsWith("mjk://helpFeedback")) {
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.feedback.HelpFeedbackActivity");
            intent.setPackage(context.getPackageName());

        }
        //意见反馈
        if (url.startsWith("mjk://feedback")) {
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.feedback.FeedBackActivity");
            intent.setPackage(context.getPackageName());

        }
        //关于喵
        if (url.startsWith("mjk://aboutMiao")) {
            intent.setClassName(context, "cn.garrotro.miao.ui.AboutMiaoActivity");
            intent.setPackage(context.getPackageName());

        }
        //设备绑定列表
        if (url.startsWith("mjk://ActDeviceType")) {
            intent.setClassName(context, "cn.garrotro.miao.plus.vp.device.devicebind.ActDeviceType");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }

        //AI报告解读
        if (url.startsWith("mjk://importPEDoc")) {
            intent.setClassName(context, "cn.garrotro.miao.lib.webview.aiexplain.AiExplainActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //问询详情(补充图文问询跳转)
        if (url.startsWith("mjk://consultDetail")) {
            intent.setClassName(context, "cn.garrotro.miao.doctor.mvp.doctorquestiondetail.DoctorQuestionDetailActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }

        //减压
        if (url.startsWith("mjk://mentalStress")) {
            // Only this exact query prefix turns off the popup; any other query still opens the
            // mind module page with the popup default.
            if (url.startsWith("mjk://mentalStress?clean=1")) {
                intent.putExtra("showPop", false);
            }
            intent.setClassName(context, "cn.garrotro.miao.module_home.ModuleHomeActivity");
            intent.setPackage(context.getPackageName());
            intent.putExtra("type", "mind");
            isNeedCheckLogin = true;
        }
        //精神减压
        if (url.startsWith("mjk://mshDecompression")) {
            intent.setClassName(context, "cn.garrotro.miao.pressure.vp.psychicfree.PsychicFreeActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //呼吸
        if (url.startsWith("mjk://metalStress_breathHome")) {
            intent.setClassName(context, "cn.garrotro.miao.pressure.vp.breathe.BreathListActiivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //音乐
        if (url.startsWith("mjk://metalStress_springHome")) {
            intent.setClassName(context, "cn.garrotro.miao.pressure.vp.music_spring.MusicSpringListActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //自然之音
        if (url.startsWith("mjk://metalStress_natureSounds")) {
            intent.setClassName(context, "cn.garrotro.miao.pressure.vp.naturemusic.NatureMusicAcitivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //我的设备
        if (url.startsWith("mjk://mydevice")) {
            // My-device route, followed by the device list opened through its own ARouter path.
            // Any Intent state built so far is discarded for the list.
            intent.setClassName(context, "cn.garrotro.miao.plus.vp.mydevice.MPMyDeviceActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }else if(url.startsWith("mjk://miaoDeviceList")){
            ARouter.getInstance().build("/appmain/HealthDeviceActivity")
                    .navigation();
            return;
        }
        if (url.startsWith("mjk://deviceDetail")) {
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.DeviceDetails");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //开启七星连珠
        if (url.startsWith("mjk://new_seven_star")) {
            intent.setClassName(context, "cn.garrotro.miao.healthycampaign.vp.main.StarHomeActivity");
            intent.setPackage(context.getPackageName());
            if (url.contains("?")) {
                HashMap<String, String> map = parseQueryParams(url);
                intent.putExtra("isBackToM", map.get("isBackToM"));
            }
            isNeedCheckLogin = true;
        }

        //喵plus 打开pdf
        if (url.startsWith("mjk://openPDF")) {
            // The PDF screen gets the path, title and a fixed loading text only when a query
            // exists; without one it opens with no extras.
            if (url.contains("?")) {
                HashMap<String, String> map = parseQueryParams(url);
                intent.putExtra("url", map.get("pathUrl"));
                intent.putExtra("loading", "正在获取数据\n大约需要1-3分钟,请稍后...");
                intent.putExtra("title", map.get("title"));
            }
            intent.setClassName(context, "cn.garrotro.miao.custom.activity.PDFBrowserActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //喵plus 企业内部排名
        if (url.startsWith("mjk://enterpriseRanking")) {
            // Ranking type, year and day are copied straight from the query; any missing key is
            // put as a null extra.
            if (url.contains("?")) {
                HashMap<String, String> map = parseQueryParams(url);
                intent.putExtra("type", map.get("type"));
                intent.putExtra("rank_year", map.get("rank_year"));
                intent.putExtra("rank_day", map.get("rank_day"));
            }
            intent.setClassName(context, "cn.garrotro.miao.ranking.mvp.department.DepartmentRankingActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 喵plus 模块主页
        if (url.startsWith("mjk://plusModuleMain")) {
            //isNeedCheckLogin代表是否控制登陆后跳转
            intent.setClassName(context, "cn.garrotro.miao.plus.vp.common.main.MPModuleMainActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 指标趋势图
        if (url.startsWith("mjk://task_m_value")) {
            intent.setClassName(context, "cn.garrotro.miao.ui.mission.MTrendChartAct");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //报告生成
        if (url.startsWith("mjk://task_m_report")) {
            intent.setClassName(context, "cn.garrotro.miao.ui.mission_new.MissionMLife");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        //排名
        if (url.startsWith("mjk://task_m_ranking")) {
            intent.setClassName(context, "cn.garrotro.miao.ui.mission.ActMissionRank");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 血压数据解读
        if (url.startsWith("mjk://bp_data_unscramble")) {
            intent.setClassName(context, "cn.garrotro.miao.bloodpressure.vp.bpdataunscramble.BpDataUnscrambleActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 血糖数据解读
        if (url.startsWith("mjk://bg_data_unscramble")) {
            intent.setClassName(context, "cn.garrotro.miao.bloodglucose.vp.dataunscramble.DataUnscrambleActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 睡眠周月报告
        if (url.startsWith("mjk://sleep_report")) {
            intent.setClassName(context, "cn.garrotro.miao.sleep.mvp.report.SleepReportActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 运动消耗
        if (url.startsWith("mjk://sport_power_consumption")) {
            intent.setClassName(context, "cn.garrotro.miao.sport.ui.SportPowerConsumption");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 我的设备
        if (url.startsWith("mjk://my_devices")) {
            intent.setClassName(context, "cn.garrotro.miao.plus.vp.mydevice.MPMyDeviceActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 语音录入血糖
        if (url.startsWith("mjk://bg_voice_input")) {
            intent.setClassName(context, "cn.garrotro.miao.bloodglucose.vp.voiceinput.BgVoiceInputActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 语音录入血压
        if (url.startsWith("mjk://bp_voice_input")) {
            intent.setClassName(context, "cn.garrotro.miao.bloodpressure.vp.voiceinput.BpVoiceInputActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://device_connect")) {
            intent.setClassName(context, "cn.garrotro.miao.plus.vp.connectdevice.MPDeviceInputActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://device_select")) {
            intent.setClassName(context, "cn.garrotro.miao.plus.vp.selectdevice.MPSelectDeviceActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 云健康
        if (url.startsWith("mjk://task_plan_input_physic_info")) {
            intent.setClassName(context, "cn.garrotro.miao.task.vp.typeininfo.ActivityTypeinInfo");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://task_my_health_plan_chart")) {
            intent.setClassName(context, "cn.garrotro.miao.task.vp.healthplan.TaskPlanChartActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        } else if (url.startsWith("mjk://task_my_health_plan")) {
            // 我的计划
            if (profileId > 0) {
                String token = UserManager.getInstance(context).getToken();
                String pic_path = UserManager.getInstance(context).getHeadpic();
                // TaskClientManager is given the profile id, token and head picture before the
                // jump, because the plan screen is opened through it rather than through this
                // Intent.
                TaskClientManager.getInstance().setProfileId(profileId + "", token, pic_path);
                TaskClientManager.getInstance().jumpToPlan(context);
            } else {
                toJump(context, "mjk://login");
            }
            return;
        }
        // 调整计划
        if (url.startsWith("mjk://changeMyPlan")) {
            intent.setClassName(context, "cn.garrotro.miao.task.vp.healthplan.ChangePlanActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        // 云健康欢迎语
        if (url.startsWith("mjk://task_typeinfo_wellcome")) {
            intent.setClassName(context, "cn.garrotro.miao.task.vp.typeininfo.WellcomeActivity");
            intent.setPackage(context.getPackageName());
            // The only branch that clears the login requirement, so the welcome page opens even
            // for logged-out users and even when the caller asked for a check.
            isNeedCheckLogin = false;
        }
        if (url.startsWith("mjk://videoDoctor")) {
            intent.setClassName(context, "cn.garrotro.miao.diagnose.vp.video.VideoChatActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://videoDoctorDetail")) {
            intent.setClassName(context, "cn.garrotro.miao.diagnose.vp.summary.SumaryDetailAcitivity");
            HashMap<String, String> map = parseQueryParams(url);
            intent.putExtra("id", map.get("id"));
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }
        if (url.startsWith("mjk://telephoneDoctor")) {
            // The telephone-doctor address is an H5 page routed through the one-argument entry.
            toJump(context, H5Urls.getTELE_DOCTOR());
            return;
        }

        //喵Plus
        if (BrisaVanManager.getInstance().jumpTo(url)) {
            // BrisaVanManager claimed the URL, so any target already set on the intent above is
            // dropped. The blocks below run only when it declines.
            return;
        }


        //健康设备列表
        if (url.startsWith("mjk://deviceList")) {
            // This test runs only after BrisaVanManager has declined the URL, unlike the other
            // health-tab redirects above.
            if (profileId > 0) {
                ARouter.getInstance().build("/appmain/ContainerActivity")
                        .withString("module", "mjk://health")
                        .navigation();
            } else {
                toJump(context, "mjk://login");
            }
            return;
        }

        //企业专区
        if(url.startsWith("mjk://enterprise_area")){
            // Enterprise area, new enterprise main page and encouragement list all require login;
            // the list forwards `enterpriseId` when a query exists.
            intent.setClassName(context, "cn.garrotro.miao.enterprise.vp.area.EnterpriseAreaActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }

        //新企业专区
        if(url.startsWith("mjk://enterprise_main")){
            intent.setClassName(context, "cn.garrotro.miao.enterprise.vp.main.EnterpriseMainActivity");
            intent.setPackage(context.getPackageName());
            isNeedCheckLogin = true;
        }

        //健康励志榜
        if(url.startsWith("mjk://health_up_list")){
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.health_encurage.HealthEncurageListActivity");
            intent.setPackage(context.getPackageName());
            if (url.contains("?")) {
                HashMap<String, String> map = parseQueryParams(url);
                intent.putExtra("enterpriseId", map.get("enterpriseId"));
            }
            isNeedCheckLogin = true;
        }

        //在线客服
        if(url.equals("mjk://onlineUserService")){
            // Service messages are marked read before the contact page opens.
            UcService.getInstance().readServiceMessages();
            toJump(context,H5Urls.getOnlinContactUrl());
            return;

        }
        if(url.startsWith("mjk://healthManager")){    //健康顾问
            ARouter.getInstance().build("/miao/imConversationActivity").navigation();
            return;
        }
        //实名认证状态
        if(url.startsWith("mjk://identityAuthStatus?status=")){
            HashMap<String,String> map = parseQueryParams(url);
            String status = map.get("status");
            if("0".equals(status)){
                status = "no";
            }else if("1".equals(status)){
                status = "yes";
            }else if("3".equals(status)){
                status = "fail";
            }else if("4".equals(status)){
                status = "success";
            }
            me.jessyan.autosize.utils.LogUtils.d("JumpAction.IDENTITY_AUTH_STATUS status : " + status);
            intent.setClassName(context, "cn.garrotro.miao.business.usercenter.ui.captureIDCard.CertificationStateActivity");
            intent.setPackage(context.getPackageName());
            intent.putExtra("state",status);
            isNeedCheckLogin = true;
        }
        if (url.equals("mjk://task")) {
            if (profileId > 0) {
                ARouter.getInstance().build("/appmain/ContainerActivity")
                        .withString("module", "mjk://health")
                        .navigation();
            } else {
                toJump(context, "mjk://login");
            }
            return;
        }
        if (url.startsWith("mjk://hValue")) {
            if (profileId > 0) {
                ARouter.getInstance().build("/appmain/ContainerActivity")
                        .withString("module", "mjk://health")
                        .navigation();
            } else {
                toJump(context, "mjk://login");
            }
            return;
        }

        // Reached only when no branch above returned; the Intent holds whatever target the last
        // matching branch set.
        CommonLog.d(logTag, "action: " + url + " isNeedCheckLogin: " + isNeedCheckLogin + "  isLogin: " + (profileId > 0));

        // When login is required and the user has no positive profile id, the login route is
        // opened instead. Either way, `startActivity` runs only if `checkActivityExist` passes;
        // otherwise the call ends with no launch and no log.
        if (isNeedCheckLogin) {
            if (profileId > 0) {
                if (CommonPackageUtil.checkActivityExist(context, intent))
                    context.startActivity(intent);
            } else {
                toJump(context, "mjk://login");
            }
        } else {
            if (CommonPackageUtil.checkActivityExist(context, intent))
                context.startActivity(intent);

        }
    }


    //Activity 跳转
    public static void jumpToCustomCameraActivity(Activity activity,int requestCode) {
        // Launches the camera screen for a result, so the outcome returns to the calling activity
        // under the given request code. This path applies no new-task flag and no login check.
        Intent cameraIntent = new Intent();
        cameraIntent.setClassName(activity,"cn.garrotro.miao.ui.mission_new.CustomCameraActivity");
        cameraIntent.setPackage("cn.garrotro.miao");
        if(CommonPackageUtil.checkActivityExist(activity,cameraIntent))
            activity.startActivityForResult(cameraIntent,requestCode);
    }

    /**
     * 跳转到插件化Activity
     *
     * @param context
     * @param intent
     * @param pkg       pkg为目标Activity的Package
     * @param className className为目标Activity的类名
     */
    public static void jumpToPluginActivity(Context context, Intent intent, String pkg, String className) {
        // Mutates the caller's Intent in place. Unlike the dispatcher, it adds no new-task flag
        // and checks no login; the launch depends only on `checkActivityExist`.
        intent.setClassName(context, className);
        intent.setPackage(pkg);
        if (CommonPackageUtil.checkActivityExist(context, intent))
            context.startActivity(intent);
    }
    /**
     * Entry point for a bare URL. Empty or null input does nothing. http URLs open in the H5 page
     * without forcing a new task. A drug store order URL, matched anywhere in the string, goes
     * straight to BrisaVanManager, and its result is ignored.
     */
    public static void toJump(Context context, String url) {

        if (TextUtils.isEmpty(url)) {
            return;
        }

        if (url.startsWith("http")) {
            Intent intent = new Intent();
            intent.putExtra("url", url);
            toJump(context, "AllH5V", intent, false);
        } else if (url.contains("mjk://miaoDrugStoreOrder")) {
            BrisaVanManager.getInstance().jumpTo(url);
        } else {
            // All other links are dispatched with a fresh Intent, no forced new task and no login
            // requirement unless the matched branch sets one.
            toJump(context, url, null, false);
        }
    }

    private static HashMap<String, String> parseQueryParams(String queryUrl) {
        String[] split1 = queryUrl.split("[?]");
        HashMap<String, String> map = new HashMap<>();
        if (split1 == null || split1.length < 2) {
            return map;
        }
        String query = split1[1];
        String[] split = query.split("&");
        if (split != null && split.length > 0) {
            for (int i = 0; i < split.length; i++) {
                String[] split2 = split[i].split("=");
                if (split2 == null || split2.length < 2) {
                    continue;
                }
                String key = split2[0];
                String value = split2[1];
                map.put(key, value);
            }
        }

        return map;
    }

    /**
     * 以startActivity方式跳转到指定页面
     *
     * @param context
     * @param url
     * @param intent
     * @param isNewTask
     */
    public static void toJump(Context context, String url, Intent intent, Boolean isNewTask) {
        // Login is required only when the matched branch sets it, since this entry always starts
        // the flag as false.
        dispatchJump(context, url, intent, isNewTask, false);
    }
}
