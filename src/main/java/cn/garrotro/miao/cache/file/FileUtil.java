/*
 * Provides file helpers for the cache: existence checks, recursive deletion, reading lines, whole
 * text or bitmaps, and writing streams, bitmaps, strings and byte ranges. Every write path first
 * calls getFile, which creates missing parent directories and an empty file before a stream opens
 * it. Many methods catch failures and report them as false, an empty list or an empty string
 * instead of throwing. Streams are closed explicitly on success and again through closeQuietly in
 * finally blocks, so a stream left open after an exception is still released.
 */
package cn.garrotro.miao.cache.file;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.text.TextUtils;

import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.Closeable;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

public class FileUtil {

    /**
     * Protected, so instances come from the package or subclasses, such as
     * FileManager.getFileUtil.
     */
    protected FileUtil() {

    }

    public boolean checkFileExists(String filename) {
        boolean status;
        if (!TextUtils.isEmpty(filename)) {
            File path = new File(filename);
            status = path.exists();
        } else {
            status = false;
        }
        return status;
    }

    public boolean delete(String filePath){
        if(TextUtils.isEmpty(filePath)) {
            return false;
        }
        return delete(new File(filePath));
    }

    /**
     * 获取文件及上级目录
     */
    public File getFile(String filename) throws IOException {
        File file = null;

        // On success the returned file exists, possibly empty; an empty or null path throws
        // IOException instead.
        if (!TextUtils.isEmpty(filename)) {
            file = new File(filename);

            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }

            if (!file.exists()) {
                file.createNewFile();
            }
        } else {
            throw new IOException("文件路径为空");
        }

