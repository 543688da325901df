/*
 * Groups a list of RewardData entries with a description text and a record id.
 */
package cn.garrotro.miao.bean.mission;

import java.util.List;

public class RewardDataBean {
    private String gift_prize_desc;
    private int gift_record_id;
    /**
     * Null until setData is called. The getter returns the same list reference that was set.
     */
    private List<RewardData> data;

    public String getGift_prize_desc() {
        return gift_prize_desc;
    }

    public void setGift_prize_desc(String gift_prize_desc) {
        this.gift_prize_desc = gift_prize_desc;
    }

    public int getGift_record_id() {
        return gift_record_id;
    }

    public void setGift_record_id(int gift_record_id) {
        this.gift_record_id = gift_record_id;
    }

    public List<RewardData> getData() {
        return data;
    }

    public void setData(List<RewardData> data) {
        this.data = data;
    }
}
