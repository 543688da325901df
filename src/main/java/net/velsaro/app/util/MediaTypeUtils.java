package net.velsaro.app.util;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

/**
 * The kind of media a file extension names: "photo" for pictures, "" for anything else.
 */
public class MediaTypeUtils {

    private static final List<String> PHOTO = Arrays.asList("jpg", "jpeg", "png", "gif", "bmp", "webp");

    public static String getMediaType(String extension) {
        return extension != null && PHOTO.contains(extension.toLowerCase(Locale.ROOT)) ? "photo" : "";
    }

    public static String getContentType(String extension) {
        return getMediaType(extension);
    }
}
