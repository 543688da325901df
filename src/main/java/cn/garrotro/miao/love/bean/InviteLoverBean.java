/*
 * Holds the invite screen's data as parsed from the server: the user's own love-journey password,
 * a flag for whether they have sent an invite, and the invites they have received. Each received
 * invite carries the inviter's profile id, nickname, head picture and sex. There are only getters,
 * so the values are filled in by a parser that writes the fields directly.
 */
package cn.garrotro.miao.love.bean;

import java.util.List;

/**
 * 邀请页数据：自己的爱情密码、是否已发出邀请（-1 未发出，1 已发出）、收到的邀请
 */
public class InviteLoverBean {

    private int is_issue_invite;
    /**
     * The password is a long, so the number may go beyond the int range.
     */
    private long love_journey_password;
    private List<InviteListBean> invite_list;

    public int getIs_issue_invite() {
        return is_issue_invite;
    }

    public long getLove_journey_password() {
        return love_journey_password;
    }

    public List<InviteListBean> getInvite_list() {
        return invite_list;
    }

    /**
     * 一条收到的邀请：邀请人的资料
     */
    public static class InviteListBean {
        /**
         * The profile id is a boxed Long, so it can be null when the server leaves it out.
         * Unboxing it without a check would throw.
         */
        private Long profile_id;
        private String nickname;
        private String head_pic;
        private int sex;

        public Long getProfile_id() {
            return profile_id;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead_pic() {
            return head_pic;
        }

        public int getSex() {
            return sex;
        }
    }
}
