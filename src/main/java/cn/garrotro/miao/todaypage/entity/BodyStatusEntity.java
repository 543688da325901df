/*
 * Holds one selectable status indicator: a title, a color kept as a string, and a selected flag,
 * all passed to the constructor and exposed both as public fields and through getters and setters.
 */
package cn.garrotro.miao.todaypage.entity;

public class BodyStatusEntity {

    public String indicatorTitle;
    public String color;
    /**
     * The flag is read through isSelect() and written through setSelect(). It can also be written
     * directly, because the field is public.
     */
    public boolean isSelect;

    public BodyStatusEntity(String indicatorTitle, String color, boolean isSelect) {
        this.indicatorTitle = indicatorTitle;
        this.color = color;
        this.isSelect = isSelect;
    }

    public String getColor() {
        return color;
    }

    public String getIndicatorTitle() {
        return indicatorTitle;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setIndicatorTitle(String indicatorTitle) {
        this.indicatorTitle = indicatorTitle;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    @Override
    public String toString() {
        return "BodyStatusEntity{" +
                "indicatorTitle='" + indicatorTitle + '\'' +
                ", color=" + color +
                ", isSelect=" + isSelect +
                '}';
    }
}
