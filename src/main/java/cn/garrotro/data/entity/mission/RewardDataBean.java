/*
 * Bundles a list of RewardData with a description string and an integer record id in one mutable
 * holder.
 */
package cn.garrotro.data.entity.mission;

import java.util.List;

public class RewardDataBean {

    /**
     * Held by reference; the getter returns this same list, and it stays null until setData is
     * called.
     */
    private List<RewardData> data;
    private String gift_prize_desc;
    private int gift_record_id;

    public List<RewardData> getData() {
        return data;
    }

    public String getGift_prize_desc() {
        return gift_prize_desc;
    }

    public int getGift_record_id() {
        return gift_record_id;
    }

    public void setData(List<RewardData> data) {
        this.data = data;
    }

    public void setGift_prize_desc(String gift_prize_desc) {
        this.gift_prize_desc = gift_prize_desc;
    }

    public void setGift_record_id(int gift_record_id) {
        this.gift_record_id = gift_record_id;
    }
}
