/*
 * Renders the phone-consultation message list in a RecyclerView, with one row per record plus a
 * blank footer row after the last record. Each record's business type picks both the row layout in
 * onCreateViewHolder and the binding branch in onBindViewHolder. Types 1 to 7 each map to one
 * holder class, and any other value falls back to the blank row. Every branch fills the avatar,
 * the doctor name and an optional time header. Rows forward taps to a video player, a summary
 * detail screen or the host activity, and setData replaces the whole list at once.
 */
package cn.garrotro.miao.diagnose.vp.phone;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.diagnose.view.AvatorImagview;
import cn.garrotro.miao.diagnose.vp.summary.SumaryDetailAcitivity;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.player.aliplayer.Utils;
import cn.garrotro.miao.player.aliplayer.VideoPlayer;
import cn.garrotro.miao.player.aliplayer.VideoPlayerStandard;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {


    /**
     * Holder for the footer row at position records.size() and for any business type outside 1 to
     * 7; no branch of onBindViewHolder writes to it.
     */
    private static class EmptyVH extends RecyclerView.ViewHolder {

        public EmptyVH(View itemView) {
            super(itemView);
        }
    }

    /**
     * Holder for business type 1. The container listener is attached once here and delegates to
     * the clickListener field. onBindViewHolder replaces that field on each type-1 bind, so a
     * recycled holder runs the action from its latest bind.
     */
    private static class WellcomeVH extends RecyclerView.ViewHolder {

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout container;
        private TextView title;
        private TextView content;
        private TextView detail;
        /**
         * Null until the first bind; while it is null, a tap on the container only records the
         * analytics event.
         */
        private View.OnClickListener clickListener;


        public WellcomeVH(View itemView) {
            super(itemView);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            avatar = (AvatorImagview) itemView.findViewById(R.id.im_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.fr_msg_container);
            title = itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
            detail = itemView.findViewById(R.id.detail);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (clickListener != null) {
                        clickListener.onClick(view);
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    /**
     * Holder for business type 2: a tap on the message container plays the bound record's link URL
     * in the full-screen player.
     */
    private static class VideogVH extends RecyclerView.ViewHolder {

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout container;
        private TextView title;
        private ImageView cover;
        /**
         * Set from the record's link URL on each bind and read only at tap time; an empty or null
         * value makes a tap do nothing beyond the analytics call.
         */
        private String videoUrl;


        VideogVH(View itemView) {
            super(itemView);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            avatar = (AvatorImagview) itemView.findViewById(R.id.im_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.fr_msg_container);
            title = itemView.findViewById(R.id.title);
            cover =  itemView.findViewById(R.id.image);

            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (TextUtils.isEmpty(videoUrl)){
                        SensorsDataAutoTrackHelper.trackViewOnClick(view);
                        return;
                    }
                    // Passes a progress of 0 for this URL to Utils.saveProgress before starting
                    // the full-screen VideoPlayerStandard with the fixed title shown.
                    Utils.saveProgress(view.getContext(), videoUrl, 0L);
                    VideoPlayer.startFullscreen(view.getContext(), VideoPlayerStandard.class, videoUrl, "看病新方式");
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }

        void setVideoUrl(String url) {
            videoUrl = url;
        }
    }


    /**
     * Holder for business type 3, which binds only the time header, avatar, name and title.
     */
    private static class SampleTextVH extends RecyclerView.ViewHolder {

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout container;
        private TextView title;

        private SampleTextVH(View itemView) {
            super(itemView);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            avatar = (AvatorImagview) itemView.findViewById(R.id.im_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.fr_msg_container);
            title = itemView.findViewById(R.id.title);
        }
    }

    /**
     * Holder for business type 4; binds title and content besides the common fields.
     */
    private static class BoughtSuccessVH extends RecyclerView.ViewHolder {

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout container;
        private TextView title;
        private TextView content;

        private BoughtSuccessVH(View itemView) {
            super(itemView);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            avatar = (AvatorImagview) itemView.findViewById(R.id.im_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.fr_msg_container);
            title = itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Holder for business type 5; binds content but not title.
     */
    private static class OutOfDateVH extends RecyclerView.ViewHolder {

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout container;
        private TextView title;
        private TextView content;

        private OutOfDateVH(View itemView) {
            super(itemView);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            avatar = (AvatorImagview) itemView.findViewById(R.id.im_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.fr_msg_container);
            title = itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Holder for business type 7; only avatar, name and time header are bound.
     */
    private static class BoughtFailVH extends RecyclerView.ViewHolder {

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout container;
        private TextView title;
        private TextView content;

        private BoughtFailVH(View itemView) {
            super(itemView);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            avatar = (AvatorImagview) itemView.findViewById(R.id.im_avatar);
            name = (TextView) itemView.findViewById(R.id.tv_name);
            container = (FrameLayout) itemView.findViewById(R.id.fr_msg_container);
            title = itemView.findViewById(R.id.title);
            content = (TextView) itemView.findViewById(R.id.content);
        }
    }

    /**
     * Holder for business type 6: a tap opens the summary detail screen for the bound record's
     * business id.
     */
    private static class SummaryVH extends RecyclerView.ViewHolder{

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout container;
        private TextView title;
        private TextView person;
        private TextView time;
        private TextView detail;
        /**
         * Business id of the bound record, sent as the "id" extra; while it is empty, a tap only
         * records the analytics event.
         */
        private String sumId;

        public void setSumId(String id) {
            this.sumId = id;
        }

        private SummaryVH(View itemView) {
            super(itemView);
            timeStamp = (TextView) itemView.findViewById(R.id.tv_time_stamp);
            avatar = (AvatorImagview) itemView.findViewById(R.id.im_avatar);
            name = itemView.findViewById(R.id.tv_name);
            container = itemView.findViewById(R.id.fr_msg_container);
            title = itemView.findViewById(R.id.title);
            person = itemView.findViewById(R.id.tvpersion);
            time = itemView.findViewById(R.id.tvtime);
            detail = itemView.findViewById(R.id.detail);
            container.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    if (!TextUtils.isEmpty(sumId)){
                        Intent intent = new Intent(view.getContext(), SumaryDetailAcitivity.class);
                        intent.putExtra("id", sumId);
                        view.getContext().startActivity(intent);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });
        }
    }


    /**
     * The adapter's own list. It is never handed out, so positions 0 to size-1 map straight to
     * records and position size is the footer.
     */
    private ArrayList<MsgListBean.RecordListBean> records = new ArrayList<>();
    /**
     * Formats a record's createTime, read as epoch milliseconds by new Date, in the device's
     * default time zone for the time header.
     */
    private SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Host screen: the Context for inflation and image loading, and the target of the type-1 row's
     * tap.
     */
    private PhoneChatActivity activity;

    public ChatAdapter(PhoneChatActivity hostActivity) {
       this.activity = hostActivity;
    }

    @Override
    public int getItemCount() {
        // One extra position for the blank footer row, so the count is never 0 and an empty list
        // still shows one row.
        return records.size() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // The footer position returns 0, and every other position returns the record's business
        // type unchanged. A record whose type is 0 or above 7 therefore also gets the blank
        // holder. Example: 3 records of types 1, 2 and 6 give types 1, 2, 6 and 0 at positions 0
        // to 3.
        return position == records.size() ? 0 : records.get(position).getMsgBusinessType();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The type is recomputed from the position, and each branch also checks the holder class
        // before casting, so a holder of the wrong class is left unbound.
        int viewType = getItemViewType(position);
        switch (viewType){
            case 0: // 空view
                // do nothing
                break;
            case 1://                1	开场白
            {
                if (records.size() == 0) {
                    break;
                }
                MsgListBean.RecordListBean item = records.get(position);
                boolean showTime = false;
                String stamp = "";
                // The first record never gets a time header, and its stamp is not formatted.
                if (position != 0) {
                    long upperStamp = records.get(position - 1).getCreateTime();
                    long selfStamp = item.getCreateTime();
                    // The header shows only when this record is more than 300,000 ms after the
                    // previous one; a gap of exactly five minutes or a negative gap hides it.
                    // Example: previous 1,000,000 and self 1,400,000 give a gap of 400,000, so the
                    // header shows.
                    showTime = selfStamp - upperStamp > 5 * 60 * 1000;
                    // A formatting failure is only logged: the stamp stays empty, and the header
                    // can still become visible with no text.
                    try {
                        stamp = dateFormat.format(new Date(selfStamp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (viewType == 1 && holder instanceof WellcomeVH) {
                    WellcomeVH wVH = (WellcomeVH) holder;
                    // The avatar is loaded only when a logo URL exists; otherwise this bind leaves
                    // the avatar view untouched.
                    if (!TextUtils.isEmpty(item.getDoctorHeadLogo())) {
                        ImageLoader.with(activity).url(item.getDoctorHeadLogo()).into(((WellcomeVH) holder).avatar);
                    }
                    // Visibility is set in both branches because holders are recycled, and a
                    // header shown for one record must be hidden again for the next.
                    if (showTime) {
                        wVH.timeStamp.setVisibility(View.VISIBLE);
                        wVH.timeStamp.setText(stamp);
                    } else {
                        wVH.timeStamp.setVisibility(View.GONE);
                    }
                    wVH.name.setText(item.getDoctorName());
                    wVH.title.setText(item.getTitle());
                    wVH.content.setText(item.getContent());
                    // A fresh listener on each bind; it calls the host's toGoodDetail, which
                    // starts the detail screen only once a commodity list has arrived.
                    wVH.clickListener = new View.OnClickListener() {
                        @Override
                        @SensorsDataInstrumented
                        public void onClick(View view) {
                            if (activity != null){
                                activity.toGoodDetail();
                            }
                        }
                    };
                }
                break;
            }
            // Video intro row: it uses the same time-header rule as type 1, and its tap action
            // depends on the link URL stored in the holder.
            case 2:
            {
                if (records.size() == 0) {
                    break;
                }
                MsgListBean.RecordListBean item = records.get(position);
                boolean showTime = false;
                String stamp = "";
                if (position != 0) {
                    long upperStamp = records.get(position - 1).getCreateTime();
                    long selfStamp = item.getCreateTime();
                    showTime = selfStamp - upperStamp > 5 * 60 * 1000;
                    try {
                        stamp = dateFormat.format(new Date(selfStamp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (viewType == 2 && holder instanceof VideogVH) {
                    VideogVH wVH = (VideogVH) holder;
                    if (!TextUtils.isEmpty(item.getDoctorHeadLogo())) {
                        ImageLoader.with(activity).url(item.getDoctorHeadLogo()).into(((VideogVH) holder).avatar);
                    }
                    if (showTime) {
                        wVH.timeStamp.setVisibility(View.VISIBLE);
                        wVH.timeStamp.setText(stamp);
                    } else {
                        wVH.timeStamp.setVisibility(View.GONE);
                    }
                    wVH.name.setText(item.getDoctorName());
                    // The holder keeps the URL so that its constructor's listener can read it at
                    // tap time; rebinding a recycled holder overwrites it.
                    wVH.setVideoUrl(item.getLinkUrl());
                }
                break;
            }
            // Plain text row: it binds the title only, besides name, avatar and time header.
            case 3:

            {
                if (records.size() == 0) {
                    break;
                }
                MsgListBean.RecordListBean item = records.get(position);
                boolean showTime = false;
                String stamp = "";
                if (position != 0) {
                    long upperStamp = records.get(position - 1).getCreateTime();
                    long selfStamp = item.getCreateTime();
                    showTime = selfStamp - upperStamp > 5 * 60 * 1000;
                    try {
                        stamp = dateFormat.format(new Date(selfStamp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (viewType == 3 && holder instanceof SampleTextVH) {
                    SampleTextVH wVH = (SampleTextVH) holder;
                    if (!TextUtils.isEmpty(item.getDoctorHeadLogo())) {
                        ImageLoader.with(activity).url(item.getDoctorHeadLogo()).into(((SampleTextVH) holder).avatar);
                    }
                    if (showTime) {
                        wVH.timeStamp.setVisibility(View.VISIBLE);
                        wVH.timeStamp.setText(stamp);
                    } else {
                        wVH.timeStamp.setVisibility(View.GONE);
                    }
                    wVH.name.setText(item.getDoctorName());
                    wVH.title.setText(item.getTitle());
                }
                break;
            }
            // Binds title and content in addition to name, avatar and time header.
            case 4://    4	购买成功

            {
                if (records.size() == 0) {
                    break;
                }
                MsgListBean.RecordListBean item = records.get(position);
                boolean showTime = false;
                String stamp = "";
                if (position != 0) {
                    long upperStamp = records.get(position - 1).getCreateTime();
                    long selfStamp = item.getCreateTime();
                    showTime = selfStamp - upperStamp > 5 * 60 * 1000;
                    try {
                        stamp = dateFormat.format(new Date(selfStamp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (viewType == 4 && holder instanceof BoughtSuccessVH) {
                    BoughtSuccessVH wVH = (BoughtSuccessVH) holder;
                    if (!TextUtils.isEmpty(item.getDoctorHeadLogo())) {
                        ImageLoader.with(activity).url(item.getDoctorHeadLogo()).into(((BoughtSuccessVH) holder).avatar);
                    }
                    if (showTime) {
                        wVH.timeStamp.setVisibility(View.VISIBLE);
                        wVH.timeStamp.setText(stamp);
                    } else {
                        wVH.timeStamp.setVisibility(View.GONE);
                    }
                    wVH.name.setText(item.getDoctorName());
                    wVH.title.setText(item.getTitle());
                    wVH.content.setText(item.getContent());
                }
                break;
            }
            // Binds content but no title.
            case 5://    5	已过期消息

            {
                if (records.size() == 0) {
                    break;
                }
                MsgListBean.RecordListBean item = records.get(position);
                boolean showTime = false;
                String stamp = "";
                if (position != 0) {
                    long upperStamp = records.get(position - 1).getCreateTime();
                    long selfStamp = item.getCreateTime();
                    showTime = selfStamp - upperStamp > 5 * 60 * 1000;
                    try {
                        stamp = dateFormat.format(new Date(selfStamp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (viewType == 5 && holder instanceof OutOfDateVH) {
                    OutOfDateVH wVH = (OutOfDateVH) holder;
                    if (!TextUtils.isEmpty(item.getDoctorHeadLogo())) {
                        ImageLoader.with(activity).url(item.getDoctorHeadLogo()).into(((OutOfDateVH) holder).avatar);
                    }
                    if (showTime) {
                        wVH.timeStamp.setVisibility(View.VISIBLE);
                        wVH.timeStamp.setText(stamp);
                    } else {
                        wVH.timeStamp.setVisibility(View.GONE);
                    }
                    wVH.name.setText(item.getDoctorName());
                    wVH.content.setText(item.getContent());
                }
                break;
            }
            // Case 6 has no braces, so item, showTime and stamp declared here live in the switch
            // block's scope and are visible to case 7.
            case 6://    6 小结
                if (records.size() == 0) {
                    break;
                }
                MsgListBean.RecordListBean item = records.get(position);
                boolean showTime = false;
                String stamp = "";
                if (position != 0) {
                    long upperStamp = records.get(position - 1).getCreateTime();
                    long selfStamp = item.getCreateTime();
                    showTime = selfStamp - upperStamp > 5 * 60 * 1000;
                    try {
                        stamp = dateFormat.format(new Date(selfStamp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (viewType == 6 && holder instanceof SummaryVH) {
                    SummaryVH wVH = (SummaryVH) holder;
                    if (!TextUtils.isEmpty(item.getDoctorHeadLogo())) {
                        ImageLoader.with(activity).url(item.getDoctorHeadLogo()).into(((SummaryVH) holder).avatar);
                    }
                    if (showTime) {
                        wVH.timeStamp.setVisibility(View.VISIBLE);
                        wVH.timeStamp.setText(stamp);
                    } else {
                        wVH.timeStamp.setVisibility(View.GONE);
                    }
                    // The business id goes to the holder for its tap handler, and the record's
                    // content fills the person field.
                    wVH.setSumId(item.getBusinessId());
                    wVH.name.setText(item.getDoctorName());
                    wVH.person.setText(item.getContent());
                }
                break;
            case 7://    7 购买失败
                if (records.size() == 0) {
                    break;
                }
                // Assigns the variables declared under case 6 rather than declaring new ones;
                // wrapping case 6 in braces would take them out of scope here.
                item = records.get(position);
                showTime = false;
                stamp = "";
                if (position != 0) {
                    long upperStamp = records.get(position - 1).getCreateTime();
                    long selfStamp = item.getCreateTime();
                    showTime = selfStamp - upperStamp > 5 * 60 * 1000;
                    try {
                        stamp = dateFormat.format(new Date(selfStamp));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                if (viewType == 7 && holder instanceof BoughtFailVH) {
                    BoughtFailVH wVH = (BoughtFailVH) holder;
                    if (!TextUtils.isEmpty(item.getDoctorHeadLogo())) {
                        ImageLoader.with(activity).url(item.getDoctorHeadLogo()).into(((BoughtFailVH) holder).avatar);
                    }
                    if (showTime) {
                        wVH.timeStamp.setVisibility(View.VISIBLE);
                        wVH.timeStamp.setText(stamp);
                    } else {
                        wVH.timeStamp.setVisibility(View.GONE);
                    }
                    wVH.name.setText(item.getDoctorName());
                }
                break;
            // Types with no branch bind nothing, matching the blank holder that onCreateViewHolder
            // gives them.
            default:
                break;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflates with the host activity as Context and attachToRoot false, leaving RecyclerView
        // to add each row view; each type has its own layout.
        LayoutInflater inflater = LayoutInflater.from(activity);
        if (viewType == 0) {
            return new EmptyVH(inflater.inflate(R.layout.diagnose_msg_empty, parent, false));
        } else if (viewType == 1) {
            return new WellcomeVH(inflater.inflate(R.layout.diagnose_msg_wellcome, parent, false));
        } else if (viewType == 2) {
            return new VideogVH(inflater.inflate(R.layout.diagnose_msg_video_intro, parent, false));
        } else if (viewType == 3) {
            return new SampleTextVH(inflater.inflate(R.layout.diagnose_msg_sample_text, parent, false));
        } else if (viewType == 4) {
            return new BoughtSuccessVH(inflater.inflate(R.layout.diagnose_msg_bought_success, parent, false));
        } else if (viewType == 5) {
            return new OutOfDateVH(inflater.inflate(R.layout.diagnose_msg_outofdate, parent, false));
        } else if (viewType == 6) {
            return new SummaryVH(inflater.inflate(R.layout.diagnose_msg_sumary, parent, false));
        } else if (viewType == 7) {
            return new BoughtFailVH(inflater.inflate(R.layout.diagnose_msg_bought_fail, parent, false));
        }
        // Fallback for any type other than 0 to 7, using the same layout as the blank footer.
        return new EmptyVH(inflater.inflate(R.layout.diagnose_msg_empty, parent, false));
    }

    /**
     * Replaces the list wholesale and refreshes every row; a null argument keeps the current rows
     * and sends no notification. Entries are copied by reference into the adapter's list, so later
     * changes to the caller's list are not seen until setData runs again.
     */
    public void setData(ArrayList<MsgListBean.RecordListBean> items) {
        if (items != null) {
            records.clear();
            records.addAll(items);
            notifyDataSetChanged();
        }
    }
}
