/*
 * Holds the main star page state: a current time, expired and initiative values held as ints,
 * share info, a star level and a list of StarListBean groups, each pairing a level number with its
 * PieceListBean pieces. All members are plain getters and setters, so unset lists and share info
 * read as null and numbers as 0.
 */
package cn.garrotro.data.entity;

import cn.garrotro.data.entity.main.PieceListBean;
import cn.garrotro.data.entity.main.ShareBean;

import java.util.List;

public class StarMainBean {

    /**
     * Held as a long; copying it into an int would truncate large values.
     */
    private long current_time;
    private int expired_show;
    private int piece_initiative;
    private ShareBean share_info;
    /**
     * Null until set; the getter returns the stored list itself, not a copy.
     */
    private List<StarListBean> starListBeans;
    private int star_level;

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public int getExpired_show() {
        return expired_show;
    }

    public void setExpired_show(int expired_show) {
        this.expired_show = expired_show;
    }

    public int getPiece_initiative() {
        return piece_initiative;
    }

    public void setPiece_initiative(int piece_initiative) {
        this.piece_initiative = piece_initiative;
    }

    public ShareBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareBean share_info) {
        this.share_info = share_info;
    }

    public List<StarListBean> getStarListBeans() {
        return starListBeans;
    }

    public void setStarListBeans(List<StarListBean> starListBeans) {
        this.starListBeans = starListBeans;
    }

    public int getStar_level() {
        return star_level;
    }

    public void setStar_level(int star_level) {
        this.star_level = star_level;
    }

    /**
     * Static nested; a level's pieces sit in pieceListBeans, which stays null until
     * setPieceListBeans is called.
     */
    public static class StarListBean {
        private int level;
        private List<PieceListBean> pieceListBeans;

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public List<PieceListBean> getPieceListBeans() {
            return pieceListBeans;
        }

        public void setPieceListBeans(List<PieceListBean> pieceListBeans) {
            this.pieceListBeans = pieceListBeans;
        }
    }
}
