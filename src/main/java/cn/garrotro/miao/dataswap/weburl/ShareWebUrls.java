/*
 * Builds the addresses of the pages that are shared, from the app's H5 URL sources.
 */
package cn.garrotro.miao.dataswap.weburl;

/**
 * 分享出去的 H5 页面地址
 */
public class ShareWebUrls {

    /** 爱情之旅邀请另一半的页面 */
    public static String getLoveInviteUrl() {
        H5UrlsDefault urls = H5Manager.getInstance().getH5Urls();
        // The love invite path is appended to the currently configured H5 host.
        return urls.getH5_HOST() + urls.LOVE_SHARE_URL;
    }

    /** 视频医生服务的下单页面，所选规格以 commodity_sn= 接在后面 */
    public static String videoDoctorServiceUrl() {
        return H5Urls.getPLATFORMORDER();
    }
}
