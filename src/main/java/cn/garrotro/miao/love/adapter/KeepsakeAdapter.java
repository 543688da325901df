/*
 * Fills a RecyclerView grid with one cell per city's keepsake. Each cell shows the city name and a
 * picture loaded over HTTP, using the URL template URLs.PICCITIESKEEPSNAK with the code of the
 * city's first prize. Cells with no prize show the default image. The list is held as given, not
 * copied.
 */
package cn.garrotro.miao.love.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.miao.dataswap.common.URLs;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.love.R;
import cn.garrotro.miao.love.bean.LoveCityKeepsake;

import java.util.List;

/**
 * 纪念品格子：每个城市得到的纪念品图片和城市名
 */
public class KeepsakeAdapter extends RecyclerView.Adapter<KeepsakeAdapter.Holder> {

    private final Context context;
    private final List<LoveCityKeepsake.PrizeListBean> prizes;

    public KeepsakeAdapter(Context context, List<LoveCityKeepsake.PrizeListBean> prizes) {
        this.context = context;
        this.prizes = prizes;
    }

    @NonNull
    @Override
    public Holder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new Holder(LayoutInflater.from(context).inflate(R.layout.love_keepsake_item, parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull Holder holder, int position) {
        LoveCityKeepsake.PrizeListBean prize = prizes.get(position);
        holder.name.setText(prize.getCity_name());
        // The failure image is set before any load starts, so a broken download also ends on the
        // default picture.
        holder.picture.setFailureImage(R.drawable.default_img_icon);
        // Only the first entry of prize_content is shown. A null list and an empty list are both
        // treated as "no prize".
        if (prize.getPrize_content() != null && !prize.getPrize_content().isEmpty()) {
            // The template's format argument is filled with that first prize's code to build the
            // image URL.
            holder.picture.setImageForHttp(String.format(URLs.PICCITIESKEEPSNAK, prize.getPrize_content().get(0).getCode()));
        } else {
            // The default image is set explicitly on this path, because a recycled holder may
            // still show the picture of the cell it had before.
            holder.picture.setImageForRes(R.drawable.default_img_icon);
        }
    }

    @Override
    public int getItemCount() {
        // A null list gives zero cells instead of a crash.
        return prizes == null ? 0 : prizes.size();
    }

    static class Holder extends RecyclerView.ViewHolder {
        final MSmartDraweeView picture;
        final TextView name;

        Holder(View itemView) {
            super(itemView);
            // The cast assumes that iv_keepsake in love_keepsake_item is an MSmartDraweeView.
            picture = (MSmartDraweeView) itemView.findViewById(R.id.iv_keepsake);
            name = (TextView) itemView.findViewById(R.id.tv_name);
        }
    }
}
