// Stand-in for the body-scale SDK's internals (sdk.internal.impl, from a vendor AAR no registry serves):
// reads the config file (an asset or a file) and keeps the last one fetched in the app's files.
package sdk.internal.impl.util;

import android.content.Context;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.nio.charset.StandardCharsets;

public class DataFileStore {
    private static final String ASSET = "file:///android_asset/";

    public static String getFilePath(Context context) {
        return new File(context.getFilesDir(), "qn_config.qn").getAbsolutePath();
    }

    public static boolean exists(Context context) {
        return new File(getFilePath(context)).isFile();
    }

    public static boolean isValidPath(Context context, String path) {
        if (path == null || path.isEmpty()) {
            return false;
        }
        if (path.startsWith(ASSET)) {
            try (InputStream in = context.getAssets().open(path.substring(ASSET.length()))) {
                return true;
            } catch (IOException e) {
                return false;
            }
        }
        return new File(path).isFile();
    }

    public static String readContent(Context context, String path) {
        try (InputStream in = path.startsWith(ASSET)
                ? context.getAssets().open(path.substring(ASSET.length())) : new FileInputStream(path)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = in.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return new String(out.toByteArray(), StandardCharsets.UTF_8);
        } catch (IOException e) {
            return null;
        }
    }

    public static boolean writeContent(Context context, String content) {
        try (OutputStream out = new FileOutputStream(getFilePath(context))) {
            out.write(content.getBytes(StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            return false;
        }
    }
}
