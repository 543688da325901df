/*
 * Builds the fixed list of sleep state options by pairing each name with the drawable at the same
 * index.
 */
package cn.garrotro.miao.sleep;

import cn.garrotro.data.entity.BedTimeBean;
import cn.garrotro.miao.R;

import java.util.ArrayList;

public class InputLocalModel implements IInputContract.IInputLocalModel {

  /**
   * Parallel to stateIcons: entry i of both arrays forms one option, so both must keep the same
   * length and order.
   */
  private String[] stateNames = {"饮酒", "压力大", "吃夜宵", "陌生床",
      "做过运动", "喝茶/咖啡",};
  private int[]
      stateIcons =
      {R.drawable.sleep_sleepstate_drink, R.drawable.sleep_sleepstate_press,
          R.drawable.sleep_sleepstate_dinner, R.drawable.sleep_sleepstate_bed,
          R.drawable.sleep_sleepstate_play, R.drawable.sleep_sleepstate_tea};

  @Override
  public ArrayList<BedTimeBean> getInputBedTime() {
    ArrayList<BedTimeBean> list = new ArrayList<>();
    for (int i = 0; i < stateNames.length; i++) {
      BedTimeBean bedTimeBean = new BedTimeBean();
      bedTimeBean.setTvName(stateNames[i]);
      bedTimeBean.setIvIcon(stateIcons[i]);
      list.add(bedTimeBean);
    }
    return list;
  }
}
