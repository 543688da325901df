/*
 * Describes one entry with a title, a numeric value, a bind count and two URL strings. Equality is
 * value-based, so two instances with the same five fields compare equal and produce the same hash.
 */
package cn.garrotro.data.entity;

import java.io.Serializable;
import java.util.Objects;

public class SportDeviceCountBean implements Serializable {
    private String jump_url;
    private String img_url;
    private String title;
    private double value;
    private int bind_count;

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }

        if (!(obj instanceof SportDeviceCountBean)) {

            return false;
        }

        SportDeviceCountBean sportDeviceCountBean = (SportDeviceCountBean) obj;


        return Double.compare(sportDeviceCountBean.getValue(), getValue()) == 0 && getBind_count() == sportDeviceCountBean.getBind_count() && Objects.equals(getJump_url(), sportDeviceCountBean.getJump_url()) && Objects.equals(getImg_url(), sportDeviceCountBean.getImg_url()) && Objects.equals(getTitle(), sportDeviceCountBean.getTitle());
    }

    public int getBind_count() {
        return bind_count;
    }

    public String getImg_url() {
        return img_url;
    }

    public String getJump_url() {
        return jump_url;
    }

    public String getTitle() {
        return title;
    }

    public double getValue() {
        return value;
    }

    @Override
    public int hashCode() {
        return Objects.hash(getJump_url(), getImg_url(), getTitle(), getValue(), getBind_count());
    }

    public void setBind_count(int bind_count) {
        this.bind_count = bind_count;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public void setJump_url(String jump_url) {
        this.jump_url = jump_url;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setValue(double value) {
        this.value = value;
    }



}
