/*
 * Serializable set of home-screen blood glucose fields, all read through getters. It covers one
 * reading, binding counts, and a circle, article, info item and column with praise and comment
 * counts. Nothing in this class sets a field, so numbers default to 0 and strings to null.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;

/**
 * 血糖首页数据
 */
public class BGHomeBean implements Serializable {
    /**
     * The reading: its record id, the glucose value as a float, and int level and part_of_day
     * codes that are not defined here.
     */
    private long record_id;
    private float glucose_value;
    private int level;
    private int part_of_day;
    /**
     * A long time value whose unit this class does not fix.
     */
    private long measure_time;
    /**
     * bind_count, is_bind and is_read are plain ints; the is_ prefix does not make them booleans.
     */
    private int bind_count;
    private int is_bind;
    private int is_read;
    /**
     * Circle id, title and logo.
     */
    private long circle_id;
    private String circle_title;
    private String circle_logo;
    /**
     * Article id, title, time and auther, followed by the info and column fields.
     */
    private long article_id;
    private String article_title;
    private long article_time;
    private String auther;
    private long info_id;
    private String info_title;
    private long column_id;
    private String column_name;
    private String column_logo;
    /**
     * Praise and comment counts, both ints.
     */
    private int praise_num;
    private int comment_num;

    public long getRecord_id() {
        return record_id;
    }

    public float getGlucose_value() {
        return glucose_value;
    }

    public int getLevel() {
        return level;
    }

    public int getPart_of_day() {
        return part_of_day;
    }

    public long getMeasure_time() {
        return measure_time;
    }

    public int getBind_count() {
        return bind_count;
    }

    public int getIs_bind() {
        return is_bind;
    }

    public int getIs_read() {
        return is_read;
    }

    public long getCircle_id() {
        return circle_id;
    }

    public String getCircle_title() {
        return circle_title;
    }

    public String getCircle_logo() {
        return circle_logo;
    }

    public long getArticle_id() {
        return article_id;
    }

    public String getArticle_title() {
        return article_title;
    }

    public long getArticle_time() {
        return article_time;
    }

    public String getAuther() {
        return auther;
    }

    public long getInfo_id() {
        return info_id;
    }

    public String getInfo_title() {
        return info_title;
    }

    public long getColumn_id() {
        return column_id;
    }

    public String getColumn_name() {
        return column_name;
    }

    public String getColumn_logo() {
        return column_logo;
    }

    public int getPraise_num() {
        return praise_num;
    }

    public int getComment_num() {
        return comment_num;
    }
}
