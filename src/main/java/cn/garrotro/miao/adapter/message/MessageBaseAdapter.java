/*
 * Base ListView adapter for lists of CompanyItemMsg. getView gets a new or reused
 * MessageViewHolder for layoutId and hands it to the subclass's setViewData to fill. Subclasses
 * attach ClickEvent instances to buttons. Each ClickEvent passes the row position and a type code
 * to the one OnClickListener set through setOnClickListener, then reports the click to the Sensors
 * analytics helper.
 */
package cn.garrotro.miao.adapter.message;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.garrotro.data.entity.message.CompanyItemMsg;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 针对于listView的绘制优化方案，继承于BaseAdapter，
 * 这里主要是利用MessageViewHolder的优化列表绘制效率方案。绘制元素较多较复杂时推荐使用
 */
@SuppressWarnings("rawtypes")
public abstract class MessageBaseAdapter<T> extends BaseAdapter {
    protected OnClickListener onClickListener = null;

    public static interface OnClickListener {
        void onBtnClick(int position, int type);
    }

    protected Context context;
    protected List<CompanyItemMsg> items;
    protected int layoutId;

    public MessageBaseAdapter(Context context, List<CompanyItemMsg> list, int layoutId) {
        super();
        this.context = context;
        this.items = list;
        this.layoutId = layoutId;
    }

    @Override
    public int getCount() {
        // A null list counts as empty, so the ListView shows no rows.
        return items != null ? items.size() : 0;
    }

    @Override
    public Object getItem(int position) {
        return items != null ? items.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }
    @Override
    public int getViewTypeCount() {
        // Two row types, matching the 0 and 1 that getItemViewType returns.
        return 2;
    }

    @Override
    public int getItemViewType(int position) {
        // A read value of 1 gives type 0; any other read value gives type 1.
        if(1==items.get(position).getRead()){
            return 0;
        }else{
            return 1;
        }
    }
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A null convertView means a fresh row, so a new holder is inflated. Otherwise the holder
        // stored in the view's tag is reused, so setViewData must overwrite every view it shows.
        MessageViewHolder holder = MessageViewHolder.getViewHolder(context, layoutId, convertView);
        setViewData(holder, position);
        return holder.getmView();
    }


    /**
     * 为MessageViewHolder填充对应位置的数据
     *
     * @param holder
     * @param position
     */
    public abstract void setViewData(MessageViewHolder holder, int position);


    /**
     * Holds the position and type fixed when the row was bound. Each bind sets a new instance, so
     * the values always match the row's current data.
     */
    protected class ClickEvent implements View.OnClickListener {
        private int position;
        private int type;

        ClickEvent(int position, int type) {
            this.position = position;
            this.type = type;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(View v) {
            // If no listener is set, the click is only tracked.
            if (onClickListener != null) {
                onClickListener.onBtnClick(position, type);
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }

    public void setOnClickListener(OnClickListener onClickListener) {
        this.onClickListener = onClickListener;
    }
}
