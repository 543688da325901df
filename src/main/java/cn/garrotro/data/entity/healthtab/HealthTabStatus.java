/*
 * Holds a list of entries, each with a tab number, a position number, a display flag, a current
 * and an original name, a creation time kept as a long and an update time kept as a String.
 * Neither class checks, sorts or filters anything; callers decide order and visibility from these
 * raw values. Both are plain mutable holders with no Parcelable or Serializable support.
 */
package cn.garrotro.data.entity.healthtab;

import java.util.List;

public class HealthTabStatus {


    /**
     * Null until setList is called. getList hands back this same list, so changes made through it
     * show up here.
     */
    private List<ListBean> list;

    public List<ListBean> getList() {
        return list;
    }

    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public static class ListBean {
        private int belongTab;
        /**
         * A long while updateTime is a String, so the two cannot be compared without converting
         * one of them.
         */
        private long createTime;
        private int id;
        /**
         * An int rather than a boolean. This class gives no meaning to particular values, and it
         * reads 0 when never set.
         */
        private int isDisplay;
        /**
         * No code here sorts by this number; ordering entries by it is left to callers.
         */
        private int locationNumber;
        private String moduleName;
        private String originallyName;
        private String updateTime;

        public int getBelongTab() {
            return belongTab;
        }

        public void setBelongTab(int belongTab) {
            this.belongTab = belongTab;
        }

        public long getCreateTime() {
            return createTime;
        }

        public void setCreateTime(long createTime) {
            this.createTime = createTime;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public int getIsDisplay() {
            return isDisplay;
        }

        public void setIsDisplay(int isDisplay) {
            this.isDisplay = isDisplay;
        }

        public int getLocationNumber() {
            return locationNumber;
        }

        public void setLocationNumber(int locationNumber) {
            this.locationNumber = locationNumber;
        }

        public String getModuleName() {
            return moduleName;
        }

        public void setModuleName(String moduleName) {
            this.moduleName = moduleName;
        }

        public String getOriginallyName() {
            return originallyName;
        }

        public void setOriginallyName(String originallyName) {
            this.originallyName = originallyName;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
