package cn.garrotro.kangwei;

/** Marks a stage of the guide done for the member (its answer: the message and the code). */
public class CompleteStateAdapter extends BaseDomAdapter {

	public CompleteStateAdapter(android.content.Context context) {
		super(context, ConfigURLManager.COMPLETE_STATE);
	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket) throws Exception {
		onCallBack(threadId, msgFlag, cPacket.getResultMsg(), cPacket.getResultCode());
	}
}
