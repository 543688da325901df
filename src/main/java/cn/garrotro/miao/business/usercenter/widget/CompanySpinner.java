/*
 * Shows a full-screen popup with a translucent backdrop and a list of strings, and keeps an
 * external arrow icon in step. Showing the popup sets the up arrow, and any dismiss sets the down
 * arrow back. Tapping the backdrop root dismisses the popup and reports the click for analytics.
 * refreshData replaces the rows through the nested adapter, which binds each row through a
 * ViewHolder cached in the row's tag.
 */
package cn.garrotro.miao.business.usercenter.widget;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.garrotro.miao.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.List;

public class CompanySpinner extends PopupWindow implements View.OnClickListener {

    private View anchorView;
    private Context context;
    private ListView listView;
    private CompanySpinner.ThisAdapter adapter;
    private View listContainer;
    private ImageView arrowIcon;

    public CompanySpinner(Context context, View anchorView, ImageView arrowIcon) {
        super(context);
        this.anchorView = anchorView;
        this.context = context;
        this.arrowIcon = arrowIcon;
        initView();
    }

    private void initView(){
         View popRootView = LayoutInflater.from(context).inflate(R.layout.mycenter_top_pop_company,null,true);
        setContentView(popRootView);
        listContainer = popRootView.findViewById(R.id.listview_container);
        setHeight(ViewGroup.LayoutParams.MATCH_PARENT);
        setWidth(ViewGroup.LayoutParams.MATCH_PARENT);
        popRootView.setOnClickListener(this);
        setFocusable(true);
        // The focusable popup gets this drawable as its backdrop; 0x77000000 is black at about 47%
        // opacity (0x77 = 119 of 255).
        setBackgroundDrawable(new ColorDrawable(0x77000000));
        listView = (ListView) popRootView.findViewById(com.tencent.qcloud.tim.uikit.R.id.listview);
        adapter = new CompanySpinner.ThisAdapter(context, listView);
        listView.setAdapter(adapter);
    }

    @Override
    public void dismiss() {
        super.dismiss();
        arrowIcon.setImageResource(R.drawable.mycenter_main_top_drop_down);
    }

    @Override
    @SensorsDataInstrumented
    public void onClick(View v) {
        // 关闭
        dismiss();
        SensorsDataAutoTrackHelper.trackViewOnClick(v);
    }

    /**
     * A null list is ignored and keeps the current rows. Otherwise the old rows are cleared before
     * the new ones are added, so repeated calls never accumulate entries.
     */
    public void refreshData(List<String> items) {
        if (items != null){
            adapter.items.clear();
            adapter.items.addAll(items);
            adapter.notifyDataSetChanged();
        }
    }

    /**
     * The window itself always opens at the top-left of the parent and ignores x. The y value is
     * applied to the list container instead, so callers pass the vertical offset where the list
     * should appear.
     */
    @Override
    public void showAtLocation(View parent, int gravity, int x, int y) {
        super.showAtLocation(parent, gravity, 0, 0);
        listContainer.setY(y);
        arrowIcon.setImageResource(R.drawable.mycenter_main_top_drop_up);
    }

    static class ThisAdapter extends BaseAdapter {
        List<String> items = new ArrayList<>();
        ListView listView;
        private Context context;

        public ThisAdapter(Context context, ListView listView) {
            this.context = context;
            this.listView = listView;
        }

        @Override
        public int getCount() {
            return items.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return 0;
        }

        /**
         * A row is inflated only when no recycled view is offered, and its holder is stored in the
         * tag. Recycled rows reuse that holder and only get new text. getItem and getItemId play
         * no part in this binding.
         */
        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            if (convertView == null) {
                convertView = LayoutInflater.from(context).inflate(R.layout.mycenter_top_pop_company_item, listView, false);
                CompanySpinner.ViewHolder viewHolder = new CompanySpinner.ViewHolder(convertView);
                convertView.setTag(viewHolder);
            }
            CompanySpinner.ViewHolder viewHolder = (CompanySpinner.ViewHolder) convertView.getTag();
            viewHolder.textView.setText(items.get(position));
            return convertView;
        }
    }

    static class ViewHolder {
        TextView textView;

        public ViewHolder(View convertView) {
            this.textView = (TextView) convertView.findViewById(R.id.text);
        }
    }
}
