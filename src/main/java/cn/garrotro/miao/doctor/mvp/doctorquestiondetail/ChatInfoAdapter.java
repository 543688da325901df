/*
 * Backs a list of one question's messages between the user and doctors. getView binds each message
 * to a recycled row. reply_type 1 puts a message on the doctor side, with a tappable avatar that
 * opens DoctorInfoActivity, and 2 puts it on the user's own side; contentType 0, 1 and 2 show
 * text, a picture or an audio icon. A time header appears on the first row and wherever
 * neighbouring messages are more than timeInterval apart. Tapping content either plays audio
 * through one shared MediaPlayer, stopping other rows' icon animations, or opens ImageShower on
 * the list of image URLs at the tapped one.
 */
package cn.garrotro.miao.doctor.mvp.doctorquestiondetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.garrotro.data.entity.SingleDoctorChatDetailBean;
import cn.garrotro.miao.R;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.custom.dialog.MLoading;
import cn.garrotro.miao.custom.utils.DensityUtil;
import cn.garrotro.miao.doctor.mvp.doctorinfo.DoctorInfoActivity;
import cn.garrotro.miao.doctor.mvp.largepicture.ImageShower;
import cn.garrotro.miao.image2.ImageLoader;
import cn.garrotro.miao.utils.CommonTimeUtil;

import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * 医生提问详情的适配器
 */
public class ChatInfoAdapter extends BaseAdapter {

    /**
     * Single player shared by all rows, so starting one clip replaces any other; it may be null,
     * and a click then creates a new one.
     */
    private MediaPlayer mediaPlayer = null;
    private LayoutInflater inflater;
    /**
     * Held by reference, not copied: getCount and getView read whatever the caller's list holds
     * now, so the caller must call notifyDataSetChanged after changing it.
     */
    private ArrayList<SingleDoctorChatDetailBean> messages;
    private Context context;
    private UserManager userManager;
    /**
     * Shown while an audio clip is being prepared; dismissed once it is prepared, when the player
     * reports an error, or when setting the source throws.
     */
    private MLoading loadingDialog;

    /**
     * Every animated audio icon tapped so far, each kept once; stopAllAnimations rewinds them all
     * so only the newly tapped one can animate.
     */
    List<AnimationDrawable> animationDrawables;
    /**
     * Image URLs handed to ImageShower, whose position extra is an index into this list.
     */
    private ArrayList<String> imageUrls;

    /**
     * 300000, the gap above which a row gets its own time header; five minutes if message times
     * are milliseconds.
     */
    private int timeInterval = 5 * 60 * 1000;

