/*
 * Holds a list of banner records, each a plain container with paired getters and setters and no
 * logic. Values change only through the setters. The outer bean and the nested BannerBean both
 * implement Serializable, so an instance can be written with Java serialization. This works only
 * if the list and the Object-typed fields hold serializable values at run time.
 */
package cn.garrotro.data.entity.today;

import java.io.Serializable;
import java.util.List;

public class TodayBannerBean implements Serializable {

    /**
     * Null until setList is called. getList returns this same list reference, so changes made
     * through it are seen by every holder of this bean.
     */
    private List<BannerBean> list;

    public List<BannerBean> getList() {
        return list;
    }

    public void setList(List<BannerBean> list) {
        this.list = list;
    }

    /**
     * One banner entry. It is static nested, so it has no hidden link to an outer TodayBannerBean
     * and can be created or serialized on its own.
     */
    public static class BannerBean implements Serializable {

        /**
         * Kept as a long, like startTime and endTime, so values beyond the int range fit without
         * truncation.
         */
        private long addTime;
        private String appName;
        private int appid;
        private int bannerType;
        private int childType;
        private String colorValue;
        /**
         * Typed as Object, so any value can be stored here and callers must cast it. Java
         * serialization of this bean fails if the stored value is not Serializable.
         */
        private Object content;
        private long endTime;
        /**
         * This and every other int field defaults to 0 when unset, so a missing value cannot be
         * told apart from an explicit 0.
         */
        private int endVersionCode;
        /**
         * Same rule as content: any value fits, callers cast it, and it must be serializable for
         * this bean to be serialized.
         */
        private Object extend;
        private int id;
        private String image;
        private int jumpType;
        /**
         * Only stored here; this class applies no ordering by it.
         */
        private int sortNo;
        private long startTime;
        private int startVersionCode;
        private String title;
        private String url;

        public long getAddTime() {
            return addTime;
        }

        public String getAppName() {
            return appName;
        }

        public int getAppid() {
            return appid;
        }

        public int getBannerType() {
            return bannerType;
        }

        public int getChildType() {
            return childType;
        }

        public String getColorValue() {
            return colorValue;
        }

        public Object getContent() {
            return content;
        }

        public long getEndTime() {
            return endTime;
        }

        public int getEndVersionCode() {
            return endVersionCode;
        }

        public Object getExtend() {
            return extend;
        }

        public int getId() {
            return id;
        }

        public String getImage() {
            return image;
        }

        public int getJumpType() {
            return jumpType;
        }

        public int getSortNo() {
            return sortNo;
        }

        public long getStartTime() {
            return startTime;
        }

        public int getStartVersionCode() {
            return startVersionCode;
        }

        public String getTitle() {
            return title;
        }

        public String getUrl() {
            return url;
        }

        public void setAddTime(long addTime) {
            this.addTime = addTime;
        }

        public void setAppName(String appName) {
            this.appName = appName;
        }

        public void setAppid(int appid) {
            this.appid = appid;
        }

        public void setBannerType(int bannerType) {
            this.bannerType = bannerType;
        }

        public void setChildType(int childType) {
            this.childType = childType;
        }

        public void setColorValue(String colorValue) {
            this.colorValue = colorValue;
        }

        public void setContent(Object content) {
            this.content = content;
        }

        public void setEndTime(long endTime) {
            this.endTime = endTime;
        }

        public void setEndVersionCode(int endVersionCode) {
            this.endVersionCode = endVersionCode;
        }

        public void setExtend(Object extend) {
            this.extend = extend;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setImage(String image) {
            this.image = image;
        }

        public void setJumpType(int jumpType) {
            this.jumpType = jumpType;
        }

        public void setSortNo(int sortNo) {
            this.sortNo = sortNo;
        }

        public void setStartTime(long startTime) {
            this.startTime = startTime;
        }

        public void setStartVersionCode(int startVersionCode) {
            this.startVersionCode = startVersionCode;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
