/*
 * Pairs a name and a value string with an Android Spannable for styled text. The Spannable is
 * stored by reference, so spans later set on that same object show through this bean.
 */
package cn.garrotro.data.entity.sleep;

import android.text.Spannable;

public class SleepGvBean {
    private String name;
    private String value;
    private Spannable spannable;

    public Spannable getSpannable() {
        return spannable;
    }

    public void setSpannable(Spannable spannable) {
        this.spannable = spannable;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setValue(String value) {
        this.value = value;
    }
}
