/*
 * Keeps small values in SharedPreferences through SharedPreferencesUtil. Health-profile values,
 * the health-connection status and per-profile login paths live in one store named "DataCenter".
 * Start counts, the guide flag and the daily assessment flag come from stores fetched through
 * SharedPreferencesManager on each call, with keys suffixed by the current UserManager profile_id
 * so each profile keeps its own values. Missing keys yield fixed defaults.
 */
package cn.garrotro.miao.account

import android.text.TextUtils
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.BaseApplication
import com.blankj.utilcode.util.TimeUtils
import me.jessyan.autosize.utils.LogUtils
import java.text.SimpleDateFormat

/**
 * 保存数据
 */
object DataCenter {

    /**
     * Values saved by saveHiHealthConnectStatus and returned by isHiHealthConnect. DIS_CONNECT is
     * returned when nothing is saved.
     */
    const val CONNECT = 0
    const val DIS_CONNECT = 1
    const val USER_DIS_CONNECT = 2
    private const val HI_HEALTH_CONNECT_STATUS_KEY = "HI_HEALTH_CONNECT_STATUS"
    /**
     * Opened on first access to DataCenter, so BaseApplication.getApplication() is read at that
     * moment.
     */
    private val preferences: SharedPreferencesUtil = SharedPreferencesUtil.getSharedPreferencesUtil(BaseApplication.getApplication(), "DataCenter")
    const val KEY_BIRTHDAY = "KEY_BIRTHDAY"
    const val KEY_HEIGHT = "KEY_HEIGHT"
    const val KEY_GENDER = "KEY_GENDER"
    /**
     * 获取应用第一次启动数
     */
    fun getAppStartCount(): Int {
        // The !! throws NullPointerException if the manager returns no util for this store name.
        val preferences =
            SharedPreferencesManager.getInstance().getSharedPreferencesUtil(BaseApplication.getApplication(), "cn.garrotro.miao.todaypage.ui.NewTodayPageActivity")
        val application = BaseApplication.getApplication()
        val userManager = UserManager.getInstance(application)
        // A missing key gives -1, so updateAppStartCount stores 0 on its first call and 1 on its
        // second.
        return preferences!!.read("appFirstStart" + userManager.profile_id, -1)
    }

    /**
     * 获取用户登录页面
     */
    fun getUserLoginPath(profileId: String): String {
        // The key is the bare profile id. Unsaved profiles get the same default that
        // saveUserLoginPath stores for an empty path.
        val read = preferences.read(profileId, "mjk://homePage")
        return read
    }

    fun getHiHealthBirthday(): String {
        val read = preferences.read(KEY_BIRTHDAY, "")
        return read
    }

    fun getHiHealthHeight(): Int {
        val read = preferences.read(KEY_HEIGHT, 0)
        return read
    }

    fun getHiHealthGender(): Int {
        val read = preferences.read(KEY_GENDER, 0)
        return read
    }




    /**
     * 判断是否是指导页面第一次启动
     * @return         如果返回true，则是应用第一次启动,返回false，则不是
     */
    fun isGuideFirstStart(): Boolean {
        val preferences =
            SharedPreferencesManager.getInstance().getSharedPreferencesUtil(BaseApplication.getApplication(), "cn.garrotro.miao.todaypage.ui.NewTodayPageActivity")
        val application = BaseApplication.getApplication()
        val userManager = UserManager.getInstance(application)
        // Defaults to true until setIsntGuideFirstStart writes false under this same key.
        return preferences!!.read("isShowGuid" + userManager.profile_id, true)
    }

    /**
     * 是否连接华为
     */
    fun isHiHealthConnect(): Int {
        return preferences.read(HI_HEALTH_CONNECT_STATUS_KEY, DIS_CONNECT)
    }

    /**
     * 是否显示新人登录后评估登录页面
     */
    fun isShowTodayAssessPage():Boolean{
        val preferences =
            SharedPreferencesManager.getInstance()
        // The key embeds today's yyyy-MM-dd date, so a flag saved today misses on later days and
        // the read falls back to false.
        val nowString = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        val sharedPreferencesUtil = preferences.getSharedPreferencesUtil(BaseApplication.getApplication(), "cn.garrotro.miao.appmain.ContainerActivity")
        val application = BaseApplication.getApplication()
        val userManager = UserManager.getInstance(application)

        // Returns true only after setTodayAssessShowed ran for this profile on the same day.
        return sharedPreferencesUtil!!.read("isShowTodayAssessPage" +userManager.profile_id+"-"+ nowString,false)
    }

    /**
     * 保存登录后评估登录页面显示记录
     */
    fun setTodayAssessShowed(){
        val preferences =
            SharedPreferencesManager.getInstance()
        val nowString = TimeUtils.getNowString(SimpleDateFormat("yyyy-MM-dd"))
        val sharedPreferencesUtil = preferences.getSharedPreferencesUtil(BaseApplication.getApplication(), "cn.garrotro.miao.appmain.ContainerActivity")
        val application = BaseApplication.getApplication()
        val userManager = UserManager.getInstance(application)
        // Must build the key exactly as isShowTodayAssessPage does: prefix, profile_id, "-", date.
        sharedPreferencesUtil!!.save("isShowTodayAssessPage" +userManager.profile_id+"-"+ nowString,true)
    }

    /**
     * 设置app启动数目
     */
    fun updateAppStartCount() {
        LogUtils.d("setIsntFirstStart")
        val preferences =
            SharedPreferencesManager.getInstance().getSharedPreferencesUtil(BaseApplication.getApplication(), "cn.garrotro.miao.todaypage.ui.NewTodayPageActivity")
        val application = BaseApplication.getApplication()
        val userManager = UserManager.getInstance(application)
        // Read-then-write: getAppStartCount opens the same store and key, so the saved value is
        // the previous count plus one.
        preferences!!.save("appFirstStart" + userManager.profile_id, getAppStartCount() + 1)
    }

    /**
     * 设置用户登录路径
     */
    fun saveUserLoginPath(loginPath: String, profileId: String) {
        val data: String
        // Empty paths are replaced by the default, so a save made here never stores an empty
        // string.
        data = if (TextUtils.isEmpty(loginPath)) {
            "mjk://homePage"
        } else {
            loginPath
        }
        preferences.save(profileId, data)
    }

    /**
     * 第一次启动设置为false
     */
    fun setIsntGuideFirstStart() {
        LogUtils.d("setIsntFirstStart")
        val preferences =
            SharedPreferencesManager.getInstance().getSharedPreferencesUtil(BaseApplication.getApplication(), "cn.garrotro.miao.todaypage.ui.NewTodayPageActivity")
        val application = BaseApplication.getApplication()
        val userManager = UserManager.getInstance(application)
        preferences!!.save("isShowGuid" + userManager.profile_id, false)
    }

    fun setHiHealthBirthDay(birthday: String) {
        preferences.save(KEY_BIRTHDAY, birthday)
    }

    fun setHiHealthHeight(height: Int) {
        preferences.save(KEY_HEIGHT, height)
    }

    fun setHiHealthGender(gender: Int) {
        preferences.save(KEY_GENDER, gender)
    }

    /**
     * Writes the getters' own defaults, so they afterwards read as if nothing had been saved. The
     * connection status and the login paths are left as they are.
     */
    fun restoreHealthData() {
        preferences.save(KEY_BIRTHDAY, "")
        preferences.save(KEY_HEIGHT, 0)
        preferences.save(KEY_GENDER, 0)
    }

    fun saveHiHealthConnectStatus(isConnect: Int) {
        preferences.save(HI_HEALTH_CONNECT_STATUS_KEY, isConnect)
    }
}
