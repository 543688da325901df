// Stand-in for Tencent's IM UI kit (TUIKit, not published): turns emoji codes in a text into images. The kit's
// emoji images are not here, so the text shows as it is.
package com.tencent.qcloud.tim.uikit.component.face;

import android.widget.TextView;

public class FaceManager {
    public static void handlerEmojiText(TextView comment, String content, boolean typing) {
        if (comment != null) {
            comment.setText(content);
        }
    }
}
