/*
 * Binds each colleague row, with avatar, name and remind button, and tracks which holder currently
 * shows which position so one row's button can be updated without rebinding. The item's status is
 * the state that persists: 1 means reminded and 2 means not. changeBtnState writes the status and
 * also styles the live button if that row is bound. Clicks go to the registered listener, which
 * starts the request. The success path then calls changeBtnState to lock the button.
 */
package cn.garrotro.miao.ranking.mvp.remind.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.util.SparseArray;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.remind.RemindBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * 提醒列表的adapter
 */
public class RemindAdapter extends CustomARecyclerViewAdapter<RemindBean> {
    /**
     * The same list instance the activity fills, so positions here match the activity's indexes.
     */
    private List<RemindBean> data;
    private Context context;
    /**
     * Maps adapter position to the holder currently bound at that position.
     */
    private SparseArray<VH> holders;

    public RemindAdapter(List data, Context context) {
        super(data);
        this.data = data;
        this.context = context;
        holders = new SparseArray<>();
    }

    public interface OnRemindBtnClickListener {
        void onRemindBtnClick(int position, CheckBox button, RemindBean remindBean);
    }

    private OnRemindBtnClickListener listener;

    //改变按钮的状态
    public void changeBtnState(int position, boolean isRemind) {
        VH holder = holders.get(position);
        if (holder == null) {
            data.get(position).setStatus(isRemind ? 1 : 2);
            return;
        }
        CheckBox btn = (CheckBox) holder.getView(R.id.cbRemind);
        if (isRemind) {
            data.get(position).setStatus(1);
            btn.setTextColor(context.getResources().getColor(R.color.resColorFontLight));
            btn.setText("已提醒");
            btn.setChecked(true);
            btn.setClickable(false);
        } else {
            data.get(position).setStatus(2);
            btn.setTextColor(context.getResources().getColor(R.color.white));
            btn.setText("提醒TA");
            btn.setChecked(false);
            btn.setClickable(true);
        }
    }

    public OnRemindBtnClickListener getmListner() {
        return listener;
    }

    public void setmListner(OnRemindBtnClickListener mListner) {
        this.listener = mListner;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.ranking_remind_lv_item;
    }

    @Override
    public void convert(VH holder, final RemindBean item, final int position) {
        // Recycled holders come back for new positions. Their old mapping is removed first, or a
        // stale position would still point at a holder that now shows another row, and
        // changeBtnState would restyle the wrong button.
        int oldIndex = holders.indexOfValue(holder);
        if (oldIndex >= 0) {
            holders.removeAt(oldIndex);
        }
        holders.put(position, holder);
        ImageView ivIcon = (ImageView) holder.getView(R.id.ivIcon);
        TextView tvName = (TextView) holder.getView(R.id.tvName);
        final CheckBox btRemind = (CheckBox) holder.getView(R.id.cbRemind);
        btRemind.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Undoes the CheckBox's own toggle on tap; the box becomes checked only after the
                // server confirms, through changeBtnState.
                btRemind.setChecked(false);
                if (listener != null) {
                    listener.onRemindBtnClick(position, btRemind, item);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
        tvName.setText(item.getName());
        String headPic = item.getHeadpic();
        if (!TextUtils.isEmpty(headPic)) {
            ImageLoader.with(context)
                    .url(headPic)
                    .error(R.drawable.ranking_default_no_sex)
                    .widthHeight(60, 60)
                    .asCircle(0xFFF)
                    .placeHolder(R.drawable.ranking_default_no_sex)
                    .scale(1)
                    .into(ivIcon);
        } else {
            ivIcon.setImageResource(R.drawable.ranking_default_no_sex);
        }
        // Rebinding restores the button from the stored status, so a reminded row stays locked
        // after scrolling.
        if (item.getStatus() == 1) {
            changeBtnState(position, true);
        } else {
            changeBtnState(position, false);
        }
    }

}
