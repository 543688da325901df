// Stand-in for the HH video-consultation SDK (an outside SDK that no registry serves): the call screen's note of
// the medical record's photos being uploaded (how many of how many).
package com.galmenix.android.sdk.module.video.avchat.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.TextView;

import com.galmenix.android.sdk.module.medicRecord.MRecordInfo;

public class UploadView extends TextView {
    public UploadView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void bind(MRecordInfo info) {
        setText(info == null ? "" : "已上传 " + info.uploaded + "/" + info.total);
    }
}
