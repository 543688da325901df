/*
 * Shared constants and one helper for the web view: action codes, page path fragments, title bar
 * layout codes and javascript: URL strings that call functions in the loaded page. Templates with
 * %s, %d or %f placeholders must go through String.format with matching arguments before use,
 * while the rest can be used as they stand. synCookies gathers device, channel and login details
 * and passes them in one call to MWebViewMgr for cookie setup.
 */
package cn.garrotro.miao.lib.webview.utils;

import android.content.Context;

import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.browser.MWebViewMgr;
import cn.garrotro.miao.dataswap.utils.CommonCookieUtil;
import cn.garrotro.miao.utils.CommonDeviceUtil;
import cn.garrotro.miao.utils.CommonPackageUtil;

/**
 * Every member is static and the class keeps no state of its own.
 */
public class H5Utils {

    //朋友圈话题点赞
    public final static int MOMENT_TOPIC_PRAISE_ACTION = 20;
    // 举报10
    public final static int REPORT_TOPIC_ACTION = 10;

    public static final int DEFAULT_TEXT_SIZE = 18;

    /**
     * These page values carry no scheme or host, only a path part such as mall/pay.html.
     */
    public static final String ORDER_SUCCESS_URL = "success.html";
    //支付
    public static final String payPartUrl = "mall/pay.html";
    //发布信息
    public static final String mailCommitPartUrl = "mall/platformOrder.html";
    //商品详情
    public static final String mailPartUrl = "mall/goodsDetailsR.html";
    //爱心活动
    public static final String lovePartUrl = "loveApartment/award.html";
    // 商城首页
    public static final String MALL_INDEX_URL = "mall/home.html";


    /**
     * Title bar codes are not contiguous: 13 and 14 are absent and values jump from 26 to 97, 98
     * and 101, so code that switches on them cannot assume a range.
     */
    public static final int TITLE_BAR_TYPE_DEFAULT0 = 0;//默认类型
    public static final int TITLE_BAR_TYPE_DEFAULT1 = 1;//隐藏左右
    public static final int TITLE_BAR_TYPE_DEFAULT2 = 2;//隐藏左侧按钮
    public static final int TITLE_BAR_TYPE_DEFAULT3 = 3;//隐藏右侧按钮
    public static final int TITLE_BAR_TYPE_DEFAULT4 = 4;//隐藏标题
    public static final int TITLE_BAR_TYPE_DEFAULT5 = 5;//只显示左侧界面
    public static final int TITLE_BAR_TYPE_DEFAULT6 = 6;//只显示右侧界面
    public static final int TITLE_BAR_TYPE_DEFAULT7 = 7;//隐藏右侧抽屉界面
    public static final int TITLE_BAR_TYPE_DEFAULT8 = 8;//橘黄色主题
    public static final int TITLE_BAR_TYPE_DEFAULT9 = 9;//布局自定义（制定）医生详情
    public static final int TITLE_BAR_TYPE_DEFAULT10 = 10;//布局自定义   扫描条码（未知条码）
    public static final int TITLE_BAR_TYPE_DEFAULT11 = 11;//布局自定义   后退关闭不能刷新   注意
    public static final int TITLE_BAR_TYPE_DEFAULT12 = 12;//布局自定义   设备配网
    public static final int TITLE_BAR_TYPE_DEFAULT15 = 15;//只隐藏右侧界面
    public static final int TITLE_BAR_TYPE_DEFAULT16 = 16;//只隐藏左侧界面
    public static final int TITLE_BAR_TYPE_DEFAULT17 = 17;//添加描述文件
    public static final int TITLE_BAR_TYPE_DEFAULT18 = 18;//只隐藏左侧界面
    public static final int TITLE_BAR_TYPE_DEFAULT19 = 19;//只显示右侧图片
    public static final int TITLE_BAR_TYPE_DEFAULT20 = 20;//title点击事件
    public static final int TITLE_BAR_TYPE_DEFAULT21 = 21;//右侧只显示图片
    public static final int TITLE_BAR_TYPE_DEFAULT22 = 22;//右侧只显示图片（白色背景）
    public static final int TITLE_BAR_TYPE_DEFAULT23 = 23;//右侧只显示图片(垃圾回收icon)
    public static final int TITLE_BAR_TYPE_DEFAULT24 = 24;//右侧只显示图片(帮助icon)
    public static final int TITLE_BAR_TYPE_DEFAULT25 = 25;//不能阅读监听
    public static final int TITLE_BAR_TYPE_DEFAULT26 = 26;//关闭按钮不可隐藏
    public static final int TITLE_BAR_TYPE_DEFAULT97 = 97;//电子合同专用 左侧倒数第二个图标
    public static final int TITLE_BAR_TYPE_DEFAULT98 = 98;//电子合同专用 左侧倒数第三个图标
    public static final int TITLE_BAR_TYPE_101 = 101;//搜索框类型

    public static final int SHOW_BOTTOM_POPUWINDOW = 40;

    public static final int SHOW_HE_LOCATION_REQUEST_CODE = 201;

