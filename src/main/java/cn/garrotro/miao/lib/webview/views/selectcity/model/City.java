package cn.garrotro.miao.lib.webview.views.selectcity.model;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * A city of the pickers: its name, its province, the pinyin (or letter) it is filed under and its
 * code. The list groups cities by section, the first letter of the pinyin. The city picker hands its list
 * to the search screen in an Intent, so a city is Serializable.
 */
public class City implements Serializable {

    private String name;
    private String province;
    private String pinyin;
    private String code;

    public City(String name, String province, String pinyin, String code) {
        this.name = name;
        this.province = province;
        this.pinyin = pinyin;
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public String getProvince() {
        return province;
    }

    public String getPinyin() {
        return pinyin;
    }

    public String getCode() {
        return code;
    }

    /** The upper-case first letter of the pinyin; "#" when it does not start with a letter. */
    public String getSection() {
        if (TextUtils.isEmpty(pinyin)) {
            return "#";
        }
        char c = Character.toUpperCase(pinyin.charAt(0));
        return c >= 'A' && c <= 'Z' ? String.valueOf(c) : "#";
    }
}
