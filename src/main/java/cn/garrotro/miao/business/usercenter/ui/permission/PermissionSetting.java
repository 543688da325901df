/*
 * Lists five permissions in a RecyclerView, each given as a label, an explanation and its Manifest
 * permission string, and handed to PermissionAdapter. The list is built once in initData, and the
 * rows are redrawn on every resume.
 */
package cn.garrotro.miao.business.usercenter.ui.permission;

import android.Manifest;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.PermissionBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.business.usercenter.ui.permission.adapter.PermissionAdapter;
import cn.garrotro.miao.custom.activity.MiaoActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * 权限管理：应用用到的系统权限及其开启状态，点一项去系统设置（PermissionAdapter）。
 * 顺序与权限说明页的 type（从1起）一致。
 */
public class PermissionSetting extends MiaoActivity {

    private RecyclerView recyclerView;
    private PermissionAdapter adapter;

    @Override
    public int getContentViewName() {
        return R.layout.mycenter_permission_setting;
    }

    @Override
    public void initView() {
        setHeaderTitleName("权限管理");
        recyclerView = (RecyclerView) findViewById(R.id.rv_permission);
        // A RecyclerView lays out no rows until it has a layout manager; this one stacks them
        // vertically.
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
    }

    @Override
    public void initData() {
        List<PermissionBean> permissions = new ArrayList<>();
        permissions.add(new PermissionBean("相机", "相机权限使用说明", Manifest.permission.CAMERA));
        permissions.add(new PermissionBean("存储", "存储权限使用说明", Manifest.permission.WRITE_EXTERNAL_STORAGE));
        permissions.add(new PermissionBean("位置", "位置权限使用说明", Manifest.permission.ACCESS_FINE_LOCATION));
        permissions.add(new PermissionBean("电话", "电话权限使用说明", Manifest.permission.READ_PHONE_STATE));
        permissions.add(new PermissionBean("麦克风", "麦克风权限使用说明", Manifest.permission.RECORD_AUDIO));
        // The adapter gets the list once here; a resume refreshes the rows but never rebuilds the
        // list.
        adapter = new PermissionAdapter(this, permissions);
        recyclerView.setAdapter(adapter);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // the states may have changed in the system settings
        if (adapter != null) {
            adapter.notifyDataSetChanged();
        }
    }
}
