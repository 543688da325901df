/*
 * Extends RecommendBean with one boolean hide flag, which stays false until setHide(true) is
 * called.
 */
package cn.garrotro.data.entity;

import cn.garrotro.data.entity.psychichome.RecommendBean;

import java.io.Serializable;

public class RecommendBean2 extends RecommendBean implements Serializable {

    private boolean isHide;

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
