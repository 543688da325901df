/*
 * Renders a chat-style message list for a video consultation screen. Each record's business type
 * picks a view holder layout, and one extra trailing row of type 0 is always added after the
 * records. setData replaces the records and redraws the list. onBindViewHolder fills each holder
 * with the doctor avatar, name and texts, plus a timestamp when the gap to the previous record is
 * more than five minutes. Clicks go back to the hosting VideoChatActivity, to the HHMedicine order
 * page or to the summary detail screen, and each click is also reported through
 * SensorsDataAutoTrackHelper.
 */
package cn.garrotro.miao.diagnose.vp.video;

import android.content.Intent;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.garrotro.data.entity.MsgListBean;
import cn.garrotro.data.entity.YouZanVideoDoctorBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.diagnose.view.AvatorImagview;
import cn.garrotro.miao.diagnose.vp.summary.SumaryDetailAcitivity;
import cn.garrotro.miao.diagnose.vp.video.adapter.DragListAdapter;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.player.aliplayer.Utils;
import cn.garrotro.miao.player.aliplayer.VideoPlayer;
import cn.garrotro.miao.player.aliplayer.VideoPlayerStandard;

import com.galmenix.android.sdk.medicine.HHMedicine;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class ChatAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * The adapter's own list: setData clears it and copies the caller's elements in, so later
     * changes to the caller's list do not change the item count until setData is called again.
     */
    private ArrayList<MsgListBean.RecordListBean> records=new ArrayList<>();
    private VideoChatActivity activity;
    /**
     * Formats createTime as year-month-day hour:minute:second in the device's default time zone.
     * It is used only from onBindViewHolder.
     */
    private SimpleDateFormat timeFormat=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
    /**
     * Null until setCommodityList is called. While it is null, a detail click on a type-4 message
     * only records the analytics event.
     */
    private List<YouZanVideoDoctorBean> commodityList;

    public ChatAdapter(VideoChatActivity activity) {
        this.activity=activity;
    }

    public List<YouZanVideoDoctorBean> getCommodityList() {
        return commodityList;
    }

    @Override
    public int getItemCount() {
        // The extra position after the last record is the trailing empty row, so an empty adapter
        // still reports one item.
        return records.size()+1;
    }

    @Override
    public int getItemViewType(int position) {
        // The trailing position is type 0. Every other position uses the record's msgBusinessType,
        // which onCreateViewHolder maps to layouts 1 to 8, with any other value falling back to
        // the empty layout.
        if(position==records.size()){
            return 0;
        }else{
            return records.get(position).getMsgBusinessType();
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Type 0 covers the trailing row and any record whose business type is 0; neither has
        // anything to bind.
        int type=getItemViewType(position);
        if(type==0){
            return;
        }
        if(records.size()!=0){
            MsgListBean.RecordListBean item=records.get(position);
            boolean showTime=false;
            String timeString="";
            // The first record never shows a timestamp because it has no predecessor to compare
            // with, and timeString is only formatted for later positions.
            if(position!=0){
                long lastItemTime=records.get(position-1).getCreateTime();
                long thisItemTime=item.getCreateTime();
                // Times are milliseconds, as new Date takes them, so 300000 is five minutes. For
                // example, a previous record at 1,000,000 and this one at 1,400,000 give a gap of
                // 400,000, so the time is shown; a gap of exactly 300,000 keeps it hidden.
                if(thisItemTime-lastItemTime>300000){
                    showTime=true;
                }
                try {
                    timeString=timeFormat.format(new Date(thisItemTime));
                } catch (Exception e1) {
                    e1.printStackTrace();
                }
            }

            // Each branch checks the holder class as well as the type, so a holder of another
            // class is left untouched. Holders are recycled, so every branch sets the timestamp
            // visibility both ways.
            if(type==1 && holder instanceof WellcomeVH){
                WellcomeVH vh=(WellcomeVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }

                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }

                vh.name.setText(item.getDoctorName());
                vh.title.setText(item.getTitle());
                vh.content.setText(item.getContent());
                // Stored on the holder and run by the msgContainer listener set once in
                // WellcomeVH's constructor, so each bind replaces the action for the recycled
                // view.
                vh.onContentClick=v -> {
                    if(activity!=null){
                        activity.toGoodDetail();
                    }
                };
            }


            if(type==2 && holder instanceof VideogVH){
                VideogVH vh=(VideogVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }

                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }
                // Binding a video message pushes its URL to the activity and clears the snapshot.
                // If several video records are bound, the activity keeps the URL of the last one
                // bound.
                activity.setVideoSnapshot("");
                activity.setVideoUrl(item.getLinkUrl());

                vh.name.setText(item.getDoctorName());
                // Kept on the holder for the fullscreen-player click listener set up in VideogVH's
                // constructor.
                vh.setVideoUrl(item.getLinkUrl());
            }


            if(type==3 && holder instanceof SampleTextVH){
                SampleTextVH vh=(SampleTextVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }

                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }

                vh.name.setText(item.getDoctorName());
                vh.title.setText(item.getTitle());
            }

            if(type==4 && holder instanceof BoughtSuccessVH){
                BoughtSuccessVH vh=(BoughtSuccessVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }

                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }

                vh.name.setText(item.getDoctorName());
                vh.title.setText(item.getTitle());
                vh.content.setText(item.getContent());
                // Product type 4 shows the drug value block. Type 0 hides both the detail row and
                // its divider line, and any other type shows them.
                if(item.getHhProductType()==4){
                    vh.dragValueLayout.setVisibility(View.VISIBLE);
                }else{
                    vh.dragValueLayout.setVisibility(View.GONE);

                }

                if(item.getHhProductType()==0){
                    vh.detailLayout.setVisibility(View.GONE);
                    vh.line.setVisibility(View.GONE);
                }else{
                    vh.detailLayout.setVisibility(View.VISIBLE);
                    vh.line.setVisibility(View.VISIBLE);
                }

                // Searches commodityList for entries whose commodity_sn equals the record's
                // commoditySn. The activity's service-detail method is called once for each match.
                vh.detailLayout.setOnClickListener(v -> {
                    if(commodityList !=null){
                        for(int i = 0; i< commodityList.size(); i++){
                            if(commodityList.get(i).getCommodity_sn().equals(item.getCommoditySn())){
                                if(activity!=null){
                                    activity.toGoodServiceDetial(commodityList.get(i));
                                }
                            }
                        }
                    }

                    SensorsDataAutoTrackHelper.trackViewOnClick(v);
                });
            }


            if(type==5 && holder instanceof OutOfDateVH){
                OutOfDateVH vh=(OutOfDateVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }

                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }

                vh.name.setText(item.getDoctorName());
                vh.content.setText(item.getContent());
            }


            if(type==6 && holder instanceof SummaryVH){
                SummaryVH vh=(SummaryVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }

                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }

                // The summary id read by the holder's click listener when it opens the summary
                // detail screen.
                vh.setSumId(item.getBusinessId());
                vh.name.setText(item.getDoctorName());
                vh.person.setText(item.getContent());
            }

            if(type==7&&holder instanceof DragListVH){
                DragListVH vh=(DragListVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }
                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }
                vh.name.setText(item.getDoctorName());
                List<MsgListBean.RecordListBean.MedicationListBean> list=item.getMedicationList();
                // A new DragListAdapter is built on every bind, so the nested list always shows
                // this record's medication list.
                DragListAdapter adapter=new DragListAdapter(list);
                vh.dragList.setAdapter(adapter);
                vh.payButton.setOnClickListener(view->{
                    // Opens the order detail page for this record's order id with the activity's
                    // user token. The result callback is empty, so nothing here reacts to its
                    // outcome.
                    HHMedicine.orderDetail(activity, item.getOrderId(), activity.getUserToken(), result -> {
                    });

                    SensorsDataAutoTrackHelper.trackViewOnClick(view);

                });
            }


            if(type==8 && holder instanceof BoughtFailVH){
                BoughtFailVH vh=(BoughtFailVH) holder;
                if(!TextUtils.isEmpty(item.getDoctorHeadLogo())){
                    ImageLoader.with(activity).url(item.getDoctorHeadLogo())
                            .into(vh.avatar);
                }

                if(showTime){
                    vh.timeStamp.setVisibility(View.VISIBLE);
                    vh.timeStamp.setText(timeString);
                }else{
                    vh.timeStamp.setVisibility(View.GONE);
                }
                vh.name.setText(item.getDoctorName());
            }
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Views are inflated with attachToRoot set to false because RecyclerView attaches the item
        // views itself.
        LayoutInflater inflater=LayoutInflater.from(activity);
        if(viewType==0){
            return new EmptyVH(
                    inflater.inflate(R.layout.diagnose_msg_empty, parent, false));
        }

        if(viewType==1){
            return new WellcomeVH(
                    inflater.inflate(R.layout.diagnose_msg_wellcome, parent, false));
        }

        if(viewType==2){
            return new VideogVH(
                    inflater.inflate(R.layout.diagnose_msg_video_intro, parent, false));
        }

        if(viewType==3){
            return new SampleTextVH(
                    inflater.inflate(R.layout.diagnose_msg_sample_text, parent, false));
        }

        if(viewType==4){
            return new BoughtSuccessVH(
                    inflater.inflate(R.layout.diagnose_msg_bought_success, parent, false));
        }

        if(viewType==5){
            return new OutOfDateVH(
                    inflater.inflate(R.layout.diagnose_msg_outofdate, parent, false));
        }

        if(viewType==6){
            return new SummaryVH(
                    inflater.inflate(R.layout.diagnose_msg_sumary, parent, false));
        }
        if(viewType==7){
            return new DragListVH(inflater.inflate(R.layout.diagnose_msg_drag,parent,false));
        }
        if(viewType==8){
            return new BoughtFailVH(inflater.inflate(R.layout.diagnose_msg_bought_fail,parent,false));
        }
        // Any view type outside 0 to 8 gets the empty layout. Its records then render blank, since
        // no bind branch matches their type.
        return new EmptyVH(
                inflater.inflate(R.layout.diagnose_msg_empty, parent, false));
    }

    /**
     * Only the reference is stored and nothing is redrawn, because the list is read only when a
     * detail row is clicked.
     */
    public void setCommodityList(List<YouZanVideoDoctorBean> commodityList) {
        this.commodityList = commodityList;
    }

    /**
     * Holds the trailing row and any unknown type; it has no views to fill.
     */
    private static class EmptyVH extends RecyclerView.ViewHolder{

        public EmptyVH(View itemView) {
            super(itemView);
        }
    }

    private static class OutOfDateVH extends RecyclerView.ViewHolder{

        private AvatorImagview avatar;
        private TextView name, title, content, timeStamp;
        private FrameLayout msgContainer;

        private OutOfDateVH(View root) {
            super(root);
            timeStamp=root.findViewById(R.id.tv_time_stamp);
            avatar=root.findViewById(R.id.im_avatar);
            name=root.findViewById(R.id.tv_name);
            msgContainer=root.findViewById(R.id.fr_msg_container);
            title=root.findViewById(R.id.title);
            content=root.findViewById(R.id.content);
        }
    }

    /**
     * A summary message; clicking its container opens the summary detail screen for the id set at
     * bind time.
     */
    private static class SummaryVH extends RecyclerView.ViewHolder{

        private String sumId;

        public void setSumId(String sumId) {
            this.sumId = sumId;
        }



        private TextView timeStamp;
        private TextView detail;
        private AvatorImagview avatar;
        private TextView name,  title,person,time;
        private FrameLayout msgContainer;

        private SummaryVH(View root) {
            super(root);
            timeStamp=root.findViewById(R.id.tv_time_stamp);
            avatar=root.findViewById(R.id.im_avatar);
            name=root.findViewById(R.id.tv_name);
            msgContainer=root.findViewById(R.id.fr_msg_container);
            title=root.findViewById(R.id.title);
            person=root.findViewById(R.id.tvpersion);
            time=root.findViewById(R.id.tvtime);
            detail=root.findViewById(R.id.detail);
            // Set once per holder, so it reads whatever sumId the latest bind stored. An empty or
            // null id only records the analytics event and starts no activity.
            msgContainer.setOnClickListener(v->{
                if(!TextUtils.isEmpty(sumId)){
                    Intent it = new Intent(v.getContext(), SumaryDetailAcitivity.class);
                    it.putExtra("id",sumId);
                    v.getContext().startActivity(it);
                }
                SensorsDataAutoTrackHelper.trackViewOnClick(v);

            });
        }
    }

    /**
     * Views for a type-4 message: detailLayout and line are toggled by product type, and
     * dragValueLayout is shown only for product type 4.
     */
    private static class BoughtSuccessVH extends RecyclerView.ViewHolder{

        private TextView timeStamp;
        private View line;
        private AvatorImagview avatar;
        private TextView name,title;
        private LinearLayout msgContainer,detailLayout,dragValueLayout;
        private TextView content;

        private BoughtSuccessVH(View root) {
            super(root);
            timeStamp=root.findViewById(R.id.tv_time_stamp);
            avatar=root.findViewById(R.id.im_avatar);
            name=root.findViewById(R.id.tv_name);
            msgContainer=root.findViewById(R.id.fr_msg_container);
            title=root.findViewById(R.id.title);
            content=root.findViewById(R.id.content);
            detailLayout=root.findViewById(R.id.ll_detail);
            line=root.findViewById(R.id.line);
            dragValueLayout=root.findViewById(R.id.ll_drag_value);
        }
    }

    private static class BoughtFailVH extends RecyclerView.ViewHolder{

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout msgContainer;
        private TextView title;
        private TextView content;

        private BoughtFailVH(View root) {
            super(root);
            timeStamp=root.findViewById(R.id.tv_time_stamp);
            avatar=root.findViewById(R.id.im_avatar);
            name=root.findViewById(R.id.tv_name);
            msgContainer=root.findViewById(R.id.fr_msg_container);
            title=root.findViewById(R.id.title);
            content=root.findViewById(R.id.content);
        }
    }

    private static class SampleTextVH extends RecyclerView.ViewHolder{

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name, title;
        private FrameLayout msgContainer;

        private SampleTextVH(View root) {
            super(root);
            timeStamp=root.findViewById(R.id.tv_time_stamp);
            avatar=root.findViewById(R.id.im_avatar);
            name=root.findViewById(R.id.tv_name);
            msgContainer=root.findViewById(R.id.fr_msg_container);
            title=root.findViewById(R.id.title);
        }
    }


    private static class VideogVH extends RecyclerView.ViewHolder{

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout msgContainer;
        private TextView title;
        private ImageView image;
        private String videoUrl;

        void setVideoUrl(String videoUrl) {
            this.videoUrl = videoUrl;
        }

        VideogVH(View view){
            super(view);
            timeStamp=view.findViewById(R.id.tv_time_stamp);
            avatar=view.findViewById(R.id.im_avatar);
            name=view.findViewById(R.id.tv_name);
            msgContainer=view.findViewById(R.id.fr_msg_container);
            title=view.findViewById(R.id.title);
            image=view.findViewById(R.id.image);

            // On click with a non-empty URL, this resets the saved progress for that URL to 0, so
            // playback starts from the beginning, then opens the fullscreen player with a fixed
            // title. An empty URL only records the click.
            msgContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(TextUtils.isEmpty(videoUrl)){
                    }else{
                        Utils.saveProgress(v.getContext(), videoUrl, 0L);
                        VideoPlayer.startFullscreen(v.getContext(),VideoPlayerStandard.class,
                                videoUrl,"看病新方式");
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });
        }
    }


    private static class WellcomeVH extends RecyclerView.ViewHolder{

        private TextView timeStamp;
        private AvatorImagview avatar;
        private TextView name;
        private FrameLayout msgContainer;
        private TextView title,content,detail;
        private View.OnClickListener onContentClick;

        public WellcomeVH(View view){
            super(view);
            timeStamp=view.findViewById(R.id.tv_time_stamp);
            avatar=view.findViewById(R.id.im_avatar);
            name=view.findViewById(R.id.tv_name);
            msgContainer=view.findViewById(R.id.fr_msg_container);
            title=view.findViewById(R.id.title);
            content=view.findViewById(R.id.content);
            detail=view.findViewById(R.id.detail);

            // Delegates to onContentClick, which is assigned on each bind. Before the first bind
            // it is null and only the click is tracked.
            msgContainer.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View v) {
                    if(onContentClick !=null){
                        onContentClick.onClick(v);
                    }
                    SensorsDataAutoTrackHelper.trackViewOnClick(v);

                }
            });

        }
    }

    /**
     * A medication message holding a nested vertical list of drugs and a pay button.
     */
    private static class DragListVH extends RecyclerView.ViewHolder{
        private AvatorImagview avatar;
        private TextView name,timeStamp;
        RecyclerView dragList;
        Button payButton;
        public DragListVH(@NonNull View itemView) {
            super(itemView);
            avatar=itemView.findViewById(R.id.im_avatar);
            name=itemView.findViewById(R.id.tv_name);
            dragList=itemView.findViewById(R.id.rv_drag_list);
            timeStamp=itemView.findViewById(R.id.tv_time_stamp);
            // The nested list's layout is configured once per holder; binding only swaps in a new
            // adapter.
            LinearLayoutManager manager=new LinearLayoutManager(itemView.getContext());
            manager.setOrientation(LinearLayoutManager.VERTICAL);
            dragList.setLayoutManager(manager);
            dragList.setVerticalScrollBarEnabled(false);
            dragList.setFitsSystemWindows(true);
            dragList.setOverScrollMode(View.OVER_SCROLL_NEVER);
            payButton=itemView.findViewById(R.id.btn_pay);
        }

    }


    /**
     * A null list is ignored and the current records stay. Otherwise the contents are replaced and
     * the whole list is redrawn with notifyDataSetChanged.
     */
    public void setData(ArrayList<MsgListBean.RecordListBean> list) {
        if(list!=null){
            records.clear();
            records.addAll(list);
            notifyDataSetChanged();
        }
    }
}
