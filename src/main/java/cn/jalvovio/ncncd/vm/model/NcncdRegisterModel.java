/*
 * Copies the sex, birthday, height and weight collected at registration into a new User and hands
 * it, with the separate username, to UserApi.uploadUser using the stored Context.
 */
package cn.jalvovio.ncncd.vm.model;

import android.content.Context;

import cn.jalvovio.ncncd.api.UserApi;
import cn.jalvovio.ncncd.http.entity.User;

public class NcncdRegisterModel {
  private Context context;

  public NcncdRegisterModel(Context context) {
    this.context = context;
  }

  public void uploadUserData(String username, int sex, String birthday, int height, float weight) {
    User user = new User();
    user.setSex(sex);
    user.setBirthday(birthday);
    user.setHeight(height);
    user.setWeight(weight);
    UserApi.uploadUser(context, username, user);
  }
}
