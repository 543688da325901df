/*
 * Runs the same portrait QR scan screen as a CaptureActivity subclass, but it hands the decoded
 * text back through a broadcast instead of opening a page. initView sets the title, an album
 * button behind a storage permission, an optional beep and an online-only scan line animation.
 * handleDecode beeps if a player was prepared, sends the URL-encoded text as the
 * "scan_code_result" extra of a "scan_code_result" action limited to this app's package, and
 * finishes. Errors only reset the scanner. The mediaPlayer field is created in playBeep, used in
 * handleDecode and released in onDestroy.
 */
package cn.garrotro.miao.ui.h5;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.AssetFileDescriptor;
import android.graphics.Bitmap;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.text.TextUtils;
import android.view.SurfaceView;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.garrotro.miao.R;
import cn.garrotro.miao.dataswap.zxing2.CaptureActivity;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ScanReportActivity2 extends CaptureActivity {
    private static final String imageFormatError="二维码图片格式错误~";
    private static final float halfVolume = 0.5f;
    private TextView scanNetTip;
    private TextView scanNetTip2;
    private MediaPlayer mediaPlayer;

    /**
     * After the beep finishes, the player is seeked back to 0 so it can be started again for a
     * later decode.
     */
    private final MediaPlayer.OnCompletionListener completionListener = new MediaPlayer.OnCompletionListener(){
        @Override
        public void onCompletion(MediaPlayer mediaPlayer) {
            mediaPlayer.seekTo(0);
        }
    };

    /**
     * 准备扫码提示音
     */
    private void playBeep(boolean play) {
        // The field is assigned before setup. If any step throws, the partly set up player is
        // released and the field is set back to null, so handleDecode never starts a player that
        // failed to prepare.
        if (play) {
            // Volume keys then control the music stream the beep uses.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                // Half volume on the left and right channels (0.5 of 1.0).
                mediaPlayer.setVolume(halfVolume, halfVolume);
                mediaPlayer.prepare();
            } catch (Throwable th) {
                mediaPlayer.release();
                mediaPlayer = null;
            }
        }
    }

    /**
     * Receives the decoded text; the bitmap argument is unused.
     */
    @Override
    public void handleDecode(String result, Bitmap bitmap) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        Intent intent = new Intent("scan_code_result");
        // The extra carries the URL-encoded text, e.g. "x=1 y" becomes "x%3D1+y", so a receiver
        // has to decode it to get the raw value.
        intent.putExtra("scan_code_result", URLEncoder.encode(result));
        // Restricting the broadcast to this package keeps it from reaching receivers in other
        // apps.
        intent.setPackage(getPackageName());
        // 允许后台注册的接收器也收到此广播
        intent.addFlags(16777216);
        sendBroadcast(intent);
        // Finishes right after sending, so the result leaves this screen only through the
        // broadcast.
        finish();
    }

    /**
     * No message is shown; the inherited reset() is the only reaction.
     */
    @Override
    public void handleError(String errorMsg) {

        reset();

    }

    @Override
    public void initView() {
        // Portrait is forced before the views are set up.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String title = getIntent().getStringExtra("name");
        // An absent or empty "name" extra gives the default title.
        if (TextUtils.isEmpty(title)){
            title = "扫描二维码";
        }
        if (titleBarView != null) {
            setHeaderTitleName(title);
            // Album access runs through MiaoPermissionsManager. Only a grant whose code equals the
            // storage permission code opens chooseAlbum(); denial or rationale leave the screen
            // unchanged.
            titleBarView.addRightText("相册", new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<MiaoPermissionBean> beans = new ArrayList<>();
                    beans.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
                    MiaoPermissionsManager.requestPermissions(ScanReportActivity2.this, beans, new MiaoPermissionRequestListener() {
                        @Override
                        public void permissionGranted(int i) {
                            if (i == MiaoPermissionBean.READ_EXTERNAL_STORAGE().getPermissionCode()) {
                                chooseAlbum();
                            }
                        }

                        @Override
                        public void permissionDenied(int i) {

                        }

                        @Override
                        public void permissionRationale(int i) {

                        }
                    }, null, null);
                }
            });
        }
        AudioManager audioService = (AudioManager) getSystemService(AUDIO_SERVICE);
        // Only normal ringer mode prepares a beep, so in silent and vibrate modes codes are
        // decoded without sound.
        boolean playBeep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        RelativeLayout scanCropTop = (RelativeLayout) findViewById(R.id.capture_containter);
        RelativeLayout scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        SurfaceView scanPreview = (SurfaceView) findViewById(R.id.preview_view);

        scanNetTip = (TextView) findViewById(R.id.scan_net_tip);
        scanNetTip2 = (TextView) findViewById(R.id.scan_net_tip2);
        scanNetTip2.setVisibility(View.VISIBLE);
        this.playBeep(playBeep);
        final ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // Hidden by default; shown only when the network check below passes.
        scanLine.setVisibility(View.INVISIBLE);

        // With network, the line sweeps and the tip asks the user to place the code in the frame.
        // Without network, the offline tip suggests photographing the code and scanning it from
        // the album later.
        if (CommonNetUtil.chackNetStatus(this)) {
            scanNetTip.setVisibility(View.GONE);
            scanNetTip2.setText("将二维码置于方形框内，扫描获取内容");
            scanLine.setVisibility(View.VISIBLE);
            // Movement is vertical only: from 0 to 0.9 of the parent's height, so in an 800 px
            // parent the line travels 720 px while x stays fixed.
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
            animation.setDuration(1500);
            // Repeats without end, with each 1500 ms pass reversing the previous one.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            animation.setFillAfter(true);
            animation.setInterpolator(new LinearInterpolator());
            scanLine.setAnimation(animation);
        } else {
            scanNetTip.setVisibility(View.VISIBLE);
            scanNetTip2.setText("您可以先拍照片，在有网络条件下通过扫描相册二维码查看内容");
        }



    }

    @Override
    public int getContentViewName() {
        return R.layout.h5_scan_report_layout;
    }

    @Override
    public void initData() {

    }

    @Override
    protected void onDestroy() {
        // Frees the player and clears the field before super.onDestroy().
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }
}
