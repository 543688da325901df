/*
 * Creates and appends to sample files and reads ECG recordings back in 6-byte frames. Both
 * readECGData methods decode each frame with DataProgress.toECGWaveDatas. Whenever the count of
 * collected samples is a multiple of 8, they read one extra byte as a lead-off flag, where nonzero
 * means off. The first variant gathers all samples and keeps the flags in the static isLeadOffs,
 * which getLeadOff returns; the second streams samples to an IBLEWatcher and can filter and
 * diagnose them with RTECG. Both readers share the volatile isRead flag: each sets it on start,
 * and stopRead clears it so a read running on another thread ends before its next frame.
 */
package com.cynenix.micms.utils;

import com.cynenix.micms.connection.process.DataProgress;
import com.cynenix.micms.interfaces.IBLEWatcher;
import com.cynenix.mirhythm.algthm.RTECG;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FileUtil {

    private static volatile boolean isRead = false;
    public static List<Boolean> isLeadOffs;

    /**
     * Maps a type code to its file-name constant; any other code gives an empty name.
     */
    public static String getFileNameSuf(int type) {
        String sp_filename;
        switch (type) {
            case 4008:

                sp_filename = ConstValue.SP_ECG_FILENAME;
                break;
            case 4009:

                sp_filename = ConstValue.SP_STEP_COUNTER_FILENAME;
                break;
            case 4007:

                sp_filename = ConstValue.SP_INF_FILENAME;
                break;
            default:

                sp_filename = "";
                break;
        }
        return sp_filename;
    }

    /**
     * Makes sure the directory exists. Because writeFile appends, an existing file is deleted so
     * later writes start from nothing; a missing file is created empty.
     */
    public static void createFile(String mKey, String sp_filename) throws IOException {
        File mDir = new File(mKey);
        File mFile = new File(mKey, sp_filename);
        if (!mDir.isDirectory()) {
            mDir.mkdirs();
        }
        if (mFile.exists()) {
            mFile.delete();
        } else {
            mFile.createNewFile();
        }
    }


    /**
     * Appends bytes to path/fileName and creates the file if it is absent. An IOException is
     * printed and rethrown, and the streams are flushed and closed once the buffered stream was
     * opened.
     */
    public static void writeFile(byte[] bytes, String path, String fileName) throws IOException {
        FileOutputStream outputStream = null;
        BufferedOutputStream mBufferedOutputStream = null;
        File mFile = new File(path, fileName);

        try {
            outputStream = new FileOutputStream(mFile, true);
            mBufferedOutputStream = new BufferedOutputStream(outputStream);
            mBufferedOutputStream.write(bytes);
        } catch (IOException e) {
            e.printStackTrace();
            throw e;
        } finally {
            if (mBufferedOutputStream != null) {
                mBufferedOutputStream.flush();
                mBufferedOutputStream.close();
                outputStream.close();
            }
        }
    }


    public static List<Short> readECGData(String filePath) {
        try {
            List<Short> mList = new ArrayList<>();
            // Replaced on each call, so getLeadOff reflects only the latest read.
            isLeadOffs = new ArrayList<>();
            byte[] bytes = new byte[6];
            try (FileInputStream input = new FileInputStream(filePath)) {
                isRead = true;
                int len;
                // Stops at end of file, once 128*60*60*24 = 11,059,200 samples are collected, or
                // when stopRead clears isRead.
                while ((len = input.read(bytes)) != -1 && mList.size() < 128 * 60 * 60 * 24 && isRead) {
                    // A short read is the final partial frame: len / 1.5 zero samples are added,
                    // so 3 bytes give 2 zeros, each with a false flag, and reading stops.
                    if (len < 6) {
                        // pad the incomplete tail frame with zero samples
                        int last = (int) (len / 1.5);
                        for (int i = 0; i < last; i++) {
                            mList.add((short) 0);
                            isLeadOffs.add(false);
                        }
                        break;
                    }
                    List<Short> result = DataProgress.toECGWaveDatas(bytes);
                    mList.addAll(result);
                    // Counts all collected samples, so a flag byte is read each time the total
                    // reaches a multiple of 8, and 8 flags with its value are appended.
                    if (mList.size() % 8 == 0) {
                        int isLead = input.read();
                        if(isLead!=-1){
                            boolean isLeadOff = isLead!=0;
                            for (int i = 0; i < 8; i++) {
                                isLeadOffs.add(isLeadOff);
                            }
                        }
                    }
                    bytes = new byte[6];
                }
                isRead = false;
            }

            return mList;
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Reached only when opening or reading failed; the method then returns null.
        System.gc();
        isRead = false;
        return null;
    }


    /**
     * Streams samples. callback.update receives the sample, -1, its lead-off flag and the RTECG
     * diagnosis value, which stays 0 when showHeart is false. Returns false only on an
     * IOException.
     */
    public static boolean readECGData(String filePath, IBLEWatcher callback, boolean showHeart) {
        if(showHeart){
            // Runs before the loop, so RTECG is set up before filter and diagnose are first
            // called.
            RTECG.initRTECGAnly(128, 2.656399965286255, (short) 1);
        }
        try {
            List<Short> mList = new ArrayList<>();
            byte[] bytes = new byte[6];
            try (FileInputStream input = new FileInputStream(filePath)) {
                isRead = true;
                int len;
                while ((len = input.read(bytes)) != -1 && isRead) {
                    // For example, 4 pending samples and a 3-byte tail give 4 + 2 = 6 zero
                    // samples.
                    if (len < 6) {
                        // flush the pending samples and the incomplete tail frame as lead-off zeros
                        int last = (int) (len / 1.5);
                        for (int i = 0; i < last + mList.size(); i++) {
                            callback.update((short) 0, (short) -1, true, (short) 0);
                        }
                        mList.clear();
                        break;
                    }
                    List<Short> result = DataProgress.toECGWaveDatas(bytes);
                    mList.addAll(result);
                    // mList holds only the samples since the last flag byte because it is cleared
                    // after each batch, so a multiple of 8 here flushes that batch.
                    if (mList.size() % 8 == 0) {
                        int isLead = input.read();
                        if(isLead!=-1){
                            boolean isLeadOff = (isLead!=0);

                            // filterData[0] and mHandler[0] are read after the RTECG calls as
                            // their outputs. The diagnosis array is created once per batch, so its
                            // value carries over between that batch's samples.
                            short[] mHandler = new short[1];
                            short[] filterData = new short[1];
                            for (int i = 0, size = mList.size(); i < size; i++) {
                                filterData[0] = mList.get(i);
                                if(showHeart){
                                    RTECG.filter(filterData, 1);
                                    RTECG.diagnose(filterData, isLeadOff, mHandler);
                                }
                                callback.update(filterData[0], (short) -1, isLeadOff, mHandler[0]);
                            }

                        }
                        mList.clear();
                    }
                    bytes = new byte[6];
                }
                isRead = false;
            }
        } catch (IOException e) {
            e.printStackTrace();
            isRead = false;
            return false;
        }
        return true;
    }

    /**
     * Returns the flags built by the latest readECGData(String) call, or null if none has run.
     */
    public static List<Boolean> getLeadOff(){
        return isLeadOffs;
    }

    /**
     * Lets another thread end a running read; the loops check isRead before each frame.
     */
    public static void stopRead() {
        synchronized (FileUtil.class) {
            isRead = false;
        }
    }


}
