/*
 * Gives one shared instance whose getProvinces returns a fixed list of 34 region names, the same
 * list object on every call.
 */
package net.velsaro.app.bean;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

/**
 * The regions the hospital finder filters by: China's provinces, municipalities and
 * autonomous regions.
 */
public class RegionManager {

    private static final RegionManager INSTANCE = new RegionManager();

    /**
     * Wrapped unmodifiable, so add or remove on the returned list throws
     * UnsupportedOperationException.
     */
    private static final List<String> PROVINCES = Collections.unmodifiableList(Arrays.asList(
            "北京", "天津", "上海", "重庆", "河北", "山西", "辽宁", "吉林", "黑龙江", "江苏", "浙江",
            "安徽", "福建", "江西", "山东", "河南", "湖北", "湖南", "广东", "海南", "四川", "贵州",
            "云南", "陕西", "甘肃", "青海", "台湾", "内蒙古", "广西", "西藏", "宁夏", "新疆", "香港",
            "澳门"));

    public static RegionManager getInstance() {
        return INSTANCE;
    }

    public List<String> getProvinces() {
        return PROVINCES;
    }
}
