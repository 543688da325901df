/*
 * Wraps the account endpoints of MiaoApi as one shared instance for the whole process. Each method
 * packs its arguments into a String-to-String HashMap, passes the api call and the caller's
 * ProgressSuscriber to ReClient.call, and returns the resulting Disposable to the caller. The
 * login and quickLogin requests also carry a timestamp, gid, fixed appid and plat values and a
 * channel name read from manifest metadata. Those two requests are signed with the configured
 * params secret before they are sent. All other requests go out unsigned and carry only their own
 * fields.
 */
package cn.garrotro.miao.account._model;

import cn.garrotro.data.entity.User;
import cn.garrotro.data.repository.net.ApiFactory;
import cn.garrotro.data.repository.net.ReClient;
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber;
import cn.garrotro.data.repository.remote.MiaoApi;
import cn.garrotro.miao.appconfig.AppConfig;
import cn.garrotro.miao.utils.CommonDeviceSign;
import cn.garrotro.miao.utils.CommonPackageUtil;

import io.reactivex.disposables.Disposable;

import java.util.HashMap;

public class AccountCenterModel {

    /**
     * Declared volatile so that the double-checked locking in getInstance gives other threads a
     * fully constructed instance.
     */
    private static volatile AccountCenterModel INSTANCE;
    private MiaoApi api;

    private AccountCenterModel() {
        api = ApiFactory.getMiaoApi();
    }

