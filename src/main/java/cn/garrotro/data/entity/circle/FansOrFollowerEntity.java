/*
 * Holds one page of fans or followed users: a next page number, a has-more flag and the list of
 * entries. Each ListBean names two profile ids, a followerType code, a nickname and a head
 * picture. All values are read-only, and an absent hasNextPage reads as false.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 粉丝或关注的人的一页
 */
public class FansOrFollowerEntity implements Serializable {
    private int nextPage;
    private boolean hasNextPage;
    private List<ListBean> list;

    public int getNextPage() {
        return nextPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable because the enclosing page holds a list of these, and Java serialization of
     * that list needs every element to be serializable.
     */
    public static class ListBean implements Serializable {
        private long profileId;
        private long attentionProfileId;
        private int followerType;
        private String profileNickname;
        private String profileHeadpic;

        public long getProfileId() {
            return profileId;
        }

        public long getAttentionProfileId() {
            return attentionProfileId;
        }

        public int getFollowerType() {
            return followerType;
        }

        public String getProfileNickname() {
            return profileNickname;
        }

        public String getProfileHeadpic() {
            return profileHeadpic;
        }
    }
}
