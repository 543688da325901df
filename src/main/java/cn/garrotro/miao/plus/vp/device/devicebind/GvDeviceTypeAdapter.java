/*
 * Adapter that shows each device classification as a name and an icon. The base adapter asks
 * getHolder for one MyTaskHolder per row. The holder inflates the item layout with the adapter's
 * context, binds its two views, then fills them from the row's MPDeviceClassifyBean in bindData.
 */
package cn.garrotro.miao.plus.vp.device.devicebind;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.clean.data.R;
import cn.garrotro.data.entity.MPDeviceClassifyBean;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;
import java.util.Map;

public class GvDeviceTypeAdapter extends BaseLvAdapter<MPDeviceClassifyBean> {
    private final Context context;
    private Context appContext;
    /**
     * ctx is kept for inflating rows and for ImageLoader, so it must stay valid as long as the
     * adapter is in use.
     */
    public GvDeviceTypeAdapter(List<MPDeviceClassifyBean> data, Context ctx) {
        super(data);
        this.context = ctx;
        appContext=ctx.getApplicationContext();
    }

    @Override
    public BaseHolder getHolder() {
        return new MyTaskHolder();
    }

    public class MyTaskHolder extends BaseHolder<Map<String, Object>> {
        private TextView nameText;
        private ImageView iconView;

        @Override
        protected void initViews() {
            // The view ids come from cn.garrotro.clean.data.R, while the layout comes from
            // cn.garrotro.miao.R, so these ids must match the ones in that layout.
            nameText = (TextView) bindView(R.id.tv_name);
            iconView = (ImageView) bindView(R.id.iv_icon);
        }

        @Override
        public View initRootView() {
            View v = View.inflate(GvDeviceTypeAdapter.this.context, cn.garrotro.miao.R.layout
                    .mp_sports_gv_device_type_item, null);
            return v;
        }

        /**
         * The id must be a numeric string, or parseInt throws. Id 0 gets a local drawable instead
         * of a remote logo, and any other id, such as "12", loads the bean's logo URL into the
         * icon.
         */
        @Override
        protected void bindData(int position) {
            MPDeviceClassifyBean bean = (MPDeviceClassifyBean) this.data;
            nameText.setText(bean.getType_name());
            if(Integer.parseInt(bean.getId()) != 0){
                ImageLoader.with(GvDeviceTypeAdapter.this.context).url(bean.geMLogo()).into(iconView);
            }else{
                iconView.setImageResource(cn.garrotro.miao.R.drawable.service_mp_device_all);
            }

        }
    }
}
