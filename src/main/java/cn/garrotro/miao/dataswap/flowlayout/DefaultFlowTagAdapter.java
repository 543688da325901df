/*
 * Supplies the layout id, holder lookup and binding that BaseTagAdapter asks for, showing each
 * String tag as the text of the layout's tv_tag_item.
 */
package cn.garrotro.miao.dataswap.flowlayout;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import cn.garrotro.miao.mlib.R;

public class DefaultFlowTagAdapter extends BaseTagAdapter<String, TextView> {

    public DefaultFlowTagAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.xui_adapter_default_flow_tag_item;
    }

    @Override
    protected TextView createViewHolder(View convertView) {
        // The cast requires tv_tag_item to be a TextView in that layout.
        return (TextView) convertView.findViewById(R.id.tv_tag_item);
    }

    @Override
    protected void bindViewHolder(TextView holder, String model, int position) {
        holder.setText(model);
    }
}