    public ChatInfoAdapter(Context context, ArrayList<SingleDoctorChatDetailBean> messages) {
        this.messages = messages;
        this.context = context;
        inflater = LayoutInflater.from(this.context);
        // Created up front with a completion listener that stops, releases and clears it; the
        // first audio click replaces that listener with its own.
        mediaPlayer = new MediaPlayer();
        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer player) {
                mediaPlayer.stop();
                mediaPlayer.release();
                mediaPlayer = null;
            }
        });

        userManager = UserManager.getInstance(context);
        animationDrawables = new ArrayList<AnimationDrawable>();
        loadingDialog = new MLoading(context);

        imageUrls = new ArrayList<>();

        // imageUrls is built here from the list as it stands now, and rebuilt from the current
        // list whenever an image is opened from a row.
        for(int i=0;i<messages.size();i++){
            String url = messages.get(i).getContent();
            // The suffix test here is case-sensitive, so "a.JPG" is left out until
            // refreshImageUrls, which lowercases, rebuilds the list.
            if(url.endsWith(".jpg")||url.endsWith(".jpeg")||url.endsWith(".png")){
                imageUrls.add(url);
            }
        }

    }

    @Override
    public int getCount() {
        // One row per message.
        return messages.size();
    }

    @Override
    public SingleDoctorChatDetailBean getItem(int position) {
        return messages.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Positions serve as ids, so ids shift when messages are inserted or removed.
        return position;
    }

    /**
     * Scratch value for getView's header test; the gap is capped so it fits an int.
     */
    private int timeGap;

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        final ChatItemHolder holder;

        // A recycled row brings its holder in its tag, so findViewById runs only when a row is
        // first inflated.
        if (null == convertView) {
            holder = new ChatItemHolder();
            convertView = inflater.inflate(R.layout.doctor_question_detail_list_item, null, false);
            holder.timeView = (TextView) convertView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time);
            holder.selfTextView = (TextView) convertView.findViewById(R.id.tv_content_self);
            holder.doctorTextView = (TextView) convertView.findViewById(R.id.tv_content_doctor);
            holder.doctorImageView = (ImageView) convertView.findViewById(R.id.iv_content_doctor);
            holder.selfImageView = (ImageView) convertView.findViewById(R.id.iv_content_self);
            holder.selfLayout = (LinearLayout) convertView.findViewById(R.id.ll_self);
            holder.doctorLayout = (LinearLayout) convertView.findViewById(R.id.ll_doctor);
            holder.doctorAvatarView=(ImageView)convertView.findViewById(R.id.iv_touxiang_doctor);
            holder.selfAvatarView=(ImageView)convertView.findViewById(R.id.iv_touxiang_self);
            convertView.setTag(holder);
        } else {
            holder = (ChatItemHolder) convertView.getTag();
        }

        // Read once and kept final so the listeners created below capture this row's values rather
        // than those of a later binding.
        final SingleDoctorChatDetailBean bean = messages.get(position);
        final int reply_type = bean.getReply_type();
        final long time = bean.getTime();
        final int contentType = bean.getContentType();
        final String content = bean.getContent();
        final String doctorId = bean.getDoctor_id();

        // A recycled row still shows whatever its last message made visible, so every part is
        // hidden first and each branch below turns on only its own parts.
        holder.timeView.setVisibility(View.GONE);
        holder.selfTextView.setVisibility(View.GONE);
        holder.doctorTextView.setVisibility(View.GONE);
        holder.doctorAvatarView.setVisibility(View.GONE);
        holder.selfAvatarView.setVisibility(View.GONE);
        holder.doctorImageView.setVisibility(View.GONE);
        holder.selfImageView.setVisibility(View.GONE);
        holder.selfLayout.setVisibility(View.GONE);
        holder.doctorLayout.setVisibility(View.GONE);

        SingleDoctorChatDetailBean bean_one = messages.get(position);

        // The first row always shows its full timestamp, since there is nothing before it to
        // compare with.
        if (position == 0) {
            holder.timeView.setVisibility(View.VISIBLE);
            holder.timeView.setText(CommonTimeUtil.getFormatTimeFromTimestamp(time, "yyyy-MM-dd HH:mm:ss"));
        } else {
            // Absolute difference from the previous message, capped at Integer.MAX_VALUE before
            // the cast so a huge gap cannot wrap to a negative int. E.g. times 1000000 and 1360000
            // give 360000, above 300000, so a header shows; 1000000 and 1240000 give 240000 and no
            // header; a gap of exactly 300000 shows none because the test is strict.
            timeGap = (int) Math.min(Integer.MAX_VALUE, Math.abs(bean_one.getTime() - messages.get(position - 1).getTime()));

            if (timeGap > timeInterval) {
                holder.timeView.setVisibility(View.VISIBLE);
                holder.timeView.setText(CommonTimeUtil.getFormatTimeFromTimestamp(time, "yyyy-MM-dd HH:mm:ss"));
            } else {
                // Clearing the text as well keeps a recycled row from holding an old time.
                holder.timeView.setVisibility(View.GONE);
                holder.timeView.setText("");
            }
        }

        // 1 is a doctor's message; any reply_type other than 1 or 2 leaves the row blank apart
        // from a possible time header.
        if (reply_type == 1) {
            holder.doctorAvatarView.setVisibility(View.VISIBLE);
            ImageLoader.with(context)
                    .url(bean.getDoctor_portrait())
                    .widthHeight(60,60)
                    .asCircle(4095)
                    .into(holder.doctorAvatarView);
            // A new listener on each binding captures this row's doctorId; "doctor_id" is the
            // extra DoctorInfoActivity reads in initData.
            holder.doctorAvatarView.setOnClickListener(new View.OnClickListener() {
                @Override
                @SensorsDataInstrumented
                public void onClick(View view) {
                    Intent intent = new Intent(context, DoctorInfoActivity.class);
                    intent.putExtra("doctor_id", doctorId);
                    context.startActivity(intent);
                    // Reports the click to the Sensors Data analytics SDK after starting the
                    // screen.
                    SensorsDataAutoTrackHelper.trackViewOnClick(view);
                }
            });

            // Text goes in the text view; the image view's listener is cleared so a recycled row
            // cannot replay a previous message's media.
            if (contentType == 0) { //文字
                holder.doctorTextView.setVisibility(View.VISIBLE);
                holder.doctorTextView.setText(content);
                holder.doctorImageView.setOnClickListener(null);
            } else {
                holder.doctorLayout.setVisibility(View.VISIBLE);
                holder.doctorImageView.setVisibility(View.VISIBLE);
                holder.doctorImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (contentType == 1) {//图片
                    // Picture bubbles get a minimum size of 100 by 100 dp, whatever the size of
                    // the loaded image.
                    holder.doctorImageView.setMinimumWidth(DensityUtil.dip2px(context, 100));
                    holder.doctorImageView.setMinimumHeight(DensityUtil.dip2px(context, 100));
                    ImageLoader.with(context).url(content).widthHeight(60, 60).into(holder.doctorImageView);
                } else if (contentType == 2) {//音频
                    holder.doctorImageView.setMinimumWidth(DensityUtil.dip2px(context, 70));
                    holder.doctorImageView.setMinimumHeight(DensityUtil.dip2px(context, 25));
                    holder.doctorImageView.setPadding(
                            DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5),
                            DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5)
                    );
                    // The audio icon must be an animation drawable for the cast; it is stopped and
                    // rewound to frame 0 so a recycled row doesn't keep animating from an earlier
                    // playback.
                    holder.doctorImageView.setImageResource(R.drawable.doctor_anim_audio_doctor);
                    AnimationDrawable animationDrawable = (AnimationDrawable)holder.doctorImageView.getDrawable();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);

                }

                // The listener decides by the URL's suffix, not by contentType: an http or https
                // URL ending in an audio suffix plays, and any other such URL opens the image
                // viewer.
                holder.doctorImageView.setOnClickListener(new MsgClickListener(content));
            }
        } else if (reply_type == 2) {
            // 2 is the user's own message; the avatar comes from the picture stored in
            // UserManager, with a default drawable when none is stored.
            holder.selfAvatarView.setVisibility(View.VISIBLE);
            if(TextUtils.isEmpty(userManager.getHeadpic())){
                holder.selfAvatarView.setImageResource(R.drawable.doctor_default_no_sex);
            }else{
                ImageLoader.with(context)
                        .asCircle(4095)
                        .widthHeight(60, 60)
                        .url(userManager.getHeadpic())
                        .into(holder.selfAvatarView);
            }

            if (contentType == 0) { //文字
                holder.selfTextView.setVisibility(View.VISIBLE);
                holder.selfTextView.setText(content);
                holder.selfTextView.setOnClickListener(null);
            } else {
                holder.selfLayout.setVisibility(View.VISIBLE);
                holder.selfImageView.setVisibility(View.VISIBLE);
                holder.selfImageView.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                if (contentType == 1) {//图片

                    holder.selfImageView.setMinimumWidth(DensityUtil.dip2px(context, 100));
                    holder.selfImageView.setMinimumHeight(DensityUtil.dip2px(context, 100));

                    ImageLoader.with(context).widthHeight(60, 60).url(content).into(holder.selfImageView);
                } else if (contentType == 2) {//音频
                    holder.selfImageView.setMinimumWidth(DensityUtil.dip2px(context, 70));
                    holder.selfImageView.setMinimumHeight(DensityUtil.dip2px(context, 25));
                    holder.selfImageView.setPadding(
                            DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5),
                            DensityUtil.dip2px(context, 10), DensityUtil.dip2px(context, 5)
                    );

                    // Same stop and rewind as on the doctor side, using the self-side animation.
                    holder.selfImageView.setImageResource(R.drawable.doctor_anim_audio_self);
                    AnimationDrawable animationDrawable = (AnimationDrawable)holder.selfImageView.getDrawable();
                    animationDrawable.stop();
                    animationDrawable.selectDrawable(0);

                }
                // Own pictures and clips follow the same suffix rules as the doctor's.
                holder.selfImageView.setOnClickListener(new MsgClickListener(content));
            }
        }

        return convertView;
    }

    /**
     * Views of one row, looked up once and stored in the row's tag.
     */
    class ChatItemHolder {
        TextView timeView;
        TextView selfTextView;
        TextView doctorTextView;
        ImageView doctorAvatarView;
        ImageView selfAvatarView;
        ImageView doctorImageView;
        ImageView selfImageView;
        LinearLayout selfLayout;
        LinearLayout doctorLayout;
    }


    View.OnClickListener mediaClickListener = new View.OnClickListener() {
        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {

            final String url = (String) v.getTag();
            if (!TextUtils.isEmpty(url) && (url.startsWith("http://")||url.startsWith("https://"))) {
                final String lower = url.toLowerCase();
                if (lower.endsWith(".amr") || lower.endsWith(".mp3") || lower.endsWith(".wav") || lower.endsWith(".3gp")) {
                    //音频
                    loadingDialog.show();
                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) v).getDrawable();
                    final AnimationDrawable finalAnimationDrawable = animationDrawable;
                    stopAllAnimations(animationDrawable);

                    try {
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(url);
                        mediaPlayer.prepareAsync();

                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                loadingDialog.dismiss();
                                mediaPlayer.start();
                                if (v instanceof ImageView) {
                                    if (null != finalAnimationDrawable) {
                                        finalAnimationDrawable.start();
                                    }
                                }
                                MToast.showToast("正在播放");
                            }
                        });

                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (null != finalAnimationDrawable) {
                                    finalAnimationDrawable.stop();
                                    finalAnimationDrawable.selectDrawable(0);
                                }
                            }
                        });

                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                } else {
                    //图片
                    Intent intent = new Intent(context, ImageShower.class);
                    intent.putStringArrayListExtra("images", imageUrls);
                    intent.putExtra("position", imageUrls.indexOf(url));
                    context.startActivity(intent);
                }
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    };


    /**
     * Registers the given drawable if it is new, then rewinds to frame 0 and stops every
     * registered one, the given one included; the caller starts it again once playback is
     * prepared.
     */
    private void stopAllAnimations(AnimationDrawable animationDrawable) {
        if(!animationDrawables.contains(animationDrawable)){
            animationDrawables.add(animationDrawable);
        }
        for(AnimationDrawable ad:animationDrawables){
            ad.selectDrawable(0);
            ad.stop();
        }
    }

    /**
     * Rebuilds imageUrls from the current messages: image messages and contents with an image
     * suffix in any case.
     */
    private void refreshImageUrls() {
        imageUrls.clear();
        for (int i = 0; i < messages.size(); i++) {
            String url = messages.get(i).getContent();
            // Null content becomes an empty string for the suffix test, so toLowerCase cannot
            // throw; e.g. "a.PNG" lowers to "a.png" and matches.
            String lower = url == null ? "" : url.toLowerCase();
            // contentType 1 counts even without an image suffix, so picture messages whose URLs
            // lack one still appear in the viewer.
            if (messages.get(i).getContentType() == 1 || lower.endsWith(".jpg") || lower.endsWith(".jpeg") || lower.endsWith(".png")) {
                imageUrls.add(url);
            }
        }
    }



    /**
     * Click handler for one message's content, given that message's URL when the row is bound.
     */
    private class MsgClickListener implements View.OnClickListener{
        String contentUrl;

        public MsgClickListener(String url){
            this.contentUrl = url;
        }

        @Override
        @SensorsDataInstrumented
        public void onClick(final View v) {

            // Only http or https URLs do anything; empty or other content only reaches the
            // analytics call at the end.
            if (!TextUtils.isEmpty(contentUrl) && (contentUrl.startsWith("http://")||contentUrl.startsWith("https://"))) {
                final String lower = contentUrl.toLowerCase();
                // The suffix is compared in lower case, so "clip.MP3" plays as well.
                if (lower.endsWith(".amr") || lower.endsWith(".mp3") || lower.endsWith(".wav") || lower.endsWith(".3gp")) {
                    //音频
                    loadingDialog.show();
                    // The cast holds for audio rows, where getView set the animated icon before
                    // attaching this listener.
                    AnimationDrawable animationDrawable = (AnimationDrawable) ((ImageView) v).getDrawable();
                    final AnimationDrawable finalAnimationDrawable = animationDrawable;
                    // Every earlier icon is stopped first, because the one shared player plays
                    // only one clip at a time.
                    stopAllAnimations(animationDrawable);

                    try {
                        // Null after the constructor's completion listener has released the
                        // player.
                        if (mediaPlayer == null) {
                            mediaPlayer = new MediaPlayer();
                        }
                        // reset returns the player to idle so a new source can be set even while
                        // another clip plays; prepareAsync returns at once and the outcome arrives
                        // in onPrepared or onError.
                        mediaPlayer.reset();
                        mediaPlayer.setDataSource(contentUrl);
                        mediaPlayer.prepareAsync();

                        // Each click replaces the previous click's listeners, so the callbacks
                        // always refer to the latest tapped icon.
                        mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                            @Override
                            public void onPrepared(MediaPlayer mp) {
                                // Playback and the icon animation start only once preparing has
                                // finished.
                                loadingDialog.dismiss();
                                mediaPlayer.start();
                                if (v instanceof ImageView) {
                                    if (null != finalAnimationDrawable) {
                                        finalAnimationDrawable.start();
                                    }
                                }
                                MToast.showToast("正在播放");
                            }
                        });

                        mediaPlayer.setOnErrorListener(new MediaPlayer.OnErrorListener() {
                            @Override
                            public boolean onError(MediaPlayer mp, int what, int extra) {
                                loadingDialog.dismiss();
                                // false lets the completion listener below rewind the animation.
                                return false;
                            }
                        });

                        // Rewinds this clip's icon when the clip ends; the player is not released
                        // here but reset by the next click.
                        mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                            @Override
                            public void onCompletion(MediaPlayer mp) {
                                if (null != finalAnimationDrawable) {
                                    finalAnimationDrawable.stop();
                                    finalAnimationDrawable.selectDrawable(0);
                                }
                            }
                        });

                    } catch (IOException e) {
                        // setDataSource failed: the dialog is closed, and the icon stays stopped
                        // from stopAllAnimations.
                        e.printStackTrace();
                        loadingDialog.dismiss();
                    }
                } else {
                    //图片
                    refreshImageUrls();
                    Intent intent = new Intent(context, ImageShower.class);
                    intent.putStringArrayListExtra("images", imageUrls);
                    // The list was just rebuilt from the current messages, so later messages are
                    // included.
                    intent.putExtra("position", imageUrls.indexOf(contentUrl));
                    context.startActivity(intent);
                }
            }
            // Runs for every click, including clicks on URLs that were ignored.
            SensorsDataAutoTrackHelper.trackViewOnClick(v);
        }
    }


}
