package cn.garrotro.miao.pressure.vp.psychichome.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.psychichome.InformationBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.statistis.StatisticsUtil;
import cn.garrotro.miao.utils.OssImageUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.util.List;

/**
 * Lists information articles, each with a title, praise and comment counts and a thumbnail. Counts
 * are shortened by changeValue. Tapping the thumbnail's parent records a statistics event and
 * opens the article's detail url through the "AllH5V" route.
 */
public class InformationAdapter extends CustomARecyclerViewAdapter<InformationBean> {
    private Context context;

    public InformationAdapter(Context context, List<InformationBean> data) {
        super(data);
        this.context=context;
    }

    /**
     * Shortens a count for display. Values 1 to 998 print as-is, 999 to 9999 become "999+", 10000
     * to 99999 become "1w+", and 100000 or more become "10w+". Zero and negatives fall to the last
     * branch, so 0 gives "0" and -3 gives "-3". For example, 12345 gives "1w+".
     */
    public String changeValue(int count) {
        String str;
        if ((count > 0) && (count < 999)) {
            str = String.format("%d", count);
        } else if ((count >= 999) && (count < 10000)) {
            str = "999+";
        } else if ((count >= 10000) && (count < 100000)) {
            str = "1w+";
        } else if (count >= 100000) {
            str = "10w+";
        } else {
            str = "" + count;
        }
        return str;
    }

    @Override
    public void convert(VH holder, final InformationBean o, final int position) {

        TextView hot_information_title = (TextView) holder.getView(R.id.hot_information_title);
        TextView hot_information_commit = (TextView) holder.getView(R.id.hot_information_commit);
        TextView hot_information_praise = (TextView) holder.getView(R.id.hot_information_praise);
        ImageView hot_information_icon = (ImageView) holder.getView(R.id.hot_information_icon);

        // A null item skips all binding, so a recycled holder keeps the texts, image and click
        // handler from its previous bind.
        if(o!=null) {
            if (o != null && !TextUtils.isEmpty(o.getTitle())) {
                hot_information_title.setText(o.getTitle());
            } else {
                // Clearing the title matters for recycled holders that still show an older title.
                hot_information_title.setText("");
            }

            if (o == null) {
                hot_information_praise.setVisibility(View.INVISIBLE);
            } else {
                hot_information_praise.setVisibility(View.VISIBLE);
                hot_information_praise.setText(changeValue(o.getPraise_num()));
            }

            if (o == null) {
                hot_information_commit.setVisibility(View.INVISIBLE);

            } else {
                hot_information_commit.setVisibility(View.VISIBLE);
                hot_information_commit.setText(changeValue(o.getComment_num()));
            }


            hot_information_icon.setScaleType(ImageView.ScaleType.FIT_XY);

            // Fallback url used when the item has no logo; the placeholder and error drawables are
            // set below.
            String url="http://noicon";
            if(o != null && !TextUtils.isEmpty(o.getLogo())){
                // The icon's current width is passed along; it is 0 if the view has not been laid
                // out yet.
                url=OssImageUtil.handleImagePath(hot_information_icon,o.getLogo(),hot_information_icon.getWidth());
            }

            // The loader shows the default psychic icon while loading and when the load fails.
            ImageLoader.with(context).url(url)
                    .error(R.mipmap.psychic_icon_default)
                    .placeHolder(R.mipmap.psychic_icon_default)
                    .into(hot_information_icon);


            ((View)hot_information_icon.getParent()).setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    // The statistics event is recorded before navigation; the detail url goes in
                    // the "url" extra.
                    StatisticsUtil.statisticsOnEvent(context, context.getString(R.string.psychic_msg),"心理资讯");
                    if(o!=null) {
                        Intent intent = new Intent();
                        intent.putExtra("url", o.getInfoDetailUrl());
                        ModuleJumpUtil_New.toJump(context, "AllH5V", intent, false);

                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                }
            });
        }
    }
    @Override
    public int getLayoutId(int position) {
        return R.layout.psychic_home_msg_item;
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int position) {
        VH vh = super.onCreateViewHolder(parent, position);
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }
}