        return file;
    }

    /**
     * 从文件中获取图像bitmap对象
     */
    public Bitmap readImageFromFile(String filename) {
        // Returns null for an empty path or a missing file; otherwise it returns whatever
        // BitmapFactory decodes, which is null for unreadable image data.
        if(TextUtils.isEmpty(filename)) {
            return null;
        }
        File file = new File(filename);
        if(!file.exists()) {
            return null;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(filename);
        return bitmap;
    }

    public ArrayList<String> readLineFromFile(String filename) {
        ArrayList<String> lines = new ArrayList<String>();

        FileReader fr = null;
        BufferedReader br = null;

        // An empty name yields an empty list; on a read error the lines gathered so far are kept.
        if (TextUtils.isEmpty(filename)) {
            return lines;
        }

        try {
            fr = new FileReader(filename);
            br = new BufferedReader(fr);

            String line = null;

            while ((line = br.readLine()) != null) {
                lines.add(line);
            }
            fr.close();
            br.close();
        } catch (Exception e) {
            // 读取失败时返回已读取的行
        } finally {
            // Runs after the explicit closes as well, so readers left open by an exception are
            // still closed.
            closeQuietly(fr);
            closeQuietly(br);
        }

        return lines;
    }

    public String readStringFromFile(String filename) {
        if(TextUtils.isEmpty(filename)) {
            return "";
        }

        FileReader fr = null;
        try {
            File file = new File(filename);

            if (!file.exists()) {
                return "";
            }

            StringBuffer sb = new StringBuffer();

            // Reads in 1024-char chunks and appends only the count actually read, e.g. 2500 chars
            // arrive as 1024, 1024, then 452.
            char[] tempchars = new char[1024];
            int charread = 0;

            fr = new FileReader(file);

            while ((charread = fr.read(tempchars)) != -1) {
                sb.append(tempchars, 0, charread);
            }
            fr.close();
            return sb.toString();
        } catch (Exception e) {
            // 读取失败时返回空字符串
        } finally {
            closeQuietly(fr);
        }
        // Reached only when an exception was caught above.
        return "";
    }

    public boolean saveFile(InputStream is, String filePath) {
        if(is == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        FileOutputStream os = null;
        try {
            // The target file is created before copying, so the file exists even if the copy fails
            // midway; the input stream is left for the caller to close.
            File file = getFile(filePath);
            os = new FileOutputStream(file);
            byte[] buf = new byte[1024 * 4];
            int len = 0;
            while ((len = is.read(buf)) != -1) {
                os.write(buf, 0, len);
            }

            os.flush();
            os.close();
            return true;
        } catch (Exception e) {

        } finally {
            closeQuietly(os);
        }
        return false;
    }

    public boolean saveImageFile(Bitmap bm, String filePath, Bitmap.CompressFormat format, int quality) {
        if (bm == null || TextUtils.isEmpty(filePath) || format == null) {
            return false;
        }
        // Clamps quality: 150 becomes 100, while 0 or any negative value becomes 30.
        if (quality > 100) {
            quality = 100;
        } else if (quality <= 0) {
            quality = 30;
        }

        File file = null;
        BufferedOutputStream bos = null;
        try {
            file = getFile(filePath);
            bos = new BufferedOutputStream(new FileOutputStream(file));
            bm.compress(format, quality, bos);
            bos.close();
        } catch (Exception e) {
            return false;
        } finally {
            closeQuietly(bos);
        }
        // Returns true whenever no exception was thrown; the boolean result of compress is not
        // checked.
        return true;
    }

    public boolean saveImageFile(Bitmap bm, String filePath, int quality) {
        if (bm == null || TextUtils.isEmpty(filePath)) {
            return false;
        }
        // PNG is the fallback; the extension check ignores case, so "a.JPEG" uses JPEG and "a.gif"
        // uses PNG.
        Bitmap.CompressFormat format = Bitmap.CompressFormat.PNG;
        String lowerPath = filePath.toLowerCase();
        boolean isJpg = lowerPath.endsWith(".jpg") || lowerPath.endsWith(".jpeg") || lowerPath.endsWith(".jpe") || lowerPath
                .endsWith(".jfif");
        boolean isWebp = lowerPath.endsWith(".webp");
        if (isJpg) {
            format = Bitmap.CompressFormat.JPEG;
        } else if (isWebp) {
            format = Bitmap.CompressFormat.WEBP;
        }
        return saveImageFile(bm, filePath, format, quality);
    }

    /**
     * 以字节的方式写文件
     */
    public boolean writeByteArrayToFile(String filename, byte[] bytes) {
        return writeByteArrayToFile(filename, bytes, false);
    }
    /**
     * 以字符串的方式写文件
     */
    public boolean writeStringToFile(String filename, String content) {
        return writeStringToFile(filename, content, false);
    }

    /**
     * 以字节的方式写文件
     */
    public boolean writeByteArrayToFile(String filename, byte[] bytes, boolean append) {
        // Writes the whole array from offset 0.
        return writeByteArrayToFile(filename, bytes, 0, bytes.length, append);
    }

    /**
     * 以字符串的方式写文件
     */
    public boolean writeStringToFile(String filename, String content, boolean append) {
        // Empty content returns false, so this method cannot create or truncate a file to zero
        // length.
        if (TextUtils.isEmpty(filename) || TextUtils.isEmpty(content)) {
            return false;
        }

        FileWriter fw = null;
        try {
            File f = new File(filename);
            // Without append the old file is removed first; getFile then recreates it empty before
            // writing.
            if (f.exists() && !append) {
                f.delete();
            }
            File file = getFile(filename);
            fw = new FileWriter(file, append);
            fw.write(content);
            fw.flush();
            fw.close();
            return true;
        } catch (Exception e) {
            // 写入失败时返回false
        } finally {
            closeQuietly(fw);
        }

        return false;
    }

    public boolean delete(File mfile) {
        // Starts true so a null or missing file counts as success; each child result is ANDed in,
        // so one failure makes the result false while deletion continues for the rest.
        boolean res = true;
        if (null != mfile && mfile.exists()) {
            // 若是文件夹，遍历文件夹进行删除
            if (mfile.isDirectory()) {
                File files[] = mfile.listFiles();
                if (files != null && files.length > 0) {
                    for (int i = 0; i < files.length; i++) {
                        res &= delete(files[i]);
                    }
                }
            }
            // 删除子目录和文件后，删除自己
            res &= mfile.delete();
        }
        return res;
    }

    public boolean writeByteArrayToFile(String filePath, byte[] b, int offset, int len) {
        return writeByteArrayToFile(filePath, b, offset, len, false);
    }

    /**
     * Turns IOException into false; other exceptions, such as an out-of-range offset or length,
     * reach the caller.
     */
    public boolean writeByteArrayToFile(String filePath, byte[] b, int offset, int len, boolean append) {
        try {

            writeBytes(filePath, b, offset, len, append);

            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private boolean writeBytes(String filePath, byte[] b, int offset, int len, boolean append) throws IOException {
        FileOutputStream os = null;
        try {
            // getFile guarantees the file and its parents exist; with append false the stream
            // truncates the existing contents.
            os = new FileOutputStream(getFile(filePath), append);
            os.write(b, offset, len);
            os.close();
        } finally {
            closeQuietly(os);
        }
        // Always true when reached; failures surface only as exceptions.
        return true;
    }


    /**
     * Accepts null and ignores close errors, so calling it after an explicit close is harmless.
     */
    private void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            // ignore
        }
    }

}
