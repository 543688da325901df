/*
 * Binds a multi-type list of daily tasks, where each item type gets its own row layout and convert
 * fills every row on each bind. A row shows titles, reward values, cover images, an action label
 * and a description picked by task kind, and then a style for completed, locked or not-yet-started
 * tasks. Three inputs are read only when a row is bound: the locked and showStartTime flags set
 * through updateStatus, and the latest step count from the "todayStep" bus event. Changes to these
 * show only on rows bound after the change. Items flagged for animation also run the finish
 * animation and the chime sound.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.res.AssetFileDescriptor;
import android.media.MediaPlayer;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import cn.garrotro.data.entity.newtodaypage.TaskListBean;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.bus.LiveEventBus;
import cn.garrotro.miao.image2.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.List;

/**
 * 每日任务接口adapter
 */
public class MultiMissionAdapter extends BaseMultiItemQuickAdapter<TaskListBean, BaseViewHolder>{
    /**
     * Starts true, so every row shows the lock overlay and the outlined "去查看" action until
     * updateStatus passes false.
     */
    private boolean locked=true;      //是否锁定，锁定时显示"续费解锁"
    private boolean showStartTime=true; //是否显示开启时间;
    /**
     * Holds the count from the latest "todayStep" message and is 0 until the first one arrives;
     * only STEP rows that are not yet completed display it.
     */
    private int stepCount;

    /**
     * 构造器：数据传递进来
     * @param owner the page the list shows on; the step observer ends with it
     * @param data
     */
    public MultiMissionAdapter(LifecycleOwner owner, List<TaskListBean> data) {
        super(data);
        // Each item type maps to its own layout. The ll_lock02, ll_lock03 and img_cover02/03 views
        // used in convert are only touched for MISSION_DIET_MORE rows, which use the multi-picture
        // layout.
        addItemType(TaskListBean.MISSION_DIET_MORE, R.layout.item_mission_more_pic_todaypage);
        addItemType(TaskListBean.MISSION_DIET_SINGLE, R.layout.item_mission_diet_single_todaypage);
        addItemType(TaskListBean.MISSION_NORMAL, R.layout.item_mission_normal_todaypage);
        addItemType(TaskListBean.MISSION_PINGCE, R.layout.item_mission_pingce_todaypage);
        addItemType(TaskListBean.MISSION_COURSE, R.layout.item_mission_course_todaypage);
        // Subscribing here ties the step observer to the owner's lifecycle for as long as the
        // adapter lives.
        observeStepEvents(owner);
    }

