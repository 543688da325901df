package cn.garrotro.miao.player.utils;

import android.content.Context;

import java.io.File;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Where downloaded music is kept: one folder in the app's files, a file name made from the key
 * the caller gives (an url, or an id joined with one).
 */
public class FileUtils {

    private FileUtils() {
    }

    /**
     * The folder, ending with a separator so a file name can be appended.
     */
    public static String getInternalMusicDir(Context context) {
        File dir = new File(context.getFilesDir(), "music");
        dir.mkdirs();
        return dir.getAbsolutePath() + File.separator;
    }

    /**
     * The same key always gives the same name: its MD5 in hex, with ".mp3".
     */
    public static String getMp3FileName(String key) {
        try {
            byte[] digest = MessageDigest.getInstance("MD5").digest(String.valueOf(key).getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, digest)) + ".mp3";
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static boolean exists(String path) {
        return path != null && new File(path).exists();
    }

    public static boolean delete(String path) {
        return path != null && new File(path).delete();
    }
}
