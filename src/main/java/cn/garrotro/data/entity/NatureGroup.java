/*
 * Groups a list of NatureBean items under an id, image, name, description and int background. It
 * also holds UI-state flags for start, download, play and selection, plus a position. Beyond plain
 * accessors, only updateFileUrl does work: it passes a string down to every item so each can fill
 * the placeholder in its file URL. The flags are independent booleans, so nothing here keeps
 * isDowning and isDown from both being true.
 */
package cn.garrotro.data.entity;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

/**
 * 音乐分组实体
 */

public class NatureGroup implements Serializable {
    private int groupId;
    private String groupImg;
    private String groupName;
    private String groupDesc;
    private int background;
    private boolean isStart;
    private boolean isDown;
    private boolean isPlaying;
    private boolean isDowning;
    private boolean isSelect;
    private int position;
    private List<NatureBean> musicList;
    /**
     * Public, like NatureBean.mParentPositon, so it can be read or written directly as well as
     * through its accessors.
     */
    public boolean lastDownState;

    public boolean isLastDownState() {
        return lastDownState;
    }

    public void setLastDownState(boolean lastDownState) {
        this.lastDownState = lastDownState;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public List<NatureBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<NatureBean> musicList) {
        this.musicList = musicList;
    }

    public int getGroupId() {
        return groupId;
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public void updateFileUrl(String domain) {
        // Returns early on an empty or null domain or a null list, so calling it before
        // setMusicList changes nothing. An empty list also does nothing.
        if (TextUtils.isEmpty(domain))return;
        if (musicList==null)return;
        // Each item applies its own checks, so an item whose URL lacks %s keeps its URL. The
        // domain check above repeats the one in NatureBean.updateFileUrl.
        for (NatureBean natureBean : musicList) {
            natureBean.updateFileUrl(domain);
        }
    }
}
