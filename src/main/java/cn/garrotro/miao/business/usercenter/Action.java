/*
 * Gathers constant tags for user center requests and events, as strings, plus four int codes for
 * the outcome of a login page. No member has behavior: the class only gives names to these values.
 */
package cn.garrotro.miao.business.usercenter;

public class Action {
    /**
     * Case is not uniform. Some values are upper case and equal their names, others are lower
     * case, so code matching a tag must use the exact value.
     */
    public static final String POST_SETTING_PASSWORD = "POST_SETTING_PASSWORD";
    public static final String GET_ACCOUNT_MANAGEMENT_DATA = "GET_ACCOUNT_MANAGEMENT_DATA";
    public static final String GET_USER_INFO_REQUEST = "get_user_info_request";
    public static final String MODIFY_USER_INFO_REQUEST = "modify_user_info_request";
    public static final String USER_SSO_REGIST_REQUEST = "user_sso_regist_request";
    public static final String NORMAL_REGIST_REQUEST = "normal_regist_request";
    public static final String USER_SSO_LOGIN_REQUEST = "user_sso_login_request";
    public static final String MOBILE_REGIST_REQUEST = "mobile_regist_request";
    /**
     * The value get_mobile_regist_request does not spell out this constant's name, so a search by
     * value will not find it by name.
     */
    public static final String GET_VERIFICATION_CODE_FOR_MOBILE_REGIST_REQUEST =
            "get_mobile_regist_request";
    public static final String POST_ACCOUNT_BIND_DATA = "POST_ACCOUNT_BIND_DATA";
    public static final String USER_LOGOUT_REQUEST = "user_logout_request";
    public static final String USER_UNBIND_MOBILE_REQUEST = "user_unbind_mobile_request";
    public static final String BIND_SSO_TO_MIAO_REQUEST = "bind_sso_to_miao_request";
    public static final String GET_UNREAD_MSG_NUM = "get_unread_msg_num";
    public static final String GET_MSG_NUM = "get_msg_num";
    public static final String HEALT_HMANAGE = "healt_hmanage";//获取服务列表
    public static final String CHANGEPROFILEREQUEST = "changeprofilerequest";
    public static final String CHANGEHEADPICREQUEST = "changeheadpicrequest";
    //获得用户信息
    public static final String GETUSERINFO = "getuserinfo";
    //积分码兑换积分
    public static final String GETREWARDS = "GETREWARDS";

    //全部预约记录
    public static final String MYREGISTRATION_LOAD = "myregistration_load";
    //待就诊预约记录
    public static final String MYREGISTRATION_REFRESH = "myregistration_refresh";
    //取消预约
    public static final String CANCELORDER = "cancelorder";
    //签到活动接口
    public static final String SIGNREQUEST = "signrequest";
    //签到中心标题
    public static final String PERSONINFO = "personinfo";
    //邀请累计次数
    public static final String INVITETOTAL = "invitetotal";
    //邀请奖励
    public static final String INVITEREWARDS = "inviterewards";
    //问诊刷新接口
    public static final String CONSULTATIONHISTORYHELPE_RREFRESH =
            "consultationhistoryhelper_refresh";

    //推送通道透传
    public static final String PUSH_UPLOAD = "push_upload";
    //上次页面切换登录用户操作
    public static final int LOGIN_STATUS_TO_CLOSE = 10;
    /**
     * The codes run 10, 11, 12 and then jump to 20. A new code must differ from all four.
     */
    public static final int LOGIN_STATUS_JUMP_OTHER = 11;
    public static final int LOGIN_STATUS_MEGER_SUCCESS = 12;
    public static final int LOGIN_STATUS_HANDLE_USER = 20;
    //首页或者个人中心数据源变化
    public static final String MYCENTER_CHANGE_DATA_SOURCE = "mycenter_change_data_source";
    //个人中心设备列表
    public static final String MYCENTER_DEVICE_LIST = "mycenter_device_list";
    //个人中心设备解绑
    public static final String MYCENTER_DEVICE_UNBIND = "mycenter_device_unbind";
    public static final String HEALTHRECORD = "healthrecord";//测量详情
    public static final String MDETAIL = "mdetail";//测量类型详情
}
