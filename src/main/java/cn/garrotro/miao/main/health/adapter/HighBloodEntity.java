/*
 * Holds one selectable entry with an image resource id, a name, a detail text and a selected flag,
 * all readable and writable through getters and setters. It is Serializable, so instances can be
 * placed in an Intent or Bundle. toString lists all four values.
 */
package cn.garrotro.miao.main.health.adapter;

import androidx.annotation.IntegerRes;

import java.io.Serializable;

public class HighBloodEntity implements Serializable {

    /**
     * Annotated as an integer resource id, so callers should pass an R value rather than an
     * arbitrary number.
     */
    @IntegerRes
    public int src;
    public String name;
    public String detail;

    /**
     * Selection state; unlike the other fields it is private and changed only through setSelect or
     * the constructor.
     */
    private boolean isSelect = false;

    public HighBloodEntity(int src, String name, String detail, boolean isSelect) {
        this.src = src;
        this.name = name;
        this.detail = detail;
        this.isSelect = isSelect;
    }

    public String getDetail() {
        return detail;
    }

    public String getName() {
        return name;
    }

    public int getSrc() {
        return src;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setDetail(String detail) {
        this.detail = detail;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public void setSrc(int src) {
        this.src = src;
    }

    @Override
    public String toString() {
        return "HighBloodEntity{" +
                "src=" + src +
                ", name='" + name + '\'' +
                ", detail='" + detail + '\'' +
                ", isSelect=" + isSelect +
                '}';
    }
}
