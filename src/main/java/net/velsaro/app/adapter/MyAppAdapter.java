/*
 * Binds each DeviceApp to a cell of the caller's layout: Glide loads its icon URL into iv_icon,
 * and its name goes to tv_name.
 */
package net.velsaro.app.adapter;

import android.content.Context;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.DeviceApp;

/**
 * The installed device apps as a grid: icon and name.
 */
public class MyAppAdapter extends RowAdapter<DeviceApp> {

    public MyAppAdapter(Context context, List<DeviceApp> items, int layoutId) {
        super(context, items, layoutId);
    }

    @Override
    protected void bind(View row, DeviceApp item, int position) {
        // A reused cell gets its image reloaded here, so it does not keep the previous app's icon.
        image(row, R.id.iv_icon, item.getIconUrl());
        text(row, R.id.tv_name, item.getName());
    }
}
