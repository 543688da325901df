// Stand-in for Tencent's IM UI kit (TUIKit, not published): the folders the kit keeps sound, image and file messages in.
package com.tencent.qcloud.tim.uikit.utils;

import com.tencent.qcloud.tim.uikit.TUIKit;

import java.io.File;

public class FileUtil {
    public static void initPath() {
        File root = new File(TUIKit.getAppContext().getFilesDir(), "tuikit");
        for (String name : new String[]{"record", "image", "file"}) {
            new File(root, name).mkdirs();
        }
    }
}
