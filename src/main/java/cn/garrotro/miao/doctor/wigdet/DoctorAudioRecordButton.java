/*
 * Drives a MediaRecorder from the button's own touches: ACTION_DOWN starts AMR-NB recording into a
 * new file named by the current time, each move decides from the finger's height whether release
 * would cancel, and up or cancel ends in stop. stop measures the take with elapsedRealtime, then
 * hands seconds and path to the listener or deletes the file. recorder is non-null only between a
 * successful start and the next stop, which is how stop knows there is something to end.
 */
package cn.garrotro.miao.doctor.wigdet;

import android.content.Context;
import android.media.MediaRecorder;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatButton;

import java.io.File;

/**
 * Hold to talk: pressing starts a recording into the app's cache, releasing stops it and hands the
 * file to the listener. Sliding up out of the button cancels; a press under one second is dropped.
 */
public class DoctorAudioRecordButton extends AppCompatButton {

    public interface AudioFinishRecorderListener {
        void onFinished(float seconds, String path);
    }

    /**
     * Compared with the elapsed time in stop: a 999 ms press is deleted, a 1000 ms one is sent as
     * 1.0 seconds.
     */
    private static final long MIN_MILLIS = 1000;

    private AudioFinishRecorderListener listener;
    private MediaRecorder recorder;
    private String path;
    private long startTime;
    private boolean cancel;

    public DoctorAudioRecordButton(Context context) {
        this(context, null);
    }

    public DoctorAudioRecordButton(Context context, AttributeSet attrs) {
        super(context, attrs);
        setText("按住 说话");
    }

    public void setAudioFinishRecorderListener(AudioFinishRecorderListener listener) {
        this.listener = listener;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                cancel = false;
                start();
                break;
            case MotionEvent.ACTION_MOVE:
                // Y is relative to the button, so any point above its top edge means cancel;
                // moving back down clears it.
                cancel = event.getY() < 0;
                setText(cancel ? "松开手指，取消发送" : "松开 结束");
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // ACTION_CANCEL, as when a parent takes the gesture, always discards the
                // recording.
                stop(event.getAction() == MotionEvent.ACTION_UP && !cancel);
                break;
            default:
                break;
        }
        return true;
    }

    private void start() {
        File dir = new File(getContext().getCacheDir(), "doctor_audio");
        dir.mkdirs();
        path = new File(dir, System.currentTimeMillis() + ".amr").getAbsolutePath();
        try {
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(path);
            recorder.prepare();
            recorder.start();
            // Timing starts only once start succeeds; on failure release sets recorder to null, so
            // the coming stop returns early.
            startTime = SystemClock.elapsedRealtime();
            setText("松开 结束");
        } catch (Exception e) {
            release();
            new File(path).delete();
            android.util.Log.e("DoctorAudioRecordButton", "recording failed to start", e);
            Toast.makeText(getContext(), "录音失败，请检查麦克风权限", Toast.LENGTH_SHORT).show();
        }
    }

    private void stop(boolean send) {
        setText("按住 说话");
        if (recorder == null) {
            return;
        }
        long millis = SystemClock.elapsedRealtime() - startTime;
        try {
            // MediaRecorder.stop throws a RuntimeException when no valid audio was captured, as
            // after a very short take; the file is then discarded.
            recorder.stop();
        } catch (RuntimeException e) {
            send = false;
        }
        // Freed before the listener runs, so the recorder is released whether or not the file is
        // sent.
        release();
        if (send && millis >= MIN_MILLIS && listener != null) {
            listener.onFinished(millis / 1000f, path);
        } else {
            new File(path).delete();
        }
    }

    private void release() {
        if (recorder != null) {
            recorder.release();
            recorder = null;
        }
    }
}
