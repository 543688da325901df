/*
 * Describes one task entry for a list that shows several item layouts. Alongside media URLs,
 * counts, flags and a nested condition, it implements MultiItemEntity, so getItemType picks the
 * item's view type from the condition's action code, the number of detail images and the video and
 * audio URLs. As a side effect, getItemType also stores a TypeEnum on the entity, so getTypeEnum
 * returns null until getItemType or setTypeEnum has run. ConditionBean and its
 * ActionConstraintsBean are non-static inner classes whose fields are public as well as exposed
 * through accessors.
 */
package cn.garrotro.data.entity.newtodaypage;

import android.text.TextUtils;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.List;

public class TaskListBean implements MultiItemEntity {
    /**
     * Item-type numbers that getItemType returns. They are plain static ints, so their current
     * values are read on every call.
     */
    public static int MISSION_NORMAL = 1; // 普通类型
    public static int MISSION_DIET_SINGLE = 2; //饮食类型 单张图片
    public static int MISSION_DIET_MORE = 3; //饮食类型 多张图片
    public static int MISSION_PINGCE = 4; //评测类型
    public static int MISSION_COURSE = 5; //课程类型

    private String audioSize;
    private String audioUrl;
    private String bannerUrl;
    /**
     * beTrialEnd, canRefresh, hasStart and hasCompleted default to false, and getItemType does not
     * read them.
     */
    private boolean beTrialEnd;
    private boolean canRefresh;
    private ConditionBean condition;
    private String contentBrief;
    private int detailId;
    private String factor;
    private String imageUrl;
    /**
     * Exposed as getMValue and setMValue, with an upper-case M.
     */
    private int mValue;
    private String modelName;
    private int participationNumber;
    private int score;
    private String startTime;
    private int taskId;
    private String taskTitle;
    private String videoSize;
    private String videoUrl;

    private boolean hasStart;
    private boolean hasCompleted;

    /**
     * Must be non-null before getItemType runs, because every branch there calls size(). Three or
     * more entries always lead to the multi-image type.
     */
    private List<String> detailImageUrls;  //多张图片类型的list

    public void setNeedAnimate(boolean needAnimate) {
        this.needAnimate = needAnimate;
    }

    /**
     * Changed only through setNeedAnimate; getItemType neither reads nor writes it.
     */
    private boolean needAnimate = false; //标记是否需要播放动画

    public boolean isNeedAnimate() {
        return needAnimate;
    }

    /**
     * Null until getItemType or setTypeEnum assigns it. getItemType overwrites it on every call,
     * so a value set by hand is replaced the next time the item type is queried.
     */
    private TypeEnum typeEnum;

    public String getAudioSize() {
        return audioSize;
    }

    public String getAudioUrl() {
        return audioUrl;
    }

    public String getBannerUrl() {
        return bannerUrl;
    }

    public ConditionBean getCondition() {
        return condition;
    }

    public String getContentBrief() {
        return contentBrief;
    }

    public int getDetailId() {
        return detailId;
    }

    public List<String> getDetailImageUrls() {
        return detailImageUrls;
    }

