package cn.garrotro.kangwei;

/**
 * The answer of a health plan request: its body, or the failure (an HTTP status, or -1 when there
 * was no answer).
 */
public interface ComveeHttpRequestListener {

	void onSussece(int tag, byte[] data, boolean cache);

	void onFialed(int tag, int errorCode);
}
