/*
 * Shows needle items grouped under headers in one RecyclerView. setList flattens a LinkedHashMap
 * of group names to items into listItems, in the map's iteration order, and puts a synthetic
 * ListBean(name, true) header before each non-empty group. getItemViewType reads isGroup to choose
 * the header or child layout, and onBindViewHolder fills the matching holder. Only child rows are
 * clickable, and they forward their item to the listener.
 */
package cn.garrotro.miao.bloodglucose.vp.drugclassification;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.NeedleListBean;
import cn.garrotro.miao.R;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class NeedleGroupRecyAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private LayoutInflater inflater;
    /**
     * View type codes returned by getItemViewType and compared in onCreateViewHolder and
     * onBindViewHolder; they must stay distinct.
     */
    public int GROUP_ITEM_TYPE = 1;
    public int CHILD_ITEM_TYPE = 2;
    private Context context;
    /**
     * Flat list with headers and children interleaved; its indexes are the adapter positions.
     */
    private List<NeedleListBean.ListBean> listItems = new ArrayList<>();
    private int mode;

    protected OnItemViewClick itemClickListener;

    public NeedleGroupRecyAdapter(Context context, int mode) {
        this.context = context;
        this.mode = mode;
        inflater = LayoutInflater.from(context);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty.
        return listItems == null ? 0 : listItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        NeedleListBean.ListBean data = listItems.get(position);
        if (data.isGroup()) {
            return GROUP_ITEM_TYPE;
        }
        return CHILD_ITEM_TYPE;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        final NeedleListBean.ListBean item = listItems.get(position);
        // Branching on the holder's own type keeps the cast matching the holder that
        // onCreateViewHolder built for it.
        if (holder.getItemViewType() == GROUP_ITEM_TYPE) {
            GroupViewHolder groupViewHolder = (GroupViewHolder) holder;
            groupViewHolder.typeNameView.setText(item.getDrug_name());
        } else {
            ChildViewHolder childViewHolder = (ChildViewHolder) holder;
            // Child text is the name and spec joined by a colon, so name N and spec S show as N:S.
            String temp = item.getDrug_name() + ":" + item.getDrug_spec();
            childViewHolder.nameView.setText(temp);
            // Set on every bind so a recycled child row reports the item now at its position.
            childViewHolder.childLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // With no listener set, a tap is only recorded by the analytics call.
                    if (itemClickListener != null) {
                        itemClickListener.onClick(item);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        if (viewType == GROUP_ITEM_TYPE) {
            View view = inflater.inflate(R.layout.needle_item_list_group, parent, false);
            return new GroupViewHolder(view);
        } else {
            View view = inflater.inflate(R.layout.needle_item_list_child, parent, false);
            return new ChildViewHolder(view);
        }
    }

    class GroupViewHolder extends RecyclerView.ViewHolder {
        TextView typeNameView;

        public GroupViewHolder(View itemView) {
            super(itemView);
            typeNameView = (TextView) itemView.findViewById(R.id.tv_type_name);
        }
    }

    class ChildViewHolder extends RecyclerView.ViewHolder {
        TextView nameView;
        RelativeLayout childLayout;

        public ChildViewHolder(View itemView) {
            super(itemView);
            nameView = (TextView) itemView.findViewById(R.id.tv_medical_name);
            childLayout = (RelativeLayout) itemView.findViewById(R.id.ll_child);
        }
    }

    /**
     * Appends to listItems without clearing it, so a second call adds the groups again after the
     * first set. For example, {"A": [a1, a2], "B": []} becomes [header A, a1, a2]; B gets no
     * header and adds nothing.
     */
    public void setList(LinkedHashMap<String, ArrayList<NeedleListBean.ListBean>> listBeanLinkedHashMap) {
        for (Object key : listBeanLinkedHashMap.keySet()) {
            // The key is turned back into a String with toString and then used with get; for
            // String keys this finds the same entry.
            String typeName = key.toString();
            if (listBeanLinkedHashMap.get(typeName).size() > 0) {
                NeedleListBean.ListBean itemGroup = new NeedleListBean.ListBean(typeName, true);
                listItems.add(itemGroup);
            }
            listItems.addAll(listBeanLinkedHashMap.get(typeName));
        }
        notifyDataSetChanged();
    }

    public void setOnItemViewClick(OnItemViewClick onItemViewClick) {
        this.itemClickListener = onItemViewClick;
    }

    /**
     * Implemented by callers to receive the tapped child item; header rows never trigger it.
     */
    protected interface OnItemViewClick {
        void onClick(NeedleListBean.ListBean bean);
    }

}