    /**
     * Creates the instance lazily under a class lock and checks for null both outside and inside
     * the lock, so only the first caller builds it. It also fetches api again if an existing
     * instance holds null, so every instance it returns has an api from ApiFactory.
     */
    public static AccountCenterModel getInstance() {
        if (null == INSTANCE) {
            synchronized (AccountCenterModel.class) {
                if (null == INSTANCE) {
                    INSTANCE = new AccountCenterModel();
                }
            }
        }
        if (null == INSTANCE.api) {
            INSTANCE.api = ApiFactory.getMiaoApi();
        }
        return INSTANCE;
    }
    //绑定手机号
    public Disposable bindMobile(final String mobile, final String verify_code,
                                 ProgressSuscriber suscriber) {
        // Values are stored exactly as given, so a null mobile or code becomes a null value in the
        // map.
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("mobile", mobile);
            put("verify_code", verify_code);
        }};
        return ReClient.call(api.bindMobile(params),suscriber);
    }

    /**
     * 绑定手机号，附带token和profile_id
     * @param token
     * @param profile_id
     * @param mobile
     * @param verify_code
     * @param suscriber
     * @return
     */

    public Disposable bindMobile2(final String token,final String profile_id,final String mobile, final String verify_code,
                                  ProgressSuscriber suscriber){
        // Uses the same api.bindMobile call as bindMobile, with token and profile_id added to the
        // map.
        HashMap<String,String> params=new HashMap<String, String>(){{
            put("token",token);
            put("profile_id",profile_id);
            put("mobile",mobile);
            put("verify_code",verify_code);
        }};
        return ReClient.call(api.bindMobile(params),suscriber);
    }

    //获取验证码
    public Disposable getVerificationCode(final String mobile, final int verify_type,
                                          ProgressSuscriber suscriber) {
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("mobile", mobile);
            // The int is turned into its decimal string, so 2 becomes "2".
            put("verify_type", verify_type + "");
        }};
        return ReClient.call(api.getVerificationCode(params),suscriber);
    }

    //登录
    public Disposable login(final String account, final String psw, final String gid,
                            final String loginType, ProgressSuscriber suscriber) {
        // The password argument is sent under login_token and the account under login_name. The
        // timestamp is the current epoch time in milliseconds, as a string.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put("login_name", account);
            put("login_token", psw);
            put("login_type", loginType);
            put("timestamp", System.currentTimeMillis() + "");
            put("gid", gid);
            put("appid", "1");
            put("plat", "1");
            put("pn", CommonPackageUtil.getMetaData("UMENG_CHANNEL",
                    CommonPackageUtil.DEFAULT_PN));
        }};
        // The sign is computed over the map before the sign key is added, so it covers exactly the
        // eight fields above. Adding sign first would feed the sign into its own input.
        String sign = CommonDeviceSign.getSign(map,
                AppConfig.getInstance().getPARAMS_SECRET());
        map.put("sign", sign);
        return ReClient.call(api.login(map),suscriber);
    }

    /**
     * 退出登录
     *
     * @param suscriber 回调
     * @return
     */
    public Disposable logout(ProgressSuscriber suscriber) {
        // Sends an empty parameter map.
        return ReClient.call(api
                .logout(new HashMap<String, String>()),suscriber);
    }

    /**
     * 修改密码
     */
    public Disposable modifyUserPsw(final String strOldPsw, final String strNewPsw,
                                    ProgressSuscriber suscriber) {
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("old_pwd", strOldPsw);
            put("new_pwd", strNewPsw);
        }};
        return ReClient.call(api.modifyUserPsw(params),suscriber);
    }

    /**
     * 忘记密码
     *
     * @param mobile        手机号
     * @param verify_code   验证码
     * @param password      密码
     * @param suscriber     回调
     * @return
     */
    public Disposable passwordReset(final String mobile, final String verify_code,
                                    final String password, ProgressSuscriber suscriber) {
        HashMap<String, String> params = new HashMap<String, String>() {{
            put("mobile", mobile);
            put("verify_code", verify_code);
            put("password", password);
        }};
        return ReClient.call(api.passwordReset(params),suscriber);
    }

    /**
     * 快速登录
     *
     * @param mobile 手机号
     * @param verify_code   验证码
     * @param gid
     * @param suscriber
     * @return
     */
    public Disposable quickLogin(final String mobile, final String verify_code,
                                 final String gid,
                                 ProgressSuscriber suscriber) {
        // Uses the same fixed fields as login, with mobile and verify_code in place of the login
        // name, token and type.
        HashMap<String, String> map = new HashMap<String, String>() {{
            put("mobile", mobile);
            put("verify_code", verify_code);
            put("timestamp", System.currentTimeMillis() + "");
            put("gid", gid);
            put("appid", "1");
            put("plat", "1");
            put("pn", CommonPackageUtil.getMetaData("UMENG_CHANNEL",
                    CommonPackageUtil.DEFAULT_PN));
        }};
        // As in login, the sign is computed before it is put into the map, so it covers only the
        // seven fields above.
        String sign = CommonDeviceSign.getSign(map,
                AppConfig.getInstance().getPARAMS_SECRET());
        map.put("sign", sign);
        return ReClient.call(api.quickLogin(map),suscriber);
    }

    /**
     * 三方登录的手机绑定
     */
    public Disposable thirdPartyBindMobile(HashMap<String, String> params,
                                           ProgressSuscriber suscriber) {
        // Passes the caller's map through unchanged; no fields are added and nothing is signed
        // here.
        return ReClient.call(api.thirdPartyBindMobile(params),suscriber);
    }

    /**
     * 三方登录快速注册
     */
    public Disposable thirdPartyQuickReg(HashMap<String, String> params,
                                         ProgressSuscriber suscriber) {
        return ReClient.call(api.thirdPartyQuickReg(params),suscriber);
    }

    /**
     * 解除绑定
     * @param verify_code
     * @param suscriber
     * @return
     */
    public Disposable unBindMobile(final String verify_code,ProgressSuscriber suscriber){

        HashMap<String,String> params=new HashMap<String, String>(){{
            put("verify_code",verify_code);
        }};
        return ReClient.call(api.unBindMobile(params),suscriber);
    }

    /**
     * 查询用户信息
     */
    public Disposable userinfoQuery(ProgressSuscriber<User> suscriber) {
        // Takes no parameters; the typed subscriber receives the User result.
        return ReClient.call(api.userinfoQuery(),suscriber);
    }

    public Disposable verificationCode(final String verify_code, ProgressSuscriber suscriber) {
        HashMap<String,String> params=new HashMap<String, String>(){{
            put("verify_code",verify_code);
        }};
        return ReClient.call(api.verificationCode(params),suscriber);
    }

}
