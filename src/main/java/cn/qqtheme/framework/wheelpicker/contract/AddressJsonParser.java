/*
 * Turns one address JSON string into a list of provinces, each holding its cities and their
 * counties.
 */
package cn.qqtheme.framework.wheelpicker.contract;

import cn.qqtheme.framework.wheelpicker.entity.ProvinceEntity;

import java.util.List;

/**
 * 把地址 JSON 解析成省、市、区
 */
public interface AddressJsonParser {
    List<ProvinceEntity> parseJson(String json);
}
