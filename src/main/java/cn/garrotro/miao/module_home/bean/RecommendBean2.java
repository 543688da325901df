/*
 * Extends RecommendBean with one boolean hide flag, exposed as isHide and setHide and false until
 * set.
 */
package cn.garrotro.miao.module_home.bean;

import cn.garrotro.miao.pressure.bean.psychichome.RecommendBean;

import java.io.Serializable;

public class RecommendBean2 extends RecommendBean implements Serializable {

    private boolean isHide;//用来标记是否应该隐藏

    public boolean isHide() {
        return isHide;
    }

    public void setHide(boolean hide) {
        isHide = hide;
    }
}