    /**
     * Example: String.format(JS_METHORD_CLAENDAR_PERMISSION_STATE, 1, 0) gives
     * javascript:permissionState("1","0"), and passing a String for a %d throws
     * IllegalFormatConversionException. The %f in the recorder volume template prints six decimals
     * in the default locale, so 0.5f with 3 gives blowingValue("0.500000","3"), and some locales
     * print a comma instead of the point.
     */
    public static final String JS_METHORD_CLAENDAR_PERMISSION_STATE = "javascript:permissionState(\"%d\",\"%d\")";
    /**
     * No placeholders here, so these strings can be used directly; they also contain no % sign, so
     * String.format would leave them unchanged.
     */
    public static final String JS_METHORD_SHARE_WEIXIN = "javascript:weChatShare()";
    public static final String JS_METHORD_SHARE_ALL = "javascript:webviewAllShare()";
    public static final String JS_METHORD_FOCUS_COMMENT = "javascript:focusComment()";
    public static final String JS_METHORD_LONGTOUCH = "javascript:longTouch()";
    public static final String JS_METHORD_RIGHT_CLICK = "javascript:rightItemAction()";

    //断网后，发行迁移，填充的网页数据
    public static final String JS_METHOD_PARTREFRESH = "javascript:partRefresh()";

    //评论
    public static final String JS_METHOD_SENDCOMMENT = "javascript:sendComment(\"%s\")";
    // 动态评论
    public static final String JS_METHOD_UPDATE_HEALTH_CALSS = "javascript:sendComment(\\\"%s\\\")\"";
    //上传图片，返回图片地址
    public static final String JS_METHOD_UPLOADIMAGEADDRESS = "javascript:uploadImageAddress(\"%s\")";
    //只看楼主 选择最佳
    public static final String JS_METHOD_ONLYLANDLORD = "javascript:onlyLandlord()";
    public static final String JS_METHOD_CONFIRMALERT = "javascript:confirmAlert()";
    //查找医生 展示预约弹窗
    public static final String JS_METHOD_LOADGOODLIST = "javascript:`loadGoodList(\"%s\")`";
    //问答选择
    public static final String JS_METHOD_SELECTCONTENT = "javascript:selectContent(\"%s\")";
    // 打开发布帖子
    public static final String JS_METHOD_PUBLISHARTICLE = "javascript:publishArticle()";
    // 分享成功
    public static final String JS_METHOD_ANDROIDSHARESUCCESS = "javascript:shareSuccess()";
    // 小程序分享
    public static final String JS_METHOD_MINI_PROGRAM_SHAREURL = "javascript:requestShareMiniProgram()";
    //网页点击确定移除网页关闭提示
    public static final String JS_METHOD_ANDROIDCANDISMISS = "javascript:androidCanDismiss()";
    //分享
    public static final String JS_METHOD_ANDROIDSHAREURL = "javascript:androidShareUrl()";
    //网络状态
    public static final String JS_METHOD_MOBILE_NET_STATUE = "javascript:onNetStatus(\"%s\")";
    // 录音 通知
    public static final String JS_METHOD_NOTICE_RECORDER_VOLUME = "javascript:blowingValue(\"%f\",\"%d\")";
    // 秘钥
    public static final String JS_METHOD_AES_SECRET = "javascript:answerKeyQuery(\"%s\",\"%s\")";
    // 触摸屏回调
    public static final String JS_METHOD_BODY_ACTION_SHENDUN = "javascript:operateValue(\"%d\",\"%d\")";
    // 扫描的结果
    public static final String JS_METHOD_BODY_ACTION_RECOGNITION = "javascript:recognitionResult(\"%d\",\"%s\")";
    // 把数据转给h5
    public static final String JS_METHOD_TRANS_DATA = "javascript:transData(\"%s\")";
    // 保存图片回调
    public static final String JS_SAVE_IMAGE = "javascript:onSaveStatus(\"%d\")";
    // web页面状态回调
    public static final String JS_METHOD_WEB_VIEW_PAGE_STATUS = "javascript:pageStatus(\"%s\")";
    //设备绑定状态回调
    public static final String JS_MIAO_DEVICE_BIND_STATUS = "javascript:onMiaoDeviceBindStatus(\"%d\")";


    /**
     * 同步Cookies
     *
     * @param context
     * @param thirdApiTicket
     */
    public static void synCookies(Context context, String thirdApiTicket) {

        // A new CommonDeviceUtil is built from the given context on each call and supplies the
        // five device values passed below.
        CommonDeviceUtil commonDeviceUtil=new CommonDeviceUtil(context);
        // Logged-out defaults: profile id 0 and a null session id reach MWebViewMgr unchanged.
        long profileId = 0;
        String sessionId = null;
        // Login is checked first, so the token and profile id are read only for a logged-in user.
        if(UserManager.getInstance(context).isLogin()){
            sessionId=UserManager.getInstance(context).getToken();
            profileId= UserManager.getInstance(context).getProfile_id();
        }
        // Arguments are positional, in this order: GID, two constant 1 values, the UMENG_CHANNEL
        // metadata with CommonPackageUtil.DEFAULT_PN passed alongside it, the caller's ticket,
        // then manufacturer, model, app version, OS name, OS version, session id and profile id.
        MWebViewMgr.getInstance().synCookies(context,
                CommonCookieUtil.getCookieUtil().getGID(),
                1,
                1,
                CommonPackageUtil.getMetaData("UMENG_CHANNEL", CommonPackageUtil.DEFAULT_PN),
                thirdApiTicket,
                commonDeviceUtil.getShengChanChangShang(),
                commonDeviceUtil.getMobileModelName(),
                commonDeviceUtil.getAppVersion(),
                commonDeviceUtil.getOSname(),
                commonDeviceUtil.getOSversion(),
                sessionId,
                profileId);
    }
}
