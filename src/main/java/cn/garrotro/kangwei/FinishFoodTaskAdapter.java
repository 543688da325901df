/*
 * Adapter bound to the FINISH_FOOD_TASK address. On a successful request it passes the packet's
 * result message and result code to onCallBack, with threadId and msgFlag unchanged.
 */
package cn.garrotro.kangwei;

import android.content.Context;

public class FinishFoodTaskAdapter extends BaseDomAdapter {

	public FinishFoodTaskAdapter(Context context) {
		super(context, ConfigURLManager.FINISH_FOOD_TASK);

	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket)
			throws Exception {
		onCallBack(threadId, msgFlag, cPacket.getResultMsg(),cPacket.getResultCode());

	}

}
