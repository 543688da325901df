/*
 * Renders weekly tasks in two layouts, chosen per item: type 1 is a check-in task and type 2 an
 * evaluation. The locked flag sets the action button style and the lock icon or overlay. After the
 * type-specific binding, any item with status 1 gets the "去查看" button in bordered style,
 * overriding what was set before. Items flagged for animation play a short sound through a lazily
 * created MediaPlayer that is reused afterwards, and run a finish animation on their ll_animator
 * view.
 */
package cn.garrotro.miao.todaypage.adapter;

import android.content.res.AssetFileDescriptor;
import android.graphics.Color;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;

import cn.garrotro.data.entity.newtodaypage.WeekAndMonthMissionEntity;
import cn.garrotro.miao.AppContext;
import cn.garrotro.miao.R;
import cn.garrotro.miao.image2.ImageLoader;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import java.io.IOException;
import java.util.List;

public class WeekMissionAdapter extends BaseMultiItemQuickAdapter<WeekAndMonthMissionEntity.WeekTasksBean, BaseViewHolder> {

    /**
     * Created on the first playSound call and reused for every later one.
     */
    private MediaPlayer mediaPlayer;
    /**
     * When false, type-1 rows show the lock icon and a bordered button, and type-2 rows show the
     * lock overlay with renewal text; when true these are hidden and type-1 buttons are filled.
     */
    private boolean locked;

    public WeekMissionAdapter(List<WeekAndMonthMissionEntity.WeekTasksBean> data,boolean locked) {
        super(data);
        this.locked = locked;
        //设置item布局的加载
        addItemType(1, R.layout.item_clockin_todaypage);
        addItemType(2, R.layout.item_mission_pingce_todaypage);
    }


