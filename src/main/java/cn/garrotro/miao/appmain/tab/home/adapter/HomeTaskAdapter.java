/*
 * List adapter for home task items that forces every row to a fixed size and right margin, then
 * swaps the background, icon and text colour according to the entity's selection flag.
 */
package cn.garrotro.miao.appmain.tab.home.adapter;

import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.domain.appmian.home.HomeTaskEntity;
import cn.garrotro.miao.R;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

public class HomeTaskAdapter extends BaseQuickAdapter<HomeTaskEntity, BaseViewHolder> {

    public HomeTaskAdapter(int type) {
        super(R.layout.home_item_task);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, HomeTaskEntity item) {

        // Every row is sized to 44 by 94 dp whatever the layout file says, converted to pixels for
        // the current screen density.
        ViewGroup.LayoutParams params = helper.itemView.getLayoutParams();
        params.width = SizeUtils.dp2px(44);
        params.height = SizeUtils.dp2px(94);
        helper.itemView.setLayoutParams(params);

        // The cast assumes the parent supplies margin-capable layout params; the 12 dp right
        // margin spaces the rows apart.
        ViewGroup.MarginLayoutParams vlps = (ViewGroup.MarginLayoutParams) helper.itemView.getLayoutParams();
        vlps.rightMargin = SizeUtils.dp2px(12);
        helper.itemView.setLayoutParams(vlps);


        View view = helper.getView(R.id.llBg);
        ImageView ivIcon = helper.getView(R.id.ivIcon);
        TextView tvTask = helper.getView(R.id.tvTask);
        // Selected rows get the highlight background and white text, unselected rows the normal
        // background and grey #535353 text.
        if (item.isSelect()) {
            view.setBackgroundResource(cn.garrotro.miao.appmain.R.mipmap.home_item_select_bg);
            tvTask.setTextColor(mContext.getResources().getColor(cn.garrotro.miao.appmain.R.color.white));
            //选中的item上面icon
            if (item.getSelectId() != 0) {
                ivIcon.setBackgroundResource(item.getSelectId());
            }
        } else {
            view.setBackgroundResource(cn.garrotro.miao.appmain.R.mipmap.home_item_normal_bg);
            //默认每个item上面的icon
            if (item.getId() != 0) {
                ivIcon.setBackgroundResource(item.getId());
            }
            tvTask.setTextColor(Color.parseColor("#535353"));
        }

        tvTask.setText(item.getTaskName());
    }
}
