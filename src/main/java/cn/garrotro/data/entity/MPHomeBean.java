/*
 * Stores the display data for one category entry: a name and title, two value strings with
 * matching data1Company and data2Company strings, a category string, an icon id, a measure time, a
 * bind count, image and jump URLs, three bottom flags and a list of MPHomeButtonBean entries. The
 * static getTypeCode turns a numeric device type into one of the TYPE_ strings that the type field
 * holds. No method derives one field from another; each getter returns what its setter stored, or
 * the field default.
 */
package cn.garrotro.data.entity;

import java.util.ArrayList;

public class MPHomeBean {

    private String name;
    private String title;

    /**
     * The two values are kept as text, so any number formatting happens before setData1 or
     * setData2; each pairs with the data Company string of the same number.
     */
    private String data1;
    private String data2;
    private String data1Company;
    private String data2Company;

    /**
     * 运动 sport
     * 睡眠 sleep
     * 血压 bp
     * 血氧 bg
     * 体温 temperature
     * 体重 weight
     * 心电 heart
     * 体脂 fat
     * 饮食 diet
     */
    private String type;
    private int icon;

    /**
     * measure_time is a long and bind_count an int; both read 0 until set.
     */
    private long measure_time;
    private int bind_count;

    private String img_url;
    private String jump_url;

    /**
     * The three bottom flags start false and change only through their own setters; nothing here
     * keeps them consistent with each other.
     */
    private boolean bottomOpen = false;
    private boolean bottomNeedClose = false;
    private boolean bottomNeedClose2 = false;

    /**
     * Starts as an empty list, so getArrayButton is not null unless setArrayButton(null) is
     * called; setArrayButton swaps in the caller's list object instead of copying it.
     */
    private ArrayList<MPHomeButtonBean> arrayButton = new ArrayList<MPHomeButtonBean>();


    /**
     * Maps a numeric device type to a category string, for example 3 gives bp and 9 gives fat;
     * codes outside the listed cases, such as 0, 6 or 10, fall through and return sport. TYPE_DIET
     * has no numeric code in this switch.
     */
    public static String getTypeCode(int device_type){
        // The starting value is the same text as TYPE_SPORT and is what every unmatched code
        // returns.
        String type = "sport";
        switch (device_type){
            case 1:
                type = TYPE_SPORT;
                break;
            case 2:
                type = TYPE_SLEEP;
                break;
            case 3:
                type = TYPE_BP;
                break;
            case 4:
                type = TYPE_BG;
                break;
            case 5:
                type = TYPE_TEMPERATURE;
                break;
            case 7:
                type = TYPE_WEIGHT;
                break;
            case 8:
                type = TYPE_HEART;
                break;
            case 9:
                type = TYPE_FAT;
                break;
        }

        return type;

    }

    /**
     * These are compile-time constants, so getTypeCode can use them above their declarations;
     * setType accepts any string and does not check it against them.
     */
    public static final String TYPE_DIET = "diet";

    public static final String TYPE_SPORT = "sport";
    public static final String TYPE_SLEEP = "sleep";
    public static final String TYPE_BP = "bp";
    public static final String TYPE_BG = "bg";
    public static final String TYPE_TEMPERATURE = "temperature";
    public static final String TYPE_WEIGHT = "weight";
    public static final String TYPE_FAT = "fat";
    public static final String TYPE_HEART = "heart";


    /**
     * Returns the stored list itself, so adding or removing buttons through it changes this bean.
     */
    public ArrayList<MPHomeButtonBean> getArrayButton() {
        return arrayButton;
    }

    public int getBind_count() {
        return bind_count;
    }

    public String getData1() {
        return data1;
    }

    public String getData1Company() {
        return data1Company;
    }

    public String getData2() {
        return data2;
    }

    public String getData2Company() {
        return data2Company;
    }

    public int getIcon() {
        return icon;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public String getName() {
        return name;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }

    public boolean isBottomNeedClose() {
        return bottomNeedClose;
    }

    public boolean isBottomNeedClose2() {
        return bottomNeedClose2;
    }

    public boolean isBottomOpen() {
        return bottomOpen;
    }

    public void setArrayButton(ArrayList<MPHomeButtonBean> arrayButton) {
        this.arrayButton = arrayButton;
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public void setBottomNeedClose(boolean bottomNeedClose) {
        this.bottomNeedClose = bottomNeedClose;
    }

    public void setBottomNeedClose2(boolean bottomNeedClose2) {
        this.bottomNeedClose2 = bottomNeedClose2;
    }

    public void setBottomOpen(boolean bottomOpen) {
        this.bottomOpen = bottomOpen;
    }

    public void setData1(String data1) {
        this.data1 = data1;
    }

    public void setData1Company(String data1Company) {
        this.data1Company = data1Company;
    }

    public void setData2(String data2) {
        this.data2 = data2;
    }

    public void setData2Company(String data2Company) {
        this.data2Company = data2Company;
    }

    public void setIcon(int icon) {
        this.icon = icon;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setMeasure_time(long measure_time) {
        this.measure_time = measure_time;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setType(String type) {
        this.type = type;
    }

    /**
     * One button entry with an int type, an icon id and a name; unlike the outer class its type is
     * a number, not a category string.
     */
    public static class MPHomeButtonBean implements Cloneable{

        private int type;

        private int icon;
        private String name;


        @Override
        public Object clone(){
            MPHomeButtonBean bean = null;
            try {
               bean = (MPHomeButtonBean)super.clone();
            }catch (CloneNotSupportedException e){
                e.printStackTrace();
            }

            return bean;
        }

        public int getIcon() {
            return icon;
        }

        public String getName() {
            return name;
        }

        public int getType() {
            return type;
        }

        public void setIcon(int icon) {
            this.icon = icon;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setType(int type) {
            this.type = type;
        }
    }
}
