/*
 * Binds one message record to a list row: it sets the unread dot, arrow, time, order number,
 * content text and image, and registers child click and long-click listeners whose events reach
 * the adapter's item child listeners. One editMode flag, switched through setStatus, decides
 * whether every row shows its delete icon.
 */
package cn.garrotro.miao.newmessagecenter.adapter;

import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

public class WuLiuMessageAdapter extends BaseQuickAdapter<MessageContentBean.RecordListBean, BaseViewHolder> {

    /**
     * Read in convert for every row and changed only by setStatus.
     */
    private boolean editMode = false;

    public WuLiuMessageAdapter(@Nullable List<MessageContentBean.RecordListBean> data) {
        super(R.layout.item_wuliu_message_center, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageContentBean.RecordListBean item) {

        // Each toggle below sets both states because row holders are reused, so a state left from
        // an earlier record would otherwise stay; only readStatus 0 shows the dot.
        View view_red = helper.getView(R.id.iv_un_read);
        if (item.getReadStatus() == 0) {
            view_red.setVisibility(View.VISIBLE);
        } else {
            view_red.setVisibility(View.GONE);
        }


        ImageView iv_arrow=helper.getView(R.id.iv_arrow);
        // jumpLinkFlag 2 uses INVISIBLE rather than GONE, so the arrow keeps its space and the row
        // layout does not shift.
        if(item.getJumpLinkFlag()==2) {
            iv_arrow.setVisibility(View.INVISIBLE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
        }

        // createTime is compared with the start of today in milliseconds: a record from 09:05
        // today shows a "today" prefix and 09:05, one from yesterday shows its full date and time.
        long nowTime= CommonTimeUtil.getStartOfDayInMillis();

        String time=item.getCreateTime()>= nowTime?"今天 "+CommonTimeUtil.getTime2(""+item.getCreateTime(),"HH:mm") : CommonTimeUtil.getTime2(""+item.getCreateTime(),"yyyy-MM-dd HH:mm");
        helper.setText(cn.garrotro.miao.mlib.R.id.tv_time,time)
                .setText(R.id.tv_order,"订单号:"+item.getOrderSn())
                .setText(cn.garrotro.miao.mlib.R.id.tv_des_action,item.getContent())
                .addOnClickListener(R.id.img_delete)
                .addOnClickListener(R.id.img_long_click)
                .addOnClickListener(R.id.content)
                .addOnLongClickListener(R.id.tv_order);

        // A null or empty imageUrl falls back to the notification type's icon URL.
        String imgUrl=TextUtils.isEmpty(item.getImageUrl())?item.getNotifyTypeIconUrl():item.getImageUrl();
        ImageLoader.with(AppContext.getAppContext()).url(imgUrl)
                .placeHolder(R.mipmap.common_default_img_308x308)
                .error(R.mipmap.common_default_img_308x308)
                .into((ImageView) helper.getView(R.id.img));

        // Only the last row shows view_empty; with five records that is position 4.
        if(helper.getLayoutPosition()== getData().size()-1) {
            helper.getView(R.id.view_empty).setVisibility(View.VISIBLE);
        }else{
            helper.getView(R.id.view_empty).setVisibility(View.GONE);
        }

        ImageView img_delete = helper.getView(R.id.img_delete);
        if (editMode) {
            img_delete.setVisibility(View.VISIBLE);
        } else {
            img_delete.setVisibility(View.GONE);
        }

        helper.setText(R.id.tv_order,"订单号:" + item.getOrderSn());
        ImageView imgLongClick = helper.getView(R.id.img_long_click);
        if (item.isLongClick()) {
            imgLongClick.setVisibility(View.VISIBLE);
        } else {
            imgLongClick.setVisibility(View.GONE);
        }

    }


    /**
     * Rebinds all rows so every delete icon follows the new mode at once.
     */
    public void setStatus(boolean isShow) {
        editMode = isShow;
        notifyDataSetChanged();
    }

}
