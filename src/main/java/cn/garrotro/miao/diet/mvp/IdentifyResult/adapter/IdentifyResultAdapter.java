/*
 * RecyclerView adapter listing identification results as rows with an image and food name, using
 * the diet_item_identify_result layout. convert binds each row and attaches a click listener that
 * opens DietAddFoodActivity with the stored osUrl as image_url and select_type 2, started for
 * result with request code 1 so the host activity's onActivityResult receives the outcome. osUrl
 * is read when the row is clicked, not when bound, so setting it later still affects rows already
 * shown.
 */
package cn.garrotro.miao.diet.mvp.IdentifyResult.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.identifyresult.IdentifyResultBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.diet.mvp.addfood.DietAddFoodActivity;
import cn.garrotro.miao.image2.ImageLoader;

import java.util.List;

public class IdentifyResultAdapter extends CustomARecyclerViewAdapter<IdentifyResultBean> {
    private Activity activity;

    public String getOsUrl() {
        return osUrl;
    }

    public void setOsUrl(String osUrl) {
        this.osUrl = osUrl;
    }

    private String osUrl;

    public IdentifyResultAdapter(Context context, List datas) {
        super(datas);
        // The context must be an Activity, since startActivityForResult is called on it; any other
        // Context throws ClassCastException here.
        activity = (Activity) context;
    }


    @Override
    public void convert(VH holder, final IdentifyResultBean identifyResultBean, int position) {
        TextView tvName = (TextView) holder.getView(R.id.tv_name);
        TextView tvUnit = (TextView) holder.getView(R.id.tv_unit);
        TextView tvMatch = (TextView) holder.getView(R.id.tv_match);
        ImageView imageView = (ImageView) holder.getView(cn.garrotro.clean.data.R.id.iv_icon);

        ImageLoader.with(activity).url(identifyResultBean.getImgUrl()).rectRoundCorner(5, -1)
                .into(imageView);

        tvName.setText(identifyResultBean.getFoodName());

        holder.getConvertView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(activity,DietAddFoodActivity.class);
                intent.putExtra("image_url",osUrl);
                intent.putExtra("select_type",2);
                activity.startActivityForResult(intent,1);

            }
        });
    }

    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = super.onCreateViewHolder(parent, viewType);
        // Scales the inflated row through AutoUtils before it is handed back.
        AutoUtils.auto(vh.getConvertView());
        return vh;
    }

    @Override
    public int getLayoutId(int viewType) {
        return R.layout.diet_item_identify_result;
    }


}
