/*
 * Serializable holder for the application init response: ad image entries, int and boolean
 * switches, and a nested ApplicationInitBean3. getAdImg scans the ad entries for a type code, and
 * the MiaoBao getters read the nested object with fallbacks when it is absent.
 */
package cn.garrotro.miao.home.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ApplicationInitBean implements Serializable{
    private ArrayList<ApplicationInitBean2> ad_imgs;
    /**
     * Set by the parsed data, or overwritten by getAdImg(true) when it finds a type 11 entry.
     */
    private String adJumpUrl;

    private int isVideoITG;
    private int isIgnoreXposedBridge;
    private int cmcc_sdk_switch;
    private boolean play_startup_video_flag;

    public boolean isPlay_startup_video_flag() {
        return play_startup_video_flag;
    }

    public int getCmcc_sdk_switch() {
        return cmcc_sdk_switch;
    }

    public void setCmcc_sdk_switch(int cmcc_sdk_switch) {
        this.cmcc_sdk_switch = cmcc_sdk_switch;
    }

    public ArrayList<ApplicationInitBean2> getAd_imgs() {
        return ad_imgs;
    }

    public void setAd_imgs(ArrayList<ApplicationInitBean2> ad_imgs) {
        this.ad_imgs = ad_imgs;
    }
    public String getAdJumpUrl() {
        return adJumpUrl;
    }

    public void setAdJumpUrl(String adJumpUrl) {
        this.adJumpUrl = adJumpUrl;
    }
    public int getIsVideoITG() {
        return isVideoITG;
    }

    public void setIsVideoITG(int isVideoITG) {
        this.isVideoITG = isVideoITG;
    }
    public int getIsIgnoreXposedBridge() {
        return isIgnoreXposedBridge;
    }

    public void setIsIgnoreXposedBridge(int isIgnoreXposedBridge) {
        this.isIgnoreXposedBridge = isIgnoreXposedBridge;
    }
    private String gsy_medicine_url;
    public String getGsy_medicine_url() {
        return gsy_medicine_url;
    }

    public void setGsy_medicine_url(String gsy_medicine_url) {
        this.gsy_medicine_url = gsy_medicine_url;
    }

    /**
     * 获取广告图片地址
     */
    public String getAdImg(boolean isJump){
        // Null and empty lists both yield null without touching adJumpUrl.
        if (ad_imgs == null){
            return null;
        }else if (ad_imgs.isEmpty()){
            return null;
        }
        // The first matching entry in list order wins; later entries of the same type are ignored.
        for (ApplicationInitBean2 bean : ad_imgs){
            if (isJump){
                if (bean.getAdImgType() == 11){
                    // Side effect: the matched entry's jump URL replaces this bean's, so call
                    // getAdImg(true) before getAdJumpUrl.
                    adJumpUrl = bean.getAdJumpUrl();
                    return bean.getAdImgUrl();
                }
            }else{
                if (bean.getAdImgType() == 10){
                    return bean.getAdImgUrl();
                }
            }
        }
        // No entry of the wanted type also gives null.
        return null;
    }

    private ApplicationInitBean3 miaobaoITG;

    public int getMiaoBaoShowflag(){
        // -1 when the nested object is absent; otherwise whatever it holds, which is 0 if never
        // set.
        if (miaobaoITG == null){
            return -1;
        }
        return miaobaoITG.getMiaoBaoShowflag();
    }
    public String getMiaoBaoLink(){
        if (miaobaoITG == null){
            return "";
        }
        return miaobaoITG.getMiaoBaoLink();
    }

    public ApplicationInitBean3 getMiaobaoITG() {
        return miaobaoITG;
    }

    public void setMiaobaoITG(ApplicationInitBean3 miaobaoITG) {
        this.miaobaoITG = miaobaoITG;
    }
}
