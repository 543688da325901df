/*
 * Counterpart of HomeFoodCacheMapper for the main panel request. It stores each HttpResult's data
 * payload under the profile id + "#homepanel" + the date, then returns the result untouched.
 * homePageInfo reads this key back when there is no network. A non-HttpResult value fails the cast
 * and ends the stream with an error.
 */
package cn.garrotro.miao.diet._model;

import android.content.Context;

import cn.garrotro.data.repository.net.HttpResult;
import cn.garrotro.miao.account.UserManager;
import cn.garrotro.miao.cache.sharedPreferences.SaveObjectUtil;

import io.reactivex.functions.Function;

public final class HomePanelCacheMapper implements Function {


    public HomePanelCacheMapper(SaveObjectUtil cacheUtil, Context context, String date) {
        this.cacheUtil = cacheUtil;
        this.context = context;
        this.date = date;
    }

    @Override
    public final Object apply(Object value) throws Exception {
        SaveObjectUtil util = this.cacheUtil;
        Context appContext = this.context;
        String day = this.date;
        HttpResult httpResult = (HttpResult) value;
        // For profile id 42 and date d, the key is "42#homepanel" followed by d, so panel and food
        // entries for the same day do not collide.
        util.setObject(UserManager.getInstance(appContext).getProfile_id() + "#homepanel" + day, httpResult.getData());
        return httpResult;
    }



    private final SaveObjectUtil cacheUtil;

    private final Context context;

    private final String date;
}
