/*
 * Gives the current user's profile id as text. UserManager is asked on each call, so the key
 * follows an account switch.
 */
package cn.garrotro.miao.utils;

import android.content.Context;

import cn.garrotro.miao.account.UserManager;

/**
 * 以当前用户区分的存储键：用户 id（未登录为 0）
 */
public class UserKeyProvider {
    private final Context context;

    public UserKeyProvider(Context context) {
        this.context = context;
    }

    public String getUserId() {
        return String.valueOf(UserManager.getInstance(context).getProfile_id());
    }
}
