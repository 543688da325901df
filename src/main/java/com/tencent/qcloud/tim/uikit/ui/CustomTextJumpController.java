/*
 * Renders a custom chat message as a tappable card that shows its send time and its title with
 * emoji, and opens the message's URL in an in-app web page when tapped. onDraw inflates the card,
 * hands it to the message holder, fills in the text, then wires up the click.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public class CustomTextJumpController {

    private static  final String TAG="CustomTextJumpController";
    public static void onDraw(ICustomMessageViewGroup parent, CustomMessage data) {
        Log.d("cjycjycjy", data.toString());
        // The card is inflated with a null parent and attachToRoot set to false, so attaching it
        // is left to the holder's addMessageContentView.
        View dynamicView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_jumo_msg, null, false);
        parent.addMessageContentView(dynamicView);
        TextView tv_time = (TextView) dynamicView.findViewById(R.id.tv_time);
        TextView tv_content = (TextView) dynamicView.findViewById(R.id.tv_content);
        // getSendTime is wrapped in a Date, so the value is treated as epoch milliseconds before
        // it is formatted.
        tv_time.setText(DateTimeUtil.getTimeFormatText(new Date(data.getSendTime())));
        FaceManager.handlerEmojiText(tv_content,  data.getTitle(), false);
        dynamicView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                toBroswer(data.getUrl());
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });
    }



    /**
     * Routes to the H5 page path and passes the URL as the "url" string extra. That path must be
     * registered with the router for the navigation to resolve.
     */
    private static void toBroswer(String url) {
        ARouter.getInstance().build("/app/miao/H5Activity").withString("url",url).navigation();
    }
}
