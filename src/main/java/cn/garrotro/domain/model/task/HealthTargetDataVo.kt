/*
 * Holds one health-target record as mutable, serializable properties, each starting at 0, an empty
 * string, false or a new Condition. Objects are built through one of two constructors. The
 * one-argument form sets only type. The long form calls the one-argument form first and then
 * copies its arguments into the matching properties. No constructor takes zero arguments, so type
 * is always supplied at creation.
 */
package cn.garrotro.domain.model.task

import java.io.Serializable

/**
 * Java serialization of an instance also writes condition, so it fails at runtime if the Condition
 * held there is not serializable.
 */
class HealthTargetDataVo : Serializable {

    var appId: Int = 0
    var audioSize: String = ""
    var audioUrl: String = ""
    var bannerUrl: String = ""
    var beginDate: String = ""
    var canRefresh: Boolean = false
    var clockCycle: Int = 0
    var clockExp: Int = 0
    var clockGrade: String = ""
    var clockItem: String = ""
    var clockItemIcon: String = ""
    var clockSort: Int = 0
    var clockTimeBegin: String = ""
    var clockTimeEnd: String = ""
    /**
     * Each instance creates its own Condition here, so objects never share this default until a
     * constructor or caller assigns a shared reference.
     */
    var condition: Condition = Condition()
    var createTime: String = ""
    var detailId: Int = 0
    var endDate: String = ""
    var factor: String = ""
    var hasCompleted: Boolean = false
    var hasStart: Boolean = false
    var id: Int = 0
    var imageUrl: String = ""
    var mValue: Int = 0
    var modelName: String = ""
    var participationNumber: Int = 0
    var planFree: Boolean = false
    var planLocked: Boolean = false
    var planName: String = ""
    var profileId: Int = 0
    var score: Int = 0
    var sourceType: Int = 0
    var startTime: String = ""
    var state: Int = 0
    var taskId: Int = 0
    var taskTitle: String = ""
    var todayClock: Boolean = false
    /**
     * The only read-only property, and it has no initializer, so every constructor must assign it;
     * the long constructor does so by delegating to this(type).
     */
    val type: String
    var updateTime: String = ""
    var userGoalId: Int = 0
    var videoSize: String = ""
    var videoUrl: String = ""
    var current: Int = 0

    // Every argument is stored in its property; planFree, planLocked and planName keep their defaults.
    constructor(
        appId: Int,
        audioSize: String,
        audioUrl: String,
        bannerUrl: String,
        beginDate: String,
        canRefresh: Boolean,
        clockCycle: Int,
        clockExp: Int,
        clockGrade: String,
        clockItem: String,
        clockItemIcon: String,
        clockSort: Int,
        clockTimeBegin: String,
        clockTimeEnd: String,
        condition: Condition,
        createTime: String,
        detailId: Int,
        endDate: String,
        factor: String,
        hasCompleted: Boolean,
        hasStart: Boolean,
        id: Int,
        imageUrl: String,
        mValue: Int,
        modelName: String,
        participationNumber: Int,
        profileId: Int,
        score: Int,
        sourceType: Int,
        startTime: String,
        state: Int,
        taskId: Int,
        taskTitle: String,
        todayClock: Boolean,
        type: String,
        updateTime: String,
        userGoalId: Int,
        videoSize: String,
        videoUrl: String,
        current: Int
    ) : this(type) {
        // These writes run after this(type) has finished and the property initializers have
        // applied their defaults, so they replace those defaults rather than being replaced by
        // them.
        this.appId = appId
        this.audioSize = audioSize
        this.audioUrl = audioUrl
        this.bannerUrl = bannerUrl
        this.beginDate = beginDate
        this.canRefresh = canRefresh
        this.clockCycle = clockCycle
        this.clockExp = clockExp
        this.clockGrade = clockGrade
        this.clockItem = clockItem
        this.clockItemIcon = clockItemIcon
        this.clockSort = clockSort
        this.clockTimeBegin = clockTimeBegin
        this.clockTimeEnd = clockTimeEnd
        // The caller's Condition reference is stored as it is, replacing the instance's own
        // default object, so later changes made through either reference are seen by both.
        this.condition = condition
        this.createTime = createTime
        this.detailId = detailId
        this.endDate = endDate
        this.factor = factor
        this.hasCompleted = hasCompleted
        this.hasStart = hasStart
        this.id = id
        this.imageUrl = imageUrl
        this.mValue = mValue
        this.modelName = modelName
        this.participationNumber = participationNumber
        this.profileId = profileId
        this.score = score
        this.sourceType = sourceType
        this.startTime = startTime
        this.state = state
        this.taskId = taskId
        this.taskTitle = taskTitle
        this.todayClock = todayClock
        this.updateTime = updateTime
        this.userGoalId = userGoalId
        this.videoSize = videoSize
        this.videoUrl = videoUrl
        this.current = current
    }


    /**
     * Only type is set here; for example, HealthTargetDataVo("x") yields id 0, an empty taskTitle,
     * hasCompleted false and a fresh Condition.
     */
    constructor(type: String) {
        this.type = type
    }
}
