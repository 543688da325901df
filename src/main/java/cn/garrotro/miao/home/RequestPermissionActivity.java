/*
 * Screen that lets the user choose which of up to three permission groups to request. Only rows
 * that apply are shown: health sync on Huawei devices, notifications only when they are off, and
 * activity recognition on Android Q and later. Each shown row starts ticked. Tapping a row toggles
 * both its tick and its code in selectedPermissions, and the confirm button's selected state
 * tracks whether any code is chosen. Confirming returns the sorted codes as JSON with result code
 * 100001. Skipping, or having no row to show, starts the today guide and closes without a result.
 */
package cn.garrotro.miao.home;

import android.content.Intent;
import android.os.Build;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.appmain.tab.home.fragment.h.HValueUtils;
import cn.garrotro.miao.business.usercenter.ui.permission.PermissionExplain;
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil;
import cn.garrotro.miao.custom.activity.MiaoActivity;
import cn.garrotro.miao.dataswap.push.NotificationsUtils;
import cn.garrotro.miao.dataswap.utils.DeviceUtils;
import cn.garrotro.miao.statistis.StatisticsUtil;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.google.gson.Gson;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

@Route(path = "/app/RequestPermissionActivity")
public class RequestPermissionActivity extends MiaoActivity {
    private LinearLayout llSport;
    private LinearLayout llSyncHealth;
    private boolean syncHealthHidden = false;
    private boolean notificationEnabled = false;
    private boolean sportHidden = false;
    private ImageView ivSportSelect;
    private ImageView ivNotificationSelect;
    private ImageView ivSyncHealthSelect;
    private TextView tvRequestPermission;
    /**
     * Chosen permission codes. Each code is added only when its tick turns on and removed only
     * when it turns off, so each code appears at most once.
     */
    private List<Integer> selectedPermissions = new ArrayList<>();


    @Override
    public int getContentViewName() {
        return R.layout.layout_request_permission;
    }

    private void selectPermission(Integer permission) {
        selectedPermissions.add(permission);
        updateConfirmState();
    }

    private void deselectPermission(Integer permission) {
        // The Integer parameter makes this List.remove(Object), which removes the value; passing a
        // primitive int would remove by index instead.
        selectedPermissions.remove(permission);
        updateConfirmState();
    }

    /**
     * The confirm button's selected flag is the gate checked in onClick, so confirming does
     * nothing while no code is chosen.
     */
    private void updateConfirmState() {
        if (selectedPermissions.isEmpty()) {
            tvRequestPermission.setSelected(false);
        } else {
            tvRequestPermission.setSelected(true);
        }
    }

    @Override
    public void initData() {
        // initData uses llSport and tvRequestPermission, which are only assigned in initView, so
        // it relies on initView having run first.
        findViewById(R.id.tv_jump).setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                StatisticsUtil.trackViewAppClick(v, "欢迎来到示例应用_跳过");
                HValueUtils.startTodayGuide();
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        llSport.setOnClickListener(this);
        findViewById(R.id.ll_sync_health).setOnClickListener(this);
        findViewById(R.id.ll_notification).setOnClickListener(this);
        tvRequestPermission.setOnClickListener(this);
    }

    @Override
    public void initView() {
        StatisticsUtil.trackPageEvent("欢迎来到示例应用");
        // Stores true under PermissionExplain.PERMISSION_GUIDE as soon as the screen opens, before
        // the user makes any choice.
        SharedPreferencesUtil.getSharedPreferencesUtil(this, "aes_secret_value").save(PermissionExplain.PERMISSION_GUIDE, true);
        setStatusBarBackgroundColor(getResources().getColor(R.color.transparent));
        titleBarView.setVisibility(View.GONE);
        llSport = findViewById(R.id.ll_sport);
        llSyncHealth = findViewById(R.id.ll_sync_health);
        ivSportSelect = findViewById(R.id.iv_sport_select);
        ivNotificationSelect = findViewById(R.id.iv_notification_select);
        ivSyncHealthSelect = findViewById(R.id.iv_sync_health_select);
        tvRequestPermission = findViewById(R.id.tv_request_permission);
        // Permission codes: 0 = activity recognition, 1 = notifications, 2 = health data sync
        if (DeviceUtils.isHuaWei()) {
            llSyncHealth.setVisibility(View.VISIBLE);
            ivSyncHealthSelect.setSelected(true);
            selectPermission(2);
            syncHealthHidden = false;
        } else {
            llSyncHealth.setVisibility(View.GONE);
            syncHealthHidden = true;
        }

        // Rows start ticked and their codes are added in the order 2, 1, 0; for example, a Huawei
        // device on Android Q with notifications off begins with [2, 1, 0].
        if (!NotificationsUtils.isNotificationEnabled(this)) {
            ivNotificationSelect.setSelected(true);
            selectPermission(1);
            notificationEnabled = false;
        } else {
            findViewById(R.id.ll_notification).setVisibility(View.GONE);
            notificationEnabled = true;
        }

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            llSport.setVisibility(View.VISIBLE);
            ivSportSelect.setSelected(true);
            sportHidden = false;
            selectPermission(0);
        } else {
            llSport.setVisibility(View.GONE);
            sportHidden = true;
        }

        // With no row to show there is nothing to ask for, so the screen moves straight on to the
        // today guide.
        if (sportHidden && syncHealthHidden && notificationEnabled) {
            HValueUtils.startTodayGuide();
            finish();
        }

    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // The base class handles the click first; the switch then handles this screen's own views.
        super.onClick(v);
        switch (v.getId()) {
            case R.id.ll_sport:
                if (ivSportSelect.isSelected()) {
                    ivSportSelect.setSelected(false);
                    deselectPermission(0);
                } else {
                    ivSportSelect.setSelected(true);
                    selectPermission(0);
                }
                break;
            case R.id.ll_notification:
                if (ivNotificationSelect.isSelected()) {
                    ivNotificationSelect.setSelected(false);
                    deselectPermission(1);
                } else {
                    ivNotificationSelect.setSelected(true);
                    selectPermission(1);
                }
                break;
            case R.id.ll_sync_health:
                if (ivSyncHealthSelect.isSelected()) {
                    ivSyncHealthSelect.setSelected(false);
                    deselectPermission(2);
                } else {
                    ivSyncHealthSelect.setSelected(true);
                    selectPermission(2);
                }
                break;
            case R.id.tv_request_permission:
                if (tvRequestPermission.isSelected()) {
                    StatisticsUtil.trackViewAppClick(v,"欢迎来到示例应用_开启以上权限");
                    // Sorting makes the order independent of the order the rows were ticked; [2,
                    // 1, 0] is sent as [0, 1, 2].
                    Collections.sort(selectedPermissions);
                    Intent intent = new Intent();
                    // Gson writes the list as a JSON array of numbers, for example [0,1,2]; the
                    // receiver reads it from the "permission" extra.
                    intent.putExtra("permission", new Gson().toJson(selectedPermissions));
                    // The caller must check for this exact result code to read the extra.
                    setResult(100001, intent);
                    finish();
                }
                break;
            default:
                break;
        }
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }
}
