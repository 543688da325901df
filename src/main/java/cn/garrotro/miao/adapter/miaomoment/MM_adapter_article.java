/*
 * Binds a list of article entries to rows of a list view. getView inflates a row only when no
 * recycled view is passed in, caches its text and image views in a holder stored as the view's
 * tag, and then fills that holder from the entry at the position. Each row shows the title, the
 * reply count, the author, a relative time text built from the update timestamp, and a round head
 * picture loaded through ImageLoader.
 */
package cn.garrotro.miao.adapter.miaomoment;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.TopicListBean;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.List;

public class MM_adapter_article extends BaseAdapter {
    private Context context;
    private List<TopicListBean.ArticleListBean> articles;
    private AppContext appContext;
    /**
     * The context's application context must be an AppContext, or the cast fails here. The list is
     * held by reference, so changes made to it appear after the adapter is refreshed.
     */
    public MM_adapter_article(Context context, List<TopicListBean.ArticleListBean> articles) {
        this.context=context;
        this.articles=articles;
        appContext = (AppContext) context.getApplicationContext();
    }

    @Override
    public int getCount() {
        return articles.size();
    }

    @Override
    public Object getItem(int position) {
        return articles.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are plain positions, so they shift when entries are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        ArticleViewHolder holder;
        if (convertView ==null){
            holder = new ArticleViewHolder();
            convertView= LayoutInflater.from(context).inflate(R.layout.mm_article_list_item,null);
            holder.titleText = (TextView) convertView.findViewById(R.id.tv_title);
            holder.authorText = (TextView) convertView.findViewById(R.id.tv_auther);
            holder.replyText = (TextView) convertView.findViewById(R.id.tv_reply);
            holder.timeText = (TextView) convertView.findViewById(R.id.tv_refresh_time);
            holder.picImage = (ImageView) convertView.findViewById(R.id.iv_pic);
            convertView.setTag(holder);
        }else {
            // A recycled row already carries the holder made in the branch above, so the view
            // lookups run only once per inflated row.
            holder = (ArticleViewHolder) convertView.getTag();
        }
        holder.titleText.setText(articles.get(position).getArticle_title());
        // Appending the reply count to an empty string turns it into text; passing the int
        // straight to setText would be read as a resource id.
        holder.replyText.setText(articles.get(position).getReplys()+"");
        holder.authorText.setText(articles.get(position).getAuther());
        String time = CommonTimeUtil.getDescriptionTimeFromTimestamp(articles.get(position).getUpdate_time());
        holder.timeText.setText(time);
        ImageLoader.with(context)
                .url(articles.get(position).getHeadpic())
                .asCircle(4095)
                .into(holder.picImage);
        return convertView;
    }

    static class ArticleViewHolder{
        TextView titleText,authorText,replyText,timeText;
        ImageView picImage;
    }
}
