package net.velsaro.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.view.View;
import android.widget.ImageView;

import java.lang.ref.SoftReference;
import java.util.List;
import java.util.Map;

import cn.garrotro.miao.R;
import net.velsaro.app.bean.UserInfo;

/**
 * Users to add (as family members or app friends): avatar, name and mobile, and an add button
 * that tells the handler (message what 1, arg1 the row) which user was chosen; the login user's
 * own row has none. The type ("appfriend" or the family default) words the button.
 */
public class FamilyUserListAdapter extends RowAdapter<UserInfo> {

    private Handler handler;
    private String type = "";
    private int userId;
    private Map<String, SoftReference<Bitmap>> imageCache;

    public FamilyUserListAdapter(Context context, List<UserInfo> items, int layoutId) {
        super(context, items, layoutId);
    }

    public void setHandler(Handler handler) {
        this.handler = handler;
    }

    /** The login user: the row of this user shows no add button. */
    public void setUserId(int userId) {
        this.userId = userId;
    }

    /** Avatars already loaded, by URL: a row shows its avatar from there when it is held. */
    public void setImageCache(Map<String, SoftReference<Bitmap>> imageCache) {
        this.imageCache = imageCache;
    }

    public void setType(String type) {
        this.type = type;
    }

    @Override
    protected void bind(View row, UserInfo item, final int position) {
        SoftReference<Bitmap> cached = imageCache == null ? null : imageCache.get(item.getAvatarUrl());
        View avatar = row.findViewById(R.id.iv_avatar);
        if (cached != null && cached.get() != null && avatar instanceof ImageView) {
            ((ImageView) avatar).setImageBitmap(cached.get());
        } else {
            image(row, R.id.iv_avatar, item.getAvatarUrl());
        }
        text(row, R.id.tv_name, item.getNickname());
        text(row, R.id.tv_phone, item.getMobile());
        text(row, R.id.btn_save, "appfriend".equals(type) ? "邀请" : "添加");
        View add = row.findViewById(R.id.btn_save);
        if (add != null) {
            add.setVisibility(item.getUid() == userId ? View.GONE : View.VISIBLE);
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
