/*
 * Gives the user-center code a fixed set of resource names to use in place of R directly: each
 * nested class is named after a resource type, and each field inside copies the R field of the
 * same name. Because every value is read from R, a resource renamed or removed in R breaks the
 * build here, so this class has to be kept in step with it. Only the names listed are reachable
 * this way; anything else still has to come from R.
 */
package cn.garrotro.miao.business.usercenter;

import cn.garrotro.miao.R;

/**
 * 用户中心代码按名字取用的资源：每个值就是 R 里同名的那个
 */
public final class UserCenterResource {

    /**
     * Private and empty, so the class is never instantiated; it only holds the nested constant
     * classes.
     */
    private UserCenterResource() {
    }

    /**
     * Animation ids, usable as UserCenterResource.anim.name wherever an R.anim id is expected.
     */
    public static final class anim {
        public static final int mycenter_anim_enter_down = R.anim.mycenter_anim_enter_down;
        public static final int mycenter_anim_enter_stay = R.anim.mycenter_anim_enter_stay;
        public static final int mycenter_anim_enter_up = R.anim.mycenter_anim_enter_up;
    }

    /**
     * Colour resource ids, not colour values: to get the colour itself, the id still has to be
     * resolved through the context's resources.
     */
    public static final class color {
        public static final int mycenter_0f82ff = R.color.mycenter_0f82ff;
        public static final int mycenter_9b9b9b = R.color.mycenter_9b9b9b;
        public static final int mycenter_black = R.color.mycenter_black;
    }

    /**
     * Drawable ids; most of the icons come as a pair, a plain name and the same name ending in
     * _gray, and the insurance icon as _normal and _gray.
     */
    public static final class drawable {
        public static final int mycenter_bg_corner_gray = R.drawable.mycenter_bg_corner_gray;
        public static final int mycenter_bg_corner_purple2 = R.drawable.mycenter_bg_corner_purple2;
        public static final int mycenter_insurance_gray = R.drawable.mycenter_insurance_gray;
        public static final int mycenter_insurance_normal = R.drawable.mycenter_insurance_normal;
        public static final int uc_main_city_first_aid_icon = R.drawable.uc_main_city_first_aid_icon;
        public static final int uc_main_city_first_aid_icon_gray = R.drawable.uc_main_city_first_aid_icon_gray;
        public static final int uc_main_green_service_icon = R.drawable.uc_main_green_service_icon;
        public static final int uc_main_green_service_icon_gray = R.drawable.uc_main_green_service_icon_gray;
        public static final int uc_main_oral_service_icon = R.drawable.uc_main_oral_service_icon;
        public static final int uc_main_oral_service_icon_gray = R.drawable.uc_main_oral_service_icon_gray;
        public static final int uc_main_overseas_medical_treatment_icon = R.drawable.uc_main_overseas_medical_treatment_icon;
        public static final int uc_main_overseas_medical_treatment_icon_gray = R.drawable.uc_main_overseas_medical_treatment_icon_gray;
    }

    /**
     * View ids; each is an R.id value, so it only matches a view inside a layout that declares
     * that id.
     */
    public static final class id {
        public static final int btnCancel = R.id.btnCancel;
        public static final int btnOK = R.id.btnOK;
        public static final int btn_get_verification = R.id.btn_get_verification;
        public static final int btn_login_close = R.id.btn_login_close;
        public static final int btn_password = R.id.btn_password;
        public static final int btn_verification = R.id.btn_verification;
        public static final int et_password = R.id.et_password;
        public static final int et_password_eye = R.id.et_password_eye;
        public static final int et_phone = R.id.et_phone;
        public static final int et_username = R.id.et_username;
        public static final int et_verification = R.id.et_verification;
        public static final int ll_password = R.id.ll_password;
        public static final int ll_switch_login = R.id.ll_switch_login;
        public static final int ll_verification = R.id.ll_verification;
        public static final int login_tv_forgotpwd = R.id.login_tv_forgotpwd;
        public static final int mycenter_bind_phone_login = R.id.mycenter_bind_phone_login;
        public static final int mycenter_bind_phone_tip = R.id.mycenter_bind_phone_tip;
        public static final int mycenter_bind_phone_tip2 = R.id.mycenter_bind_phone_tip2;
        public static final int mycenter_bind_phone_tip3 = R.id.mycenter_bind_phone_tip3;
        public static final int rlParent = R.id.rlParent;
        public static final int user_login_button = R.id.user_login_button;
        public static final int user_login_info = R.id.user_login_info;
    }

    /**
     * Layout ids; these three are the only layouts reachable through this class.
     */
    public static final class layout {
        public static final int mycenter_bind_other_phone = R.layout.mycenter_bind_other_phone;
        public static final int mycenter_dialog_merger_account = R.layout.mycenter_dialog_merger_account;
        public static final int mycenter_user_login_new2 = R.layout.mycenter_user_login_new2;
    }

    /**
     * String ids for messages; the text itself lives in the string resources and is fetched with
     * getString or passed to a view that takes a resource id.
     */
    public static final class string {
        public static final int mycenter_account_at_least_four = R.string.mycenter_account_at_least_four;
        public static final int mycenter_account_at_more_30 = R.string.mycenter_account_at_more_30;
        public static final int mycenter_account_number_not_null = R.string.mycenter_account_number_not_null;
        public static final int mycenter_get_info_error = R.string.mycenter_get_info_error;
        public static final int mycenter_get_verification_code = R.string.mycenter_get_verification_code;
        public static final int mycenter_no_phone_and_verification = R.string.mycenter_no_phone_and_verification;
        public static final int mycenter_password_at_more_16 = R.string.mycenter_password_at_more_16;
        public static final int mycenter_password_can_not_null = R.string.mycenter_password_can_not_null;
        public static final int mycenter_password_least_six = R.string.mycenter_password_least_six;
        public static final int mycenter_phone_number_can_not_null = R.string.mycenter_phone_number_can_not_null;
        public static final int mycenter_verification_code_send_success = R.string.mycenter_verification_code_send_success;
    }

    /**
     * A single style id, copied from R.style like the rest.
     */
    public static final class style {
        public static final int StartTransparent = R.style.StartTransparent;
    }
}
