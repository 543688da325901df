/*
 * Bundles a list of PieceListBean entries, one ShareBean and several scalar values, all stored and
 * returned through plain accessors with no derived values.
 */
package cn.garrotro.data.entity.main;

import java.util.List;

public class NewStarHomeBean {

    /**
     * current_time is the only long scalar here; the other numbers are ints, and all of them
     * default to 0 when unset.
     */
    private long current_time;
    private int expired_show;
    private int piece_initiative;
    /**
     * The setter keeps the caller's list reference and the getter hands the same reference back,
     * so changes to that list show through this bean. The list is null until set.
     */
    private List<PieceListBean> piece_list;
    private ShareBean share_info;
    private int star;

    public long getCurrent_time() {
        return current_time;
    }

    public int getExpired_show() {
        return expired_show;
    }

    public int getPiece_initiative() {
        return piece_initiative;
    }

    public List<PieceListBean> getPiece_list() {
        return piece_list;
    }

    public ShareBean getShare_info() {
        return share_info;
    }

    public int getStar() {
        return star;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public void setExpired_show(int expired_show) {
        this.expired_show = expired_show;
    }

    public void setPiece_initiative(int piece_initiative) {
        this.piece_initiative = piece_initiative;
    }

    public void setPiece_list(List<PieceListBean> piece_list) {
        this.piece_list = piece_list;
    }

    public void setShare_info(ShareBean share_info) {
        this.share_info = share_info;
    }

    public void setStar(int star) {
        this.star = star;
    }
}
