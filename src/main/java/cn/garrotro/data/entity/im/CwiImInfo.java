/*
 * Plain mutable holder for one chat's id, display name and group flag, plus three int counters
 * (state, current, all) that nothing here constrains or links. toString lists all six fields for
 * logging.
 */
package cn.garrotro.data.entity.im;

public class CwiImInfo {

    private String chatId;
    private int state;
    private int current;
    private int all;
    private String chatName;
    /**
     * isGroup() returns false until setGroup(true) runs, because a boolean field starts false.
     */
    private boolean isGroup;

    public int getAll() {
        return all;
    }

    public String getChatId() {
        return chatId;
    }

    public String getChatName() {
        return chatName;
    }

    public int getCurrent() {
        return current;
    }

    public int getState() {
        return state;
    }

    public boolean isGroup() {
        return isGroup;
    }

    public void setAll(int all) {
        this.all = all;
    }

    public void setChatId(String chatId) {
        this.chatId = chatId;
    }

    public void setChatName(String chatName) {
        this.chatName = chatName;
    }

    public void setCurrent(int current) {
        this.current = current;
    }

    public void setGroup(boolean group) {
        isGroup = group;
    }

    public void setState(int state) {
        this.state = state;
    }

    @Override
    public String toString() {
        return "CwiImInfo{" +
                "chatId='" + chatId + '\'' +
                ", state=" + state +
                ", current=" + current +
                ", all=" + all +
                ", chatName='" + chatName + '\'' +
                ", isGroup=" + isGroup +
                '}';
    }
}
