/*
 * Data holder for a fixed title bar: a show flag (0 hides, 1 shows), a top offset given as a
 * fraction of height, the currently selected category id, and a list of FixedTitleItem entries.
 * Each entry carries a category name and id, a jump link, a jump type and an icon URL. Every
 * accessor stores or returns the field directly with no validation or defaults. getTitles hands
 * back the stored list itself, so changes a caller makes to it show up in the bean.
 */
package cn.garrotro.miao.lib.webview.bean;

import java.util.ArrayList;

/**
 * 固定标题栏
 */
public class FixedTitleBean {

    /**
     * 0不显示，1显示
     */
    private int show;

    /**
     * 固定标题栏顶部距离，如10%则为0.1
     */
    private float topHeight;


    /**
     * 返回当前选择
     */
    private String kind_sn;

    /**
     * Stays null until setTitles is called, so readers must handle a missing list as well as an
     * empty one.
     */
    private ArrayList<FixedTitleItem> titles;

    public float getTopHeight() {
        return topHeight;
    }

    public void setTopHeight(float topHeight) {
        this.topHeight = topHeight;
    }

    public String getKind_sn() {
        return kind_sn;
    }

    public void setKind_sn(String kind_sn) {
        this.kind_sn = kind_sn;
    }

    public ArrayList<FixedTitleItem> getTitles() {
        return titles;
    }

    public void setTitles(ArrayList<FixedTitleItem> titles) {
        this.titles = titles;
    }

    public int getShow() {
        return show;
    }

    public void setShow(int show) {
        this.show = show;
    }

    /**
     * This is a non-static inner class, so each item is bound to an enclosing FixedTitleBean
     * instance; code outside it must create one with outer.new FixedTitleItem().
     */
    public class FixedTitleItem {
        /**
         * 商品分类名称
         */
        private String kinds_name;
        /**
         * 跳转链接
         */
        private String jump_url;
        /**
         * 是否切换页面[0不是1是]
         */
        private int jump_type;
        /**
         * 商品分类id
         */
        private String kinds_sn;
        /**
         * 小图标url
         */
        private String picture_url;


        public String getKinds_sn() {
            return kinds_sn;
        }

        public void setKinds_sn(String kinds_sn) {
            this.kinds_sn = kinds_sn;
        }

        public String getJump_url() {
            return jump_url;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public String getKinds_name() {
            return kinds_name;
        }

        public void setKinds_name(String kinds_name) {
            this.kinds_name = kinds_name;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }

        public int getJump_type() {
            return jump_type;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }
    }
}
