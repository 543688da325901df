package cn.jalvovio.lib.model;

/**
 * 用户的 access_token 和 open_id
 */
public interface UserTokenBean extends DataBean {
    String getAccess_token();

    String getOpen_id();
}
