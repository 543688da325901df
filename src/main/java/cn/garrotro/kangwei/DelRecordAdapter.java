package cn.garrotro.kangwei;

/** Deletes a blood sugar record (its answer: the message and the code). */
public class DelRecordAdapter extends BaseDomAdapter {

	public DelRecordAdapter(android.content.Context context) {
		super(context, ConfigURLManager.REMOVE_PARAM);
	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket) throws Exception {
		onCallBack(threadId, msgFlag, cPacket.getResultMsg(), cPacket.getResultCode());
	}
}
