/*
 * Runs a timed or counted exercise session over a camera preview. Looping prompt audio plays until
 * discernSuccess sees a matching pose; then a success sound, an animated 3-2-1-GO countdown and a
 * go sound lead into counting. When the go sound ends, the TCP client is started and counting is
 * enabled; setNumber receives each new count while progressHandler ticks once a second.
 * CommonConstant.action_time selects the mode: non-zero runs a countdown bar and judges pass or
 * fail at zero, or earlier once the count is reached; zero ends as soon as the count reaches
 * CommonConstant.action_count. The MediaPlayer fields, both handlers and the static
 * TcpClientManager are shared state, torn down by finishReleaseActivity, the background callback
 * and onDestroy.
 */
package com.zaldara.poseestimation;

import android.app.Activity;
import android.graphics.Typeface;
import android.hardware.camera2.CameraCharacteristics;
import android.media.MediaPlayer;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.VideoView;

import com.rensavio.constant.CommonConstant;
import com.rensavio.interfaces.CommonFinishCallback;
import com.rensavio.manager.CommonManager;
import com.rensavio.receiver.ScreenBroadcastReceiver;
import com.rensavio.utils.CommonSdkUtil;
import com.zaldara.poseestimation.dialog.ActionCompleteDialog;
import com.zaldara.poseestimation.manager.ActionClientManager;
import com.zaldara.poseestimation.manager.SoundPoolManager;
import com.zaldara.poseestimation.tcp.DataCallback;
import com.zaldara.poseestimation.tcp.FrontBackCallback;
import com.zaldara.poseestimation.tcp.TcpClientManager;
import com.zaldara.poseestimation.util.ActionTimerUtils;

import java.util.ArrayList;

import org.opencv.android.BaseLoaderCallback;
import org.opencv.android.LoaderCallbackInterface;
import org.opencv.android.OpenCVLoader;

/**
 * Registered in onCreate as the listener of both TcpClientManager and the camera fragment, and as
 * the completion listener of the success and go players.
 */
public class ActionCameraActivity extends Activity implements DataCallback, MediaPlayer.OnCompletionListener {

    public static boolean isOpenCVInit = false;
    private Camera2BasicFragment fragment;

    AutoFitTextureView texture;
    private static final String TAG = "ActionCameraActivity";

    /**
     * Sets the static isOpenCVInit flag once the library reports SUCCESS; any other status falls
     * back to BaseLoaderCallback's default handling.
     */
    private BaseLoaderCallback mLoaderCallback = new BaseLoaderCallback(this) {
        @Override
        public void onManagerConnected(int status) {
            switch (status) {
                case LoaderCallbackInterface.SUCCESS:
                    isOpenCVInit = true;
                    break;
                default:
                    super.onManagerConnected(status);
                    break;
            }
        }
    };

    /**
     * Seconds left in the pre-start countdown; reset() puts it back to 3 and handler decrements it
     * on each tick.
     */
    private int time = 3;

    /**
     * Drives the 3-2-1-GO label. Its first message comes from ActionUtils.scaleAnimation one
     * second after the number animation starts, and each tick queues the next one a second later.
     * With time at 3 the label therefore reads 2, then 1, then GO.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            time--;
            if (time == 0) {
                tv_count_down.setText("GO");
                handler.removeMessages(0);
            } else if (time > 0) {
                tv_count_down.setText(time + "");
            }
            handler.sendEmptyMessageDelayed(0, 1000);
        }
    };

    /**
     * Seconds remaining in time mode. In count mode it is never decremented and stays at its
     * initial 5, which keeps progressHandler on the current_time > 0 branch.
     */
    private int current_time = 5;
    /**
     * Target repetitions and session length in seconds; onCreate overwrites both from
     * CommonConstant.action_count and action_time.
     */
    private int TOTLE_NUM = 10;
    private int TOTLE_TIME = 5;//设置计时时间
    /**
     * Once-a-second session tick (message what 1), first queued after the go sound completes. Each
     * tick either requeues itself or ends the session by stopping the TCP counter and showing a
     * result.
     */
    private Handler progressHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            //如果是使用的时间长度，进度条走
            if( 0 != CommonConstant.action_time){
                // Time mode only: the bar steps down together with current_time, because onCreate
                // set its max to TOTLE_TIME.
                current_time--;
                count_down_progressbar.setProgress(current_time);
            }

