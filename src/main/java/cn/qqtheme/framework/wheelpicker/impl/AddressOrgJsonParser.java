/*
 * Turns address JSON text into a three-level tree of provinces, cities and counties using
 * org.json. parseJson parses the top-level array and hands it to parseProvinces. parseProvinces
 * builds each province and calls parseCities, which calls parseCounties for each city. Every level
 * reads code and name with optString, so missing keys do not throw, and a missing child array is
 * replaced by one placeholder entry named "-".
 */
package cn.qqtheme.framework.wheelpicker.impl;

import cn.qqtheme.framework.wheelpicker.contract.AddressJsonParser;
import cn.qqtheme.framework.wheelpicker.entity.CityEntity;
import cn.qqtheme.framework.wheelpicker.entity.CountyEntity;
import cn.qqtheme.framework.wheelpicker.entity.ProvinceEntity;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 地址选择器：地址json解析实现，包含默认的json格式
 */
public class AddressOrgJsonParser implements AddressJsonParser {
    @Override
    public List<ProvinceEntity> parseJson(String json) {
        List<ProvinceEntity> provinceEntities;
        try {
            // Malformed text or a non-array top level throws JSONException, which yields an empty
            // list instead of propagating.
            provinceEntities = parseProvinces(new JSONArray(json));
        } catch (JSONException e) {
            provinceEntities = new ArrayList<>();
        }
        return provinceEntities;
    }

    /**
     * parse provinces
     *
     * @param array provinces data
     * @return list of province
     */
    private List<ProvinceEntity> parseProvinces(JSONArray array) {
        List<ProvinceEntity> provinces = new ArrayList<>();
        int len = array.length();
        for (int i = 0; i < len; i++) {
            ProvinceEntity province = new ProvinceEntity();
            JSONObject provinceObj = array.optJSONObject(i);
            province.setCode(provinceObj.optString("code"));
            province.setName(provinceObj.optString("name"));
            // Set before parseCities, because that method appends to the province's existing city
            // list.
            province.setCityList(new ArrayList<>());
            parseCities(province, provinceObj.optJSONArray("cityList"));
            provinces.add(province);
        }
        return provinces;
    }

    /**
     * parse cities
     *
     * @param province province which houses this cities
     * @param array    cities data
     */
    private void parseCities(ProvinceEntity province, JSONArray array) {
        // Example: a province without a cityList key gets exactly one city named "-". A province
        // whose cityList is an empty array takes this branch and ends with zero cities.
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                CityEntity city = new CityEntity();
                JSONObject cityObj = array.optJSONObject(i);
                city.setCode(cityObj.optString("code"));
                city.setName(cityObj.optString("name"));
                // Created before parseCounties, which appends to it.
                city.setAreaList(new ArrayList<>());
                province.getCityList().add(city);
                // The city is already in the province's list. Filling its counties afterwards
                // still shows there, because the list holds this same object.
                parseCounties(city, cityObj.optJSONArray("areaList"));
            }
        } else {
            CityEntity city = new CityEntity();
            city.setCode("");
            city.setName("-");
            province.getCityList().add(city);
        }
    }

    /**
     * parse counties
     *
     * @param city  city which houses this counties
     * @param array counties data
     */
    private void parseCounties(CityEntity city, JSONArray array) {
        // Example: a city whose areaList holds three entries gets three counties, and a city
        // without the key gets a single county named "-".
        if (array != null) {
            int len = array.length();
            for (int i = 0; i < len; i++) {
                CountyEntity county = new CountyEntity();
                JSONObject countyObj = array.optJSONObject(i);
                county.setCode(countyObj.optString("code"));
                county.setName(countyObj.optString("name"));
                city.getAreaList().add(county);
            }
        } else {
            CountyEntity countyEntity = new CountyEntity();
            countyEntity.setCode("");
            countyEntity.setName("-");
            city.getAreaList().add(countyEntity);
        }
    }
}
