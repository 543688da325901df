package net.velsaro.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.torvero.app.ui.MemberInfo;

/**
 * Family members (or the elders the user cares for): avatar, name, phone, health score and their
 * latest news; a tap on the avatar tells the handler (message what 1, arg1 the row) which member was chosen.
 */
public class FamilyListAdapter extends RowAdapter<MemberInfo> {

    private Handler handler;

    public FamilyListAdapter(Context context, List<MemberInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    @Override
    protected void bind(View row, MemberInfo item, final int position) {
        image(row, R.id.iv_avatar, item.getHeadImage());
        text(row, R.id.tv_name, item.getName());
        text(row, R.id.tv_phone, item.getPhone());
        text(row, R.id.tv_score, String.valueOf(item.getHealthScore()));
        text(row, R.id.tv_info, item.getInfo());
        View avatar = row.findViewById(R.id.iv_avatar);
        if (avatar != null) {
            avatar.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (handler != null) {
                        handler.obtainMessage(1, position, 0, getItem(position)).sendToTarget();
                    }
                }
            });
        }
    }
}
