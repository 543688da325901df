/*
 * Shows the details of the currently selected action and loops its demo video until the user
 * starts the camera exercise. onCreate fills the text views from static fields in CommonConstant:
 * the name, count, time and body part. onResume calls play, so the video path is reloaded each
 * time the activity returns to the foreground. The start button records where the launch came from
 * in CommonConstant, opens ActionCameraActivity and closes this screen.
 */
package com.zaldara.poseestimation.motion;

import android.app.Activity;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.VideoView;

import com.rensavio.constant.CommonConstant;
import com.zaldara.poseestimation.ActionCameraActivity;
import com.zaldara.poseestimation.R;
import com.zaldara.poseestimation.util.ActionToast;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;

public class MotionInfoActivity extends Activity {


    VideoView mVideoView;

    String uri = "https://files.example/sport/action/深蹲/深蹲.mp4";
    TextView motion_name, tv_num, tv_time, part_name;
    private int count;
    private int time;

    /**
     * The path comes from CommonConstant.action_uri, so it reflects whichever action was last
     * selected when onResume runs.
     */
    private void play() {
        mVideoView.setVideoPath(CommonConstant.action_uri);
        mVideoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            // 循环播放
            @Override
            public void onCompletion(MediaPlayer mp) {
                // Restarting from the completion callback replays the clip once it first ends, and
                // setLooping then keeps later plays repeating.
                mp.start();
                mp.setLooping(true);
            }
        });
        mVideoView.start();// 开始播放视频
    }

    /**
     * The View parameter gives it the signature a layout onClick attribute needs; it only ends the
     * activity.
     */
    public void close(View view) {
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_motion_info);
        ActionToast.init(this);

        motion_name = (TextView) findViewById(R.id.motion_name);
        // The count and time are ints, and concatenating them with an empty string turns them into
        // text for setText.
        motion_name.setText(CommonConstant.action_name+"挑战");
        tv_num = (TextView) findViewById(R.id.tv_num);
        tv_num.setText(CommonConstant.action_count + "");
        tv_time = (TextView) findViewById(R.id.tv_time);
        tv_time.setText(CommonConstant.action_time + "");
        part_name = (TextView) findViewById(R.id.part_name);
        part_name.setText(CommonConstant.action_bodyPart);
        mVideoView = (VideoView) findViewById(R.id.videoView);
        findViewById(R.id.btn_changestart).setOnClickListener(new View.OnClickListener() {

            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // action_from is set before the camera activity starts, and this screen finishes,
                // so back navigation from the camera skips it.
                CommonConstant.action_from = "from_h5";
                Intent intent = new Intent(MotionInfoActivity.this, ActionCameraActivity.class);
                startActivity(intent);
                finish();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        play();

    }
}
