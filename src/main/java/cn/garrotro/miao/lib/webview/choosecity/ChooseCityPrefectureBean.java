/*
 * Plain holder pairing a prefecture name with a list of city names, offering getters and setters
 * and no other logic.
 */
package cn.garrotro.miao.lib.webview.choosecity;

import java.util.ArrayList;

/**
 * 选择城市界面实体bean
 *
 */

public class ChooseCityPrefectureBean {
    private String prefectureName;
    private ArrayList<String> citysName;

    public ArrayList<String> getCitysName() {
        return citysName;
    }

    public String getPrefectureName() {
        return prefectureName;
    }

    public void setCitysName(ArrayList<String> citysName) {
        // Stores the caller's list itself, so later changes to that list are visible through the
        // getter.
        this.citysName = citysName;
    }

    public void setPrefectureName(String prefectureName) {
        this.prefectureName = prefectureName;
    }
}
