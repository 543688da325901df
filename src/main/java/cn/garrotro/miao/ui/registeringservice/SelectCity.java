/*
 * Two-pane area picker: a province list on one side and the cities of a selected province on the
 * other, both loaded from the area-list endpoint. onCreate requests the provinces with tag
 * "selectprovince". That reply stores the province array in cityArray and requests the first
 * province's cities with tag "selectcity1", whose reply fills both lists at once. Tapping a
 * province asks for its cities under "selectcity2" and replaces only the city list. Tapping a city
 * saves it, hands it back as the activity result and as a "CITYSELECT" broadcast, and finishes.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.adapter.registeringservice.ProvinceListAdapter;
import cn.garrotro.miao.adapter.registeringservice.CityListAdapter;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.oldnet.DomCallbackListener;
import cn.garrotro.miao.utils.NetworkUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 选择城市
 */
public class SelectCity extends MiaoActivity implements DomCallbackListener {
    /** 区域 */
    private ListView provinceList;
    private ListView cityList;

    /** 省 */
    private List<Map<String, Object>> provinces;
    private List<Map<String, Object>> cities;

    private ProvinceListAdapter provinceAdapter;
    private CityListAdapter cityAdapter;
    private AppContext appContext;
    private HttpRequest request;
    /**
     * Holds the province array from the "selectprovince" reply. A province click reads area_id
     * from it by row position, which works because buildProvinceData keeps array order.
     */
    private JSONArray cityArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        appContext = (AppContext) getApplicationContext();
        initViews();
        requestProvinces();
    }

    /**
     * 请求省
     */
    private void requestProvinces() {
        // When offline only a toast is shown; no request is sent and both lists stay empty.
        if (NetworkUtils.isNetworkAvailable(appContext)) {
            showProgressBarDialog();
            request = new HttpRequest(this, "selectprovince");
            request.setCallbackListener(this);
            // Sent without a parent_id, unlike requestCities, which is what makes this the
            // top-level province request.
            request.execute(URLs.ACTION_AREA_LIST, null);
        } else {
            ToastUtils.show("网络连接异常");
        }

    }

    /**
     * 请求市或者县
     */
    private void requestCities(String tag, final int id) {
        // The tag is handed back to onDataChanged and picks which branch handles the reply.
        request = new HttpRequest(this, tag);
        request.setCallbackListener(this);
        // An anonymous HashMap subclass fills itself in its initializer; id must be final to be
        // captured there.
        HashMap<String, Object> parames = new HashMap<String, Object>() {
            {
                put("parent_id", id);
            }
        };
        request.execute(URLs.ACTION_AREA_LIST, parames);
    }

    /**
     * 显示省和市
     */
    private void showProvincesAndCities(JSONArray array, JSONArray ary) {
        buildProvinceData(array);
        // provinces has to be rebuilt by the call above before the adapter wraps it.
        provinceAdapter = new ProvinceListAdapter(this, provinces, R.layout.shop_list1_item, false);
        provinceList.setAdapter(provinceAdapter);
        showCities(ary);
    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    /**
     * 初始化组件
     */
    private void initViews() {
        setHeaderTitleName("选择城市");
        provinceList = (ListView) findViewById(R.id.Shoplist_onelist1);
        provinceList.setDividerHeight(0);
        cityList = (ListView) findViewById(R.id.Shoplist_twolist1);
        ProvinceItemClickListener provinceItemClickListener = new ProvinceItemClickListener();
        CityItemClickListener cityItemClickListener = new CityItemClickListener();

        provinceList.setOnItemClickListener(provinceItemClickListener);
        cityList.setOnItemClickListener(cityItemClickListener);
    }

    /**
     * 显示市
     */
    private void showCities(JSONArray array) {
        // A new adapter on each call replaces the city rows rather than adding to them.
        cityAdapter = new CityListAdapter(this, array, R.layout.shop_list2_item);
        cityList.setAdapter(cityAdapter);
        cityAdapter.notifyDataSetChanged();
    }

    /**
     * 点击省监听事件
     */
    private class ProvinceItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long arg3) {
            // Position indexes the province array; for example, tapping the third province
            // requests the cities of cityArray element 2.
            int id = cityArray.optJSONObject(position).optInt("area_id");
            requestCities("selectcity2", id);
            // The highlight moves at once, before the city reply arrives.
            provinceAdapter.setSelectedPosition(position);
            provinceAdapter.notifyDataSetChanged();
        }

    }

    /**
     * 点击市监听事件
     */
    private class CityItemClickListener implements AdapterView.OnItemClickListener {

        @Override
        public void onItemClick(AdapterView<?> arg0, View arg1, int position, long id) {
            cityAdapter.setSelectedPosition(position);
            cityAdapter.notifyDataSetChanged();
            // Choosing a city clears the province highlight before the screen closes.
            provinceAdapter.clearSelection();
            String city = (String) cityAdapter.getItem(position);
            int cityid = cityAdapter.getAreaId(position);
            SharedPreferencesUtil.getInstance(getApplicationContext(), "common").put("city_id", cityid)
                    .put("city_name", city);
            // The same intent serves as the activity result and as the broadcast. SelectHospital
            // reads its "city" extra in onActivityResult.
            Intent intent = new Intent();
            intent.setAction("CITYSELECT");
            intent.putExtra("city", city);
            setResult(RESULT_OK, intent);
            sendBroadcast(intent);
            finish();
        }

    }

    /**
     * 刷新省数据
     */
    private void buildProvinceData(JSONArray array) {
        provinces = new ArrayList<Map<String, Object>>();
        for (int i = 0; i < array.length(); i++) {
            String province = array.optJSONObject(i).optString("area_name");
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("txt", province);
            provinces.add(map);
        }
    }

    /**
     * 数据刷新监听
     */
    @Override
    public void onDataChanged(String tag, Object obj) {
        // The three tags are checked with separate ifs; a reply carries one tag, so only one
        // branch runs.
        if ("selectprovince".equals(tag)) {
            hideProgressBar();
            JSONObject object = (JSONObject) obj;
            cityArray = object.optJSONObject("data").optJSONArray("areas");
            // If the province list is missing or empty, no city request follows and both lists
            // stay empty.
            if (cityArray != null && cityArray.length() > 0) {
                JSONObject domainObject = cityArray.optJSONObject(0);
                int id = domainObject.optInt("area_id");
                requestCities("selectcity1", id);
            }
        }
        if ("selectcity1".equals(tag)) {
            // Hides the progress shown in requestProvinces, which stays up across both chained
            // requests.
            hideProgressBar();
            JSONObject object = (JSONObject) obj;
            JSONArray array = object.optJSONObject("data").optJSONArray("areas");
            showProvincesAndCities(cityArray, array);
        }
        // A province click shows no progress dialog, so this branch does not hide one.
        if ("selectcity2".equals(tag)) {
            JSONObject object = (JSONObject) obj;
            JSONArray array = object.optJSONObject("data").optJSONArray("areas");
            showCities(array);
        }

    }

    /**
     * 错误信息
     */
    @Override
    public void onError(String tag, String errorMsg) {
        // Any failed request hides the progress and shows the message; the lists keep what they
        // already had.
        hideProgressBar();
        ToastUtils.show(errorMsg);
    }

    @Override
    public int getContentViewName() {
        return R.layout.activity_selectcity;
    }
}
