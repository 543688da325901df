/*
 * Singleton holding a helper that reads a whole character stream into one string. init must run
 * first, because getInstance only returns the instance and gives null before init.
 */
package cn.garrotro.miao.oldnet.upload.utils;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * 读取文件类
 */

public class FileManager {

    private static FileManager fileManagerInstance;

    private FileManager() {
    }

    public static synchronized FileManager getInstance() {
        return fileManagerInstance;
    }

    /**
     * Returns true only for the call that creates the instance; later calls return false.
     */
    public static synchronized boolean init() {
        if (fileManagerInstance == null) {
            fileManagerInstance = new FileManager();
            return true;
        }
        return false;
    }


    public String readByteInputStream(InputStream inputStream) {
        String res = "";
        BufferedReader bufferedReader = null;
        InputStreamReader inputStreamReader = null;
        try {
            inputStreamReader = new InputStreamReader(inputStream);
            bufferedReader = new BufferedReader(inputStreamReader);
            String tmp;
            // readLine drops line terminators, so lines "a" and "b" yield "ab"; the bytes are
            // decoded with the platform default charset.
            while ((tmp = bufferedReader.readLine()) != null) {
                res += tmp;
            }
        } catch (Exception e) {
        } finally {
            try {
                // Closing the buffered reader also closes the InputStreamReader and the caller's
                // stream.
                if (bufferedReader != null) {
                    bufferedReader.close();
                }
                if (inputStreamReader != null) {
                    inputStreamReader.close();
                }
            } catch (Exception e2) {
            }
        }
        // If reading throws, this holds the lines joined before the failure, or an empty string.
        return res;
    }

}
