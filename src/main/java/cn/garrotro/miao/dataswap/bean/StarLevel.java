/*
 * Pairs a push code string with an integer star count in a Serializable bean with plain getters
 * and setters.
 */
package cn.garrotro.miao.dataswap.bean;

import java.io.Serializable;

/**
 * 星级实体
 */

public class StarLevel implements Serializable{
    private String push_code;
    /**
     * No range is enforced on stars; any int is kept as given.
     */
    private int stars;

    public String getPush_code() {
        return push_code;
    }

    public void setPush_code(String push_code) {
        this.push_code = push_code;
    }

    public int getStars() {
        return stars;
    }

    public void setStars(int stars) {
        this.stars = stars;
    }
}
