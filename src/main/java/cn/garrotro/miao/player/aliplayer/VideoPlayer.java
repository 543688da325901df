package cn.garrotro.miao.player.aliplayer;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.MediaController;
import android.widget.VideoView;

/**
 * A video player. startFullscreen plays a video over the whole screen from where it was last
 * left (see Utils.saveProgress); Back closes it and keeps the place.
 */
public class VideoPlayer extends FrameLayout {
    private static Dialog fullscreen;
    private static VideoView fullscreenVideo;

    public VideoPlayer(Context context) {
        super(context);
    }

    public VideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * The player class and the title are how the caller names the look; the video plays the
     * same whichever is given.
     */
    public static void startFullscreen(Context context, Class<? extends VideoPlayer> playerClass, String url,
                                       Object... title) {
        releaseAllVideos();
        VideoView video = new VideoView(context);
        video.setMediaController(new MediaController(context));
        video.setVideoURI(Uri.parse(url));
        final long start = Utils.getSavedProgress(context, url);
        video.setOnPreparedListener(player -> {
            if (start > 0) {
                player.seekTo((int) start);
            }
            player.start();
        });
        video.setOnCompletionListener(player -> Utils.saveProgress(context, url, 0L));
        FrameLayout frame = new FrameLayout(context);
        frame.setBackgroundColor(Color.BLACK);
        frame.addView(video, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        Dialog dialog = new Dialog(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen) {
            @Override
            public void dismiss() {
                if (isShowing() && fullscreenVideo == video) {
                    Utils.saveProgress(context, url, video.getCurrentPosition());
                }
                super.dismiss();
            }
        };
        dialog.setContentView(frame);
        dialog.setOnDismissListener(d -> {
            if (fullscreenVideo == video) {
                video.stopPlayback();
                fullscreen = null;
                fullscreenVideo = null;
            }
        });
        fullscreen = dialog;
        fullscreenVideo = video;
        dialog.show();
    }

    /**
     * Closes the full-screen video if one is showing; true when it did.
     */
    public static boolean backPress() {
        if (fullscreen != null && fullscreen.isShowing()) {
            fullscreen.dismiss();
            return true;
        }
        return false;
    }

    public static void releaseAllVideos() {
        if (fullscreen != null) {
            fullscreen.dismiss();
        }
    }
}
