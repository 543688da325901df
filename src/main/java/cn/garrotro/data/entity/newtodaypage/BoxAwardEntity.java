/*
 * Holds one decoded record with a remaining-times count, an open-status int and a list of entrance
 * picture entries, each kept in a static nested bean with its own code, picture, position, id,
 * spNum and update fields. Every field is written by a plain setter and read back unchanged by its
 * getter. No checks or derived values are made, so callers must handle whatever was supplied,
 * including a null list when none was set.
 */
package cn.garrotro.data.entity.newtodaypage;

import java.util.List;

public class BoxAwardEntity {

    /**
     * Both int fields start at 0, so a value that was never set reads back as 0 and cannot be told
     * apart from a real 0.
     */
    private int buyRemainTimes;
    private int imOpenStatus;
    /**
     * Stays null until setTodayEntrancePictureList is called. The getter returns the same list
     * reference the setter stored, so changes made through either side are shared.
     */
    private List<TodayEntrancePictureListBean> todayEntrancePictureList;

    public int getBuyRemainTimes() {
        return buyRemainTimes;
    }

    public int getImOpenStatus() {
        return imOpenStatus;
    }

    public List<TodayEntrancePictureListBean> getTodayEntrancePictureList() {
        return todayEntrancePictureList;
    }

    public void setBuyRemainTimes(int buyRemainTimes) {
        this.buyRemainTimes = buyRemainTimes;
    }

    public void setImOpenStatus(int imOpenStatus) {
        this.imOpenStatus = imOpenStatus;
    }

    public void setTodayEntrancePictureList(List<TodayEntrancePictureListBean> todayEntrancePictureList) {
        this.todayEntrancePictureList = todayEntrancePictureList;
    }


    /**
     * Static nested, so an instance can be created without any BoxAwardEntity instance.
     */
    public static class TodayEntrancePictureListBean {

        /**
         * The two time fields differ in width: createTime is an int and is capped at
         * Integer.MAX_VALUE, while updateTime holds a full long.
         */
        private int createTime;
        private String entranceCode;
        private String entrancePic;
        private String entrancePosition;
        private int id;
        /**
         * Starts at 0, the same as the int default, and keeps that value unless setSpNum is
         * called.
         */
        private int spNum = 0;
        private String updateAdmin;
        private long updateTime;

        public int getCreateTime() {
            return createTime;
        }

        public String getEntranceCode() {
            return entranceCode;
        }

        public String getEntrancePic() {
            return entrancePic;
        }

        public String getEntrancePosition() {
            return entrancePosition;
        }

        public int getId() {
            return id;
        }

        public int getSpNum() {
            return spNum;
        }

        public String getUpdateAdmin() {
            return updateAdmin;
        }

        public long getUpdateTime() {
            return updateTime;
        }

        public void setCreateTime(int createTime) {
            this.createTime = createTime;
        }

        public void setEntranceCode(String entranceCode) {
            this.entranceCode = entranceCode;
        }

        public void setEntrancePic(String entrancePic) {
            this.entrancePic = entrancePic;
        }

        public void setEntrancePosition(String entrancePosition) {
            this.entrancePosition = entrancePosition;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setSpNum(int spNum) {
            this.spNum = spNum;
        }

        public void setUpdateAdmin(String updateAdmin) {
            this.updateAdmin = updateAdmin;
        }

        public void setUpdateTime(long updateTime) {
            this.updateTime = updateTime;
        }
    }
}
