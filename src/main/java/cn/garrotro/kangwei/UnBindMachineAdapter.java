package cn.garrotro.kangwei;

/** Unbinds a device of the member (its answer: the message and the code). */
public class UnBindMachineAdapter extends BaseDomAdapter {

	public UnBindMachineAdapter(android.content.Context context) {
		super(context, ConfigURLManager.UN_BIND_MACHINE);
	}

	@Override
	protected void onRequestSussece(int threadId, int msgFlag, ComveePacket cPacket) throws Exception {
		onCallBack(threadId, msgFlag, cPacket.getResultMsg(), cPacket.getResultCode());
	}
}
