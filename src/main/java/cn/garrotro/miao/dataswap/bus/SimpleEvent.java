package cn.garrotro.miao.dataswap.bus;

/**
 * An event with an id and a message, posted on the bus: toasts, errors, states.
 */
public class SimpleEvent {

    private final String eventId;
    private final String msg;

    public SimpleEvent(String eventId, String msg) {
        this.eventId = eventId;
        this.msg = msg;
    }

    public String getEventId() {
        return eventId;
    }

    public String getMsg() {
        return msg;
    }
}
