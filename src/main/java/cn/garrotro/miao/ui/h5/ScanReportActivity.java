/*
 * Runs a portrait QR-code scan screen on top of CaptureActivity. initView sets the title, an album
 * button behind a storage permission request, an optional beep and, only when the network is up,
 * an animated scan line. When a code is decoded, handleDecode plays the beep if one was prepared,
 * URL-encodes the text onto the report tip URL, opens it through ModuleJumpUtil_New with the
 * "AllH5V" route and closes this screen. The mediaPlayer field is shared by playBeep, handleDecode
 * and onDestroy, which releases it.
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
import cn.garrotro.miao.baseview.MToast;
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New;
import cn.garrotro.miao.dataswap.weburl.H5Urls;
import cn.garrotro.miao.dataswap.zxing2.CaptureActivity;
import cn.garrotro.miao.permissions.MiaoPermissionBean;
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener;
import cn.garrotro.miao.permissions.MiaoPermissionsManager;
import cn.garrotro.miao.utils.CommonNetUtil;

import java.net.URLEncoder;
import java.util.ArrayList;

public class ScanReportActivity extends CaptureActivity {
    private static final String imageFormatError="二维码图片格式错误~";
    private static final float halfVolume = 0.5f;
    private TextView scanNetTip;
    private TextView scanNetTip2;
    private MediaPlayer mediaPlayer;

    /**
     * Rewinds the player after each playback so the next start() in handleDecode plays the beep
     * from the beginning again.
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
        // Only a normal ringer mode leads here with play true (see initView). The player is stored
        // in the field only after prepare() succeeds, so on any failure the field stays null and
        // handleDecode plays no sound.
        if (play) {
            // Makes the hardware volume keys adjust the music stream, the same stream the beep
            // plays on.
            setVolumeControlStream(AudioManager.STREAM_MUSIC);
            MediaPlayer mediaPlayer = new MediaPlayer();
            mediaPlayer.setAudioStreamType(AudioManager.STREAM_MUSIC);
            mediaPlayer.setOnCompletionListener(completionListener);
            AssetFileDescriptor assetFileDescriptor = getResources().openRawResourceFd(R.raw.beep);
            try {
                mediaPlayer.setDataSource(assetFileDescriptor.getFileDescriptor(), assetFileDescriptor.getStartOffset(),
                        assetFileDescriptor.getLength());
                assetFileDescriptor.close();
                // Both channels at 0.5, half of the full 1.0 volume.
                mediaPlayer.setVolume(halfVolume, halfVolume);
                mediaPlayer.prepare();
                this.mediaPlayer = mediaPlayer;
            } catch (Throwable th) {
            }
        }
    }

    /**
     * Called with the decoded text; the bitmap argument is not used here.
     */
    @Override
    public void handleDecode(String result, Bitmap bitmap) {
        if (mediaPlayer != null) {
            mediaPlayer.start();
        }
        Intent intent = new Intent();
        // The decoded text is URL-encoded before being appended to the base from
        // H5Urls.getREPORTTIP_URL(), so for example "a b&c" is added as "a+b%26c".
        intent.putExtra("url", H5Urls.getREPORTTIP_URL() + URLEncoder.encode(result));
        ModuleJumpUtil_New.toJump(this, "AllH5V", intent, false);
        // The scan screen is finished right after the jump, so going back from the report page
        // does not return to it.
        finish();
    }

    /**
     * Shows the error as a toast, then calls the inherited reset().
     */
    @Override
    public void handleError(String errorMsg) {
        MToast.showToast(errorMsg);
        reset();

    }

    @Override
    public void initView() {
        // Locks the screen to portrait before any view setup.
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        String title = getIntent().getStringExtra("name");
        // Falls back to the default title when the "name" extra is missing or empty.
        if (TextUtils.isEmpty(title)){
            title = "扫描二维码";
        }
        if (titleBarView != null) {
            setHeaderTitleName(title);
            // The right-hand "相册" text opens the album only after READ_EXTERNAL_STORAGE is
            // granted; the denial and rationale callbacks do nothing, so the tap has no effect
            // then.
            titleBarView.addRightText("相册",new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ArrayList<MiaoPermissionBean> beans = new ArrayList<>();
                    beans.add(MiaoPermissionBean.READ_EXTERNAL_STORAGE());
                    MiaoPermissionsManager.requestPermissions(ScanReportActivity.this, beans, new MiaoPermissionRequestListener() {
                        @Override
                        public void permissionGranted(int i) {
                            // Checks that the granted code is the storage permission before
                            // opening the album.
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
        // A beep is prepared only in normal ringer mode; silent or vibrate leaves mediaPlayer
        // null.
        boolean playBeep = audioService.getRingerMode() == AudioManager.RINGER_MODE_NORMAL;
        RelativeLayout scanCropTop = (RelativeLayout) findViewById(R.id.capture_containter);
        RelativeLayout scanCropView = (RelativeLayout) findViewById(R.id.capture_crop_layout);
        SurfaceView scanPreview = (SurfaceView) findViewById(R.id.preview_view);

        scanNetTip = (TextView) findViewById(R.id.scan_net_tip);
        scanNetTip2 = (TextView) findViewById(R.id.scan_net_tip2);
        scanNetTip2.setVisibility(View.VISIBLE);
        this.playBeep(playBeep);
        final ImageView scanLine = (ImageView) findViewById(R.id.capture_scan_line);
        // The scan line starts hidden and becomes visible only in the online branch below.
        scanLine.setVisibility(View.INVISIBLE);

        // Online: hide the offline tip and animate the scan line. Offline: show the tip telling
        // the user to photograph the code and scan it from the album later, and leave the line
        // hidden.
        if (CommonNetUtil.chackNetStatus(this)) {
            scanNetTip.setVisibility(View.GONE);
            scanNetTip2.setText("将二维码置于方形框内，扫描获取体检报告");
            scanLine.setVisibility(View.VISIBLE);
            // X stays at 0 in absolute pixels while Y moves from the top of the parent to 0.9 of
            // its height, e.g. from 0 to 900 px in a 1000 px tall parent.
            TranslateAnimation animation = new TranslateAnimation(Animation.ABSOLUTE, 0f, Animation.ABSOLUTE, 0f,
                    Animation.RELATIVE_TO_PARENT, 0f, Animation.RELATIVE_TO_PARENT, 0.9f);
            animation.setDuration(1500);
            // INFINITE repeats forever; with REVERSE, each 1500 ms pass turns back, so one full
            // down-and-up cycle is 3000 ms.
            animation.setRepeatCount(Animation.INFINITE);
            animation.setRepeatMode(Animation.REVERSE);
            // Keeps the line at its end position if the animation stops.
            animation.setFillAfter(true);
            // Constant speed over each pass.
            animation.setInterpolator(new LinearInterpolator());
            scanLine.setAnimation(animation);
        } else {
            scanNetTip.setVisibility(View.VISIBLE);
            scanNetTip2.setText("您可以先拍照片，在有网络条件下通过扫描相册二维码查看报告");
        }



    }

    @Override
    protected void onDestroy() {
        // Releases the beep player before the superclass teardown and clears the field so no later
        // call uses a released player.
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        super.onDestroy();
    }

    @Override
    public int getContentViewName() {
        return R.layout.h5_scan_report_layout;
    }

    @Override
    public void initData() {

    }
}
