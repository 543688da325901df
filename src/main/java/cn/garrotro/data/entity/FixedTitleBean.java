/*
 * Holds a set of title entries plus their display settings: a kind_sn code, an int show value, a
 * top height and a list of FixedTitleItem entries. Each FixedTitleItem carries a picture link, a
 * jump link with an int jump type, and a kinds_sn code with its name. Nothing is checked or
 * derived; every value is stored and returned as given.
 */
package cn.garrotro.data.entity;

import java.util.ArrayList;

public class FixedTitleBean {

    private String kind_sn;
    private int show;
    /**
     * The setter keeps the caller's list reference and the getter returns that same reference, so
     * changes made to the list afterwards show up in this bean. It is null until set.
     */
    private ArrayList<FixedTitleItem> titles;
    private float topHeight;

    public String getKind_sn() {
        return kind_sn;
    }

    public int getShow() {
        return show;
    }

    public ArrayList<FixedTitleItem> getTitles() {
        return titles;
    }

    public float getTopHeight() {
        return topHeight;
    }

    public void setKind_sn(String kind_sn) {
        this.kind_sn = kind_sn;
    }

    public void setShow(int show) {
        this.show = show;
    }

    public void setTitles(ArrayList<FixedTitleItem> titles) {
        this.titles = titles;
    }

    public void setTopHeight(float topHeight) {
        this.topHeight = topHeight;
    }

    /**
     * A non-static inner class, so each item needs an enclosing FixedTitleBean instance to be
     * created, as in bean.new FixedTitleItem(). It also holds a reference to that outer bean.
     */
    public class FixedTitleItem{
        private String picture_url;
        private String jump_url;
        private int jump_type;
        /**
         * kinds_sn here and kind_sn in the outer class are separate fields with different
         * spellings, and nothing links their values.
         */
        private String kinds_sn;
        private String kinds_name;

        public int getJump_type() {
            return jump_type;
        }

        public String getJump_url() {
            return jump_url;
        }

        public String getKinds_name() {
            return kinds_name;
        }

        public String getKinds_sn() {
            return kinds_sn;
        }

        public String getPicture_url() {
            return picture_url;
        }

        public void setJump_type(int jump_type) {
            this.jump_type = jump_type;
        }

        public void setJump_url(String jump_url) {
            this.jump_url = jump_url;
        }

        public void setKinds_name(String kinds_name) {
            this.kinds_name = kinds_name;
        }

        public void setKinds_sn(String kinds_sn) {
            this.kinds_sn = kinds_sn;
        }

        public void setPicture_url(String picture_url) {
            this.picture_url = picture_url;
        }
    }
}
