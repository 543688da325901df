/*
 * Fills one message row of the ListView from a CompanyItemMsg and picks one of three layouts by
 * msg_type. Type 106 shows a title, description, image and HTML content. Types 100 and 103 show
 * the content as the title, plus either an agreed/rejected status or accept and reject buttons.
 * Every other type shows only the HTML content as the title. After the type branch, every row gets
 * its read mark, formatted creation time and enterprise name. The accept and reject buttons report
 * through the base class's ClickEvent with types 1 and 2.
 */
package cn.garrotro.miao.adapter.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.entity.message.Extra;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonTimeUtil;

import java.util.List;

public class MessageListAdapter extends MessageBaseAdapter<CompanyItemMsg> {

    public MessageListAdapter(Context context, List<CompanyItemMsg> list, int layoutId) {
        super(context, list, layoutId);
    }

    @Override
    public void setViewData(MessageViewHolder holder, int position) {
        // The item is read straight from the list field; a null entry leaves the reused row as it
        // was last bound.
        CompanyItemMsg item = items.get(position);

        if (item != null) {
            TextView tv_status=(TextView)holder.getViewById(R.id.message_tv_status);
            Button btn_accept = (Button) holder.getViewById(R.id.message_btn_accept);
            Button btn_reject = (Button) holder.getViewById(R.id.message_btn_reject);
            TextView tv_mark = (TextView) holder.getViewById(R.id.message_tv_mark);
            TextView tv_time = (TextView) holder.getViewById(R.id.message_tv_time);
            TextView tv_content = (TextView) holder.getViewById(R.id.message_tv_content);
            TextView tvDesc = (TextView) holder.getViewById(cn.garrotro.miao.mlib.R.id.tvDesc);
            TextView tv_title = (TextView) holder.getViewById(R.id.message_tv_title);
            ImageView ivimage = (ImageView)holder.getViewById(R.id.iv_image);
            LinearLayout llContent = (LinearLayout) holder.getViewById(R.id.llContent);
            LinearLayout llBottom = (LinearLayout) holder.getViewById(R.id.llBottom);
            TextView tvEnterpriseName = (TextView) holder.getViewById(R.id.tv_message_company_item_enterprise_name);
            // Rows are reused, so each branch sets the visibility of the views it uses itself
            // instead of relying on layout defaults.
            if (item.getMsg_type() == 106) {
                tv_title.setText(item.getTitle());
                tv_status.setVisibility(View.GONE);
                btn_accept.setVisibility(View.GONE);
                btn_reject.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                ivimage.setVisibility(View.VISIBLE);
                Extra extra = item.getExtra();
                // A null extra clears the description instead of failing.
                tvDesc.setText(extra != null ? extra.getDesc() : null);
                String img_url=extra != null ? extra.getImg_url() : null;
                if(extra!=null){
                    // Worked cases: sub_type MRANK with an empty url shows the msg_rank_bg
                    // drawable, and any other sub_type with an empty url hides the image. Any
                    // non-empty url is loaded, with msg_rank_bg shown if loading fails.
                    if ("MRANK".equals(extra.getSub_type())) {
                        if(!TextUtils.isEmpty(img_url)){
                            ImageLoader.with(context)
                                    .error(R.drawable.msg_rank_bg)
                                    .url(img_url)
                                    .into(ivimage);
                        }else{
                            ivimage.setImageResource(R.drawable.msg_rank_bg);
                        }
                    }else{
                        if(!TextUtils.isEmpty(img_url)){
                            ImageLoader.with(context)
                                    .error(R.drawable.msg_rank_bg)
                                    .url(img_url)
                                    .into(ivimage);
                        }else{
                            ivimage.setVisibility(View.GONE);
                        }
                    }
                } else {
                    ivimage.setVisibility(View.GONE);
                }
                // The content is parsed as HTML, so tags in it render as formatting.
                tv_content.setText(Html.fromHtml(item.getContent()));
            } else if (item.getMsg_type() == 100 || item.getMsg_type() == 103) {
                llContent.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                ivimage.setVisibility(View.GONE);
                // Clears description and content text left over from a reused type-106 row.
                tvDesc.setText(null);
                tv_content.setText(null);
                tv_title.setText(item.getContent());
                // An agree value of 1 shows 已同意 and 2 shows 已拒绝, both with no buttons. Any other
                // value shows both buttons, with accept sending type 1 and reject sending type 2
                // for this position.
                if (item.getExtra().getAgree() == 1) {
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("[已同意]");
                    btn_accept.setVisibility(View.GONE);
                    btn_reject.setVisibility(View.GONE);
                } else if (item.getExtra().getAgree() == 2){
                    tv_status.setVisibility(View.VISIBLE);
                    tv_status.setText("[已拒绝]");
                    btn_accept.setVisibility(View.GONE);
                    btn_reject.setVisibility(View.GONE);
                }else {
                    tv_status.setVisibility(View.GONE);
                    btn_accept.setVisibility(View.VISIBLE);
                    btn_accept.setOnClickListener(new ClickEvent(position, 1));
                    btn_reject.setVisibility(View.VISIBLE);
                    btn_reject.setOnClickListener(new ClickEvent(position, 2));
                }
            }else{
                tv_status.setVisibility(View.GONE);
                btn_accept.setVisibility(View.GONE);
                btn_reject.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llContent.setVisibility(View.GONE);
                ivimage.setVisibility(View.GONE);
                tv_title.setText(Html.fromHtml(item.getContent()));
            }
            // A read value of 1 selects the mark; otherwise the mark is made invisible and
            // unselected.
            if (item.getRead() == 1) {
                tv_mark.setSelected(true);
            }else {
                tv_mark.setVisibility(View.INVISIBLE);
                tv_mark.setSelected(false);
            }
            // create_at is turned into a string before it is formatted with the given pattern.
            tv_time.setText(CommonTimeUtil.getTime2(item.getCreate_at()+"", "yyyy-MM-dd HH:mm:ss"));
            // An empty or null enterprise name hides the label, so a reused row does not keep
            // showing an old name.
            if(!TextUtils.isEmpty(item.getEnterprise_name())){
                tvEnterpriseName.setVisibility(View.VISIBLE);
                tvEnterpriseName.setText(item.getEnterprise_name());
            }else{
                tvEnterpriseName.setVisibility(View.GONE);
            }
        }
    }
}