    /**
     * The one player shared by all rows; it is null before the first chime and again after each
     * chime finishes playing.
     */
    private  MediaPlayer mediaPlayer;
    /**
     * The first call creates and prepares the player, and playback starts from the prepared
     * callback. Calls while the player exists restart it without preparing again; the player is
     * released once playback completes, so a later call creates it again.
     */
    private void playBulingSound(){
        if(mediaPlayer==null){
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor assetFileDescriptor = mContext.getResources().openRawResourceFd(R.raw.static_task_buling);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(),
                        assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                mediaPlayer.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
                    @Override
                    public void onPrepared(MediaPlayer mp) {
                        mp.start();
                    }
                });
                mediaPlayer.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
                    @Override
                    public void onCompletion(MediaPlayer mp) {
                        // Clears the field only if it still points at the player that just
                        // finished, so a newer player stored there is not dropped.
                        if (mediaPlayer == mp) {
                            mediaPlayer = null;
                        }
                        mp.release();
                    }
                });
                // prepareAsync returns at once and playback begins in onPrepared. The descriptor
                // can be closed next because setDataSource has already been given it.
                mediaPlayer.prepareAsync();
                assetFileDescriptor.close();
                mediaPlayer.setVolume(0.5f, 0.5f);
                mediaPlayer.setLooping(false);
            } catch (IOException e) {
            }

        }else {
            mediaPlayer.start();
        }
    }

    /**
     * 任务item钩子方法
     */
    @Override
    protected void convert(@NonNull BaseViewHolder helper, TaskListBean item) {
        String actioncode=item.getCondition().actionCode;

        // Reward values get an "x" prefix, so an mValue of 5 and a score of 10 show as "x5" and
        // "x10".
        helper.setText(R.id.tv, item.getFactor())
                .setText(R.id.tv_title, item.getTaskTitle())
                .setText(com.xuexiang.xui.R.id.tv_mValue, "x"+item.getMValue())
                .setText(R.id.tv_miaobi, "x"+item.getScore());
        TextView tv_des = helper.getView(R.id.tv_des);
        // Rows are recycled, so the description is made visible again on every bind; only
        // multi-picture rows hide it further down, and only when it is empty.
        tv_des.setVisibility(View.VISIBLE);
        if(item.isHasCompleted()){
            helper.setVisible(R.id.img_status, true);
        }else {
            helper.setVisible(R.id.img_status, false);
        }

        // Multi-picture rows read indexes 0 to 2 and need at least three detail URLs, because
        // List.get throws on a shorter list. Other rows show the single banner with corner radius
        // 4 instead of 2.
        if(TaskListBean.MISSION_DIET_MORE==item.getItemType()){
            loadImage(helper.getView(R.id.img_cover), item.getDetailImageUrls().get(0),2);
            loadImage(helper.getView(R.id.img_cover02), item.getDetailImageUrls().get(1),2);
            loadImage(helper.getView(R.id.img_cover03), item.getDetailImageUrls().get(2),2);
        }else{
            loadImage(helper.getView(R.id.img_cover), item.getBannerUrl(),4);
        }

        TextView tv_action = helper.getView(R.id.tv_action);
        // Sets the action label and description per task kind. RECORD, VIDEO, AUDIO and PHOTO show
        // a type icon, ACTION and STEP hide it, and REVIEW, COURSE and DEFAULT leave img_type as
        // it already was.
        switch (item.getTypeEnum()){
            case RECORD:
                helper.setVisible(R.id.img_type, true)
                    .setImageDrawable(R.id.img_type, AppContext.getAppContext().getResources().getDrawable(R.mipmap.task_item_voice))
                    .setText(R.id.tv_action, "去录音")
                    .setText(R.id.tv_des, item.getParticipationNumber()+"人已完成");
                break;
            case REVIEW:
                helper.setText(R.id.tv_action, "去评测");
                if(item.isHasCompleted()){
                    helper.setText(R.id.tv_des, "评测已完成");
                }else {
                    helper.setText(R.id.tv_des, "完成评测帮你更好了解自己");
                }
                break;
            case VIDEO:
                helper.setVisible(R.id.img_type, true)
                .setImageDrawable(R.id.img_type, AppContext.getAppContext().getResources().getDrawable(R.mipmap.task_item_video))
                .setText(R.id.tv_action, "去播放")
                .setText(R.id.tv_des, item.getParticipationNumber()+"人已完成");
                break;
            case AUDIO:
                helper.setVisible(R.id.img_type, true)
                .setImageDrawable(R.id.img_type, AppContext.getAppContext().getResources().getDrawable(R.mipmap.task_item_record))
                .setText(R.id.tv_action, "去倾听")
                .setText(R.id.tv_des, item.getParticipationNumber()+"人已完成");
                break;
            case PHOTO:
                helper.setVisible(R.id.img_type, true)
                .setImageDrawable(R.id.img_type, AppContext.getAppContext().getResources().getDrawable(R.mipmap.task_item_camera))
                .setText(R.id.tv_action, "去拍照")
                .setText(R.id.tv_des, item.getParticipationNumber()+"人已完成");
                break;
            case COURSE:
                helper.setText(R.id.tv_action, "去训练")
                .setText(R.id.tv_des, item.getParticipationNumber()+"人已完成");
                break;
            case ACTION:
                helper.setVisible(R.id.img_type, false)
                        .setText(R.id.tv_action, "去挑战")
                        .setText(R.id.tv_des, item.getParticipationNumber()+"人已完成");
                break;
            // An unfinished step task shows the current stepCount: with 3500 the text reads
            // "今日已达成: 3500步".
            case STEP:
                helper.setVisible(R.id.img_type, false)
                        .setText(R.id.tv_action, "去运动");
                if(item.isHasCompleted()){
                    helper.setText(R.id.tv_des, "今日已达标");
                }else {
                    helper.setText(R.id.tv_des, "今日已达成: "+stepCount+"步");
                }
                break;
            case DEFAULT:
                // Multi-picture rows get an empty description here, so the check below hides
                // tv_des unless a content brief fills it.
                if(TaskListBean.MISSION_DIET_MORE==item.getItemType()){
                    helper.setText(R.id.tv_action, "去完成")
                        .setText(R.id.tv_des,"");
                }else{
                    helper.setText(R.id.tv_action, "去完成")
                        .setText(R.id.tv_des, item.getParticipationNumber()+"人已完成");
                }
                break;
            default:
                break;
        }

        // A non-empty content brief replaces whatever description the switch wrote, for every task
        // kind.
        if(!TextUtils.isEmpty(item.getContentBrief())){
            helper.setText(R.id.tv_des, item.getContentBrief());
        }

        if(TaskListBean.MISSION_DIET_MORE==item.getItemType()){
            if(TextUtils.isEmpty(tv_des.getText())){
                tv_des.setVisibility(View.GONE);
            }else{
                tv_des.setVisibility(View.VISIBLE);
            }
        }

        // The filled style is restored first on every bind. The completed, locked and not-started
        // branches below then switch to the outlined style, and the action text is set by
        // whichever branch runs last.
        tv_action.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_40corners));
        tv_action.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.white));
        if(item.isHasCompleted()){
            tv_action.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_border_40corners));
            tv_action.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.resPrimaryColorNew));
            tv_action.setText("去查看");
        }
        // Locking takes precedence over the started state. A locked row shows ll_lock with the
        // renew text, whether or not the task has started.
        if (locked) {
            helper.setVisible(R.id.ll_lock, true)
                    .setText(R.id.tv_start_time, "续费解锁").setText(R.id.tv_action, "去查看");
            tv_action.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_border_40corners));
            tv_action.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.resPrimaryColorNew));

        } else {
            // Started rows hide every lock overlay their layout has, which is three for
            // multi-picture rows and one for the rest.
            if (item.isHasStart()) {
                if(TaskListBean.MISSION_DIET_MORE==item.getItemType()){
                    helper.setVisible(R.id.ll_lock, false);
                    helper.setVisible(R.id.ll_lock02, false);
                    helper.setVisible(R.id.ll_lock03, false);
                }else {
                    helper.setVisible(R.id.ll_lock, false);
                }
            } else {
                if(TaskListBean.MISSION_DIET_MORE==item.getItemType()){
                    helper.setVisible(R.id.ll_lock, true)
                            .setText(R.id.tv_action, "去查看");
                    helper.setVisible(R.id.ll_lock02, true);
                    helper.setVisible(R.id.ll_lock03, true);
                }else {
                    helper.setVisible(R.id.ll_lock, true)
                            .setText(R.id.tv_action, "去查看");
                }
                // A start time of "08:00" shows as "08:00开启".
                if(!TextUtils.isEmpty(item.getStartTime())){
                    helper.setText(R.id.tv_start_time, item.getStartTime()+"开启");
                }
                tv_action.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_border_40corners));
                tv_action.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.resPrimaryColorNew));
            }
        }

        TextView tv_start_time = helper.getView(R.id.tv_start_time);
        // showStartTime only sets the visibility of tv_start_time; the text set above is left as
        // it is.
        if (showStartTime) {
            tv_start_time.setVisibility(View.VISIBLE);
        } else {
            tv_start_time.setVisibility(View.GONE);
        }

        // The adapter never clears this flag, so the animation and the chime repeat each time the
        // item is bound while the flag is still set.
        if(item.isNeedAnimate()){
            LinearLayout layout = helper.getView(R.id.ll_animator);
            ImageView imageView = helper.getView(R.id.img_status);
            imageView.setVisibility(View.VISIBLE);
            doAnimate(layout, imageView);
            playBulingSound();
        }
    }

    /**
     *
     * @param targetView  打卡完成图标动画，按1.0倍比例显示；
     * @param statusview  视图中央的完成标志
     */
    public void doAnimate(View targetView, View statusview){
        // A null targetView skips the XML animation, but the status view is still animated.
        Animation animationFromJson = null;
        if(targetView!=null) {
            animationFromJson = AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.anim_finish_mission);
            // The animation is attached to the view with setAnimation rather than started through
            // startAnimation; the listener's callbacks are all empty.
            targetView.setAnimation(animationFromJson);
            animationFromJson.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {

                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        }

        // The status mark slides in from 200px to the right while growing from scale 0 to 1 on
        // both axes. All three animators run together for 1500 ms.
        ObjectAnimator slideX = ObjectAnimator.ofFloat(statusview, "translationX", new float[]{200f,0});
        ObjectAnimator growX = ObjectAnimator.ofFloat(statusview, "scaleX", new float[]{0f,1f});
        ObjectAnimator growY = ObjectAnimator.ofFloat(statusview, "scaleY", new float[]{0f,1f});
        AnimatorSet set = new AnimatorSet();
        set.play(slideX).with(growX).with(growY);
        slideX.setDuration(1500);
        growY.setDuration(1500);
        growX.setDuration(1500);
        // The listener is added after start and all of its callbacks are empty, so nothing depends
        // on the order.
        set.start();
        set.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animation) {

            }

            @Override
            public void onAnimationEnd(Animator animation) {

            }

            @Override
            public void onAnimationCancel(Animator animation) {

            }

            @Override
            public void onAnimationRepeat(Animator animation) {

            }
        });
    }


    /**
     * 设定任务状态
     * @param locked
     * @param showStartTime
     */
    public void updateStatus(boolean locked, boolean showStartTime){
        // Neither value is applied here; both are read in convert, so rows show the new state only
        // when they are bound again.
        this.locked = locked;
        this.showStartTime = showStartTime;
    }

    private void observeStepEvents(LifecycleOwner owner){
        // The bus removes this observer when owner is destroyed, so it holds no adapter of an
        // ended page. message.what carries the step count.
        LiveEventBus.get().with("todayStep", Message.class).observe(owner, new Observer<Message>() {
            @Override
            public void onChanged(Message message) {
                // Only the field is updated and no rebind is requested, so the new count appears
                // the next time a STEP row is bound.
                stepCount=message.what;
            }
        });
    }

    private void loadImage(View view, String image_url, int radius){
        // Placeholder and error use the same default image, so a row that is still loading looks
        // the same as one whose URL failed.
        ImageLoader.with(AppContext.getAppContext())
                .url(image_url)
                .rectRoundCorner(radius, -1)
                .placeHolder(R.mipmap.common_default_img_308x308)
                .error(R.mipmap.common_default_img_308x308)
                .into(view);
    }
}
