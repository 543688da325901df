/*
 * Binds recommended device commodities into list rows, filling each row's image (loaded with
 * Glide), title, selling point, heat, price and struck-through origin text, plus a tag shown when
 * the user already has a matching device. The bound-device list comes from setBind and is read on
 * every bind. Tapping a row opens the item's detail URL through ModuleJumpUtil_New, but only while
 * that row's tag is hidden.
 */
package cn.garrotro.miao.appmain.device.adapter;

import android.graphics.Paint;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.data.entity.DeviceCommodityBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.jalvovio.sdk.hardware.entity.DeviceType;
import cn.jalvovio.sdk.hardware.entity.MiaoDevice;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class DeviceRecommondAdapter extends BaseQuickAdapter<DeviceCommodityBean, BaseViewHolder> {
    /**
     * Devices the user has bound, stored as given; null or empty means no row shows the bind tag.
     */
    private List<MiaoDevice> bindDevices;

    public DeviceRecommondAdapter() {
        // Every row inflates the device_recommond_item layout; there is no other view type.
        super(R.layout.device_recommond_item);
    }

    /**
     * Affects only rows bound after this call, since nothing here asks the adapter to refresh
     * existing rows.
     */
    public void setBind(List<MiaoDevice> deviceList) {
        this.bindDevices = deviceList;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, final DeviceCommodityBean item) {
        RelativeLayout relativeLayout = helper.getView(R.id.device_rl);
        ImageView image = helper.getView(R.id.devie_image);
        final ImageView bind = helper.getView(R.id.devie_bind);
        TextView name = helper.getView(R.id.devie_name);
        TextView info = helper.getView(R.id.devie_info);
        TextView hot = helper.getView(R.id.devie_hot);
        TextView price = helper.getView(R.id.devie_price);
        TextView origin = helper.getView(R.id.devie_origin);
        Glide.with(mContext).load(item.getImageUrl()).into(image);

        name.setText(item.getTitle());
        info.setText(item.getSellPoint());
        hot.setText(item.getRecommendHeat());
        // Divides the stored price by 100 before display, so getPrice holds a value 100 times the
        // shown one.
        price.setText(String.valueOf(item.getPrice() / 100L));
        origin.setText(item.getOrigin());
        // ORs in the strike-through flag so the paint's other flags stay set.
        origin.getPaint().setFlags(origin.getPaint().getFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
        // Rows are recycled, so the tag is hidden first; without this, a row reused from a
        // matching item would keep showing it.
        bind.setVisibility(View.GONE);
        //判断是否显示绑定标签
        if (bindDevices != null && bindDevices.size() > 0) {
            // Any one bound device whose type pairs with the item's SKU code name shows the tag.
            // Each of the three device types matches exactly one fixed name string, and the loop
            // keeps scanning after a match but can only set VISIBLE again.
            for (int i = 0; i < bindDevices.size(); i++) {
                if (bindDevices.get(i).getDeviceType() == DeviceType.QN
                        && item.getYouZanSkuCodeName().equals("体脂秤")) {
                    bind.setVisibility(View.VISIBLE);
                } else if (bindDevices.get(i).getDeviceType() == DeviceType.BP
                        && item.getYouZanSkuCodeName().equals("血压计")) {
                    bind.setVisibility(View.VISIBLE);
                } else if (bindDevices.get(i).getDeviceType() == DeviceType.BS
                        && item.getYouZanSkuCodeName().equals("血糖仪")) {
                    bind.setVisibility(View.VISIBLE);
                }
            }
        }
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Visibility is read at click time, so a row showing the tag ignores taps and only
                // untagged items navigate.
                if (bind.getVisibility() == View.GONE) {
                    ModuleJumpUtil_New.toJump(mContext, item.getDetailUrl());
                }
            }
        });
    }
}
