package net.velsaro.app.util;

/**
 * The kind of media a file extension names ("photo" for pictures).
 */
public class FileTypeUtils {

    public static String getFileType(String extension) {
        return MediaTypeUtils.getMediaType(extension);
    }
}