            // Time ran out. The session passes if the count reached the target and fails
            // otherwise. The elapsed value passed on, TOTLE_TIME - current_time, equals TOTLE_TIME
            // here.
            if (current_time == 0) {
                /**倒计时结束*/
                TcpClientManager.startCount(false);
                TcpClientManager.stopClient();
                TcpClientManager.numnerReset();
                tv_time.setText(ActionTimerUtils.getTime(current_time));
                handler.removeMessages(0);
                if (dataNum >= TOTLE_NUM) {
                    //恭喜合格
                    actionCompleteDialog = new ActionCompleteDialog(ActionCameraActivity.this, 1, TOTLE_TIME - current_time, dataNum);
                    // Dialog type 1 with sound 32 is the pass result; the dialog's action simply
                    // finishes the activity.
                    actionCompleteDialog.setClicklistener(new ActionCompleteDialog.ClickListenerInterface() {
                        @Override
                        public void toAction() {
                            ActionCameraActivity.this.finish();
                        }
                    });
                    actionCompleteDialog.show();
                    SoundPoolManager.getInstance().StartMusic(32);
                } else {
                    //不合格再来一次
                    tv_time.post(new Runnable() {
                        @Override
                        public void run() {
                            // Dialog type 2 with sound 31 is the fail result, built inside a
                            // Runnable posted to tv_time.
                            actionCompleteDialog = new ActionCompleteDialog(ActionCameraActivity.this, 2, TOTLE_TIME - current_time, dataNum);
                            actionCompleteDialog.setClicklistener(new ActionCompleteDialog.ClickListenerInterface() {
                                @Override
                                public void toAction() {
                                    ActionCameraActivity.this.finish();
                                }
                            });
                            actionCompleteDialog.show();
                            SoundPoolManager.getInstance().StartMusic(31);
                        }
                    });
                }
            } else if (current_time > 0) {
                // The target is reached while time remains (in count mode this is checked on every
                // tick). Counting and both tickers stop at once.
                if (dataNum >= TOTLE_NUM) {
                    /**识别完成*/
                    TcpClientManager.startCount(false);
                    TcpClientManager.stopClient();
                    TcpClientManager.numnerReset();
                    handler.removeMessages(0);
                    progressHandler.removeMessages(1);
                    if( 0 != CommonConstant.action_time){
                        tv_time.post(new Runnable() {
                            @Override
                            public void run() {
                                // Elapsed is reported as one less than TOTLE_TIME - current_time.
                                // With TOTLE_TIME 60 and current_time 45 after this tick's
                                // decrement, the dialog receives 14.
                                actionCompleteDialog = new ActionCompleteDialog(ActionCameraActivity.this, 1, TOTLE_TIME - current_time - 1, dataNum);
                                // Unlike the time-out dialogs, this one closes through
                                // finishReleaseActivity, which stops any playing audio before
                                // finish().
                                actionCompleteDialog.setClicklistener(new ActionCompleteDialog.ClickListenerInterface() {
                                    @Override
                                    public void toAction() {
                                        finishReleaseActivity();
                                    }
                                });
                                actionCompleteDialog.show();
                                SoundPoolManager.getInstance().StartMusic(32);
                            }
                        });
                    }else{
                        // Count mode: whole seconds since time_start, truncated by integer
                        // division; 12 750 ms gives 12. The result goes to
                        // CommonManager.finishAction before the activity closes.
                        long time_end = System.currentTimeMillis();
                        long time_count = (time_end - time_start)/1000;
                        Log.d( "poseDebug","耗时为============" + time_count );
                        CommonManager.getInstance().finishAction((int) time_count);
                        Toast.makeText(ActionCameraActivity.this,"识别完成",Toast.LENGTH_SHORT).show();
                        finishReleaseActivity();
                    }
                } else {
                    //正常走秒
                    if (current_time == 3) {
                        SoundPoolManager.getInstance().StartMusic(33);
                    }
                    tv_time.setText(ActionTimerUtils.getTime(current_time));
                    // Only this path requeues a tick, so every other branch ends the loop.
                    progressHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }
        }
    };
    private ScreenBroadcastReceiver screenBroadcastReceiver;
    private View ll_tip;
    private View rl_top;
    private View rl_bottom;
    VideoView camear_videoView;
    private View rl_num;
    private View image_body;
    ProgressBar count_down_progressbar;
    TextView tv_num, tv_count_down;
    TextView tv_time;
    /**
     * The prepare and bg players loop during the waiting phase. The discernSeccess and go players
     * each play once and chain into the next phase through onCompletion.
     */
    private MediaPlayer preparePlayer;
    private MediaPlayer discernSeccessPlayer;
    private MediaPlayer goPlayer;
    private MediaPlayer bgPlayer;

    /**
     * Latest count pushed by setNumber; progressHandler compares it with TOTLE_NUM.
     */
    private int dataNum;
    private ActionCompleteDialog actionCompleteDialog;

    public static void  init() {
        System.loadLibrary("opencv_java3");
    }

    /**
     * Wall-clock start of the counting phase, set 500 ms after the go sound ends; only the
     * count-mode elapsed time reads it.
     */
    private long time_start;

    /**
     * Back is ignored; the session is left through close() or through the result flow.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Shows the demonstration video from CommonConstant.action_uri and starts it. When the first
     * play ends, the listener restarts it and turns on looping, so it repeats from then on.
     */
    private void play() {
        camear_videoView.setVisibility(View.VISIBLE);
        camear_videoView.setVideoPath(CommonConstant.action_uri);
        camear_videoView.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {

            @Override
            public void onCompletion(MediaPlayer mp) {
                mp.start();
                mp.setLooping(true);
            }
        });
        camear_videoView.start();
    }

    /**
     * Returns the screen to the waiting state, both from onCreate and on return from background.
     * It recreates the prepare and bg players if the background callback released and nulled them,
     * then starts both. It also shows the pose guide and tip, and resets the count, countdown
     * label, time text and progress bar.
     */
    private void reset() {
        camear_videoView.setVisibility(View.GONE);
        if (preparePlayer == null) {
            preparePlayer = MediaPlayer.create(this, R.raw.prepare);
            preparePlayer.setLooping(true);
        }
        preparePlayer.start();
        if (bgPlayer == null) {
            bgPlayer = MediaPlayer.create(this, R.raw.bg);
            bgPlayer.setLooping(true);
        }
        bgPlayer.start();
        image_body.setVisibility(View.VISIBLE);
        ll_tip.setVisibility(View.VISIBLE);
        rl_bottom.setVisibility(View.GONE);
        tv_num.setText("0");
        time = 3;
        tv_count_down.setText(time + "");
        tv_time.setText(ActionTimerUtils.getTime(TOTLE_TIME));
        count_down_progressbar.setProgress(TOTLE_TIME);
        count_down_progressbar.setVisibility(View.INVISIBLE);
        rl_top.setVisibility(View.INVISIBLE);
    }

    /**
     * Close button handler. Sessions with action_from "from_app" let CommonManager finish first
     * and release in its callback; all others release immediately.
     */
    public void close(View view) {
        if("from_app".equals(CommonConstant.action_from)){
            CommonManager.getInstance().finishActionActivity(new CommonFinishCallback() {
                @Override
                public void finish() {
                    finishReleaseActivity();
                }
            });
        }else{
            finishReleaseActivity();
        }
    }

    /**
     * Stops whichever players are still playing, muting some first, then finishes. Releasing the
     * players, the TCP client and the sound pool is left to onDestroy.
     */
    private void finishReleaseActivity() {
        Log.d(TAG,"finishActivity执行====");
        if (preparePlayer != null) {
            if (preparePlayer.isPlaying()) {
                preparePlayer.setVolume(0, 0);
                preparePlayer.stop();
            }
        }

        if (goPlayer != null) {
            if (goPlayer.isPlaying()) {
                goPlayer.stop();
            }
        }

        if (discernSeccessPlayer != null) {
            if (discernSeccessPlayer.isPlaying()) {
                discernSeccessPlayer.setVolume(0, 0);
                discernSeccessPlayer.stop();
            }
        }

        if (bgPlayer != null) {
            if (bgPlayer.isPlaying()) {
                bgPlayer.setLooping(false);
                bgPlayer.setVolume(0, 0);
                bgPlayer.stop();
            }
        }
        finish();
    }

    /**
     * Pose check run on each recognition result. It reads points[1][0..13], so points[1] must hold
     * at least 14 values. The check passes when entry 2 is non-zero, entries 2/5, 8/11, 9/12 and
     * 10/13 each differ by less than 2, and entries 0, 2, 8, 9, 10 strictly increase.
     */
    @Override
    public void discernSuccess(float[][] points) {

        ArrayList<String> list = new ArrayList<String>();
        for (int i = 0; i <= 13; i++) {
            list.add((int) (points[1][i]) + "");
        }
        if (0 != points[1][2] && Math.abs(points[1][2] - points[1][5]) < 2 && Math.abs(points[1][8] - points[1][11]) < 2
                && Math.abs(points[1][9] - points[1][12]) < 2 && Math.abs(points[1][10] - points[1][13]) < 2
                && points[1][0] < points[1][2] && points[1][2] < points[1][8] && points[1][8] < points[1][9] && points[1][9] < points[1][10]) {
            // Acts only while the prepare loop is playing. The first match stops that loop and
            // starts the success sound, so later matches do nothing.
            if (preparePlayer != null) {
                if (preparePlayer.isPlaying()) {
                    preparePlayer.stop();
                    discernSeccessPlayer.start();
                }
            }
        }
    }

    /**
     * Chains the phases. The end of the success sound starts the video, the number overlay and the
     * go sound. The end of the go sound starts the TCP client, counting and the session tick.
     */
    @Override
    public void onCompletion(MediaPlayer mp) {
        if (mp == discernSeccessPlayer) {
            play();
            image_body.setVisibility(View.GONE);
            ll_tip.setVisibility(View.GONE);
            rl_num.setVisibility(View.VISIBLE);
            // After 500 ms the number overlay pulses four times (repeat count 3) and hides itself.
            // Through ActionUtils, it starts handler's countdown one second in.
            rl_num.postDelayed(new Runnable() {
                @Override
                public void run() {
                    ll_tip.setVisibility(View.GONE);
                    ActionUtils.scaleAnimation(rl_num, handler, 0, 3, true);
                }
            }, 500);
            goPlayer.start();
        } else if (mp == goPlayer) {
            // Connects the TCP client; onCreate registered this activity as its listener.
            TcpClientManager.startClient("203.0.113.10", 5566);
            // Half a second later this records time_start and, in time mode, resets current_time
            // to TOTLE_TIME. It then queues the first tick one second after that.
            count_down_progressbar.postDelayed(new Runnable() {
                @Override
                public void run() {
                    time_start = System.currentTimeMillis();
                    //如果是使用时间长度，走进度条
                    if( 0 != CommonConstant.action_time)
                        current_time = TOTLE_TIME;
                    progressHandler.sendEmptyMessageDelayed(1, 1000);
                }
            }, 500);
            rl_bottom.setVisibility(View.VISIBLE);
            if( 0 != CommonConstant.action_time){
                count_down_progressbar.setVisibility(View.VISIBLE);
            }else{
                //如果是按照次数，那么秒表不走
                tv_time.setVisibility(View.INVISIBLE);
            }
            tv_num.setVisibility(View.VISIBLE);
            rl_top.setVisibility(View.VISIBLE);
            // Counting is enabled last, after the session overlays are shown.
            TcpClientManager.startCount(true);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // On API 21 and above, the status bar background is drawn black.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            window.setStatusBarColor(getResources().getColor(R.color.black));
        }

        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        setContentView(R.layout.activity_action_camera);

        SoundPoolManager.getInstance().initMusic(this);

        Typeface adventPro_black = Typeface.createFromAsset(getAssets(), "League_Gothic.ttf");

        // Session targets must be read before the progress bar and the total label below are set
        // up from them.
        TOTLE_NUM = CommonConstant.action_count;
        TOTLE_TIME = CommonConstant.action_time;

        camear_videoView = findViewById(R.id.action_camear_video);
        ll_tip = findViewById(R.id.ll_tip);
        rl_top = findViewById(R.id.rl_top);
        rl_bottom = findViewById(R.id.rl_bottom);
        image_body = findViewById(R.id.image_body);
        rl_num = findViewById(R.id.rl_num);
        tv_count_down = findViewById(R.id.tv_count_down);
        tv_time = findViewById(R.id.tv_time);
        tv_time.setTypeface(adventPro_black);
        // Only these two players report completion to this activity; the looping players never
        // complete.
        discernSeccessPlayer = MediaPlayer.create(this, R.raw.discern_seccess);
        discernSeccessPlayer.setOnCompletionListener(this);
        goPlayer = MediaPlayer.create(this, R.raw.go);
        goPlayer.setOnCompletionListener(this);
        count_down_progressbar = findViewById(R.id.count_down_progressbar);
        count_down_progressbar.setMax(TOTLE_TIME);
        count_down_progressbar.setProgress(TOTLE_TIME);
        tv_num = findViewById(R.id.tv_num);
        tv_num.setTypeface(adventPro_black);
        TextView tv = findViewById(R.id.tv_action_total);
        tv.setTypeface(adventPro_black);
        tv.setText("/" + TOTLE_NUM);

        // Created here, so reset() below only has to start them.
        preparePlayer = MediaPlayer.create(this, R.raw.prepare);
        preparePlayer.setLooping(true);
        bgPlayer = MediaPlayer.create(this, R.raw.bg);
        bgPlayer.setLooping(true);
        // On first launch a new camera fragment is added. On recreation, the fragment the
        // FragmentManager restored in R.id.container is reused instead of adding a second one.
        if (null == savedInstanceState) {
            fragment = (Camera2BasicFragment) Camera2BasicFragment.newInstance();
            getFragmentManager().beginTransaction().replace(R.id.container, fragment).commit();
        } else {
            fragment = (Camera2BasicFragment) getFragmentManager().findFragmentById(R.id.container);
        }
        TcpClientManager.setListerer(this);
        fragment.setListerer(ActionCameraActivity.this);

        texture = findViewById(R.id.texture);

        reset();

        // 1 equals CameraCharacteristics.LENS_FACING_BACK, one of the two values switchCamera
        // toggles between.
        Constant.camera = 1;
        // Going to the background releases and nulls the looping players and stops both tickers
        // and the TCP counter. Coming back rebuilds them through reset(), unless the activity is
        // already destroyed.
        ActionClientManager.getInstance().setFrontBackListener(new FrontBackCallback() {
            @Override
            public void actionSwithToBack() {
                try {
                    Log.d(TAG,"动作识别切换到后台");
                    if (preparePlayer != null) {
                        if (preparePlayer.isPlaying()) {
                            preparePlayer.stop();
                        }
                        preparePlayer.release();
                        preparePlayer = null;
                    }

                    if (bgPlayer != null) {
                        if (bgPlayer.isPlaying()) {
                            bgPlayer.stop();
                        }
                        bgPlayer.release();
                        bgPlayer = null;
                    }
                    progressHandler.removeMessages(1);
                    handler.removeMessages(0);
                    TcpClientManager.startCount(false);
                    TcpClientManager.stopClient();
                    TcpClientManager.numnerReset();
                }catch (IllegalStateException e){
                    Log.d(TAG,"播放器状态不一致，停止播放");
                }

            }

            @Override
            public void actionSwithToShow() {
                Log.d(TAG,"动作识别切换到前台");
                if(!isDestroyed())
                    reset();
                //前后切回来
            }
        });
    }

    /**
     * Final teardown. Each player is stopped, reset, released and nulled. Then TCP counting, the
     * sound pool and every queued handler message and callback are cleared, so no tick touches the
     * views after destruction.
     */
    @Override
    protected void onDestroy() {
        Log.d(TAG,"onDestroy执行====");
        if (preparePlayer != null) {
            if (preparePlayer.isPlaying()) {
                preparePlayer.setLooping(false);
                preparePlayer.setVolume(0, 0);
                preparePlayer.stop();
            }
            preparePlayer.reset();
            preparePlayer.release();
            preparePlayer = null;
        }

        if (goPlayer != null) {
            if (goPlayer.isPlaying()) {
                goPlayer.stop();
            }
            goPlayer.reset();
            goPlayer.release();
            goPlayer = null;
        }

        if (discernSeccessPlayer != null) {
            if (discernSeccessPlayer.isPlaying()) {
                discernSeccessPlayer.stop();
            }
            discernSeccessPlayer.reset();
            discernSeccessPlayer.release();
            discernSeccessPlayer = null;
        }

        if (bgPlayer != null) {
            if (bgPlayer.isPlaying()) {
                bgPlayer.setLooping(false);
                bgPlayer.setVolume(0, 0);
                bgPlayer.stop();
            }
            bgPlayer.reset();
            bgPlayer.release();
            bgPlayer = null;
        }
        //释放所有通信连接
        TcpClientManager.startCount(false);
        TcpClientManager.stopClient();
        TcpClientManager.numnerReset();

        //释放声音池
        SoundPoolManager.getInstance().release();
        //释放所有handler连接
        handler.removeCallbacksAndMessages(null);
        progressHandler.removeCallbacksAndMessages(null);
        super.onDestroy();
    }

    /**
     * When initDebug succeeds, OpenCV bundled with the app is used and marked ready directly.
     * Otherwise the OpenCV Manager is asked to load version 3.4.1 asynchronously, reporting to
     * mLoaderCallback.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!OpenCVLoader.initDebug()) {
            OpenCVLoader.initAsync("3.4.1", this, mLoaderCallback);
        } else {
            mLoaderCallback.onManagerConnected(LoaderCallbackInterface.SUCCESS);
        }
    }

    /**
     * Stores the count immediately, so progressHandler sees it on its next tick. The label update
     * is posted to tv_num so it runs on the UI thread. Counts up to 30 also play the sound with
     * the same index; higher counts play nothing.
     */
    @Override
    public void setNumber(final int data) {
        dataNum = data;
        tv_num.post(new Runnable() {
            @Override
            public void run() {
                tv_num.setText(data + "");
                if (30 >= data) {
                    SoundPoolManager.getInstance().StartMusic(data);
                }
            }
        });
    }


    /**
     * Debounced through isNotFastClick. Closes the camera, flips Constant.camera between
     * LENS_FACING_BACK and LENS_FACING_FRONT (any other value is left unchanged), and reopens it
     * at the display's pixel size.
     */
    public void switchCamera(View view) {
        if (CommonSdkUtil.isNotFastClick()) {
            fragment.closeCamera();
            if (Constant.camera == CameraCharacteristics.LENS_FACING_BACK) {
                Constant.camera = CameraCharacteristics.LENS_FACING_FRONT;
            } else if (CameraCharacteristics.LENS_FACING_FRONT == Constant.camera) {
                Constant.camera = CameraCharacteristics.LENS_FACING_BACK;
            }
            fragment.openCamera(this.getResources().getDisplayMetrics().widthPixels,
                    this.getResources().getDisplayMetrics().heightPixels);
        }

    }
}
