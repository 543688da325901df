/*
 * Holds a response envelope: a status code, a message string and one SportDataEntity payload, each
 * reached through plain getters and setters with no checks. The nested static class carries the
 * activity figures: step and calorie counts alongside text fields, a distance, a level, a source
 * label, two flags and a target. Nothing is computed or validated, so a new object has data and
 * msg null, status 0 and every numeric payload field 0 until a caller sets them.
 */
package cn.garrotro.data.entity;

public class SportMainData{

    /**
     * Null until setData is called, so a caller chaining getData() into a payload getter must
     * check it first.
     */
    private SportDataEntity data;
    private String msg;
    private int status;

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
     * Static nested, so it can be built and passed around without a SportMainData instance, and it
     * keeps no link back to the envelope.
     */
    public static class SportDataEntity {

        private int steps;
        /**
         * Steps and calories each pair a number with a separate String field; the setters never
         * keep the two in step, so changing steps leaves steps_unscramble as it was.
         */
        private String steps_unscramble;
        private int speed;
        private double distance;
        private String level;
        private String sport_item;
        private double calories;
        private String calories_unscramble;
        private String data_source;
        private boolean bind_status;
        private boolean show_resport;
        private int target;

        public int getSteps() {
            return steps;
        }

        public String getSteps_unscramble() {
            return steps_unscramble;
        }

        public int getSpeed() {
            return speed;
        }

        public double getDistance() {
            return distance;
        }

        public String getLevel() {
            return level;
        }

        public String getSport_item() {
            return sport_item;
        }

        public double getCalories() {
            return calories;
        }

        public String getCalories_unscramble() {
            return calories_unscramble;
        }

        public String getData_source() {
            return data_source;
        }

        /**
         * The boolean getters put the is prefix before the field name unchanged, so the property
         * names stay bind_status and show_resport.
         */
        public boolean isBind_status() {
            return bind_status;
        }

        public int getTarget() {
            return target;
        }

        public void setSteps(int steps) {
            this.steps = steps;
        }

        public void setSteps_unscramble(String steps_unscramble) {
            this.steps_unscramble = steps_unscramble;
        }

        public void setSpeed(int speed) {
            this.speed = speed;
        }

        public void setDistance(double distance) {
            this.distance = distance;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setSport_item(String sport_item) {
            this.sport_item = sport_item;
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

        public void setBind_status(boolean bind_status) {
            this.bind_status = bind_status;
        }

        public boolean isShow_resport() {
            return show_resport;
        }

        public void setShow_resport(boolean show_resport) {
            this.show_resport = show_resport;
        }

        public void setTarget(int target) {
            this.target = target;
        }
    }
}
