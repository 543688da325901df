/*
 * Holds one map piece's data: the id used to compose it, its name, its picture, how many are owned
 * and how many the composition needs.
 */
package cn.garrotro.miao.love.bean;

/**
 * 碎片：名称、图片、已有数量与合成所需数量；集齐后以 compose_id 合成
 */
public class LoveMapPieceBean {

    private int compose_id;
    private String piece_name;
    private String piece_pic;
    /**
     * The piece can be composed once piece_num reaches need_num.
     */
    private int piece_num;
    private int need_num;

    public int getCompose_id() {
        return compose_id;
    }

    public String getPiece_name() {
        return piece_name;
    }

    public String getPiece_pic() {
        return piece_pic;
    }

    public int getPiece_num() {
        return piece_num;
    }

    public int getNeed_num() {
        return need_num;
    }
}
