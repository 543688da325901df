package net.velsaro.app.bean;

/**
 * A server's answer to an update: whether it took it and the message to show.
 */
public class Result {

    private final boolean ok;
    private final String message;

    public Result(boolean ok, String message) {
        this.ok = ok;
        this.message = message;
    }

    public boolean isOk() {
        return ok;
    }

    public String getMessage() {
        return message;
    }
}
