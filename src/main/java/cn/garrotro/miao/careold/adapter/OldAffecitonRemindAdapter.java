/*
 * List adapter for remind entries: each row shows the entry's content as its title and its start
 * date and start time joined by a space, reusing inflated rows through a holder kept in the view
 * tag. Each row's delete button shows a toast with the row position and reports the click to the
 * Sensors analytics SDK. getContent turns a category code into a label for callers.
 */
package cn.garrotro.miao.careold.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.OldAffectionRemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.MToast;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

public class OldAffecitonRemindAdapter extends BaseAdapter {

    private Context context;
    private LayoutInflater inflater;
    private List<OldAffectionRemindBean> reminds;

    public OldAffecitonRemindAdapter(Context context, List<OldAffectionRemindBean> reminds) {
        this.context = context;
        this.reminds = reminds;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Category 0 uses the entry's own content at index i, falling back to "自定义" when that is
     * empty, so i must be a valid index there; 1 to 5 map to fixed labels, for example 5 gives
     * "吃药", and any other category yields an empty string.
     */
    public String getContent(int category, int i){
        String content = "";
        if (category == 0){
            content = getItem(i).getContent();
            if (TextUtils.isEmpty(content)) {
                content = "自定义";
            }
        } else if (category == 1) {
            content = "睡觉";
        } else if (category == 2) {
            content = "起床";
        } else if (category == 3) {
            content = "活动";
        } else if (category == 4) {
            content = "休息";
        } else if (category == 5) {
            content = "吃药";
        }
        return content;
    }

    @Override
    public int getCount() {
        return reminds.size();
    }

    @Override
    public OldAffectionRemindBean getItem(int position) {
        return reminds.get(position);
    }

    @Override
    public long getItemId(int position) {
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        RemindViewHolder viewHolder;
        // A new row is inflated and its child views found once, then the holder is stored as the
        // tag so recycled rows skip the lookups.
        if (convertView == null) {
            viewHolder = new RemindViewHolder();
            convertView = inflater.inflate(R.layout.old_affection_remind_item, null);
            viewHolder.titleView = (TextView) convertView.findViewById(R.id.title);
            viewHolder.timeView = (TextView) convertView.findViewById(R.id.addtime);
            viewHolder.iconView = (ImageView) convertView.findViewById(R.id.child_img_icon);
            viewHolder.deleteButton = (Button) convertView.findViewById(R.id.btn_delete);
            convertView.setTag(viewHolder);
        } else {
            viewHolder = (RemindViewHolder) convertView.getTag();
        }
        String title = getItem(position).getContent();
        viewHolder.titleView.setText(title);
        viewHolder.timeView.setText(getItem(position).getStart_at() + " " + getItem(position).getStart_time());
        // The listener is set again on every bind so a recycled row reports its current position,
        // which the final parameter captures.
        viewHolder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @SensorsDataInstrumented
            @Override
            public void onClick(View v) {
                MToast.showToast("position = " + position);
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        return convertView;
    }

    class RemindViewHolder {
        TextView titleView;
        TextView timeView;
        ImageView iconView;
        Button deleteButton;
    }
}
