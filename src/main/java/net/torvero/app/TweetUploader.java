package net.torvero.app;

import android.content.Intent;

import net.velsaro.app.bean.ApiResult;

/**
 * Publishes the service's tweet and tells the screens ("cn.garrotro.miao.MOMENT": "success", and
 * the tweet when it went out).
 */
class TweetUploader implements Runnable {

	private final AppService service;

	TweetUploader(AppService service) {
		this.service = service;
	}

	@Override
	public void run() {
		boolean success;
		try {
			ApiResult result = service.app.publishTweet(service.tweet);
			success = result != null && result.isSuccess();
		} catch (ApiException e) {
			success = false;
		}
		Intent intent = new Intent("cn.garrotro.miao.MOMENT");
		intent.putExtra("success", success);
		intent.putExtra("shareTo", service.shareTo);
		if (success) {
			intent.putExtra("tweet", service.tweet);
		}
		service.sendBroadcast(intent);
	}
}