    public String getFactor() {
        return factor;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    /**
     * Works in two steps: first it branches on condition.actionCode, compared with equals, so the
     * match is exact and case-sensitive; then, inside the chosen branch, three or more detail
     * images give TypeEnum.DEFAULT and MISSION_DIET_MORE. For example, actionCode "course" with
     * two images gives COURSE and 2, and with three images gives DEFAULT and 3. condition, its
     * actionCode and detailImageUrls must all be non-null, or this throws a NullPointerException.
     */
    @Override
    public int getItemType() {
        if (condition.actionCode.equals("finish_action_discern")) {
            if (detailImageUrls.size() >= 3) {
                setTypeEnum(TypeEnum.DEFAULT);
                return MISSION_DIET_MORE;
            } else {
                // Fewer than three images under "finish_action_discern" give TypeEnum.ACTION with
                // MISSION_NORMAL.
                setTypeEnum(TypeEnum.ACTION);
                return MISSION_NORMAL;
            }
        }else if (condition.actionCode.equals("finish_review")) { // 评测类型
            if (detailImageUrls.size() >= 3) {
                setTypeEnum(TypeEnum.DEFAULT);
                return MISSION_DIET_MORE;
            } else {
                setTypeEnum(TypeEnum.REVIEW);
                return MISSION_PINGCE;
            }
        } else {
            if (condition.actionCode.equals("photograph")) {  //拍摄
                if (detailImageUrls.size() >= 3) {
                    setTypeEnum(TypeEnum.DEFAULT);
                    return MISSION_DIET_MORE;
                } else {
                    setTypeEnum(TypeEnum.PHOTO);
                    return MISSION_NORMAL;
                }
            } else { // 录音
                if (condition.actionCode.equals("tape")) {
                    if (detailImageUrls.size() >= 3) {
                        setTypeEnum(TypeEnum.DEFAULT);
                        return MISSION_DIET_MORE;
                    } else {
                        setTypeEnum(TypeEnum.RECORD);
                        return MISSION_NORMAL;
                    }
                } else if (condition.actionCode.equals("sport")) {   // 步行
                    if (detailImageUrls.size() >= 3) {
                        setTypeEnum(TypeEnum.DEFAULT);
                        return MISSION_DIET_MORE;
                    } else {
                        setTypeEnum(TypeEnum.STEP);
                        return MISSION_NORMAL;
                    }
                }else if(condition.actionCode.equals("course")){ //课程学习
                    if(detailImageUrls.size() >= 3) {
                        setTypeEnum(TypeEnum.DEFAULT);
                        return MISSION_DIET_MORE;
                    } else {
                        setTypeEnum(TypeEnum.COURSE);
                        return MISSION_DIET_SINGLE;
                    }
                } else {
                    // Reached only when no action code above matched. TextUtils.isEmpty treats
                    // null and "" alike. The video URL is checked before the audio URL, so an
                    // entry with both becomes VIDEO.
                    if (!TextUtils.isEmpty(videoUrl)) { //预留视频类型
                        if (detailImageUrls.size() >= 3) {
                            setTypeEnum(TypeEnum.DEFAULT);
                            return MISSION_DIET_MORE;
                        } else {
                            setTypeEnum(TypeEnum.VIDEO);
                            return MISSION_NORMAL;
                        }

                    } else if (!TextUtils.isEmpty(audioUrl)) { //预留音频类型
                        if (detailImageUrls.size() >= 3) {
                            setTypeEnum(TypeEnum.DEFAULT);
                            return MISSION_DIET_MORE;
                        } else {
                            setTypeEnum(TypeEnum.AUDIO);
                            return MISSION_NORMAL;
                        }
                    } else {
                        // With no matching code and no media URL, the TypeEnum is DEFAULT whatever
                        // the image count; only the returned number differs, 3 for three or more
                        // images and 2 otherwise.
                        setTypeEnum(TypeEnum.DEFAULT);
                        if (detailImageUrls.size() >= 3) {
                            return MISSION_DIET_MORE;
                        } else {
                            return MISSION_DIET_SINGLE;
                        }
                    }
                }


            }

        }


    }

    public int getMValue() {
        return mValue;
    }

    public String getModelName() {
        return modelName;
    }

    public int getParticipationNumber() {
        return participationNumber;
    }

    public int getScore() {
        return score;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getTaskId() {
        return taskId;
    }

    public String getTaskTitle() {
        return taskTitle;
    }

    public TypeEnum getTypeEnum() {
        return typeEnum;
    }

    public String getVideoSize() {
        return videoSize;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public boolean isBeTrialEnd() {
        return beTrialEnd;
    }

    public boolean isCanRefresh() {
        return canRefresh;
    }

    public boolean isHasCompleted() {
        return hasCompleted;
    }

    public boolean isHasStart() {
        return hasStart;
    }

    public void setAudioSize(String audioSize) {
        this.audioSize = audioSize;
    }

    public void setAudioUrl(String audioUrl) {
        this.audioUrl = audioUrl;
    }

    public void setBannerUrl(String bannerUrl) {
        this.bannerUrl = bannerUrl;
    }

    public void setBeTrialEnd(boolean beTrialEnd) {
        this.beTrialEnd = beTrialEnd;
    }

    public void setCanRefresh(boolean canRefresh) {
        this.canRefresh = canRefresh;
    }

    public void setCondition(ConditionBean condition) {
        this.condition = condition;
    }

    public void setContentBrief(String contentBrief) {
        this.contentBrief = contentBrief;
    }

    public void setDetailId(int detailId) {
        this.detailId = detailId;
    }

    public void setDetailImageUrls(List<String> detailImageUrls) {
        this.detailImageUrls = detailImageUrls;
    }

    public void setFactor(String factor) {
        this.factor = factor;
    }

    public void setHasCompleted(boolean hasCompleted) {
        this.hasCompleted = hasCompleted;
    }

    public void setHasStart(boolean hasStart) {
        this.hasStart = hasStart;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setMValue(int mValue) {
        this.mValue = mValue;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public void setParticipationNumber(int participationNumber) {
        this.participationNumber = participationNumber;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public void setTaskId(int taskId) {
        this.taskId = taskId;
    }

    public void setTaskTitle(String taskTitle) {
        this.taskTitle = taskTitle;
    }



    /**
     * getItemType calls this on every evaluation, so besides serving as a public setter it is also
     * the path by which typeEnum gets written.
     */
    public void setTypeEnum(TypeEnum typeEnum) {
        this.typeEnum = typeEnum;
    }

    public void setVideoSize(String videoSize) {
        this.videoSize = videoSize;
    }

    public void setVideoUrl(String videoUrl) {
        this.videoUrl = videoUrl;
    }

    /**
     * A non-static inner class, so creating one needs a TaskListBean instance, as in task.new
     * ConditionBean(). Its fields are public, which is how getItemType reads actionCode directly
     * without the getter.
     */
    public class ConditionBean {

        /**
         * getItemType compares this against six fixed strings; any other value falls through to
         * the video, audio and default checks.
         */
        public String actionCode;
        public ActionConstraintsBean actionConstraints;
        public String conditionType;

        public String getActionCode() {
            return actionCode;
        }

        public ActionConstraintsBean getActionConstraints() {
            return actionConstraints;
        }

        public String getConditionType() {
            return conditionType;
        }

        public void setActionCode(String actionCode) {
            this.actionCode = actionCode;
        }

        public void setActionConstraints(ActionConstraintsBean actionConstraints) {
            this.actionConstraints = actionConstraints;
        }

        public void setConditionType(String conditionType) {
            this.conditionType = conditionType;
        }

        /**
         * Also a non-static inner class, one level deeper, so a ConditionBean instance is needed
         * to create it. All six values are Strings, including steps and duration, so numeric use
         * needs parsing.
         */
        public class ActionConstraintsBean {

            public String actionCount;
            public String actionName;
            public String duration;
            public String reviewId;
            public String steps;
            public String url;

            public String getActionCount() {
                return actionCount;
            }

            public String getActionName() {
                return actionName;
            }

            public String getDuration() {
                return duration;
            }

            public String getReviewId() {
                return reviewId;
            }

            public String getSteps() {
                return steps;
            }

            public String getUrl() {
                return url;
            }

            public void setActionCount(String actionCount) {
                this.actionCount = actionCount;
            }

            public void setActionName(String actionName) {
                this.actionName = actionName;
            }

            public void setDuration(String duration) {
                this.duration = duration;
            }

            public void setReviewId(String reviewId) {
                this.reviewId = reviewId;
            }

            public void setSteps(String steps) {
                this.steps = steps;
            }

            public void setUrl(String url) {
                this.url = url;
            }
        }
    }
}
