/*
 * Buffers an input stream and counts the bytes returned through the array read, reporting the
 * running total to an optional listener after every such call. The caller supplies totalLength,
 * and it is used only to compute the reported portion.
 */
package cn.garrotro.miao.widget;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamWrapper extends BufferedInputStream {

	protected long totalLength, bytesRead;
	
	public interface InputStreamProgressListener {
		abstract void onProgress(float portion, long bytesRead, long totalLength);
	}
	
	protected InputStreamProgressListener progressListener;
	
	public InputStreamWrapper(InputStream in, int size, long length) {
		super(in, size);
		this.totalLength = length;
		this.bytesRead   = 0L;
	}
	
	@Override
	public synchronized int read(byte[] buffer, int offset, int byteCount) throws IOException {
		int count = super.read(buffer, offset, byteCount);
		// count only the bytes actually delivered
		if (count > 0) {
			bytesRead += count;
		}
		// The listener runs on every call, including end of stream, where the totals repeat the
		// previous report.
		if (progressListener != null) {
			// The portion is bytesRead over totalLength: 512 of 2048 bytes gives 0.25.
			progressListener.onProgress(bytesRead*1f/totalLength, bytesRead, totalLength);
		}
		return count;
	}
	
	public void setProgressListener(InputStreamProgressListener listener) {
		this.progressListener = listener;
	}
}
