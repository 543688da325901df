/*
 * Inflates a row layout once and stores itself as the root view's tag, so a reused convertView can
 * hand back its holder instead of being inflated again.
 */
package cn.garrotro.miao.adapter.message;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;

/**
 * 通用的ViewHolder 优化listView的绘制问题
 */
@SuppressWarnings("unchecked")
public class MessageViewHolder {
    private View view;

    public MessageViewHolder(Context context, int layoutId) {
        // Inflating with a null parent means the root's layout parameters from XML are not applied
        // to it.
        view = LayoutInflater.from(context).inflate(layoutId, null);
        view.setTag(this);
    }

    /**
     * 创建或复用MessageViewHolder
     *
     * @param context
     * @param layoutId
     * @param convertView
     * @return 返回MessageViewHolder实例
     */
    public static MessageViewHolder getViewHolder(Context context, int layoutId, View convertView) {
        // A non-null convertView is expected to come from this class, because its tag is cast back
        // to MessageViewHolder.
        return convertView == null ? new MessageViewHolder(context, layoutId) : (MessageViewHolder) convertView.getTag();
    }

    /**
     * 通过View ID获得控件View
     *
     * @param viewId
     * @return
     */
    public View getViewById(int viewId) {
        // Looks up the view under the root on every call; nothing is cached.
        return view.findViewById(viewId);
    }

    /**
     * 获得Item布局View
     *
     * @return
     */
    public View getmView() {
        return view;
    }


}
