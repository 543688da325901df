/*
 * Turns a service's type and status codes into what the user center shows for it: a display name,
 * an icon resource id and a web URL. The three methods read the same two fields but treat unknown
 * codes differently, so adding a new type means updating each of them.
 */
package cn.garrotro.miao.business.usercenter.bean;

import cn.garrotro.miao.business.usercenter.UserCenterResource;
import cn.garrotro.miao.dataswap.weburl.WebUrls;

/**
 * desc: 用户中心界面下的各个项目视图对象bean
 */

public class UCServiceInfoBean {

    /**
     * 服务项目的类型，1-同城急救，2 -绿通服务, 3-口腔服务，4-海外就医，9-保险服务
     */
    private int service_type;

    /**
     * 服务项目的状态
     */
    private int service_status;

    /**
     * Any type not listed, such as 7, falls through to default and gets the same name as type 1,
     * unlike getUrl and getServiceIcon, which return an empty string or 0 for it.
     */
    public String getServiceName() {
        switch (service_type) {
            case 2:
                return "绿通服务";
            case 3:
                return "口腔服务";
            case 4:
                return "海外就医";
            case 9:
                return "我的保险";
            case 1:
            default:
                return "同城急救";
        }
    }

    /**
     * Only status 1 and 9 are mapped for each known type. Any other pair, for example type 2 with
     * status 5, finds no match in its inner switch and reaches the final return of 0, which
     * Android never uses as a resource id.
     */
    public int getServiceIcon() {
        if (service_type == 1) {
            switch (service_status) {
                case 1:
                    return UserCenterResource.drawable.uc_main_city_first_aid_icon;
                case 9:
                    return UserCenterResource.drawable.uc_main_city_first_aid_icon_gray;
            }
        } else if (service_type == 2) {
            switch (service_status) {
                case 1:
                    return UserCenterResource.drawable.uc_main_green_service_icon;
                case 9:
                    return UserCenterResource.drawable.uc_main_green_service_icon_gray;
            }
        } else if (service_type == 3) {
            switch (service_status) {
                case 1:
                    return UserCenterResource.drawable.uc_main_oral_service_icon;
                case 9:
                    return UserCenterResource.drawable.uc_main_oral_service_icon_gray;
            }
        } else if (service_type == 4) {
            switch (service_status) {
                case 1:
                    return UserCenterResource.drawable.uc_main_overseas_medical_treatment_icon;
                case 9:
                    return UserCenterResource.drawable.uc_main_overseas_medical_treatment_icon_gray;
            }
        } else if (service_type == 9) {
            switch (service_status) {
                case 1:
                    return UserCenterResource.drawable.mycenter_insurance_normal;
                case 9:
                    return UserCenterResource.drawable.mycenter_insurance_gray;
            }
        }
        return 0;
    }

    public String getUrl() {
        if (service_type == 1) {
            return WebUrls.getCityFirstAidUrl();
        } else if (service_type == 2) {
            return WebUrls.getGreenServiceUrl();
        } else if (service_type == 3) {
            return WebUrls.getOralServiceUrl();
        } else if (service_type == 4) {
            return WebUrls.getOverseasMedicalUrl();
        } else if (service_type == 9) {
            return WebUrls.getInsuranceUrl();
        }
        // Unknown types, such as 7, reach this line and get an empty string; status plays no part
        // in choosing the URL.
        return "";
    }

    public int getService_type() {
        return service_type;
    }

    public void setService_type(int service_type) {
        this.service_type = service_type;
    }

    public int getService_status() {
        return service_status;
    }

    public void setService_status(int service_status) {
        this.service_status = service_status;
    }
}
