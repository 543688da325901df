/*
 * Records microphone audio to a caller-supplied file as AMR narrowband in a 3GPP container. At the
 * same time, a separate thread estimates pitch from the default microphone with TarsosDSP.
 * setMyRecAudioFile must come before startRecorder, which returns false without a file or on any
 * failure. While recording, getMaxAmplitude polls the MediaRecorder and getPichValueInHz reads the
 * latest pitch written by the audio thread. stopRecording releases the recorder and stops the
 * dispatcher; delete also removes the file and clears the reference, so a new file must be set
 * before recording again.
 */
package cn.garrotro.miao.lib.webview.utils.chuichui;

import android.media.MediaRecorder;

import be.tarsos.dsp.AudioDispatcher;
import be.tarsos.dsp.AudioEvent;
import be.tarsos.dsp.io.android.AudioDispatcherFactory;
import be.tarsos.dsp.pitch.PitchDetectionHandler;
import be.tarsos.dsp.pitch.PitchDetectionResult;
import be.tarsos.dsp.pitch.PitchProcessor;

import java.io.File;
import java.io.IOException;

public class DBMediaRecorder {
    private MediaRecorder recorder;
    /**
     * Becomes true only after both the recorder and the pitch thread have started; stopRecording
     * calls MediaRecorder.stop only while it is true.
     */
    public boolean isRecording = false;
    public File myRecAudioFile;
    private AudioDispatcher dispatcher;
    /**
     * Latest pitch estimate from the audio thread, overwritten for each processed buffer; stays -1
     * until the first result arrives.
     */
    private float pitchInHz = -1;

    public DBMediaRecorder() {

    }

    /**
     * Full teardown: stops recording, stops any dispatcher still held, then deletes the output
     * file from disk and drops the reference, so startRecorder returns false until a new file is
     * set.
     */
    public void delete() {
        stopRecording();
        try {
            if (dispatcher != null) {
                dispatcher.stop();
                dispatcher = null;
            }
            if (myRecAudioFile != null) {
                myRecAudioFile.delete();
                myRecAudioFile = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * 返回实际的振幅
     */
    public float getMaxAmplitude() {
        // Without a recorder the fixed value 5 is returned; if the recorder call throws, 0 is
        // returned instead of propagating.
        if (recorder != null) {
            int error = 0;
            try {
                error = recorder.getMaxAmplitude();
            } catch (IllegalStateException e) {
                e.printStackTrace();
                return 0;
            } catch (RuntimeException e) {
                e.printStackTrace();
                return 0;
            }
            return error;
        } else {
            return 5;
        }
    }

    public File getMyRecAudioFile() {
        return myRecAudioFile;
    }

    public float getPichValueInHz() {
        return pitchInHz;
    }

    //传录音文件进录音机
    public void setMyRecAudioFile(File file) {
        this.myRecAudioFile = file;
    }

    /**
     * 开始录音 使用amr格式
     */
    public boolean startRecorder() {
        if (myRecAudioFile == null) {
            return false;
        }
        try {
            // MediaRecorder needs this order of calls: source, output format, encoder, output
            // file, prepare, start.
            recorder = new MediaRecorder();
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            recorder.setOutputFormat(MediaRecorder.OutputFormat.THREE_GPP);
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setOutputFile(myRecAudioFile.getAbsolutePath());
            recorder.prepare();
            recorder.start();

            // Reads the default microphone at 22050 Hz in 1024-sample buffers with no overlap; the
            // PitchProcessor below uses the same rate and buffer size to match.
            dispatcher = AudioDispatcherFactory.fromDefaultMicrophone(22050, 1024, 0);
            PitchDetectionHandler pdh = new PitchDetectionHandler() {
                @Override
                public void handlePitch(PitchDetectionResult result, AudioEvent e) {
                    // Runs on the audio thread once per buffer; other threads read the value
                    // through getPichValueInHz.
                    pitchInHz = result.getPitch();
                }
            };
            PitchProcessor p = new PitchProcessor(PitchProcessor.PitchEstimationAlgorithm.FFT_YIN, 22050, 1024, pdh);
            dispatcher.addAudioProcessor(p);
            Thread audioThread = new Thread("PitchProcessor Audio Thread") {
                @Override
                public void run() {
                    try {
                        super.run();
                        // Blocks this thread until stopRecording or delete stops the dispatcher.
                        dispatcher.run();
                    } catch (Error e) {
                        e.printStackTrace();
                        // An Error from the dispatcher also releases the MediaRecorder and clears
                        // the state, so the file recording ends together with pitch detection.
                        recorder.reset();
                        recorder.release();
                        recorder = null;
                        isRecording = false;
                    }
                }
            };
            audioThread.start();
            // Reached only after both the recorder and the pitch thread started, so every catch
            // block below leaves isRecording false.
            isRecording = true;
            return true;
        } catch (IOException e) {
            // IOException comes from prepare, after the recorder was created at the top, so the
            // reference is non-null here.
            recorder.reset();
            recorder.release();
            recorder = null;
            isRecording = false;
            e.printStackTrace();
        } catch (IllegalStateException e) {
            // 拒绝执行录制，不抛出异常
            if (dispatcher != null) {
                dispatcher.stop();
            }
            // isRecording is still false here, so stopRecording skips MediaRecorder.stop and only
            // releases the recorder and the dispatcher, if a recorder was created.
            stopRecording();
            e.printStackTrace();
            isRecording = false;
        } catch (Error e) {
            // 拒绝执行录制，不抛出异常
            if (dispatcher != null) {
                dispatcher.stop();
            }
            stopRecording();
            e.printStackTrace();
            isRecording = false;
        } catch (Exception e) {
            // 拒绝执行录制，不抛出异常
            if (dispatcher != null) {
                dispatcher.stop();
            }
            stopRecording();
            e.printStackTrace();
            isRecording = false;
        } catch (Throwable e) {
            if (dispatcher != null) {
                dispatcher.stop();
            }
            stopRecording();
            e.printStackTrace();
            isRecording = false;
        }
        return false;
    }

    /**
     * 停止录音
     */
    public void stopRecording() {
        // recorder.stop is skipped unless isRecording is set. The recorder is released and its
        // reference dropped either way.
        if (recorder != null) {
            if (isRecording) {
                try {
                    recorder.stop();
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
            try {
                recorder.release();
                // The dispatcher is stopped here only when a recorder exists; delete stops one
                // that is left without a recorder.
                if(dispatcher!=null){
                    dispatcher.stop();
                    dispatcher = null;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            recorder = null;
            isRecording = false;
        }
    }


}
