/*
 * Groups a list of NatureBean entries under an id, name, image, description, background value and
 * position, together with several boolean flags for download, playback, selection and start state.
 * Most members are plain accessors. The one with behaviour, updateFileUrl, pushes a single file
 * URL down to every entry in the list. The list is held by reference, so changes made through
 * getMusicList() are seen by anyone else holding the same list.
 */
package cn.garrotro.miao.pressure.bean;

import cn.garrotro.data.entity.NatureBean;

import android.text.TextUtils;

import java.io.Serializable;
import java.util.List;

public class NatureGroup implements Serializable {
    private int groupId;//组id
    private String groupName;//组名
    private List<NatureBean> musicList;

    /**
     * All status flags start false, and nothing here keeps them consistent with each other, so
     * downloaded and downloading can both be true at once.
     */
    private boolean isDown = false;
    private boolean isDowning;
    private boolean isPlaying = false;
    private boolean isSelect = false;
    private boolean isStart = false;
    /**
     * Public, so it can be written directly as well as through setLastDownState; both paths change
     * the same field.
     */
    public boolean lastDownState;

    private String groupImg;

    private String groupDesc;
    private int background;
    //分类的标识
    private int position;


    public String getGroupImg() {
        return groupImg;
    }

    public void setGroupImg(String groupImg) {
        this.groupImg = groupImg;
    }

    public int getGroupId() {
        return groupId;
    }

    public void setGroupId(int groupId) {
        this.groupId = groupId;
    }

    public String getGroupName() {
        return groupName;
    }

    public void setGroupName(String groupName) {
        this.groupName = groupName;
    }

    public List<NatureBean> getMusicList() {
        return musicList;
    }

    public void setMusicList(List<NatureBean> musicList) {
        this.musicList = musicList;
    }

    /**
     * Returns without doing anything when fileUrl is null or empty (TextUtils.isEmpty covers both)
     * or when musicList is null; an empty list also makes no calls. Otherwise each NatureBean
     * receives the same fileUrl, in list order.
     */
    public void updateFileUrl(String fileUrl){
        if (TextUtils.isEmpty(fileUrl)){
            return;
        }
        if (musicList == null){
            return;
        }
        for (NatureBean musicBean : musicList) {
            musicBean.updateFileUrl(fileUrl);
        }
    }

    public int getBackground() {
        return background;
    }

    public void setBackground(int background) {
        this.background = background;
    }

    public boolean isDown() {
        return isDown;
    }

    public void setDown(boolean down) {
        isDown = down;
    }

    public boolean isPlaying() {
        return isPlaying;
    }

    public void setPlaying(boolean playing) {
        isPlaying = playing;
    }

    public boolean isSelect() {
        return isSelect;
    }

    public void setSelect(boolean select) {
        isSelect = select;
    }

    public String getGroupDesc() {
        return groupDesc;
    }

    public void setGroupDesc(String groupDesc) {
        this.groupDesc = groupDesc;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }

    public boolean isDowning() {
        return isDowning;
    }

    public void setDowning(boolean downing) {
        isDowning = downing;
    }

    public boolean isLastDownState() {
        return lastDownState;
    }

    public void setLastDownState(boolean lastDownState) {
        this.lastDownState = lastDownState;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
