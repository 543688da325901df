/*
 * Models one personal-center service entry, built either from a raw entity (type and status only)
 * or from an explicit name and icon. The name, icon and link getters derive their values from the
 * numeric service type and write the name and icon back into the fields. The static parallel
 * arrays supply labels and icons for fixed menu grids, and uIPosition maps a service type to its
 * slot in fromServiceName and fromServiceImage.
 */
package cn.garrotro.miao.appmain.tab.mine.bean;

import cn.garrotro.data.entity.UCServiceInfoBeanOrgin;
import cn.garrotro.miao.appmain.R;
import cn.garrotro.miao.dataswap.weburl.H5Urls;

/**
 * 个人中心服务规则
 */
public class UCServiceInfoBean {

    /**
     * 服务类型，1：同城急救，2：绿通服务，3：口腔服务，4：海外就医，
     9：我的保险 10：电话医生 11：我的问诊12：视频医生
     */
    private int serviceType;

    /**
     * 服务状态，为 1 时设置对应的服务图标
     */
    private int serviceStatus;


    /**
     * The icon is overwritten only when the status is 1. Otherwise it returns whatever icon was
     * stored through the constructor or setter, or 0 if none was stored.
     */
    public int getServiceIcon() {
        // The chosen icon is written back into the field, so later calls keep returning it even if
        // the status later changes.
        if (serviceType==1){
            if (1 == serviceStatus)
                serviceIcon=R.drawable.uc_main_city_first_aid_icon;
        }else  if (serviceType==2){
            if (1 == serviceStatus)
                serviceIcon= R.drawable.uc_main_green_service_icon;
        }else  if (serviceType==3){
            if (1 == serviceStatus)
                serviceIcon= R.drawable.uc_main_oral_service_icon;
        }else  if (serviceType==4){
            if (1 == serviceStatus)
                serviceIcon= R.drawable.uc_main_overseas_medical_treatment_icon;
        }else  if (serviceType==9){
            if (1 == serviceStatus)
                serviceIcon= R.drawable.uc_insurance_normal;
        }else  if (serviceType==10){
            if (1 == serviceStatus)
                serviceIcon= R.drawable.uc_telephone_doctor;
        }else  if (serviceType==11){
            if (1 == serviceStatus)
                serviceIcon= R.drawable.uc_my_inquisition;
        }else  if (serviceType==12){
            if (1 == serviceStatus)
                serviceIcon= R.drawable.uc_ic_shipinyisheng;
        }
        // The field is a nullable Integer, so null is turned into 0 instead of being unboxed.
        return serviceIcon == null ? 0 : serviceIcon;
    }

    public String getServiceName() {
        // Known types overwrite any name set through the constructor or setter on every call.
        // Other types, such as 5, return whatever was stored, which may be null.
        if (serviceType==1){
            serviceName="同城急救";
        }else  if (serviceType==2){
            serviceName="绿通服务";
        }else  if (serviceType==3){
            serviceName="口腔服务";
        }else  if (serviceType==4){
            serviceName="海外就医";
        }else  if (serviceType==9){
            serviceName="我的保险";
        }else  if (serviceType==10){
            serviceName="电话医生";
        }else  if (serviceType==11){
            serviceName="我的问诊";
        }else  if (serviceType==12){
            serviceName="视频医生";
        }
        return serviceName;
    }

    public void setServiceName(String serviceName) {
        this.serviceName = serviceName;
    }

    /**
     * Null until it is set explicitly or derived by getServiceName.
     */
    private String serviceName;

    /**
     * Boxed so that null can mean no icon has been stored.
     */
    private Integer  serviceIcon;


    /**
     * Paired by index with healthFileImages; both arrays hold six entries.
     */
    public static String[] healthFileName = {"基本信息", "生活方式", "健康信息",
                                             "检查信息", "健康数据", "体检报告"};

    public static Integer[] healthFileImages = {R.drawable.uc_icon_base_info,
                                                R.drawable.uc_live_way,
                                                R.drawable.uc_health_info,
                                                R.drawable.uc_check_info,
                                                R.drawable.uc_health_data,
                                                R.drawable.uc_check_report
                                               };

    public UCServiceInfoBean(String serviceName, Integer serviceIcon) {
        this.serviceName = serviceName;
        this.serviceIcon = serviceIcon;

    }

    public UCServiceInfoBean() {
    }

    public int  getService_type() {
        return serviceType;
    }

    public void setService_type(int serviceType) {
        this.serviceType = serviceType;
    }

    public int getService_status() {
        return serviceStatus;
    }

    public void setService_status(int serviceStatus) {
        this.serviceStatus = serviceStatus;
    }

