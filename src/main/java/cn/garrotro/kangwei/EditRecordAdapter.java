/*
 * Adapter bound to the MODIFY_PARAM address. On a successful request it passes the packet's result
 * message and result code to onCallBack, with threadId and msgFlag unchanged.
 */
package cn.garrotro.kangwei;

import android.content.Context;

public class EditRecordAdapter extends BaseDomAdapter {

	public EditRecordAdapter(Context context) {
		super(context, ConfigURLManager.MODIFY_PARAM);

	}

	

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket)
			throws Exception {
		onCallBack(threadId, msgFlag,cPacket.getResultMsg(),cPacket.getResultCode());

	}

}
