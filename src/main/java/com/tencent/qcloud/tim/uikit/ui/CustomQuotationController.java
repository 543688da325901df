/*
 * Draws a quoted-reply custom message inside a chat bubble. onDraw inflates the layout and adds it
 * to the holder. It then sets the formatted send time, the message text and the quoted text. A
 * private helper can start a web page through an implicit intent that carries a URL.
 */
package com.tencent.qcloud.tim.uikit.ui;

import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.tencent.qcloud.tim.uikit.R;
import com.tencent.qcloud.tim.uikit.TUIKit;
import com.tencent.qcloud.tim.uikit.component.face.FaceManager;
import com.tencent.qcloud.tim.uikit.modules.chat.layout.message.holder.ICustomMessageViewGroup;
import com.tencent.qcloud.tim.uikit.modules.message.CustomMessage;
import com.tencent.qcloud.tim.uikit.utils.DateTimeUtil;

import java.util.Date;

public class CustomQuotationController {
    private static final String TAG = CustomQuotationController.class.getSimpleName();

    public static void onDraw(ICustomMessageViewGroup parent, CustomMessage customMessage) {

        Log.d("dbgdbgdbg", customMessage.toString());
        final CustomMessage data = customMessage;
        View customView = LayoutInflater.from(TUIKit.getAppContext()).inflate(R.layout.item_im_quotation_msg,
                null, false);
        parent.addMessageContentView(customView);
        TextView tv_time = (TextView) customView.findViewById(R.id.tv_time);
        TextView tv_content = (TextView) customView.findViewById(R.id.tv_content);
        TextView tv_quote = (TextView) customView.findViewById(R.id.tv_quote);
        // Date(long) treats the send time as epoch milliseconds.
        tv_time.setText(DateTimeUtil.getTimeFormatText(new Date(data.getSendTime())));
        // The reply text goes through FaceManager so emoji codes render; the quoted text below is
        // set as plain text.
        FaceManager.handlerEmojiText(tv_content, data.getText(), false);
        tv_quote.setText(data.getQuotationText());

    }

    /**
     * Uses a custom intent action with the URL extra. NEW_TASK allows a context that is not an
     * activity to start it.
     */
    private static void toBroswer(Context context, String linkUrl) {
        Intent intent = new Intent();
        intent.setAction("hm.intent.action.web");
        intent.putExtra("url", linkUrl);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

}
