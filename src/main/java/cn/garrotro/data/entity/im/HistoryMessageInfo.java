/*
 * Gson model of one stored chat message: sender and receiver, sequence and time values, read and
 * system flags, avatar and nick, an empty Geo, and a Payload with the content. Each field is bound
 * to its JSON key by @SerializedName, so renaming a Java field does not change parsing, but
 * editing an annotation string does. Keys missing from the JSON leave Java defaults: null for
 * objects, 0 for numbers, false for flags.
 */
package cn.garrotro.data.entity.im;

import com.google.gson.annotations.SerializedName;

public class HistoryMessageInfo {

    @SerializedName("from")
    private String from;
    @SerializedName("job")
    private String job;
    @SerializedName("isSystemMessage")
    private boolean isSystemMessage;
    @SerializedName("conversationType")
    private String conversationType;
    /**
     * isPlaceMessage is an int, not a boolean like isRead, so a JSON true or false under this key
     * makes Gson throw instead of reading it.
     */
    @SerializedName("isPlaceMessage")
    private int isPlaceMessage;
    @SerializedName("status")
    private String status;
    /**
     * time is an int, so Gson rejects a JSON number above 2147483647 or one with a fraction.
     */
    @SerializedName("time")
    private int time;
    @SerializedName("clientSequence")
    private int clientSequence;
    @SerializedName("priority")
    private String priority;
    @SerializedName("sequence")
    private int sequence;
    @SerializedName("protocol")
    private String protocol;
    @SerializedName("isRead")
    private boolean isRead;
    /**
     * random is a long, unlike the int counters, so it accepts values up to 9223372036854775807.
     */
    @SerializedName("random")
    private long random;
    /**
     * Geo declares no fields, so any object under geo yields an empty Geo; with no geo key the
     * field stays null.
     */
    @SerializedName("geo")
    private Geo geo;
    @SerializedName("to")
    private String to;
    /**
     * The JSON key is the mixed-case iD. getID/getiD and setID/setiD are two name pairs over this
     * one field, so either pair reads and writes the same value.
     */
    @SerializedName("iD")
    private String iD;
    @SerializedName("flow")
    private String flow;
    @SerializedName("type")
    private String type;
    @SerializedName("avatar")
    private String avatar;
    @SerializedName("nick")
    private String nick;
    /**
     * All message content is reached through this object. It is null when the payload key is
     * absent, so calling its getters without a check throws NullPointerException.
     */
    @SerializedName("payload")
    private Payload payload;

    public String getAvatar() {
        return avatar;
    }

    public int getClientSequence() {
        return clientSequence;
    }

    public String getConversationType() {
        return conversationType;
    }

    public String getFlow() {
        return flow;
    }

    public String getFrom() {
        return from;
    }

    public Geo getGeo() {
        return geo;
    }

    public String getID() {
        return iD;
    }

    public int getIsPlaceMessage() {
        return isPlaceMessage;
    }

    public String getJob() {
        return job;
    }

    public String getNick() {
        return nick;
    }

    public Payload getPayload() {
        return payload;
    }

    public String getPriority() {
        return priority;
    }

    public String getProtocol() {
        return protocol;
    }

    public long getRandom() {
        return random;
    }

    public int getSequence() {
        return sequence;
    }

    public String getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public String getTo() {
        return to;
    }

    public String getType() {
        return type;
    }

    public String getiD() {
        return iD;
    }

    public boolean isRead() {
        return isRead;
    }

    public boolean isSystemMessage() {
        return isSystemMessage;
    }

    public void setAvatar(String avatar) {
        this.avatar = avatar;
    }

    public void setClientSequence(int clientSequence) {
        this.clientSequence = clientSequence;
    }

    public void setConversationType(String conversationType) {
        this.conversationType = conversationType;
    }

    public void setFlow(String flow) {
        this.flow = flow;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public void setGeo(Geo geo) {
        this.geo = geo;
    }

    public void setID(String iD) {
        this.iD = iD;
    }

    public void setIsPlaceMessage(int isPlaceMessage) {
        this.isPlaceMessage = isPlaceMessage;
    }

    public void setJob(String job) {
        this.job = job;
    }

    public void setNick(String nick) {
        this.nick = nick;
    }

    public void setPayload(Payload payload) {
        this.payload = payload;
    }

    public void setPriority(String priority) {
        this.priority = priority;
    }

    public void setProtocol(String protocol) {
        this.protocol = protocol;
    }

    public void setRandom(long random) {
        this.random = random;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public void setSequence(int sequence) {
        this.sequence = sequence;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setSystemMessage(boolean systemMessage) {
        isSystemMessage = systemMessage;
    }

    public void setTime(int time) {
        this.time = time;
    }

    public void setTo(String to) {
        this.to = to;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setiD(String iD) {
        this.iD = iD;
    }
}
