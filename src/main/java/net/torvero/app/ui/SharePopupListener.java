/*
 * Builds a WeChat webpage message from the shown page's URL and title with a thumbnail, then sends
 * it to the scene that the clicked view picks.
 */
package net.torvero.app.ui;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.View;
import android.widget.Toast;

import com.tencent.mm.sdk.openapi.SendMessageToWX;
import com.tencent.mm.sdk.openapi.WXMediaMessage;
import com.tencent.mm.sdk.openapi.WXWebpageObject;

import java.io.ByteArrayOutputStream;

import cn.garrotro.miao.R;

/** Shares the page to a WeChat chat or to Moments. */
class SharePopupListener implements View.OnClickListener {

	private final EventWebViewShare share;

	SharePopupListener(EventWebViewShare share) {
		this.share = share;
	}

	@Override
	public void onClick(View v) {
		if (!share.wxApi.isWXAppInstalled()) {
			Toast.makeText(share, "未安装微信或者微信不可用", Toast.LENGTH_SHORT).show();
			return;
		}
		WXWebpageObject webpage = new WXWebpageObject();
		webpage.webpageUrl = share.url;
		WXMediaMessage msg = new WXMediaMessage(webpage);
		msg.title = share.webView.getTitle();
		msg.description = share.webView.getTitle();
		// The thumbnail is always the app's default picture rather than an image from the page.
		Bitmap thumb = BitmapFactory.decodeResource(share.getResources(), R.drawable.default_picture);
		if (thumb != null) {
			ByteArrayOutputStream output = new ByteArrayOutputStream();
			thumb.compress(Bitmap.CompressFormat.PNG, 100, output);
			// The bitmap is recycled once its PNG bytes are in the stream, and only those bytes
			// are sent.
			thumb.recycle();
			msg.thumbData = output.toByteArray();
		}
		SendMessageToWX.Req req = new SendMessageToWX.Req();
		// The current time in milliseconds gives each request its own transaction string.
		req.transaction = System.currentTimeMillis() + "webpage";
		req.message = msg;
		// The moment view posts to the timeline. Any other clicked view id sends to a chat.
		req.scene = v.getId() == R.id.share_pop_moment ? SendMessageToWX.Req.WXSceneTimeline
				: SendMessageToWX.Req.WXSceneSession;
		share.wxApi.sendReq(req);
	}
}
