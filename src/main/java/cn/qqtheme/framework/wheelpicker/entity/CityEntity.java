/*
 * A city record with a code, a name and its counties. As a LinkageTextProvider it shows its name
 * on a wheel and offers its county list as the next level. areaList starts as an empty list, so
 * linkageData gives an empty list rather than null until setAreaList is called.
 */
package cn.qqtheme.framework.wheelpicker.entity;

import cn.qqtheme.framework.wheelview.contract.LinkageTextProvider;
import cn.qqtheme.framework.wheelview.contract.TextProvider;

import java.util.ArrayList;
import java.util.List;

/**
 * 市：代码、名称和下属的区县
 */
public class CityEntity implements LinkageTextProvider {
    private String code;
    private String name;
    private List<CountyEntity> areaList = new ArrayList<>();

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

    public List<CountyEntity> getAreaList() {
        return areaList;
    }

    /**
     * The given list itself is kept, not copied; passing null makes getAreaList and linkageData
     * return null.
     */
    public void setAreaList(List<CountyEntity> areaList) {
        this.areaList = areaList;
    }

    @Override
    public List<? extends TextProvider> linkageData() {
        return areaList;
    }

    @Override
    public String provideItemText() {
        return name;
    }
}
