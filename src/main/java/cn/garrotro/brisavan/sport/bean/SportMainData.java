/*
 * Models the sport home-page reply: a status, a message and a SportDataEntity. The entity holds
 * the target, steps, calories, distance, speed, the two unscramble strings, the bind and report
 * flags, level, sport item and data source. Field names match the keys of the sample response in
 * the comments. Both classes only store and return values.
 */
package cn.garrotro.brisavan.sport.bean;

public class SportMainData {


    /**
     * status : 1
     * msg : 运动主页数据
     * data : {"target":"6000","steps":"430","calories":"21.5","distance":"0.32","speed":"6","steps_unscramble":"0","calories_unscramble":"0","bind_status":false,"level":"少走路","show_resport":false,"sport_item":"快走","data_source":"手机"}
     */

    private int status;
    private String msg;
    /**
     * This is null until setData is called, so check getData() before reading the entity.
     */
    private SportDataEntity data;

    public SportDataEntity getData() {
        return data;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setData(SportDataEntity data) {
        this.data = data;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The class is static, so it can be created without a SportMainData instance and holds no
     * reference to one.
     */
    public static class SportDataEntity {
        /**
         * target : 6000   目标值
         * steps : 430       步数
         * calories : 21.5     卡路里
         * distance : 0.32    路程
         * speed : 6           速度
         * steps_unscramble : 0  加密步数（仅获取步数时需要）
         * calories_unscramble : 0   加密卡路里
         * bind_status : false  手环是否连接
         * level : 少走路  当前状态
         * show_resport : false  是否显示报告
         * sport_item : 快走    运动方式
         * data_source : 手机    数据来源
         */

        private int target;
        /**
         * target, steps and speed are ints, while calories and distance are doubles. A distance of
         * 0.32 therefore keeps its fraction, but speed holds only whole values.
         */
        private int steps;
        private double calories;
        private double distance;
        private int speed;
        /**
         * Both unscramble values are kept as Strings, unlike the numeric steps and calories beside
         * them, and the getters return them without any processing.
         */
        private String steps_unscramble;
        private String calories_unscramble;
        /**
         * bind_status and show_resport are false until set, and their getters use the is prefix
         * instead of get.
         */
        private boolean bind_status;
        private String level;
        private boolean show_resport;
        private String sport_item;
        private String data_source;

        public double getCalories() {
            return calories;
        }

        public String getCalories_unscramble() {
            return calories_unscramble;
        }

        public String getData_source() {
            return data_source;
        }

        public double getDistance() {
            return distance;
        }

        public String getLevel() {
            return level;
        }

        public int getSpeed() {
            return speed;
        }

        public String getSport_item() {
            return sport_item;
        }

        /**
         * Returns the raw step count as stored; nothing in this class compares it with target.
         */
        public int getSteps() {
            return steps;
        }

        public String getSteps_unscramble() {
            return steps_unscramble;
        }

        public int getTarget() {
            return target;
        }

        public boolean isBind_status() {
            return bind_status;
        }

        public boolean isShow_resport() {
            return show_resport;
        }

        public void setBind_status(boolean bind_status) {
            this.bind_status = bind_status;
        }

        public void setCalories(double calories) {
            this.calories = calories;
        }

        public void setCalories_unscramble(String calories_unscramble) {
            this.calories_unscramble = calories_unscramble;
        }

        public void setData_source(String data_source) {
            this.data_source = data_source;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setShow_resport(boolean show_resport) {
            this.show_resport = show_resport;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setSport_item(String sport_item) {
            this.sport_item = sport_item;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public void setSteps_unscramble(String steps_unscramble) {
            this.steps_unscramble = steps_unscramble;
        }

        public void setTarget(int target) {
            this.target = target;
        }
    }
}
