/*
 * Lists saved search keys, and each row shows one key and a clear icon. Tapping the icon does not
 * change the list here. Instead it sends a broadcast with the action "ClearDataBroadcast" and the
 * row position, and the receiver registered for that action decides what to remove and refreshes
 * the list. The tap is then reported to the Sensors Data SDK.
 */
package cn.garrotro.miao.adapter.miaomoment;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class MM_adapter_keys extends BaseAdapter{

    private Context context;
    private List<String> keys;
    private AppContext appContext;

    public MM_adapter_keys(Context context, List<String> keys) {
        this.context=context;
        this.keys=keys;
        appContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return keys.size();
    }

    @Override
    public Object getItem(int position) {
        return keys.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {

        KeysViewHolder holder;
        if (convertView ==null){
            holder = new KeysViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.mm_history_search_list_item,null);
            holder.keyText = (TextView) convertView.findViewById(R.id.tv_key);
            holder.clearImage = (ImageView) convertView.findViewById(R.id.iv_clear);
            convertView.setTag(holder);
        }else {
            holder = (KeysViewHolder) convertView.getTag();
        }
        holder.keyText.setText(keys.get(position));
        // The listener is replaced on every bind, so a recycled row reports the position it is
        // showing now, not the one it was inflated for.
        holder.clearImage.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setAction("ClearDataBroadcast");
                intent.putExtra("clear","clear");
                // The id extra is the adapter position. It names the right key only if the
                // receiver's list is in the same order as keys.
                intent.putExtra("id",position);
                // 0x01000000: also deliver to receivers of background apps
                intent.addFlags(16777216);
                context.sendBroadcast(intent);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    static class KeysViewHolder{
        TextView keyText;
        ImageView clearImage;
    }
}