    /**
     * Uses the argument rather than this bean's own type. Types 1–4 and 9 give H5 page URLs, 10
     * and 12 give custom-scheme strings, and 11 gives an in-app route path.
     */
    public String getUrl(int serviceType) {
        if (serviceType == 1){
            return H5Urls.getCITY_FIRST_AID();
        }else if (serviceType == 2){
            return H5Urls.getWELFARE_LIST();
        }else if (serviceType == 3){
            return H5Urls.getORAL_CAVITY_SERVICE();
        }else if (serviceType == 4){
            return H5Urls.getOVERSEAS_SERVICE();
        }else  if (serviceType == 9){
            return  H5Urls.getMY_INSURANCE();
        }else  if (serviceType == 10){
            return  "mjk://telephoneDoctor";
        }else  if (serviceType == 11){
            return  "/app/MyDoctorPageActivity";
        }else  if (serviceType == 12){
            return "mjk://videoDoctor";
        }else {
            // Any unlisted type yields an empty string rather than null.
            return "";
        }
    }

    public void setServiceIcon(Integer serviceIcon) {
        this.serviceIcon = serviceIcon;
    }

    /**
     * Only type and status are copied, so the name and icon stay null until the getters derive
     * them. For an unlisted type, the name stays null and the icon reads as 0.
     */
    public UCServiceInfoBean(UCServiceInfoBeanOrgin orgin) {
        this.serviceType = orgin.getService_type();
        this.serviceStatus =orgin.getService_status();

    }

    /**
     * The returned index selects matching entries in fromServiceName and fromServiceImage, e.g.
     * type 12 → 7 → 视频医生. Unlisted types also return 0, the slot of type 9.
     */
    public static int uIPosition(int serviceType){
        if(serviceType == 9){//我的保险
            return 0;
        }else if(serviceType == 3){//口腔服务
            return 1;
        }else if(serviceType == 1){//急救
            return 2;
        }else if(serviceType == 2){//绿通
            return 3;
        }else if(serviceType == 4){//海外就医
            return 4;
        }else if(serviceType == 10){//电话医生
            return 5;
        }else if(serviceType == 11){//我的问诊
            return 6;
        }else if(serviceType == 12){//视频医生
            return 7;
        }else{
            return 0;
        }
    }

    /**
     * Paired by index with otherImages; both arrays hold six entries, and the icons mix mipmap and
     * drawable resources.
     */
    public static String[] otherName = {"我的活动", "我的学习", "我的收藏","我的订单","联系客服","帮助与反馈"};
    public static Integer[] otherImages = {R.mipmap.uc_other_activity,
            R.mipmap.uc_other_study,
            R.mipmap.uc_circle_collect,
            R.drawable.uc_my_order,
            R.drawable.uc_contact_service,
            R.drawable.uc_help_and_feedback};

    /**
     * Paired by index with managerImage; both arrays hold four entries.
     */
    public static String[] managerName = {"健康评估", "健康报告", "阶段性报告","服务评价"};
    public static Integer[] managerImage = {R.drawable.uc_health_assessment,
            R.drawable.uc_health_report,
            R.drawable.uc_health_duration_report,
            R.drawable.uc_health_aeese

    };

    /**
     * Paired by index with healthServiceImage; both arrays hold two entries.
     */
    public static String[] healthServiceName = {"我的体检","智能硬件"};
    public static Integer[] healthServiceImage = {R.drawable.uc_my_physical_examination,
            R.drawable.uc_health_device
    };

    /**
     * The order follows uIPosition, and each icon in fromServiceImage equals the one
     * getServiceIcon picks for that type. Reordering one array means changing all three together.
     */
    public static String[] fromServiceName = {"我的保险","口腔服务","同城急救","绿通服务","海外就医","电话医生","我的问诊","视频医生"};
    public static Integer[] fromServiceImage = {R.drawable.uc_insurance_normal,
            R.drawable.uc_main_oral_service_icon,
            R.drawable.uc_main_city_first_aid_icon,
            R.drawable.uc_main_green_service_icon,
            R.drawable.uc_main_overseas_medical_treatment_icon,
            R.drawable.uc_telephone_doctor,
            R.drawable.uc_my_inquisition,
            R.drawable.uc_ic_shipinyisheng
    };

    /**
     * Paired by index with circleIamge; both arrays hold three entries.
     */
    public static String[] circleName = {"我的主页", "我的关注", "我发表的"};


    public static Integer[] circleIamge = {R.mipmap.uc_circle_main,
            R.mipmap.uc_circle_focus,
            R.mipmap.uc_circle_publish};

}
