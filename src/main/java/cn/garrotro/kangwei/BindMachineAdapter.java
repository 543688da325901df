/*
 * Sends the bind-machine request to ConfigURLManager.BIND_MACHINE and, on result code 0, hands the
 * listener the server message and that code.
 */
package cn.garrotro.kangwei;

import android.content.Context;

public class BindMachineAdapter extends BaseDomAdapter {
	public BindMachineAdapter(Context context) {
		super(context, ConfigURLManager.BIND_MACHINE);
	}

	@Override
	protected void onRequestSussece(int tag,int what, ComveePacket packet) throws Exception {
		onCallBack(tag,what,packet.getResultMsg(),packet.getResultCode());
	}
}
