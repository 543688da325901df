/*
 * Holds a member level snapshot: a member_day string and four int values, each read and written
 * through accessors that keep the snake_case names, such as getMember_day.
 */
package cn.garrotro.miao.business.usercenter.bean.mbank;

import java.io.Serializable;

public class UserLevelBean implements Serializable {

   private String member_day;
   private int cycle_coin;
   /**
    * stars accepts any int, including negatives.
    */
   private int stars;
   /**
    * remain_star_cycle_coin and rise_star_cycle_coin are stored as set; nothing here derives
    * either of them from cycle_coin or stars.
    */
   private int remain_star_cycle_coin;
   private int rise_star_cycle_coin;

   public int getStars() {
      return stars;
   }

   public void setStars(int stars) {
      this.stars = stars;
   }

   public String getMember_day() {
      return member_day;
   }

   public void setMember_day(String member_day) {
      this.member_day = member_day;
   }

   public int getCycle_coin() {
      return cycle_coin;
   }

   public void setCycle_coin(int cycle_coin) {
      this.cycle_coin = cycle_coin;
   }

   public int getRemain_star_cycle_coin() {
      return remain_star_cycle_coin;
   }

   public void setRemain_star_cycle_coin(int remain_star_cycle_coin) {
      this.remain_star_cycle_coin = remain_star_cycle_coin;
   }

   public int getRise_star_cycle_coin() {
      return rise_star_cycle_coin;
   }

   public void setRise_star_cycle_coin(int rise_star_cycle_coin) {
      this.rise_star_cycle_coin = rise_star_cycle_coin;
   }
}
