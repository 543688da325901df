package cn.garrotro.miao.dataswap.bus;

/**
 * An event with an id and a message, posted on the bus: toasts, errors, states.
 */
public class SimpleEvent {

    private final String eventId;
    private final String msg;
    /** Whether the event came from a login (rather than a bind) flow. */
    private final boolean login;

    public SimpleEvent(String eventId, String msg) {
        this(eventId, msg, false);
    }

    public SimpleEvent(String eventId, String msg, boolean login) {
        this.eventId = eventId;
        this.msg = msg;
        this.login = login;
    }

    public String getEventId() {
        return eventId;
    }

    public String getMsg() {
        return msg;
    }
}
