/*
 * A province record with a code, a name and its cities. As a LinkageTextProvider it shows its name
 * on a wheel and offers its city list as the next level. cityList starts as an empty list, so
 * linkageData gives an empty list rather than null until setCityList is called.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.LinkageTextProvider;
import cn.qqtheme.framework.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 省：代码、名称和下属的市
 */
public class ProvinceEntity implements LinkageTextProvider {
    private String code;
    private String name;
    private List<CityEntity> cityList = new ArrayList<>();

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public List<CityEntity> getCityList() {
        return cityList;
    }

    /**
     * The given list itself is kept, not copied; passing null makes getCityList and linkageData
     * return null.
     */
    public void setCityList(List<CityEntity> cityList) {
        this.cityList = cityList;
    }

    @Override
    public List<? extends TextProvider> linkageData() {
        return cityList;
    }

    @Override
    public String provideItemText() {
        return name;
    }
}
