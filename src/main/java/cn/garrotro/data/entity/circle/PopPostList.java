/*
 * Holds one page of posts: the paging fields, without the navigate block that the comment and like
 * pages carry, and a list of ListBean posts. Each ListBean flattens a post together with its
 * circle, its author, its display media, its popularity settings and its counts into one object.
 * SearchCircleTitleContent reuses ListBean for its own list, so any field change here changes what
 * both pages read.
 */
package cn.garrotro.data.entity.circle;

import java.io.Serializable;
import java.util.List;

/**
 * 帖子列表的一页
 */
public class PopPostList implements Serializable {
    private int total;
    private int pageNum;
    private int pageSize;
    private int size;
    private int startRow;
    private int endRow;
    private int pages;
    private int prePage;
    private int nextPage;
    /**
     * The getters isIsFirstPage and isIsLastPage read these fields, whose names keep the is
     * prefix.
     */
    private boolean isFirstPage;
    private boolean isLastPage;
    private boolean hasPreviousPage;
    private boolean hasNextPage;
    /**
     * getList returns this list itself, not a copy, and returns null when unset.
     */
    private List<ListBean> list;

    public int getTotal() {
        return total;
    }

    public int getPageNum() {
        return pageNum;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getSize() {
        return size;
    }

    public int getStartRow() {
        return startRow;
    }

    public int getEndRow() {
        return endRow;
    }

    public int getPages() {
        return pages;
    }

    public int getPrePage() {
        return prePage;
    }

    public int getNextPage() {
        return nextPage;
    }

    public boolean isIsFirstPage() {
        return isFirstPage;
    }

    public boolean isIsLastPage() {
        return isLastPage;
    }

    public boolean isHasPreviousPage() {
        return hasPreviousPage;
    }

    public boolean isHasNextPage() {
        return hasNextPage;
    }

    public List<ListBean> getList() {
        return list;
    }

    /**
     * Serializable both for this enclosing page and for SearchCircleTitleContent, which also holds
     * lists of this type.
     */
    public static class ListBean implements Serializable {
        private int id;
        /**
         * The field and getter names titile and seqencing are used as they stand; renaming them
         * changes the names that any name-based mapping matches.
         */
        private String titile;
        private String content;
        private String contentDescribe;
        private int articleType;
        private String displayPic;
        /**
         * Stored as a double, so an absent value reads as 0.0, and dividing by it then gives
         * infinity or NaN rather than an exception.
         */
        private double widthHighRate;
        private int socialiseTypeId;
        private int socialiseId;
        private String socialiseName;
        /**
         * profileId is an int here, while the follower, comment and like beans in this package
         * hold profileId as a long; widen this one before comparing them.
         */
        private int profileId;
        private String profileNickname;
        private String profileHeadpic;
        /**
         * showTime, popularEndTime and updateTime are strings, while createTime is a long, so the
         * two kinds need different handling.
         */
        private String showTime;
        private String tag;
        private int difference;
        private int isPopular;
        private String popularEndTime;
        private int popularType;
        private int seqencing;
        private int articleStatus;
        /**
         * videos and pictures are single strings, not lists; any splitting into items is left to
         * callers.
         */
        private String videos;
        private String pictures;
        private String updateTime;
        private long createTime;
        /**
         * The counters and flags from here on are plain ints that read zero when unset.
         */
        private int fabulous;
        private int replyNum;
        private int ifFabulous;
        private int oneself;

        public int getId() {
            return id;
        }

        public String getTitile() {
            return titile;
        }

        public String getContent() {
            return content;
        }

        public String getContentDescribe() {
            return contentDescribe;
        }

        public int getArticleType() {
            return articleType;
        }

        public String getDisplayPic() {
            return displayPic;
        }

        public double getWidthHighRate() {
            return widthHighRate;
        }

        public int getSocialiseTypeId() {
            return socialiseTypeId;
        }

        public int getSocialiseId() {
            return socialiseId;
        }

        public String getSocialiseName() {
            return socialiseName;
        }

        public int getProfileId() {
            return profileId;
        }

        public String getProfileNickname() {
            return profileNickname;
        }

        public String getProfileHeadpic() {
            return profileHeadpic;
        }

        public String getShowTime() {
            return showTime;
        }

        public String getTag() {
            return tag;
        }

        public int getDifference() {
            return difference;
        }

        public int getIsPopular() {
            return isPopular;
        }

        public String getPopularEndTime() {
            return popularEndTime;
        }

        public int getPopularType() {
            return popularType;
        }

        public int getSeqencing() {
            return seqencing;
        }

        public int getArticleStatus() {
            return articleStatus;
        }

        public String getVideos() {
            return videos;
        }

        public String getPictures() {
            return pictures;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public long getCreateTime() {
            return createTime;
        }

        public int getFabulous() {
            return fabulous;
        }

        public int getReplyNum() {
            return replyNum;
        }

        public int getIfFabulous() {
            return ifFabulous;
        }

        public int getOneself() {
            return oneself;
        }
    }
}
