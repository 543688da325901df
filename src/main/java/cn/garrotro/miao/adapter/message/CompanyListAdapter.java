/*
 * Binds company message rows in a list, choosing the row style by read state and the widget setup
 * by message type. The base adapter calls getItemViewType to pick one of two view types, then
 * bindView, which gets each child view from the ItemHolder and shows, hides or fills it for the
 * current message. Accept and reject taps reach a caller-supplied OnClickListener through per-row
 * ButtonClickListener objects that carry the row position and an action code. getMsgById searches
 * the same list the adapter was built with.
 */
package cn.garrotro.miao.adapter.message;

import android.content.Context;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.message.CompanyItemMsg;
import cn.garrotro.data.entity.message.Extra;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image.MSmartDraweeView;
import cn.garrotro.miao.util.ImageSettings;
import cn.garrotro.miao.utils.CommonImageUtil;
import cn.garrotro.miao.utils.DateFormatUtil;

import com.facebook.drawee.drawable.ScalingUtils;

import java.util.List;

public class CompanyListAdapter extends CommonListAdapter<CompanyItemMsg> {

    private Context context;

    /**
     * Same list object that is passed to the base adapter, so lookups and bindings here use the
     * rows the base adapter was given.
     */
    private List<CompanyItemMsg> msgList;

    /**
     * Stays null until setClickListener is called; until then button taps are dropped.
     */
    OnClickListener clickListener = null;

    public void setClickListener(OnClickListener listener) {
        clickListener = listener;
    }

    public interface OnClickListener {

        /**
         * position is the adapter row; action is 1 for the accept button and 2 for the reject
         * button, as set in bindView.
         */
        public void onBtnClick(int position, int action);

    }

    public CompanyListAdapter(Context mContext, List<CompanyItemMsg> mType, int itemLayoutResId) {
        super(mContext, mType, itemLayoutResId);
        this.context = mContext;
        msgList = mType;
    }

    /**
     * 根据ID获取消息
     */
    public CompanyItemMsg getMsgById(int msgId) {
        // Linear scan that returns the first message with a matching id, or null when none matches
        // or the list is empty.
        CompanyItemMsg msgItem = null;
        for (CompanyItemMsg itemMsg : msgList) {
            if (itemMsg.getId() == msgId) {
                msgItem = itemMsg;
                break;
            }
        }
        return msgItem;
    }

    @Override
    public int getItemViewType(int position) {
        // Read messages (read == 1) use view type 0 and every other value uses type 1, so both
        // stay within 0 to getViewTypeCount() - 1.
        int msgType = msgList.get(position).getRead();
        return 1 == msgType ? 0 : 1;
    }

    //listview显示2种不同ui样式
    @Override
    public int getViewTypeCount() {
        return 2;
    }

