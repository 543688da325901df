/*
 * Holds the data for the piece-claim home screen: a trigger flag, the current points, a timestamp,
 * the list of pieces and the share info. The fields are stored and returned as given, and each
 * reference is null until set.
 */
package cn.garrotro.miao.healthycampaign.bean.main;

import java.util.List;

/****************************************
 * 功能说明: 任务一期  领取碎片主界面
 ***************************************/

public class NewStarHomeBean {

    private int piece_initiative;//是否主动触发获取碎片，  0 非主动登录获取碎片  ,1 主动登录获取碎片
    private int star;//当前积分
    private long current_time;//当前时间  用于判断上一期碎片领取是否结束，根据incumbency 中的cycle_month判断
    /**
     * The getter returns the same list instance that was set, so changes a caller makes to it show
     * through this bean.
     */
    private List<PieceListBean> piece_list;//当前碎片列表数据
    /**
     * A ShareBean instance of the same type that PieceEarnBean holds for its own share info.
     */
    private ShareBean share_info;//分享信息

    public int getPiece_initiative() {
        return piece_initiative;
    }

    public void setPiece_initiative(int piece_initiative) {
        this.piece_initiative = piece_initiative;
    }

    public int getStar() {
        return star;
    }

    public void setStar(int star) {
        this.star = star;
    }

    public long getCurrent_time() {
        return current_time;
    }

    public void setCurrent_time(long current_time) {
        this.current_time = current_time;
    }

    public List<PieceListBean> getPiece_list() {
        return piece_list;
    }

    public void setPiece_list(List<PieceListBean> piece_list) {
        this.piece_list = piece_list;
    }

    public ShareBean getShare_info() {
        return share_info;
    }

    public void setShare_info(ShareBean share_info) {
        this.share_info = share_info;
    }

}
