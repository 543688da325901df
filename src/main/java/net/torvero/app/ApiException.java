package net.torvero.app;

/**
 * A failed call to the old version's servers: the request could not be made, or the server
 * answered with an error. The API client throws it and the screens catch it around each call.
 */
public class ApiException extends Exception {

	private static final long serialVersionUID = 1L;

	public ApiException(String message) {
		super(message);
	}

	public ApiException(String message, Throwable cause) {
		super(message, cause);
	}

	public ApiException(Throwable cause) {
		super(cause == null ? null : cause.getMessage(), cause);
	}
}
