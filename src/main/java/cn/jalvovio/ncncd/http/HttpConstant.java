/*
 * Holds endpoint paths that BaseHttp appends to BASE_PATH by plain concatenation, so BASE_PATH
 * must end with "/" and the relative paths must not start with one. For example, a base ending in
 * "api/" plus PATH_DATA_UPLOAD_SLEEP ends in "api/data/upload/sleep". There is one relative path
 * for the user profile and one for each health category. The two agreement pages are absolute
 * instead.
 */
package cn.jalvovio.ncncd.http;

/**
 * 慢病平台的接口地址：BASE_PATH 由 HttpSession.httpInit 设置
 */
public class HttpConstant {
    /**
     * BaseHttp reads this field on every request, so a new value affects only requests built
     * afterwards.
     */
    public static String BASE_PATH = "https://ncncd.health-platform.example/api/";

    /**
     * Like every PATH_DATA_UPLOAD_ constant, this is resolved against BASE_PATH when passed to
     * okHttpGet or okHttpPost.
     */
    public static final String PATH_DATA_UPLOAD_USER = "data/upload/user";
    public static final String PATH_DATA_UPLOAD_BLOOD_OXYGEN = "data/upload/bloodOxygen";
    public static final String PATH_DATA_UPLOAD_BLOOD_PRESSURE = "data/upload/bloodPressure";
    public static final String PATH_DATA_UPLOAD_BLOOD_SUGAR = "data/upload/bloodSugar";
    public static final String PATH_DATA_UPLOAD_CARDIOVASCULAR = "data/upload/cardiovascular";
    public static final String PATH_DATA_UPLOAD_CHOLESTEROL = "data/upload/cholesterol";
    public static final String PATH_DATA_UPLOAD_DIGESTIVE = "data/upload/digestive";
    public static final String PATH_DATA_UPLOAD_ENDOCRINE = "data/upload/endocrine";
    public static final String PATH_DATA_UPLOAD_EYESIGHT = "data/upload/eyesight";
    public static final String PATH_DATA_UPLOAD_FEMALE_REPRODUCTIVE = "data/upload/femaleReproductive";
    public static final String PATH_DATA_UPLOAD_HARMFUL_SUBSTANCES = "data/upload/harmfulSubstances";
    public static final String PATH_DATA_UPLOAD_HEALTH = "data/upload/health";
    public static final String PATH_DATA_UPLOAD_HEART_RATE = "data/upload/heartRate";
    public static final String PATH_DATA_UPLOAD_IMMUNE = "data/upload/immune";
    public static final String PATH_DATA_UPLOAD_MALE_REPRODUCTIVE = "data/upload/maleReproductive";
    public static final String PATH_DATA_UPLOAD_NUTRITIONAL = "data/upload/nutritional";
    public static final String PATH_DATA_UPLOAD_RESPIRATORY = "data/upload/respiratory";
    public static final String PATH_DATA_UPLOAD_SKELETAL = "data/upload/skeletal";
    public static final String PATH_DATA_UPLOAD_SKIN = "data/upload/skin";
    public static final String PATH_DATA_UPLOAD_SLEEP = "data/upload/sleep";
    public static final String PATH_DATA_UPLOAD_SPORT = "data/upload/sport";
    public static final String PATH_DATA_UPLOAD_TEMPERATURE = "data/upload/temperature";
    /** 注册协议、隐私说明页 */
    public static final String PATH_DATA_HEALTH_AGREEMENT_REGIST = "https://ncncd.health-platform.example/agreement/regist.html";
    /**
     * Both agreement constants are full URLs, so passing them to okHttpGet or okHttpPost would
     * prefix BASE_PATH in front of them.
     */
    public static final String PATH_DATA_HEALTH_AGREEMENT_PRIVACY = "https://ncncd.health-platform.example/agreement/privacy.html";
}
