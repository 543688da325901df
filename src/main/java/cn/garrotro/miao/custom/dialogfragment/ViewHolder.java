/*
 * Wraps one inflated view and caches its child views by id, so repeated lookups call findViewById
 * only once per id. The setters fetch through getView and then change the view they find. get()
 * stores the holder in a row's tag, so a recycled list row brings its holder back.
 */
package cn.garrotro.miao.custom.dialogfragment;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    private View convertView;

    private SparseArray<View> views;

    private ViewHolder(View convertView) {
        this.convertView = convertView;
        views = new SparseArray<View>();
    }

    public static ViewHolder create(View view){
        return new ViewHolder(view);
    }

    /**
     * A list row's holder: a new row from layoutId when there is none to reuse, else the holder
     * the reused row carries.
     */
    public static ViewHolder get(Context context, View convertView, ViewGroup parent, int layoutId, int position) {
        if (convertView == null) {
            ViewHolder holder = new ViewHolder(LayoutInflater.from(context).inflate(layoutId, parent, false));
            holder.convertView.setTag(holder);
            return holder;
        }
        return (ViewHolder) convertView.getTag();
    }

    public View getConvertView() {
        return convertView;
    }

    /**
     * The cast is unchecked: the caller chooses T, and a wrong type fails with ClassCastException
     * where the result is assigned. An id that is not found yields null, which is stored but
     * searched for again on the next call, because the cache treats null as missing.
     */
    public <T extends View> T getView(int viewId){
        View view = views.get(viewId);
        if(view == null){
            view = convertView.findViewById(viewId);
            views.put(viewId, view);
        }

        return (T) view;
    }

    public void setBackgroundColor(int viewId,int color){
        View view = getView(viewId);
        view.setBackgroundColor(color);
    }

    public void setBackgroundResource(int viewId, int resId){
        View view = getView(viewId);
        view.setBackgroundResource(resId);
    }

    public void setOnClickListener(int viewId, View.OnClickListener listener){
        View view = getView(viewId);
        view.setOnClickListener(listener);
    }

    /**
     * 填充TextView中的数据
     * @param viewId
     * @param text
     */
    public void setText(int viewId,String text){
        TextView view = getView(viewId);
        view.setText(text);
    }

    public void setTextColor(int viewId,int color){
        TextView view = getView(viewId);
        view.setTextColor(color);
    }

    /**
     * Here id is a string resource id, unlike the other setText, which takes the text itself.
     */
    public void setText(int viewId,int id){
        TextView view = getView(viewId);
        view.setText(id);
    }

}