    @Override
    protected void convert(@NonNull BaseViewHolder helper, WeekAndMonthMissionEntity.WeekTasksBean item) {
        // Looked up before the switch because both layouts contain tv_action and the status check
        // after the switch restyles it.
        TextView mTvAction = helper.getView(R.id.tv_action);
        // Branches on getTaskType; any other value skips to the shared status and animation steps.
        switch (item.getTaskType()) {
            //每日任务
            case 1:
                //右侧图片
                ImageView imgCover = helper.getView(R.id.img_cover);
                loadImage(item.getImageUrl(), imgCover);
                // tv_time shows the completion time followed by "录入", or nothing when no time is
                // set.
                helper.setText(R.id.tv_title, item.getTaskTitle()+"  "+item.getProgress())
                        .setText(R.id.tv_des1, item.getIntroduction())
                        .setText(R.id.tv_time, TextUtils.isEmpty(item.getTodayCompleteTime())?"":item.getTodayCompleteTime()+"录入")
                        .setText(R.id.tv_mValue, "x" + item.getMValue())
                        .setText(R.id.tv_miaobi, "x" + item.getScore())
                        .setVisible(R.id.img_status, item.getStatus()==1);
                helper.setVisible(R.id.img_suo,!locked);
                if(!locked){
                    mTvAction.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_border_40corners));
                    mTvAction.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.resPrimaryColorNew));
                }else {
                    mTvAction.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_40corners));
                    mTvAction.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.white));
                }

                TextView tvCankao = helper.getView(R.id.tv_des1);
                String s = item.getIntroduction();
                // Text color is set on every bind because rows are recycled: an introduction
                // starting with "多吃了" is orange, anything else, including null, is dark grey.
                if(!TextUtils.isEmpty(s) && s.startsWith("多吃了")){
                    tvCankao.setTextColor(Color.parseColor("#FFFF9100"));
                }else {
                    tvCankao.setTextColor(Color.parseColor("#FF3D3D3D"));
                }

                // Exactly two ';' parts split across tv_des1 and tv_des2: "a;b" shows "a" and "b".
                // One or three parts, or null, hide tv_des2, and tv_des1 keeps the full text.
                String[] cankao = s == null ? new String[0] : s.split(";");
                TextView tvCankao2 = helper.getView(R.id.tv_des2);
                if(cankao.length==2){
                    tvCankao2.setText(cankao[1]);
                    tvCankao2.setVisibility(View.VISIBLE);
                    helper.setText(R.id.tv_des1, cankao[0]);
                }else {
                    tvCankao2.setVisibility(View.GONE);
                }

                break;
            case 2:
                if (locked) {
                    helper.setVisible(R.id.ll_lock, false);
                } else {
                    // The "去查看" text set here is replaced straight after by "去评测"; only the status
                    // check below brings "去查看" back.
                    helper.setVisible(R.id.ll_lock, true)
                            .setText(R.id.tv_start_time, "续费解锁")
                            .setText(R.id.tv_action, "去查看");
                    mTvAction.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_border_40corners));
                    mTvAction.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.resPrimaryColorNew));
                }
                helper.setText(R.id.tv_action,"去评测");
                helper.setText(R.id.tv_task_title, item.getTaskTitle())
                        .setText(R.id.tv_mValue, "x" + item.getMValue())
                        .setText(R.id.tv_miaobi, "x" + item.getScore())
                        .setText(R.id.tv_des, item.getIntroduction())
                        .setText(R.id.tv, "评测 " + item.getProgress());
                if(item.getStatus() == 1){
                    helper.setVisible(R.id.img_status,true);
                    helper.setText(R.id.tv_des, "评测已完成");
                }else {
                    helper.setVisible(R.id.img_status,false);
                    helper.setText(R.id.tv_des, "完成评测帮你更好了解自己");
                }
                ImageLoader.with(AppContext.getAppContext())
                        .url(item.getImageUrl())
                        .rectRoundCorner(4, -1)
                        .placeHolder(R.mipmap.common_default_img_308x308)
                        .error(R.mipmap.common_default_img_308x308)
                        .into(helper.getView(R.id.img_cover));
                break;
            default:
                break;
        }
        // Runs after the switch so that a completed item of either type ends with this text and
        // style whatever was set above.
        if (item.getStatus() == 1) {
            mTvAction.setText("去查看");
            mTvAction.setBackground(AppContext.getAppContext().getResources().getDrawable(R.drawable.bg_maincolor_border_40corners));
            mTvAction.setTextColor(AppContext.getAppContext().getResources().getColor(R.color.resPrimaryColorNew));
        }
        // The flag is not cleared here, so the sound and animation repeat on each bind while it
        // stays set.
        if (item.isNeedAnimate()) {
            //执行动画
            playSound();
            doAnimate(helper.getView(R.id.ll_animator));
        }

    }


    /**
     * A null view is ignored; the loaded animation is attached and runs when the view is next
     * drawn.
     */
    public void doAnimate(View view) {
        if (view != null) {
            view.setAnimation(AnimationUtils.loadAnimation(AppContext.getAppContext(), R.anim.anim_finish_mission));
        }

    }

    /**
     * Only stores the flag; rows already on screen keep their old look until they are bound again.
     */
    public void updateStatus(boolean locked) {
        this.locked = locked;
    }

    private void loadImage(String url, ImageView imgCover) {
        ImageLoader.with(AppContext.getAppContext())
                .url(url)
                .rectRoundCorner(5, -1)
                .placeHolder(R.mipmap.common_default_img_308x308)
                .error(R.mipmap.common_default_img_308x308)
                .into(imgCover);
    }

    /**
     * On the first call the player prepares asynchronously and starts from the prepared callback;
     * later calls call start() on the same player, which replays the clip once it has finished.
     */
    private void playSound() {
        if (mediaPlayer == null) {
            mediaPlayer = new MediaPlayer();
            AssetFileDescriptor afd = mContext.getResources().openRawResourceFd(R.raw.static_task_buling);
            try {
                mediaPlayer.setDataSource(afd.getFileDescriptor(), afd.getStartOffset(), afd.getLength());
                mediaPlayer.setOnPreparedListener(mp -> mp.start());
                mediaPlayer.prepareAsync();
                // setDataSource has already received the descriptor, offset and length, so the
                // asset descriptor is closed here.
                afd.close();
                mediaPlayer.setVolume(0.5f, 0.5f);    //调节音量大小,（左，右），范围（0,1）
                mediaPlayer.setLooping(false);//是否循环播放
            } catch (IOException ignored) {

            }
        } else {
            mediaPlayer.start();
        }
    }
}
