package cn.garrotro.miao.newmessagecenter.adapter;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.garrotro.data.entity.messagecenter.MessageContentBean;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonLog;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.util.List;

/**
 * Binds one message row. type picks the variant: 1 shows action text with a cover image, and 3 or
 * 4 show account text only.
 */
public class ActionMessageAdapter extends BaseQuickAdapter<MessageContentBean.RecordListBean, BaseViewHolder> {

    private boolean editMode = false;
    private int type=0;

    public ActionMessageAdapter(@Nullable List<MessageContentBean.RecordListBean> data, int type) {
        super(R.layout.item_action_message_center, data);
        this.type=type;
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageContentBean.RecordListBean item) {

        CommonLog.d("ActionMessageAdapter : " + item.getReadStatus());
        ImageView iv_arrow = helper.getView(R.id.img_arrow);
        // The arrow marks a row that opens a link. It is hidden when there is no URL or
        // jumpLinkFlag is 2. INVISIBLE keeps its space so the rows stay aligned.
        if (TextUtils.isEmpty(item.getLinkUrl()) || item.getJumpLinkFlag()==2) {
            iv_arrow.setVisibility(View.INVISIBLE);
        } else {
            iv_arrow.setVisibility(View.VISIBLE);
        }

        View view_red = helper.getView(R.id.iv_un_read);
        // readStatus 0 means unread and shows the red dot. Each branch sets visibility both ways
        // because view holders are recycled.
        if (item.getReadStatus() == 0) {
            view_red.setVisibility(View.VISIBLE);
        } else {
            view_red.setVisibility(View.GONE);
        }

        // A row created since the start of today gets the 今天 prefix and the time only.
        long nowTime= CommonTimeUtil.getStartOfDayInMillis();

        String time=item.getCreateTime()>= nowTime?"今天 "+CommonTimeUtil.getTime2(""+item.getCreateTime(),"HH:mm") : CommonTimeUtil.getTime2(""+item.getCreateTime(),"yyyy-MM-dd HH:mm");

        // Clicks on delete and content go to the fragment's item-child click listener.
        helper.setText(cn.garrotro.miao.mlib.R.id.tv_time,time)
                .setText(cn.garrotro.clean.data.R.id.tv_title, item.getTitle())
                .addOnClickListener(R.id.img_delete)
                .addOnClickListener(R.id.content);

        final TextView tv_des_action=helper.getView(R.id.tv_des_action);
        TextView tv_des_account=helper.getView(R.id.tv_des_account);
        ImageView tv_img_cover=helper.getView(R.id.img_cover);

        if(type==1) {
            helper.setText(R.id.tv_des_action,item.getContent())
                    .setVisible(R.id.tv_des_account,false)

            ;
            // setVisible(false) only makes the view INVISIBLE; GONE here also collapses its space.
            tv_des_account.setVisibility(View.GONE);
            // An empty image URL falls back to the notify type icon.
            ImageLoader.with(AppContext.getAppContext()).url(TextUtils.isEmpty(item.getImageUrl())?item.getNotifyTypeIconUrl():item.getImageUrl())
                    .rectRoundCorner(8, Color.WHITE)
                    .placeHolder(R.mipmap.ic_message_loading)
                    .error(R.mipmap.ic_message_loading)
                    .into(tv_img_cover);
        }else if(type==3 || type==4){
            helper.setText(R.id.tv_des_account,item.getContent())
                    .setVisible(R.id.tv_des_action,false)
                    .setVisible(R.id.img_cover,false)
            ;
            tv_des_action.setVisibility(View.GONE);
            tv_img_cover.setVisibility(View.GONE);

        }

        // Only the last row shows the bottom spacer.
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

    }


    /**
     * Shows or hides the delete icon on every row. notifyDataSetChanged rebinds them all.
     */
    public void setStatus(boolean isShow) {
        editMode = isShow;
        notifyDataSetChanged();
    }

}
