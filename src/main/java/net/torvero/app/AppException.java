package net.torvero.app;

/**
 * A failure inside the old version's own work (parsing an answer, reading a file) as opposed to
 * a failed request; the API client's weather and area calls throw it.
 */
public class AppException extends Exception {

	private static final long serialVersionUID = 1L;

	public AppException(String message) {
		super(message);
	}

	public AppException(String message, Throwable cause) {
		super(message, cause);
	}

	public AppException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
