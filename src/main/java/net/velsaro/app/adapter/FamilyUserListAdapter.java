package net.velsaro.app.adapter;

import android.content.Context;
import android.os.Handler;
import android.view.View;

import java.util.List;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.UserInfo;

/**
 * Users to add (as family members or app friends): avatar, name and mobile, and an add button
 * that tells the handler (message what 1, arg1 the row) which user was chosen. The type
 * ("appfriend" or the family default) words the button.
 */
public class FamilyUserListAdapter extends RowAdapter<UserInfo> {

    private Handler handler;
    private String type = "";

    public FamilyUserListAdapter(Context context, List<UserInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void bind(View row, UserInfo item, final int position) {
        image(row, R.id.iv_avatar, item.getAvatarUrl());
        text(row, R.id.tv_name, item.getNickname());
        text(row, R.id.tv_phone, item.getMobile());
        text(row, R.id.btn_save, "appfriend".equals(type) ? "邀请" : "添加");
        View add = row.findViewById(R.id.btn_save);
        if (add != null) {
            add.setOnClickListener(new View.OnClickListener() {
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
