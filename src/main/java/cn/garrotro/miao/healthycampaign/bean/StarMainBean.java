/*
 * Models star-collection data as a tree: StarMainBean holds the current star level, an initiative
 * value, a timestamp and share info, and its starListBeans list holds StarListBean entries, each
 * tagged with a level and carrying that level's PieceListBean list. Getters return the stored
 * lists themselves, so changes a caller makes to a returned list show up in this object.
 */
package cn.garrotro.miao.healthycampaign.bean;

import cn.garrotro.miao.healthycampaign.bean.main.PieceListBean;
import cn.garrotro.miao.healthycampaign.bean.main.ShareBean;

import java.util.List;

public class StarMainBean {
    private int star_level;//领星等级
    private int piece_initiative;
    /**
     * Kept as a long so large time values fit without int overflow.
     */
    private long current_time;//当前时间
    private List<StarListBean> starListBeans;//各个等级领星的碎片数据
    private ShareBean share_info;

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

    public int getPiece_initiative() {
        return piece_initiative;
    }

    public void setPiece_initiative(int piece_initiative) {
        this.piece_initiative = piece_initiative;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    /**
     * A static nested class, so instances need no enclosing StarMainBean and can be built alone
     * before being added to starListBeans.
     */
    public static class StarListBean{
        private int level;//等级
        private List<PieceListBean> pieceListBeans;//碎片数据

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
