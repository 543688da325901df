/*
 * Scrolling news rows for a marquee view. onCreateView inflates one row layout per item.
 * onBindView fills that row from the item at the given position: title, praise count, comment
 * count and an optional logo. It also sets a click handler that jumps to the "AllH5V" route with
 * the item's detail URL and then reports the click to the Sensors Data tracker.
 */
package cn.garrotro.miao.module_home_v2.component.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.NewsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.custom.marquee.XMarqueeView;
import cn.garrotro.miao.custom.marquee.XMarqueeViewAdapter;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.image2.ImageLoader;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;

import java.util.List;

public class NewsMarqeenAdpter extends XMarqueeViewAdapter<NewsBean.DataBean> {
    private Context context;

    public NewsMarqeenAdpter(List<NewsBean.DataBean> datas, Context context) {
        super(datas);
        this.context = context;
    }

    @Override
    public void onBindView(View parent, View itemView, final int position) {
        itemView.setOnClickListener(view -> {
            // The bounds check runs again at click time, because dataList is read when the tap
            // happens and not when the row was bound.
            if (dataList != null && dataList.size() > position) {
                //跳转到健康资讯详情页
                NewsBean.DataBean bean = dataList.get(position);
                Intent intent = new Intent();
                // The detail URL is the news-detail base with the item id appended directly, so an
                // id of 42 gives base + "42".
                intent.putExtra("url", H5Urls.getNEWS_DETAIL() + bean.getId());
                ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);

            }
            // Tracking runs on every click, even when the position is out of range and no jump
            // happens.
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        });
        TextView mTvName = itemView.findViewById(R.id.tv_news1);
        TextView tvBtm1 = itemView.findViewById(R.id.tv_btm1);
        ImageView imageView = itemView.findViewById(R.id.im1);
        TextView tvBtm1Com = itemView.findViewById(R.id.tv_btm1_com);
        // If position is past the end of dataList, the row's views are left unchanged.
        if (dataList != null && dataList.size() > position) {
            NewsBean.DataBean bean = dataList.get(position);
            mTvName.setText(bean.getTitle());
            tvBtm1.setText("" + bean.getPraise_num());
            // A comment_num of 5, for example, shows as "+5条评论".
            tvBtm1Com.setText("+" + bean.getComment_num() + "条评论");
            String logo = bean.getLogo();
            // A null or empty logo skips loading, so the image view keeps whatever it last showed.
            if (!TextUtils.isEmpty(logo)) {
                ImageLoader.with(context).url(logo).into(imageView);
            }

        }
    }

    @Override
    public View onCreateView(XMarqueeView parent) {
        // With a null root, the inflater does not apply the layout params of the item layout's
        // root.
        return LayoutInflater.from(parent.getContext()).inflate(R.layout.home_fragment_news_marqeen_item, null);
    }
}
