/*
 * Groups circles under one discovery category: the category id and typeName plus a list of
 * SocialiseListBean entries. Each entry repeats most of CircleBean's fields but is a separate
 * type, with createTime as a long and no updateArticleNum. getSocialiseList returns the stored
 * list, so callers that change it change this object.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 发现页的一类圈子
 */
public class DiscoveryCircle implements Serializable {
    private int id;
    private String typeName;
    private List<SocialiseListBean> socialiseList;

    public int getId() {
        return id;
    }

    public String getTypeName() {
        return typeName;
    }

    public List<SocialiseListBean> getSocialiseList() {
        return socialiseList;
    }

    /**
     * Serializable so that serializing the enclosing DiscoveryCircle, which holds a list of these,
     * does not fail.
     */
    public static class SocialiseListBean implements Serializable {
        private int id;
        private String socialiseName;
        private String introduction;
        private String picture;
        private long createTime;
        private int articleSum;
        private int ifAttentions;
        private int operateAttentions;

        public int getId() {
            return id;
        }

        public String getSocialiseName() {
            return socialiseName;
        }

        public String getIntroduction() {
            return introduction;
        }

        public String getPicture() {
            return picture;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getArticleSum() {
            return articleSum;
        }

        public int getIfAttentions() {
            return ifAttentions;
        }

        public int getOperateAttentions() {
            return operateAttentions;
        }
    }
}
