/*
 * Shows one hospital's details. onCreate binds the text and image views, shows a progress dialog
 * and asks the server for the hospital whose id is stored under "uid" in the "common" preferences,
 * which the hospital lists in this package write when a row is picked. The reply arrives through
 * onDataChanged, which fills the views, or through onError, which shows the message; both close
 * the progress dialog.
 */
package cn.garrotro.miao.ui.registeringservice;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.storage.preference.SharedPreferencesUtil;
import cn.garrotro.miao.baseview.ToastUtils;
import cn.garrotro.miao.common.StringUtils;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.http.request.HttpRequest;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.oldnet.DomCallbackListener;

import java.util.HashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONObject;

/**
 * 医院详情
 */
public class HospitalDetails extends MiaoActivity implements View.OnClickListener, DomCallbackListener {

    private HttpRequest request;
    private TextView hospitalNameView, hospitalLevelView, phoneView, addressView, introductionView;
    private MSmartDraweeView picView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initServices();
        initViews();
        showProgressBarDialog();
        requestHospitalInfo();

    }

    @Override
    public void initView() {

    }

    @Override
    public void initData() {

    }

    @Override
    public int getContentViewName() {
        return R.layout.hospital_details;
    }

    private void initServices() {

    }

    private void initViews() {
        setHeaderTitleName("医院详情");
        hospitalNameView = (TextView) findViewById(R.id.tv_details_hospital_name);
        hospitalLevelView = (TextView) findViewById(R.id.tv_details_hospital_level);
        phoneView = (TextView) findViewById(R.id.tv_details_phone);
        addressView = (TextView) findViewById(R.id.tv_details_address);
        introductionView = (TextView) findViewById(R.id.tv_details_introduction);
        picView = (MSmartDraweeView) findViewById(R.id.iv_details_pic);

    }


    @Override
    public void onClick(View v) {
    }

    private void requestHospitalInfo() {
        // The tag given here is the one the callbacks report; onDataChanged does not check it
        // because this screen sends only this request.
        request = new HttpRequest(this, "myregistration_service");
        request.setCallbackListener(this);

        HashMap<String, Object> map = new HashMap<String, Object>() {
            {
                // If no hospital has been picked yet, the id falls back to an empty string and is
                // sent that way.
                String userId = SharedPreferencesUtil.getInstance(HospitalDetails.this, "common").getString("uid", "");
                put("unit_id", userId);
            }
        };
        request.request(URLs.ACTION_HOSPITAL_INFO, map);
    }


    @Override
    public void onDataChanged(String tag, Object object) {
        hideProgressBar();
        JSONObject data = ((JSONObject) object).optJSONObject("data");
        JSONObject hospital = data.optJSONObject("hospital");
        hospitalNameView.setText(hospital.optString("unit_name"));
        hospitalLevelView.setText("级别：" + hospital.optString("unit_level"));
        // optString yields an empty string for an absent key, so a hospital without a phone shows
        // just the label 电话：.
        phoneView.setText("电话：" + hospital.optString("phone"));
        addressView.setText("地址：" + hospital.optString("address"));
        String intro = hospital.optString("introduction");
        // The introduction arrives as HTML: tags are stripped first, then the escaped and plain
        // non-breaking-space entities are removed, and two leading spaces indent the text; for
        // example <p>A&nbsp;B</p> becomes A&nbsp;B and is shown as "  AB".
        String hospital_introduction = stripHtmlTags(intro);
        hospital_introduction = hospital_introduction.replace("&amp;nbsp", "");
        introductionView.setText("  " + hospital_introduction.replace("&nbsp;", ""));
        // An empty image URL shows the bundled hospital picture as the background instead of
        // loading one from the network.
        if (!StringUtils.isEmpty(hospital.optString("image"))) {
            picView.setImageForHttp(hospital.optString("image"));
        } else {
            picView.setBackgroundResource(R.drawable.hospital_pic);
        }

    }

    @Override
    public void onError(String tag, String error) {
        hideProgressBar();
        ToastUtils.show(error);
    }

    /**
     * Removes every substring running from a < to the next > and keeps everything else in order,
     * so "<b>Hi</b> there" returns "Hi there"; a < with no closing > is left in place.
     */
    public static String stripHtmlTags(String input) {
        Pattern pattern = Pattern.compile("<([^>]*)>");
        Matcher matcher = pattern.matcher(input);
        StringBuffer sb = new StringBuffer();
        boolean result1 = matcher.find();
        while (result1) {
            matcher.appendReplacement(sb, "");
            result1 = matcher.find();
        }
        matcher.appendTail(sb);
        return sb.toString();

    }

}
