/*
 * Binds each PhotoTipsBean to a row showing its tip text and a right and a wrong example image.
 * Every new row is scaled with AutoUtils, and the first row gets a fixed top padding.
 */
package cn.garrotro.miao.diet.mvp.phototips.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.garrotro.data.entity.pthototips.PhotoTipsBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.baseview.recycler.CustomARecyclerViewAdapter;
import cn.garrotro.miao.baseview.utils.AutoUtils;
import cn.garrotro.miao.custom.utils.DensityUtil;

import java.util.List;

/**
 * 拍照小贴士适配器
 */
public class PhotoTipsAdapter extends CustomARecyclerViewAdapter<PhotoTipsBean> {

    private Context context;

    /**
     * Top padding of the content view as read from the last created row, after AutoUtils scaling;
     * every row uses it except position 0.
     */
    private int contentTopPadding;

    public PhotoTipsAdapter(Context context, List datas) {
        super(datas);
        this.context = context;
    }

    @Override
 public void convert(VH holder, PhotoTipsBean data, int position) {
        View content = holder.getView(R.id.llContent);
        // Rows are recycled, so the padding must be set on every bind: a holder that showed
        // position 0 with 15 dp goes back to the stored padding when it later shows, say, position
        // 2.
        int top = position == 0 ? DensityUtil.dip2px(context,15) : contentTopPadding;
        content.setPadding(content.getPaddingLeft(), top, content.getPaddingRight(), content.getPaddingBottom());
        TextView tip = holder.getView(R.id.tv_tips);
        ImageView rightImage = holder.getView(R.id.iv_right);
        ImageView wrongImage = holder.getView(R.id.iv_wrong);
        tip.setText(data.getTip());
        rightImage.setImageResource(data.getRightImage());
        wrongImage.setImageResource(data.getWrongImage());
    }

    /*
     * 拍照小贴士，需要自动适配屏幕
     * */
    @Override
    public VH onCreateViewHolder(ViewGroup parent, int viewType) {
        VH vh = super.onCreateViewHolder(parent, viewType);
        AutoUtils.auto(vh.getConvertView());
        View content = vh.getView(R.id.llContent);
        contentTopPadding = content.getPaddingTop();
        return vh;
    }


    @Override
    public int getLayoutId(int viewType) {
        return R.layout.diet_item_phototips;
    }
}
