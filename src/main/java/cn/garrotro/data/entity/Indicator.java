package cn.garrotro.data.entity;

/**
 * One dot of a page indicator: checked for the page on show.
 */
public class Indicator {

    private boolean checked;

    public Indicator() {
    }

    public Indicator(boolean checked) {
        this.checked = checked;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
