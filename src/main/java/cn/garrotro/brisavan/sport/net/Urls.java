package cn.garrotro.brisavan.sport.net;

import cn.jalvovio.core.lib.MiaoCoreApplication;

/**
 * Endpoint addresses, each built from a base URL plus a version and a path. Versions differ per
 * endpoint. STANDARD_SPORT_DATA_UPLOAD resolves to the same address as SAVE_SPORT_DATA.
 */
public class Urls {

    /**
     * The API, from the app's settings: SPORT_API_URL, or SPORT_API_URL_TEST in the test environment. isReal picks
     * once, when this class is first loaded. Ends with a slash, so each constant appends only "vN/" and a path. It
     * must stay declared above the constants that use it.
     */
    private static final String apiBaseUrl = MiaoCoreApplication.server(MiaoCoreApplication.isReal ? "SPORT_API_URL" : "SPORT_API_URL_TEST");

    /**
     * H5我的设备页面
     */
    public static final String URL_H5_MY_DEVICE = (MiaoCoreApplication.isReal ? "https://deviceweb.healthview.example/v2/h5-data-view/#/updateDevice" : "https://devicewebtest.healthview.example/v2/h5-data-view/#/updateDevice");

    /**
     * 图片上传
     */
    public static final String UPLOAD_IMG = apiBaseUrl + "v1/" + "standard/image";

    /**
     * 获取运动类型
     */
    public static final String GET_SPORT_WAY = apiBaseUrl + "v2/" + "standard/sport/types";

    /**
     * 上传运动数据
     */
    public static final String SAVE_SPORT_DATA = apiBaseUrl + "v1/" + "standard/sport";

    /**
     * 获取数据来源
     */
    public static final String GET_DATA_SOURCE = apiBaseUrl + "v1/" + "device/data_source";

    /**
     * 获取H5URL
     */
    public static final String GET_URL_LINKS = apiBaseUrl + "v1/" + "standard/page/links";

    /**
     * 获取当前进行的运动
     */
    public static final String GET_CURRENT_SPORY = apiBaseUrl + "v1/" + "standard/current/sport";

    /**
     * 运动收藏
     */
    public static final String SET_FAVOURITES_TYPE = apiBaseUrl + "v2/" + "standard/sport/favourites_type";

    /**
     * 获取全部(总标)数据
     */
    public static final String STANDARD_GET_ALL_DATA = apiBaseUrl + "v3/" + "standard/index";

    /*
    * 手动上传步数、千卡、公里数、距离、运动时长
    * */
    public static final String STANDARD_SPORT_DATA_UPLOAD = apiBaseUrl + "v1/" + "standard/sport";

    /*
   *  上传血压数据
   * */
    public static final String STANDARD_BLOODPRESS_DATA_UPLOAD = apiBaseUrl + "v1/" + "manual/upload/bloodpress";

    /*
    *  手动上传睡眠数据
    * */
    public static final String STANDARD_SLEEP_DATA_UPLOAD = apiBaseUrl + "v3/" + "standard/sleep/manual/upload";

    /*
    *  手动上传血糖接口
    * */
    public static final String STANDARD_BLOODGLUCOSE_DATA_UPLOAD = apiBaseUrl + "v1/" + "manual/upload/bloodglucose";

    /*
    * 手动上传体重数据接口
    * */
    public static final String STANDARD_WEIGHT_DATA_UPLOAD = apiBaseUrl + "v3/" + "standard/weight/manual/upload";

    /*
    * 手动上传心跳数据接口
    * */
    public static final String STANDARD_HEART_DATA_UPLOAD = apiBaseUrl + "v1/" + "manual/upload/heart";

    /*
    * 手动上传体温数据接口
    * */
    public static final String STANDARD_TEMPERATURE_DATA_UPLOAD = apiBaseUrl + "v1/" + "manual/upload/temperature";

}
