/*
 * Holds a summary for one followed person as plain fields plus two nested holders: a single
 * ServiceBean and a list of DataBean readings. Setters store what they are given, including the
 * list reference, and getters hand it straight back. toString joins every field for logging.
 * Neither nested class overrides toString, so service and the list's elements print in Object's
 * default form of class name and hash.
 */
package cn.garrotro.data.entity;

import java.util.List;

/**
 * 等待绑定数据实体
 */

public class OldMainInfo {

    private String be_followed_pic;
    private String conclusion;
    private String relation_name;
    private String unscramble;
    private ServiceBean service;
    /**
     * Kept as an int, not a boolean. It is 0 until a setter or mapper assigns it.
     */
    private int is_bind;
    private String device_no;
    /**
     * Stays null until set, so callers must check for null before iterating.
     */
    private List<DataBean> data;

    public String getBe_followed_pic() {
        return be_followed_pic;
    }

    public String getConclusion() {
        return conclusion;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean.
     */
    public List<DataBean> getData() {
        return data;
    }

    public String getDevice_no() {
        return device_no;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public String getRelation_name() {
        return relation_name;
    }

    public ServiceBean getService() {
        return service;
    }

    public String getUnscramble() {
        return unscramble;
    }

    public void setBe_followed_pic(String be_followed_pic) {
        this.be_followed_pic = be_followed_pic;
    }

    public void setConclusion(String conclusion) {
        this.conclusion = conclusion;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public void setDevice_no(String device_no) {
        this.device_no = device_no;
    }

    public void setIs_bind(int is_bind) {
        this.is_bind = is_bind;
    }

    public void setRelation_name(String relation_name) {
        this.relation_name = relation_name;
    }

    public void setService(ServiceBean service) {
        this.service = service;
    }

    public void setUnscramble(String unscramble) {
        this.unscramble = unscramble;
    }

    @Override
    public String toString() {
        return "OldMainInfo{" +
                "be_followed_pic='" + be_followed_pic + '\'' +
                ", relation_name='" + relation_name + '\'' +
                ", conclusion='" + conclusion + '\'' +
                ", unscramble='" + unscramble + '\'' +
                ", service=" + service +
                ", is_bind=" + is_bind +
                ", device_no=" + device_no +
                ", data=" + data +
                '}';
    }

    /**
     * Three plain values with no behavior. type is an int, content and info are free text.
     */
    public static class ServiceBean {
        private String content;
        private String info;
        private int type;

        public String getContent() {
            return content;
        }

        public String getInfo() {
            return info;
        }

        public int getType() {
            return type;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setInfo(String info) {
            this.info = info;
        }

        public void setType(int type) {
            this.type = type;
        }
    }

    /**
     * One reading. value and level are kept as strings, so nothing here parses or range-checks
     * them; callers convert them before doing arithmetic.
     */
    public static class DataBean {
        private String level;
        /**
         * A long whose unit this class does not fix; it is stored and returned unchanged.
         */
        private long measure_time;//测量时间
        private String type;
        private String value;

        public String getLevel() {
            return level;
        }

        public long getMeasure_time() {
            return measure_time;
        }

        public String getType() {
            return type;
        }

        public String getValue() {
            return value;
        }

        public void setLevel(String level) {
            this.level = level;
        }

        public void setMeasure_time(long measure_time) {
            this.measure_time = measure_time;
        }

        public void setType(String type) {
            this.type = type;
        }

        public void setValue(String value) {
            this.value = value;
        }
    }

}
