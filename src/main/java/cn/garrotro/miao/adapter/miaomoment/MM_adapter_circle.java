/*
 * Binds circle entries to list rows, inflating each layout once and reusing it through a holder
 * kept in the view's tag. Each row shows the circle title, the article count followed by a "个话题"
 * suffix, and the circle logo loaded round through ImageLoader.
 */
package cn.garrotro.miao.adapter.miaomoment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.MomentBean;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

public class MM_adapter_circle extends BaseAdapter{
    private Context context;
    private List<MomentBean> circles;
    private AppContext appContext;

    /**
     * The application context must be an AppContext. The list is held by reference and read again
     * on every getCount and getView call.
     */
    public MM_adapter_circle(Context context, List<MomentBean> circles) {
        this.context=context;
        this.circles=circles;
        appContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return circles.size();
    }

    @Override
    public Object getItem(int position) {
        return circles.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {


        CircleViewHolder holder;
        if (convertView ==null){
            holder = new CircleViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.mm_circle_list_item,null);
            // The title is written into the view that the row layout names tv_auther.
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_auther);
            holder.numText = (TextView) convertView.findViewById(R.id.tv_num);
            holder.logoImage = (ImageView) convertView.findViewById(R.id.imageView);
            convertView.setTag(holder);
        }else {
            holder = (CircleViewHolder) convertView.getTag();
        }
        holder.titleText.setText(circles.get(position).getCircle_title());
        // For example, an article count of 12 is shown as "12个话题".
        holder.numText.setText(circles.get(position).getArticles()+"个话题");
        ImageLoader.with(context)
                .url(circles.get(position).getCircle_logo())
                .asCircle(4095)
                .into(holder.logoImage);

        return convertView;
    }

    static class CircleViewHolder{
        TextView titleText,numText;
        ImageView logoImage;
    }
}
