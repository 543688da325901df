/*
 * Buffered stream that counts the bytes returned by read(byte[], int, int). After each such call
 * it reports bytesRead as a fraction of feedLength to an optional listener.
 */
package cn.garrotro.miao.doctor.mvp.largepicture;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;

public class InputStreamWrapper extends BufferedInputStream {
	protected InputStreamProgressListener progressListener;
    protected long totalLength;
    protected long bytesRead;

    
	public InputStreamWrapper(InputStream in, int size, long feedLength) {
		super(in, size);
		totalLength = feedLength;
		bytesRead = 0;
	}
	
	@Override
    public synchronized int read(byte[] buffer, int offset, int length) throws IOException {
		int bytes = super.read(buffer, offset, length);
		// count only the bytes actually read, not the requested length
		if (bytes > 0) {
			bytesRead += bytes;
		}
		if(progressListener != null){
			// Example: 512 of 2048 bytes gives 0.25. The listener also fires on end of stream (-1)
			// with an unchanged count, and a totalLength of 0 yields infinity or NaN rather than
			// an exception.
			progressListener.onProgress(bytesRead*1f/totalLength, bytesRead, totalLength);
		}

        return bytes;
    }
	
	public void setProgressListener(InputStreamProgressListener listener) {
		progressListener = listener;
	}

    public static interface InputStreamProgressListener {
        public void onProgress(float progress, long bytesRead, long totalLength);
    }
}
