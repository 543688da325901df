/*
 * Draws a questionnaire-style custom message inside a chat bubble. onDraw inflates its layout and
 * adds it to the message holder. It then fills in the send time, an optional round image and the
 * title, and makes the whole view open the message URL in an H5 page through ARouter. A private
 * helper can also start a web page through an implicit intent carrying the URL.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.CircleCrop;
import com.sensorsdata.analytics.android.sdk.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataInstrumented;
import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public class CustomQuestionareController {
    private static final String TAG = CustomQuestionareController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, CustomMessage customMessage) {

        Log.d("dbgdbgdbg", customMessage.toString());
        final CustomMessage data = customMessage;
        // Inflated with the application context and no parent, then attached through
        // addMessageContentView.
        View customView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_questionare_msg,
                null, false);
        parent.addMessageContentView(customView);
        TextView tv_time = (TextView) customView.findViewById(R.id.tv_time);
        // Date(long) reads the send time as epoch milliseconds before it is formatted.
        tv_time.setText(DateTimeUtil.getTimeFormatText(new Date(data.getSendTime())));
        // 显示url 头像
        ImageView iv = (ImageView) customView.findViewById(R.id.iv);
        // The image is loaded only when the share image URL is non-empty; otherwise the view keeps
        // what the layout gives it. Glide is bound to the application, so the load does not follow
        // any activity's lifecycle.
        if (!TextUtils.isEmpty(customMessage.getShareImg())) {
            Glide.with(Utils.getApp())
                    .load(data.getShareImg())
                    .transform(new CircleCrop())
                    .into(iv);
        }
        TextView tv_title = (TextView) customView.findViewById(R.id.tv_title);
        tv_title.setText(data.getTitle());

        // 点击跳转到一个页面 
        customView.setOnClickListener(new View.OnClickListener() {
            @Override
            @SensorsDataInstrumented
            public void onClick(View v) {
                // Opens the H5 route with the message URL as the url extra; navigation() is given
                // no context.
                ARouter.getInstance().build("/app/miao/H5Activity")
                        .withString("url", data.getUrl())
                        .navigation();
                SensorsDataAutoTrackHelper.trackViewOnClick(v);
            }
        });

    }

    /**
     * Starts an implicit intent with a custom action and the URL as extra. NEW_TASK allows a
     * non-activity context to start it.
     */
    private static void toBroswer(Context context, String linkUrl) {
        Intent intent = new Intent();
        intent.setAction("hm.intent.action.web");
        intent.putExtra("url", linkUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
