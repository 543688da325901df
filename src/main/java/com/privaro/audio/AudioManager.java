/*
 * Records microphone audio to AMR files named by random UUIDs inside one directory, holding one
 * MediaRecorder at a time. prepareRecording creates the directory and file path, configures and
 * prepares the recorder, then notifies the listener; startRecording prepares on demand and then
 * starts. releaseRecorder stops and frees the recorder, and deleteRecording also removes the last
 * output file and clears the path getOutputPath reports.
 */
package com.privaro.audio;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;
import java.util.UUID;

public class AudioManager {
    private static AudioManager instance;
    private MediaRecorder recorder;
    private String directory;
    private String outputPath;

    public interface AudioStateListener {
        void wellPrepared();
    }

    public AudioStateListener listener;

    public AudioManager(String directory) {
        this.directory = directory;
    }

    /**
     * The directory is fixed by the first call; later calls return the same instance and ignore
     * their argument, though the public constructor still allows separate instances.
     */
    public static AudioManager getInstance(String directory) {
        if (instance == null) {
            synchronized (AudioManager.class) {
                if (instance == null) {
                    instance = new AudioManager(directory);
                }
            }
        }
        return instance;
    }

    //音频文件的文件名
    private String generateFileName() {
        return UUID.randomUUID().toString() + ".amr";
    }

    public void deleteRecording() {
        releaseRecorder();
        if (outputPath != null) {
            File audioFile = new File(outputPath);
            audioFile.delete();
            outputPath = null;
        }
    }

    public void setListener(AudioStateListener listener) {
        this.listener = listener;
    }

    public String getOutputPath() {
        return outputPath;
    }

    public void prepareRecording() {
        try {
            File muscleStatus = new File(directory);
            if (!muscleStatus.exists())
                muscleStatus.mkdirs();

            String fileName = generateFileName();
            File audioFile = new File(muscleStatus, fileName);
            // The path is stored before prepare, so getOutputPath reports it even when prepare
            // then fails.
            this.outputPath = audioFile.getAbsolutePath();

            recorder = new MediaRecorder();
            recorder.setOutputFile(audioFile.getAbsolutePath());
            // The source must be set before the output format, and the format before the encoder,
            // or MediaRecorder throws IllegalStateException.
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);//设置音频采集方式
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);//设置输出文件格式
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);//设置音频编码方式

            recorder.prepare();//准备
            if (listener != null)
                listener.wellPrepared();
        } catch (IOException e) {
            releaseRecorder();
            e.printStackTrace();
        }

    }

    public void releaseRecorder() {
        if (recorder != null) {
            try {
                recorder.stop();
            } catch (RuntimeException e) {
                // Not started or no data captured yet; the same recorder is released below.
            }
            recorder.release();
            // Nulling the field is what lets startRecording see that a fresh recorder must be
            // prepared.
            recorder = null;
        }
    }

    public void startRecording() {
        // When prepare fails, the recorder has already been released and nulled, so the second
        // check skips start.
        if (recorder == null)
            prepareRecording();
        if (recorder != null)
            recorder.start();
    }
}
