/*
 * RecyclerView adapter for the MsgofMine fragment's message list, binding each CompanyItemMsg into
 * the message_my_item layout. Creation times show only the time for today, 昨天 plus the time for
 * yesterday, and the date with time otherwise; today and yesterday are fixed when the adapter is
 * built. Each row's delete button closes its swipe menu and asks the fragment to delete the item.
 * A tap on the content goes to the registered OnItemClickListener. An icon is shown for msg_type
 * 2000, and for 3000 depending on the coupon type in extra.
 */
package cn.garrotro.miao.adapter.message;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.entity.message.Extra;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.custom.SwipeMenuLayout;
import cn.garrotro.miao.ui.message.fragment.MsgofMine;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

public class MessageMyListAdapter extends CustomARecyclerViewAdapter<CompanyItemMsg> {

    protected OnItemClickListener onItemClickListener;
    private MsgofMine fragment;
    private final SimpleDateFormat dateFormat; //日期格式化
    private final SimpleDateFormat dateTimeFormat; //日期带时间格式化
    private final SimpleDateFormat timeFormat; //时间格式化
    /**
     * Computed once in the constructor, so today and yesterday stay those of the day the adapter
     * was created.
     */
    private final String todayDate; //今天的日期
    private final String yesterdayDate; //昨天的日期

    public MessageMyListAdapter(MsgofMine fragment, List list) {
        super(list);
        this.fragment = fragment;
        dateFormat = new SimpleDateFormat("yyyy-MM-dd");
        dateTimeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        timeFormat = new SimpleDateFormat("HH:mm");
        Calendar calendar = Calendar.getInstance();
        // Subtracting one DAY_OF_YEAR rolls across month and year ends, so the first day of a year
        // gives the last day of the year before.
        todayDate = dateFormat.format(calendar.getTime());
        calendar.add(Calendar.DAY_OF_YEAR, -1);
        yesterdayDate = dateFormat.format(calendar.getTime());
    }

    @Override
    public int getLayoutId(int viewtype) {
        return R.layout.message_my_item;
    }

    public interface OnItemClickListener {
        public void onItemClick(int position,CompanyItemMsg msg);
    }

    public void setOnItemClickListener(OnItemClickListener onItemClickListener) {
        this.onItemClickListener = onItemClickListener;
    }


    @Override
    public void convert(VH vh, CompanyItemMsg o, int position) {
        if(o!=null){
            SwipeMenuLayout swipeMenuLayout = (SwipeMenuLayout) vh.getView(R.id.sw);
            TextView timeStamp = (TextView) vh.getView(R.id.tv_time_stamp);
            View contentView = (View) vh.getView(R.id.content_view);
            TextView tv_title = (TextView) vh.getView(cn.garrotro.clean.data.R.id.tv_title);
            ImageView iv_quan = (ImageView) vh.getView(R.id.im_quan);
            TextView tv_content = (TextView) vh.getView(com.xuexiang.xui.R.id.tv_content);
            TextView deleteButton = (TextView) vh.getView(R.id.tv_delete);

            deleteButton.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    // The menu is closed before the fragment is asked to delete o, the item
                    // captured when this row was bound.
                    swipeMenuLayout.smoothClose();
                    fragment.deleteItem(o);
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // create_at is treated as epoch milliseconds. The row's yyyy-MM-dd day is compared as
            // a string with the two stored days.
            long date = o.getCreate_at();
            Date mDate = new Date(date);
            String itemDate = dateFormat.format(mDate);
            if (itemDate.equals(todayDate)) {
                timeStamp.setText(timeFormat.format(mDate));
            } else if (itemDate.equals(yesterdayDate)) {
                timeStamp.setText("昨天" + "  " + timeFormat.format(mDate));
            } else {
                timeStamp.setText(dateTimeFormat.format(mDate));
            }
            tv_title.setText(o.getTitle());
            tv_content.setText(o.getContent());

            // Type 2000 always shows the activity icon. Type 3000 shows the coupon icon for
            // couponType 1 and the outdated icon for 2, and hides the icon for other values or a
            // null extra. All other types hide the icon.
            if(o.getMsg_type()==2000){
                iv_quan.setVisibility(View.VISIBLE);
                iv_quan.setImageResource(R.mipmap.msg_ic_activity);
            }else if(o.getMsg_type()==3000){
                iv_quan.setVisibility(View.VISIBLE);
                Extra extra=o.getExtra();
                if(extra!=null){
                    int couponType=extra.getCouponType();
                    if(couponType==1){
                        iv_quan.setImageResource(R.mipmap.msg_ic_quan_);
                    }else if(couponType==2){
                        iv_quan.setImageResource(R.mipmap.msg_ic_quan_outdate);
                    }else{
                        iv_quan.setVisibility(View.GONE);
                    }
                }else{
                    iv_quan.setVisibility(View.GONE);
                }
            }else{
                iv_quan.setVisibility(View.GONE);
            }

            contentView.setOnClickListener(new View.OnClickListener() {
                @Override
				@SensorsDataInstrumented
                public void onClick(View v) {
                    if (onItemClickListener != null) {
                        // The item passed on is looked up in the current list at click time, using
                        // the position captured at bind.
                        onItemClickListener.onItemClick(position, getList().get(position));
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

}