    @Override
    public void bindView(ItemHolder helper, int position) {
        final CompanyItemMsg msg = msgList.get(position);
        if (null != msg) {
            TextView mTvMark = (TextView) helper.getView(R.id.message_tv_mark);
            TextView mTvDesc = (TextView) helper.getView(R.id.tvDesc);
            TextView mTvTime = (TextView) helper.getView(R.id.message_tv_time);
            TextView mTvContent = (TextView) helper.getView(R.id.message_tv_content);
            TextView mTvStatus = (TextView) helper.getView(R.id.message_tv_status);
            Button mBtnAccept = (Button) helper.getView(R.id.message_btn_accept);
            Button mBtnReject = (Button) helper.getView(R.id.message_btn_reject);
            TextView mTVTitle = (TextView) helper.getView(R.id.message_tv_title);
            MSmartDraweeView iv_image = (MSmartDraweeView) helper.getView(R.id.iv_image);
            LinearLayout llContent = (LinearLayout) helper.getView(R.id.llContent);
            LinearLayout llBottom = (LinearLayout) helper.getView(R.id.llBottom);
            //企业信息
            TextView tvEnterprise = (TextView) helper.getView(R.id.tv_message_company_item_enterprise_name);
            // Type 106 shows title, description, optional image and HTML content. Each branch sets
            // the visibility of every widget it uses because a recycled row keeps whatever state
            // the previous message left.
            if (msg.getMsg_type() == 106) {
                mTVTitle.setText(msg.getTitle());
                mTvStatus.setVisibility(View.GONE);
                mBtnAccept.setVisibility(View.GONE);
                mBtnReject.setVisibility(View.GONE);
                llBottom.setVisibility(View.VISIBLE);
                llContent.setVisibility(View.VISIBLE);
                iv_image.setVisibility(View.VISIBLE);
                iv_image.setActualImageScaleType(ScalingUtils.ScaleType.CENTER_CROP);
                Extra extra = msg.getExtra();
                if (extra != null) {
                    mTvDesc.setText(extra.getDesc());
                    String img_url = extra.getImg_url();
                    // For sub type MRANK the image is never hidden: a failed load shows the rank
                    // background and an empty URL shows it directly. Other sub types hide the
                    // image when the URL is empty.
                    if ("MRANK".equals(extra.getSub_type())) {
                        iv_image.setFailureImage(R.drawable.msg_rank_bg);
                        if (!TextUtils.isEmpty(img_url)) {
                            iv_image.setImageForHttp(CommonImageUtil.handleImagePath(iv_image, img_url, ImageSettings.getImageOption()));
                        } else {
                            iv_image.setImageForRes(R.drawable.msg_rank_bg);
                        }
                    } else {
                        if (!TextUtils.isEmpty(img_url)) {
                            iv_image.setImageForHttp(CommonImageUtil.handleImagePath(iv_image, img_url, ImageSettings.getImageOption()));
                        } else {
                            iv_image.setVisibility(View.GONE);
                        }
                    }
                } else {
                    // Clearing the description keeps a recycled row from showing the previous
                    // message's text.
                    mTvDesc.setText("");
                    iv_image.setVisibility(View.GONE);
                }
                mTvContent.setText(Html.fromHtml(msg.getContent()));
            } else if (msg.getMsg_type() == 100
                    || msg.getMsg_type() == 103) {
                llContent.setVisibility(View.VISIBLE);
                llBottom.setVisibility(View.GONE);
                iv_image.setVisibility(View.GONE);
                mTvDesc.setText("");
                mTvContent.setText("");
                // agree 1 and 2 show a fixed status label in place of the buttons; any other value
                // shows both buttons.
                if (msg.getExtra().getAgree() == 1) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText("[已同意]");
                    mBtnAccept.setVisibility(View.GONE);
                    mBtnReject.setVisibility(View.GONE);
                } else if (msg.getExtra().getAgree() == 2) {
                    mTvStatus.setVisibility(View.VISIBLE);
                    mTvStatus.setText("[已拒绝]");
                    mBtnAccept.setVisibility(View.GONE);
                    mBtnReject.setVisibility(View.GONE);
                } else {
                    mTvStatus.setVisibility(View.GONE);
                    mBtnAccept.setVisibility(View.VISIBLE);
                    // A new listener is made on each bind, so the position it captures matches
                    // this row even after the view is recycled.
                    mBtnAccept.setOnClickListener(new ButtonClickListener(position, 1));
                    mBtnReject.setVisibility(View.VISIBLE);
                    mBtnReject.setOnClickListener(new ButtonClickListener(position, 2));
                }
                // In this branch the plain content, not HTML, becomes the title.
                mTVTitle.setText(msg.getContent());
            } else {
                // Any other type shows only the title, rendered from HTML content.
                mTvStatus.setVisibility(View.GONE);
                mBtnAccept.setVisibility(View.GONE);
                mBtnReject.setVisibility(View.GONE);
                llBottom.setVisibility(View.GONE);
                llContent.setVisibility(View.GONE);
                iv_image.setVisibility(View.GONE);
                mTVTitle.setText(Html.fromHtml(msg.getContent()));
            }
            // The mark's selected state follows the read flag; unread rows also hide the mark
            // while keeping its space.
            if (1 == msg.getRead()) {
                mTvMark.setSelected(true);
            } else {
                mTvMark.setVisibility(View.INVISIBLE);
                mTvMark.setSelected(false);
            }
            // create_at is turned into a string by concatenation with "" and passed to
            // DateFormatUtil with the output pattern.
            mTvTime.setText(DateFormatUtil.formatDate("" + msg.getCreate_at(), "yyyy-MM-dd HH:mm:ss"));
            // The enterprise line is shown only when a non-empty name is present.
            if (!TextUtils.isEmpty(msg.getEnterprise_name())) {
                tvEnterprise.setVisibility(View.VISIBLE);
                tvEnterprise.setText(msg.getEnterprise_name());
            } else {
                tvEnterprise.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Holds the row position and action fixed at bind time and hands them to clickListener when
     * the button is tapped.
     */
    class ButtonClickListener implements View.OnClickListener {

        private int position;
        private int action;

        ButtonClickListener(int position, int action) {
            this.position = position;
            this.action = action;
        }

        @Override
        public void onClick(View v) {
            // Checked at click time, so a listener set after the rows were bound still receives
            // taps.
            if (null != clickListener) {
                clickListener.onBtnClick(position, action);
            }
        }

    }

}
