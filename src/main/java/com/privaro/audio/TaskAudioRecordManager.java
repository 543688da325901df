/*
 * Captures raw 16 kHz mono 16-bit PCM from the microphone into a .pcm file on a background thread.
 * startRecording opens a new UUID-named file in the given directory, then starts a thread that
 * reads chunks from the shared AudioRecord and appends them to the stream while the recording flag
 * is true. stopRecording clears the flag and stops the AudioRecord; the one AudioRecord is reused
 * for every session, each session writing its own file.
 */
package com.privaro.audio;

import android.media.AudioFormat;
import android.media.AudioRecord;
import android.media.MediaRecorder;


import java.io.DataOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.util.UUID;

public class TaskAudioRecordManager {
    private static TaskAudioRecordManager instance;
    private int bufferSize;
    private AudioRecord audioRecord;
    private String outputPath;//输出路径
    private Thread recordThread;
    private boolean recording = false;
    private DataOutputStream outputStream;

    public static TaskAudioRecordManager getInstance() {
        if (instance == null) {
            synchronized (TaskAudioRecordManager.class) {
                if (instance == null) {
                    instance = new TaskAudioRecordManager();
                }
            }
        }
        return instance;
    }

    public TaskAudioRecordManager() {
        // getMinBufferSize returns the smallest buffer in bytes for these settings; the
        // AudioRecord gets twice that, while each read asks for bufferSize bytes.
        bufferSize = AudioRecord.getMinBufferSize(16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        audioRecord = new AudioRecord(MediaRecorder.AudioSource.MIC, 16000,
                AudioFormat.CHANNEL_IN_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize * 2);

    }

    public String getOutputPath() {
        return outputPath;
    }

    private void openOutputFile(String directory) throws Exception {
        File muscleStatus = new File(directory);
        if (!muscleStatus.exists())
            muscleStatus.mkdirs();

        String fileName = generateFileName();
        File audioFile = new File(muscleStatus, fileName);
        this.outputPath = audioFile.getAbsolutePath();
        // Opened in append mode, but since each name is a fresh UUID the file starts empty.
        outputStream = new DataOutputStream(
                new FileOutputStream(audioFile, true));
    }

    private void startThread() {
        // stopThread always leaves recordThread null, so the check below creates and starts a new
        // thread for this session.
        stopThread();
        recording = true;

        if (recordThread == null) {
            recordThread = new Thread(recordRunnable);
            recordThread.start();
        }
    }

    //音频文件的文件名
    private String generateFileName() {
        return UUID.randomUUID().toString() + ".pcm";
    }


    private void stopThread() {
        try {
            // Clearing the flag is what ends the read loop, once its current read returns.
            recording = false;
            if (recordThread != null
                    && Thread.State.RUNNABLE == recordThread.getState()) {
                try {
                    recordThread.interrupt();

                } catch (Exception e) {
                    recordThread = null;
                }
            }
            recordThread = null;
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            recordThread = null;
        }
    }


    Runnable recordRunnable = new Runnable() {
        @Override
        public void run() {
            try {
                android.os.Process
                        .setThreadPriority(android.os.Process.THREAD_PRIORITY_URGENT_AUDIO);

                byte[] tempBuffer = new byte[bufferSize];
                // State 1 is AudioRecord.STATE_INITIALIZED; a recorder that failed to initialize
                // ends the session before any read.
                if (audioRecord.getState() != 1) {
                    stopRecording();
                    return;
                }
                audioRecord.startRecording();
                int readCount = 0;
                while (recording) {
                    if (audioRecord != null) {
                        readCount = audioRecord.read(tempBuffer, 0, bufferSize);

                        // skip failed reads and try again
                        if (readCount == AudioRecord.ERROR_INVALID_OPERATION
                                || readCount == AudioRecord.ERROR_BAD_VALUE) {
                            continue;
                        }

                        // A count of zero or -1 ends the thread; a positive count writes only the
                        // bytes actually filled, not the whole buffer.
                        if (readCount != 0 && readCount != -1) {
                            outputStream.write(tempBuffer, 0, readCount);
                        } else {
                            return;
                        }
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    public void startRecording(String directory) {
        try {
            openOutputFile(directory);
            startThread();
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    public void stopRecording() {
        try {
            stopThread();

            if (audioRecord != null) {
                // Only an initialized AudioRecord is stopped; it is kept rather than released, so
                // the next startRecording reuses it.
                if (audioRecord.getState() == 1) {
                    audioRecord.stop();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }
}
