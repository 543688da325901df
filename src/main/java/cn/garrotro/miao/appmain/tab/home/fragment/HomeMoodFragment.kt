/*
 * Runs the home tab's mood clock-in form, where the user picks one of four moods, optional source
 * tags, diary text and photos, and sends them as one JSON request through mModel.moodClockIn.
 * Every edit calls postTask, which debounces through handler so a burst of changes within one
 * second produces a single uploadMood. Today's content arrives over LiveEventBus and restores the
 * chosen mood, the diary and the article tips. The model's clock-in status then toggles whether
 * the form can be edited and is forwarded on the bus. Photos come from the Matisse picker (request
 * 1, compressed on an io thread) or from the camera screen through the "photoUrl" bus event.
 */
package cn.garrotro.miao.appmain.tab.home.fragment

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.os.Bundle
import android.os.Handler
import android.os.Message
import android.text.Editable
import android.text.TextUtils
import android.text.TextWatcher
import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import cn.garrotro.domain.appmian.home.ClockInResult
import cn.garrotro.domain.appmian.home.CommonSelectPhotoEntity
import cn.garrotro.domain.appmian.home.HomeMoodEntity
import cn.garrotro.domain.appmian.home.HomeMoodSourceEntity
import cn.garrotro.domain.appmian.home.HomeTakePhoto
import cn.garrotro.domain.appmian.home.HomeTodayContentEntity
import cn.garrotro.domain.appmian.home.Mood
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.ContainerFragmentManager
import cn.garrotro.miao.appmain.common.CommonTakePhotoActivity
import cn.garrotro.miao.appmain.tab.home.activity.CommonGalleryActivity
import cn.garrotro.miao.appmain.tab.home.adapter.CommonSelectPhotoAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.HomeMoodAdapter
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.appmain.widget.ResetHeightViewPager
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.permissions.MiaoPermissionBean
import cn.garrotro.miao.permissions.MiaoPermissionRequestListener
import cn.garrotro.miao.permissions.MiaoPermissionsManager
import cn.garrotro.miao.utils.FileCacheUtil
import cn.garrotro.miao.utils.MyGlideEngine

import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import com.zhy.view.flowlayout.TagFlowLayout

import io.reactivex.Observable
import io.reactivex.ObservableEmitter
import io.reactivex.ObservableOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import java.lang.ref.WeakReference

import okhttp3.MediaType
import okhttp3.RequestBody

/**
 * 首页 心情
 */
class HomeMoodFragment : BaseFragment() {

    /**
     * Set only by TodayContentObserver; uploadMood takes its id, the text watcher compares against
     * its taskResult diary, and updateArticleRemind reads its knowledgeTips.
     */
    var mood: Mood? = null
    /**
     * Read from the arguments in initView before initArticleRemindFragment runs, which passes it
     * to CommonArticleRemindFragment.newInstance.
     */
    var type: Int = 0
    /**
     * Rebuilt from scratch on every uploadMood and left null when only the placeholder entry is
     * present, so the "images" key is then omitted.
     */
    var imageJsonArray: JsonArray? = null
    /**
     * Assigned in initArticleRemindFragment; reading it before initView has reached that call
     * throws because it is lateinit.
     */
    lateinit var commonArticleRemindFragment: CommonArticleRemindFragment
    /**
     * Recreated as a new, possibly empty array on each uploadMood, so the "source" key is sent
     * with every request.
     */
    var moodSourceJsonArray: JsonArray? = null
    /**
     * Created in initTagLayout over moodSource; uploadMood maps the TagFlowLayout's selected
     * indices back to entities through it.
     */
    var tagAdapter: TagAdapter<HomeMoodSourceEntity>? = null
    /**
     * Holds the chosen photos plus one entry with an empty url that acts as the add button; the
     * code keeps that entry last while fewer than six photos are held.
     */
    private var commonSelectPhotoAdapter: CommonSelectPhotoAdapter? = null
    /**
     * selectIndex of -1 means no mood chosen, and every editing path checks it before acting.
     */
    lateinit var homeMoodAdapter: HomeMoodAdapter

    /**
     * Computed in openPhotoPicker just before the permission request and passed to Matisse as the
     * selection limit.
     */
    private var maxSelectSize = 0 //最大选择图片数

    //请求权限部分
    private var storagePermissionGranted = false
    /**
     * Both flags live on the fragment, so a grant recorded during an earlier request still counts
     * in a later one.
     */
    private var cameraPermissionGranted = false
    /**
     * Requests storage and camera together and opens the Matisse picker only once both are
     * granted; the result comes back as request code 1.
     */
    private fun requestMediaPermissions()
    {
        // The listener receives one callback per permission, identified by its permissionCode.
        val permissions = ArrayList<MiaoPermissionBean>()
        permissions.add(MiaoPermissionBean.WRITE_EXTERNAL_STORAGE())
        permissions.add(MiaoPermissionBean.CAMERA())
        MiaoPermissionsManager.requestPermissions(activity, permissions, object : MiaoPermissionRequestListener{
            // Belongs to this listener instance, so each call to requestMediaPermissions can
            // launch the picker at most once, while a later call gets a fresh flag.
            private var mAlreadyLaunched = false
            override fun permissionDenied(permission: Int) {
                // A denial clears the matching flag, so a later grant of only the other permission
                // cannot launch the picker.
                if(permission == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode){
                    storagePermissionGranted = false
                }
                if(permission == MiaoPermissionBean.CAMERA().permissionCode){
                    cameraPermissionGranted = false
                }
            }

            override fun permissionGranted(permission: Int) {
                if(permission == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode){
                    storagePermissionGranted = true
                }
                if(permission == MiaoPermissionBean.CAMERA().permissionCode){
                    cameraPermissionGranted = true
                }

                // Waits until both flags are true; the first of the two grant callbacks returns
                // here.
                if(!storagePermissionGranted || !cameraPermissionGranted){
                    return
                }

                if(!mAlreadyLaunched){
                    // Set before launching so a repeated grant callback on the same listener
                    // cannot open a second picker.
                    mAlreadyLaunched = true
                    //动态权限申请完成以后可进行下一步操作：比如
                    Matisse.from(activity)
                        .choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF))
                        .countable(true)
                        .maxSelectable(maxSelectSize) // 最大选择照片数
                        .gridExpectedSize(resources.getDimensionPixelSize(R.dimen.app_six_grid_expected_size))// 选择网格尺寸
                        .restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT)
                        .thumbnailScale(0.85f)
                        .theme(R.style.AppSix)
                        .imageEngine(MyGlideEngine())
                        .capture(true)
                        .captureStrategy(CaptureStrategy(true, "cn.garrotro.miao.provider"))
                        .forResult(1)
                    // Raised once the picker is started; PhotoResultConsumer lowers it again when
                    // the compressed paths arrive.
                    HomeDataUtils.isToSelectPhoto = true
                }
            }

            // Only shows a toast; the flags keep whatever value they already had.
            override fun permissionRationale(permission: Int) {
                if(permission == MiaoPermissionBean.WRITE_EXTERNAL_STORAGE().permissionCode){
                    MToast.showToast("读取存储权限被拒 您可以在应用设置界面打开")
                }
                if(permission == MiaoPermissionBean.CAMERA().permissionCode){
                    MToast.showToast("相机权限被拒 您可以在应用设置界面打开")
                }
            }
        }, null, null)
    }


    /**
     * More than one entry means at least one photo besides the add entry, so the clear-all icon is
     * shown; with only the add entry it is hidden.
     */
    fun updateDeleteButton(adapter: CommonSelectPhotoAdapter) {
        if (adapter.data.size > 1) {
            view!!.findViewById<ImageView>(R.id.ivDeleteImg).visibility = View.VISIBLE
        } else {
            view!!.findViewById<ImageView>(R.id.ivDeleteImg).visibility = View.GONE
        }
    }

    /**
     * Adds new paths while keeping at most six photos. size counts the add entry, e.g. two photos
     * give size 3; adding two gives 3 + 2 = 5, which is not above 6, so they are inserted at index
     * 2 ahead of the add entry. Adding four gives 7 > 6, so the add entry is removed and the four
     * are appended, leaving six photos and no add entry.
     */
    fun addSelectedPhotos(adapter: CommonSelectPhotoAdapter, list: List<String>) {
        val size = adapter.data?.size!!
        val convertCommonSelectPhotoEntities = HomeDataUtils.convertCommonSelectPhotoEntities(list)
        LogUtils.d("size + convertCommonSelectPhotoEntities.size : ${size + convertCommonSelectPhotoEntities.size} ----- ${size + convertCommonSelectPhotoEntities.size >= 9}")
        if (size + convertCommonSelectPhotoEntities.size > 6) {
            adapter.remove(size - 1)
            adapter.addData(convertCommonSelectPhotoEntities)
        } else {
            adapter.addData(size - 1, convertCommonSelectPhotoEntities)
        }
        updateDeleteButton(adapter)
    }

    /**
     * Hides both the article frame and its spacer when there is no mood or its tips are null or
     * empty; otherwise shows them and passes the tips to the child fragment.
     */
    fun updateArticleRemind() {
        val knowledgeTips = mood?.knowledgeTips
        if (mood == null || knowledgeTips.isNullOrEmpty()) {
            //没有文章
            view!!.findViewById<FrameLayout>(R.id.frArticle).visibility = View.GONE
            view!!.findViewById<View>(R.id.vHolder1).visibility = View.GONE
        } else {
            //显示文章
            view!!.findViewById<FrameLayout>(R.id.frArticle).visibility = View.VISIBLE
            view!!.findViewById<View>(R.id.vHolder1).visibility = View.VISIBLE
            commonArticleRemindFragment.setContent(knowledgeTips)
        }
    }

    /**
     * Backing list for tagAdapter; the adapter is built over this same list instance.
     */
    var moodSource: ArrayList<HomeMoodSourceEntity> = ArrayList()
    var moodSourceString: ArrayList<String> = ArrayList()

    /**
     * lateinit, assigned first thing in initView; the clock-in status observer and uploadMood
     * depend on it.
     */
    lateinit var mModel: HomeModel

    var mIsVisibleToUser = false //是否可见用户

    override fun getLayoutId(): Int {
        return R.layout.home_fragment_mood
    }

    /**
     * The steps run in order: the model first, then the mood list, article fragment and photo
     * grid, and only after that the today-content observer, because that observer touches
     * homeMoodAdapter and commonArticleRemindFragment.
     */
    override fun initView(contentView: View) {
        mModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)
        // Reacts only to a successful clock-in: it re-applies editability from
        // HomeDataUtils.isCanClick, then forwards the same result on the bus one second later.
        mModel.moodClockInStatus.observe(viewLifecycleOwner, Observer {
            if (it.clockInResult) {
                if (HomeDataUtils.isCanClick()) {
                    view!!.findViewById<TagFlowLayout>(R.id.llTag).isClickable = true
                    view!!.findViewById<TagFlowLayout>(R.id.llTag).isFocusable = true
                    view!!.findViewById<EditText>(R.id.et_content).isEnabled = true
                } else {
                    view!!.findViewById<TagFlowLayout>(R.id.llTag).isClickable = false
                    view!!.findViewById<TagFlowLayout>(R.id.llTag).isFocusable = false
                    view!!.findViewById<EditText>(R.id.et_content).isEnabled = false

                }
                LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE, ClockInResult::class.java)
                    .postDelay(it, 1000)
            }
        })
        // newInstance stores both TYPE and POSITION, and the as Int casts depend on that.
        val position = arguments?.get(ContainerFragmentManager.POSITION) as Int
        type = arguments?.get(ContainerFragmentManager.TYPE) as Int
        // Hands this content view and its position to the parent's vpSub pager only when the
        // parent is a HomeFragment.
        if (parentFragment is HomeFragment) {
            (parentFragment as HomeFragment).view!!.findViewById<ResetHeightViewPager>(R.id.vpSub)
                .setObjectForPosition(contentView, position)
        }
        // Returns false on every path, so the EditText still handles each event itself; the
        // listener only decides whether the parent may intercept the gesture.
        view!!.findViewById<EditText>(R.id.et_content).setOnTouchListener(object : View.OnTouchListener {
            override fun onTouch(v: View?, event: MotionEvent?): Boolean {
                if (!HomeDataUtils.isCanClick()) {
                    return false
                }
                // Typing is blocked until a mood is chosen, and the toast tells the user why.
                if (homeMoodAdapter.selectIndex == -1) {
                    ToastUtils.showShort("请先选择心情")
                    return false
                }
                if (v != null) {
                    when (v.id) {
                        // While the diary can scroll, the parent is asked not to intercept, so a
                        // vertical drag scrolls the text rather than the page; the request is
                        // released again on ACTION_UP.
                        R.id.et_content -> if (canVerticalScroll(view!!.findViewById(R.id.et_content))) {
                            v.parent?.requestDisallowInterceptTouchEvent(true)
                            if (event != null) {
                                if (event.action == MotionEvent.ACTION_UP) {
                                    v.parent?.requestDisallowInterceptTouchEvent(false)
                                }
                            }
                        }
                    }
                }

                return false
            }
        })
        // Clears every photo, restores a single add entry and schedules an upload so the server
        // copy drops the images too.
        view!!.findViewById<ImageView>(R.id.ivDeleteImg).setOnClickListener {
            commonSelectPhotoAdapter?.replaceData(ArrayList())
            commonSelectPhotoAdapter?.addData(CommonSelectPhotoEntity())
            commonSelectPhotoAdapter?.let { my ->
                updateDeleteButton(my)
            }
            postTask()
        }

        initMoodList()
        initArticleRemindFragment()
        initSelectPhoto()
        //通知全文
        LiveEventBus.get().with(ContainerActivity.HOME_TODAY_CONTENT_NOTIFICATION_EVENT).post("")
        // The notification is posted before observing HOME_TODAY_CONTENT_EVENT; the observer holds
        // the fragment weakly and is bound to the view lifecycle.
        LiveEventBus.get()
            .with(ContainerActivity.HOME_TODAY_CONTENT_EVENT)
            .observe(viewLifecycleOwner, TodayContentObserver(this@HomeMoodFragment))
        view!!.findViewById<EditText>(R.id.et_content)
            .addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

                }

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

                }

                // Clearing s here runs afterTextChanged again with empty text, which then does
                // nothing further.
                override fun afterTextChanged(s: Editable?) {
                    // The diary is read before any clearing below, so the comparison further down
                    // still sees the text the user typed.
                    val diary = view!!.findViewById<EditText>(R.id.et_content).text.toString()
                    LogUtils.d("diary : $diary")
                    // Typing is undone when the form is locked or no mood is chosen.
                    if (HomeDataUtils.isCanClick()) {
                        if (homeMoodAdapter.selectIndex == -1) {
                            s?.delete(0, s.length)
                        }
                    } else {
                        s?.delete(0, s.length)
                    }
                    // An upload is scheduled only once today's content holds a taskResult and the
                    // text differs from its stored diary; when TodayContentObserver sets the
                    // stored diary itself, the two match and nothing is posted.
                    if (!TextUtils.isEmpty(diary)) {
                        val taskResult = mood?.taskResult
                        if (taskResult != null) {
                            if (!TextUtils.equals(taskResult.diary, diary)) {
                                postTask()
                            }

                        }

                    }
                }
            })
    }

    override fun lazyLoad() {

    }

    var canSelectImage : Boolean = true
    /**
     * Four fixed moods; their position plus one is the "content" value uploadMood sends, e.g. "一般"
     * at position 2 is sent as "3".
     */
    fun initMoodList() {
        val list = ArrayList<HomeMoodEntity>()
        list.add(HomeMoodEntity(cn.garrotro.miao.appmain.R.mipmap.home_item_mood_very_good, "很好"))
        list.add(HomeMoodEntity(cn.garrotro.miao.appmain.R.mipmap.home_item_mood_good, "好"))
        list.add(HomeMoodEntity(cn.garrotro.miao.appmain.R.mipmap.home_item_mood_normal, "一般"))
        list.add(HomeMoodEntity(cn.garrotro.miao.appmain.R.mipmap.home_item_mood_bad, "很差"))
        homeMoodAdapter = HomeMoodAdapter(list)
        view!!.findViewById<RecyclerView>(R.id.recMood)
            .layoutManager = GridLayoutManager(context, 4)
        // With no item animator, the notifyDataSetChanged that moves the selection redraws without
        // change animations.
        view!!.findViewById<RecyclerView>(R.id.recMood)
            .itemAnimator = null
        view!!.findViewById<RecyclerView>(R.id.recMood).adapter = homeMoodAdapter
        homeMoodAdapter.setOnItemClickListener { adapter, view, position ->
            if (!HomeDataUtils.isCanClick()) {
                return@setOnItemClickListener
            }
            view?.findViewById<ImageView>(R.id.ivSelect)?.visibility = View.VISIBLE
            // Clears the previous choice only when a different mood was selected before, so a
            // single entry stays marked.
            if (homeMoodAdapter.selectIndex != -1 && homeMoodAdapter.selectIndex != position) {
                (homeMoodAdapter.data[homeMoodAdapter.selectIndex] as HomeMoodEntity).isSelect = false
            }
            (homeMoodAdapter.data[position] as HomeMoodEntity).isSelect = true
            homeMoodAdapter.selectIndex = position
            homeMoodAdapter.notifyDataSetChanged()
            // postTask cancels every pending message, including an earlier 12345, so 12345 is
            // removed and re-sent only after it, leaving exactly one today-content request queued.
            postTask()
            handler.removeMessages(12345)
            handler.sendEmptyMessage(12345)
        }
    }

    /**
     * Built with the no-argument Handler constructor, which binds it to the looper of the thread
     * that creates the fragment. Message 12345 asks for today's content one second later; any
     * other what, as sent by postTask, runs uploadMood.
     */
    var handler = object : Handler() {
        override fun handleMessage(msg: Message) {
            super.handleMessage(msg)
            when(msg.what){
                12345 -> {
                    LiveEventBus.get().with(ContainerActivity.REQUEST_TODAY_CONTENT).postDelay("",1000)
                }
                else->{
                    uploadMood()
                }
            }
        }
    }

    /**
     * Sets up the photo grid and its two routes for new photos: camera results arriving as
     * "photoUrl" bus events, and taps that open the source sheet or the gallery.
     */
    fun initSelectPhoto() {
        // Accepts only events with a non-empty url whose from equals this class's canonical name,
        // the same value showPhotoSourceSheet passes to the camera screen; the insertion follows
        // the six-photo rule of addSelectedPhotos.
        LiveEventBus.get().with("photoUrl", HomeTakePhoto::class.java).observe(viewLifecycleOwner, Observer {
            val commonSelectPhotoEntity = CommonSelectPhotoEntity()
            if (!TextUtils.isEmpty(it.url) &&
                TextUtils.equals(HomeMoodFragment::class.java.canonicalName, it.from)
            ) {
                if (commonSelectPhotoAdapter != null) {
                    val size = commonSelectPhotoAdapter?.data?.size!!
                    val convertCommonSelectPhotoEntities =
                        HomeDataUtils.convertCommonSelectPhotoEntities(arrayListOf(it.url))
                    LogUtils.d("size + convertCommonSelectPhotoEntities.size : ${size + convertCommonSelectPhotoEntities.size} ----- ${size + convertCommonSelectPhotoEntities.size >= 9}")
                    if (size + convertCommonSelectPhotoEntities.size > 6) {
                        commonSelectPhotoAdapter?.remove(size - 1)
                        commonSelectPhotoAdapter?.addData(convertCommonSelectPhotoEntities)
                    } else {
                        commonSelectPhotoAdapter?.addData(
                            size - 1,
                            convertCommonSelectPhotoEntities
                        )
                    }
                    commonSelectPhotoAdapter?.let { my ->
                        updateDeleteButton(my)
                    }
                }
            }
            LogUtils.d("stringExtra : ${it.url}")
        })
        // The grid starts with just the add entry and uses three columns.
        val list = ArrayList<CommonSelectPhotoEntity>()
        list.add(CommonSelectPhotoEntity())
        commonSelectPhotoAdapter = CommonSelectPhotoAdapter(R.layout.common_item_photo, list)
        view!!.findViewById<RecyclerView>(R.id.recPhoto)
            .layoutManager =
            GridLayoutManager(context, 3)
        view!!.findViewById<RecyclerView>(R.id.recPhoto).adapter =
            commonSelectPhotoAdapter
        view!!.findViewById<RecyclerView>(R.id.recPhoto).addItemDecoration(object : RecyclerView.ItemDecoration() {})
        // A child click removes the tapped photo. With six entries and none equal to a fresh empty
        // entity, the limit had removed the add entry, so one is appended again after the removal.
        commonSelectPhotoAdapter?.setOnItemChildClickListener { baseQuickAdapter, view, position ->
            if (HomeDataUtils.isCanClick()) {
                if (homeMoodAdapter.selectIndex != -1) {
                    val commonSelectPhotoEntity = CommonSelectPhotoEntity()
                    val indexOf = baseQuickAdapter.data.indexOf(commonSelectPhotoEntity)
                    if (baseQuickAdapter.data.size == 6 &&
                        indexOf == -1
                    ) {
                        baseQuickAdapter.remove(position)
                        baseQuickAdapter.addData(CommonSelectPhotoEntity())
                    } else {
                        baseQuickAdapter.remove(position)
                    }
                    baseQuickAdapter.notifyDataSetChanged()
                    commonSelectPhotoAdapter?.let { my ->
                        updateDeleteButton(my)
                    }
                    postTask()
                    LogUtils.d("mCommonSelectPhotoAdapter data : ${baseQuickAdapter.data.size}")
                } else {
                    ToastUtils.showShort("请先选择心情")
                }
            } else {
                ToastUtils.showShort("请先选择心情")
            }
        }
        // A tap on the add entry, whose url is empty, opens the source sheet; a tap on a photo
        // opens CommonGalleryActivity with every non-empty url.
        commonSelectPhotoAdapter?.setOnItemClickListener { baseQuickAdapter, view, position ->
            if (HomeDataUtils.isCanClick()) {
                if (homeMoodAdapter.selectIndex != -1) {
                    val commonSelectPhotoEntity =
                        commonSelectPhotoAdapter?.data?.get(position) as CommonSelectPhotoEntity?
                    if (TextUtils.isEmpty(commonSelectPhotoEntity?.url)) {
                        showPhotoSourceSheet()
                    } else {
                        // Because the add entry is kept last, the tapped position is also the
                        // index of that photo in the filtered url list sent as IMAGE_POSITION.
                        val intent = Intent(context, CommonGalleryActivity::class.java)
                        val arrayList = ArrayList<String>()
                        (0 until commonSelectPhotoAdapter!!.data.size).forEach {
                            LogUtils.d("repeat images it : $it : ${(commonSelectPhotoAdapter!!.data[it] as CommonSelectPhotoEntity).url}")
                            if (!TextUtils.isEmpty((commonSelectPhotoAdapter!!.data[it] as CommonSelectPhotoEntity).url))
                                arrayList.add((commonSelectPhotoAdapter!!.data[it] as CommonSelectPhotoEntity).url)
                        }
                        intent.putExtra("Images", arrayList)
                        intent.putExtra(
                            "IMAGE_POSITION",
                            position
                        )
                        ActivityUtils.startActivity(intent)
                    }
                } else {
                    ToastUtils.showShort("请先选择心情")
                }
            } else {
                ToastUtils.showShort("请先选择心情")
            }
        }
    }

    //标签
    fun initTagLayout() {
        // Each tag is a TextView inflated from home_item_mood_source and shows the entity's mood
        // text.
        tagAdapter = object : TagAdapter<HomeMoodSourceEntity>(moodSource) {
            override fun getView(parent: FlowLayout?, position: Int, t: HomeMoodSourceEntity?): View {
                val mood = layoutInflater.inflate(
                    R.layout.home_item_mood_source,
                    view?.findViewById<TagFlowLayout>(R.id.llTag),
                    false
                ) as TextView
                mood.text = t?.mood
                return mood
            }
        }
        view!!.findViewById<TagFlowLayout>(R.id.llTag).adapter = tagAdapter
        // The click handler returns true in every branch; when the form is locked or no mood is
        // chosen it clears the selection so no tag stays marked.
        view!!.findViewById<TagFlowLayout>(R.id.llTag).setOnTagClickListener { _, _, _ ->
            if (HomeDataUtils.isCanClick()) {
                if (homeMoodAdapter.selectIndex != -1) {
                    LogUtils.d("selectedList : ${view!!.findViewById<TagFlowLayout>(R.id.llTag).selectedList}")
                    postTask()
                } else {
                    ToastUtils.showShort("请先选择心情")
                    tagAdapter?.setSelectedList(emptySet<Int>())
                }
            } else {
                tagAdapter?.setSelectedList(emptySet<Int>())
            }
            true
        }
        // Applies the same editability rule that the clock-in status observer uses.
        if (HomeDataUtils.isCanClick()) {
            view!!.findViewById<TagFlowLayout>(R.id.llTag).isClickable = true
            view!!.findViewById<TagFlowLayout>(R.id.llTag).isFocusable = true
            view!!.findViewById<EditText>(R.id.et_content).isEnabled = true
        } else {
            view!!.findViewById<TagFlowLayout>(R.id.llTag).isClickable = false
            view!!.findViewById<TagFlowLayout>(R.id.llTag).isFocusable = false
            view!!.findViewById<EditText>(R.id.et_content).isEnabled = false

        }
    }

    //知识锦囊
    private fun initArticleRemindFragment() {
        // Reuses a CommonArticleRemindFragment already attached to frArticle, such as after the
        // fragment is recreated, and adds a new one only when it is not added yet.
        commonArticleRemindFragment = childFragmentManager.findFragmentById(R.id.frArticle) as? CommonArticleRemindFragment
            ?: CommonArticleRemindFragment.newInstance(false, type)
        LogUtils.d("isAdd commonArticleRemindFragment ${commonArticleRemindFragment.isAdded}")
        if (!commonArticleRemindFragment.isAdded) childFragmentManager.beginTransaction()
            .add(R.id.frArticle, commonArticleRemindFragment)
            .show(commonArticleRemindFragment)
            .commit()
        // Runs updateArticleRemind once the child's view exists, covering today's content arriving
        // before that point, when TodayContentObserver skips the update.
        commonArticleRemindFragment.setViewCreateListener(object : CommonArticleRemindFragment.ViewCreateListener {
            override fun onViewCreate() {
                updateArticleRemind()
            }

        })
    }

    /**
     * 打开图片选择器
     */
    private fun openPhotoPicker() {
        if(canSelectImage){
            // The add entry counts in size, so the limit becomes 6 minus the photo count, e.g. two
            // photos give size 3 and a limit of 4; a null adapter counts as size 1, giving 6.
            maxSelectSize = 7 - (commonSelectPhotoAdapter?.data?.size ?: 1)
            // A limit of zero or below shows a toast instead of requesting permissions.
            if(maxSelectSize <= 0){
                MToast.showToast("图片已达上限")
            }else{
                requestMediaPermissions()
            }
        }
    }

    /**
     * 显示拍照还是相册列表
     */
    private fun showPhotoSourceSheet() {
        // Offers camera, gallery or cancel.
        val bottomSheet = BottomSheet(context)
        val view = layoutInflater.inflate(R.layout.common_bottom_sheet_select_or_take_photo, null)
        val tvTakePhoto = view.findViewById<TextView>(R.id.tvTakePhoto)
        val tvSelectPhoto = view.findViewById<TextView>(R.id.tvSelectPhoto)
        val tvCancel = view.findViewById<TextView>(R.id.tvCancel)
        // The sheet closes only after the locked-form and mood checks pass; when they fail, taps
        // leave it open and do nothing.
        val listener = View.OnClickListener { view -> //获取View的id 根据id 判断跳转
            if (HomeDataUtils.isCanClick()) {
                if (homeMoodAdapter.selectIndex != -1) {
                    when (view?.id) {
                        R.id.tvSelectPhoto -> {
                            openPhotoPicker()
                        }
                        R.id.tvTakePhoto -> {
                            val intent = Intent(context, CommonTakePhotoActivity::class.java)
                            intent.putExtra(
                                "from",
                                HomeMoodFragment::class.java.canonicalName
                            )
                            // Started from the hosting activity with request code 2; the photo
                            // comes back through the "photoUrl" bus event observed in
                            // initSelectPhoto.
                            ActivityUtils.startActivityForResult(
                                activity!!,
                                intent,
                                2
                            )
                        }
                    }
                    bottomSheet.cancel()
                }
            }
        }
        tvSelectPhoto.setOnClickListener(listener)
        tvTakePhoto.setOnClickListener(listener)
        tvCancel.setOnClickListener(listener)
        bottomSheet.setContentView(view)
        bottomSheet.setCancelable(true)
        bottomSheet.show()
    }

    /**
     * Compares the text layout height with the visible height inside the compound padding. With
     * content 500 and visible 300 the difference is 200, so scrollY 0 gives 0 < 199 and returns
     * true.
     */
    fun canVerticalScroll(contentEt: EditText): Boolean {
        //滚动的距离
        val scrollY = contentEt.scrollY
        //控件内容的总高度
        val scrollRange = view!!.findViewById<EditText>(R.id.et_content).layout.height
        //控件实际显示的高度
        val scrollExtent = (view!!.findViewById<EditText>(R.id.et_content).height - view!!.findViewById<EditText>(R.id.et_content).compoundPaddingTop -
            view!!.findViewById<EditText>(R.id.et_content).compoundPaddingBottom)
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent
        // No difference means all text fits exactly. If the text is shorter, the difference is
        // negative, e.g. -100, so scrollY 0 fails both tests below and returns false.
        if (scrollDifference == 0) {
            return false
        }
        return scrollY > 0 || scrollY < scrollDifference - 1
    }

    companion object {
        /**
         * Stores type and position under the keys initView reads back.
         */
        fun newInstance(type: Int, position: Int): HomeMoodFragment {
            val bundle = Bundle()
            bundle.putInt(ContainerFragmentManager.TYPE, type)
            bundle.putInt(ContainerFragmentManager.POSITION, position)
            val mDemo1Fragment = HomeMoodFragment()
            mDemo1Fragment.arguments = bundle
            return mDemo1Fragment
        }
    }

    /**
     * Delivers the compressed photo paths to the fragment on the main thread.
     */
    private class PhotoResultConsumer(fragment: HomeMoodFragment) : Consumer<ArrayList<Any>> {

        /**
         * The weak reference keeps a pending compression from holding the fragment; if it has been
         * collected, the result is dropped.
         */
        private val weakReference :WeakReference<HomeMoodFragment> = WeakReference(fragment)

        override fun accept(paths: ArrayList<Any>) {
            weakReference.get()?.run {
                // Clears the flag raised when the picker opened, then adds each path through the
                // six-photo rule and schedules an upload.
                HomeDataUtils.isToSelectPhoto = false
                commonSelectPhotoAdapter?.let { my ->
                    addSelectedPhotos(my, paths.map { path -> path.toString() })
                }
                postTask()
            }
        }

    }


    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("stringExtra onActivityResult ----")
        // Only RESULT_OK for request 1, the Matisse picker, with non-null data is handled; other
        // results are ignored here.
        when (resultCode) {
            Activity.RESULT_OK -> {
                when (requestCode) {
                    1 -> {
                        if (data != null) {
                            // Each Uri is compressed through FileCacheUtil on an io thread, the
                            // whole list is emitted once, and it is handled on the main thread; a
                            // compression error is only logged.
                            Observable.create<ArrayList<Any>> {
                                val list = Matisse.obtainResult(data)
                                val arrayList = ArrayList<Any>()
                                list.mapTo(arrayList,{uri ->
                                    FileCacheUtil.compressorImageFile(this.activity!!,uri,"AiExplain")
                                })
                                it.onNext(arrayList)
                            }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(PhotoResultConsumer(this), Consumer<Throwable> { e ->
                                LogUtils.d("compressorImageFile onError ${e.message}")
                            })
                        }
                    }
                }
            }
        }
    }

    /**
     * 打卡传参
     */
    fun postTask() {
        // Removing every callback and message first turns rapid edits into a single upload one
        // second after the last one, and also drops a pending 12345 today-content request.
        handler.removeCallbacksAndMessages(null)
        handler.sendEmptyMessageDelayed(1, 1000L)
    }

    /**
     * 上传图片
     */
    fun uploadImages(uploadImages: List<String>, block: (ArrayList<String>) -> Unit) {
        // Starts empty; results are appended in the order the merged sources emit.
        val arrayList = ArrayList<String>(uploadImages.size)
        var mRequest = ArrayList<Observable<Any>>()
        // Passed by value, so the subscriber keeps its own counter starting at this 0.
        var atomicCount = 0
        uploadImages.indices.forEach {
            var url = uploadImages[it]
            LogUtils.d("url : $url")
            // Empty urls get no source and are not counted, so a list with only empty urls
            // produces zero sources, and the callback runs at once with an empty list.
            if (!TextUtils.isEmpty(url)) {
                // Local paths and http urls get separate sources, but both emit the path unchanged
                // and then complete.
                if (!url.startsWith("http")) {
                    val observable = Observable.create(UploadFileSource(url, it))
                    mRequest.add(observable)
                } else {
                    val observable = Observable.create(UploadUrlSource(url, it))
                    mRequest.add(observable)
                }
            }
        }
        LogUtils.d("mRequest : $mRequest")
        // merge completes after all sources complete; an error in any source ends the stream, and
        // the callback then never runs.
        Observable.merge(mRequest)
            .subscribeOn(io.reactivex.schedulers.Schedulers.io())
            .unsubscribeOn(io.reactivex.schedulers.Schedulers.io())
            .observeOn(io.reactivex.android.schedulers.AndroidSchedulers.mainThread())
            .subscribe(UploadResultSubscriber(arrayList, atomicCount, mRequest, block))
    }

    /**
     * 任务打卡
     */
    fun uploadMood() {
        //可以点击
        if (HomeDataUtils.isCanClick()) {
            //且选择了心情
            if (homeMoodAdapter.selectIndex != -1) {
                // The inner selectIndex check repeats the outer one because the launched block
                // runs later and the choice may have changed in between.
                mModel.launchUI {
                        LogUtils.d("postTask" + Log.getStackTraceString(Throwable()))
                        LogUtils.d("homeMoodAdapter selectIndex ： ${homeMoodAdapter.selectIndex}")
                        if (homeMoodAdapter.selectIndex == -1) {
                            return@launchUI
                        }
                        val data = JsonObject()
                        data.addProperty("clockin_scheme_item_id", mood?.id)
                        // Sends the mood as 1 to 4, e.g. selectIndex 0 becomes "1";
                        // TodayContentObserver subtracts one to restore it.
                        data.addProperty("content", (homeMoodAdapter.selectIndex + 1).toString())
                        val diary = view!!.findViewById<EditText>(R.id.et_content).text.toString()
                        if (!TextUtils.isEmpty(diary)) {
                            data.addProperty("diary", diary)
                        }
                        // Cleared before every upload, so photos from an earlier request are not
                        // resent.
                        imageJsonArray = null
                        // The empty-url add entry is skipped, so only real photo urls or paths go
                        // into "images".
                        if(commonSelectPhotoAdapter!!.data.size > 1){
                            imageJsonArray = JsonArray()
                            for (mImageUrl in commonSelectPhotoAdapter!!.data){
                                if (!TextUtils.isEmpty(mImageUrl.url)) {
                                    imageJsonArray!!.add(mImageUrl.url)
                                }
                            }
                        }

                        //数据来源
                        moodSourceJsonArray = JsonArray()
                        // The selected tag indices are mapped through tagAdapter to each entity's
                        // mood text.
                        val selectedList = view!!.findViewById<TagFlowLayout>(R.id.llTag).selectedList
                        selectedList?.forEach {
                            val entity = tagAdapter!!.getItem(it)
                            moodSourceJsonArray!!.add(entity.mood)
                        }

                        if(imageJsonArray != null){
                            data.add("images", imageJsonArray)
                        }
                        if(moodSourceJsonArray != null){
                            data.add("source", moodSourceJsonArray)
                        }
                        LogUtils.d("postTask json : ${data}")
                        // Sends the body as UTF-8 JSON; the outcome returns through the
                        // moodClockInStatus observer set up in initView.
                        val body = RequestBody.create(
                            MediaType.parse("application/json; charset=UTF-8"),
                            data.toString()
                        )
                        mModel.moodClockIn(body)
                }

            }
        }
    }

    /**
     * Emits its path once and completes; index is kept only for logging.
     */
    private class UploadFileSource(_path: String, _index: Int) : ObservableOnSubscribe<Any> {

        var index = _index
        var path = _path

        /**
         * Runs when merge subscribes, on the io scheduler chosen in uploadImages.
         */
        override fun subscribe(it: ObservableEmitter<Any>) {
            LogUtils.d("uploadMoodImage create index $index $path")
            it.onNext(path)
            it.onComplete()
        }

    }

    /**
     * Same as UploadFileSource for urls that already start with "http", without logging.
     */
    private class UploadUrlSource(_path: String, _index: Int) : ObservableOnSubscribe<Any> {
        var index = _index
        var path = _path
        override fun subscribe(it: ObservableEmitter<Any>) {
            it.onNext(path)
            it.onComplete()
        }
    }

    /**
     * 任务是否全部完成
     */
    private class UploadResultSubscriber(
        _list: ArrayList<String>,
        _atomicCount: Int,
        _mRequest: MutableList<Observable<Any>>,
        _block: (ArrayList<String>) -> Unit
    )  : io.reactivex.Observer<Any> {
        /**
         * The same list instance that uploadImages created, and the one handed to block.
         */
        var list: ArrayList<String> = _list
        /**
         * Counts the emitted items so onComplete can tell whether every source produced one.
         */
        var atomicCount = _atomicCount
        var mRequest = _mRequest
        var block = _block
        override fun onSubscribe(d: Disposable) {

        }

        /**
         * Every source emits a String path, so the cast holds for the sources built in
         * uploadImages.
         */
        override fun onNext(t: Any) {
            list.add(t as String)
            LogUtils.d("uploadMoodImage onNext $atomicCount = ${t} resultUrl ${list}")
            atomicCount += 1
        }

        override fun onComplete() {
            LogUtils.d("uploadMoodImage onComplete atomicCount $atomicCount resultUrl $list")
            // Runs block only when the count equals the number of sources, e.g. three sources and
            // three items.
            if (atomicCount == mRequest.size) {
                //表示全部成功
                block(list)
            }
        }

        /**
         * Only logs; block is not called on failure.
         */
        override fun onError(e: Throwable) {
            LogUtils.d("uploadMoodImage onError ${e.message}")
        }

    }

    /**
     * Applies today's content to the form when the bus delivers it.
     */
    private class TodayContentObserver(fragment: HomeMoodFragment) : Observer<Any> {

        /**
         * Weakly held, so the bus observer does not keep the fragment alive; a collected fragment
         * ignores the event.
         */
        private val wf : WeakReference<HomeMoodFragment> = WeakReference(fragment)

        override fun onChanged(t: Any?) {
            // today's mood task: its clock-in item id, result and tips; a mood clocked in shows chosen, with its diary
            wf.get()?.run {
                mood = (t as HomeTodayContentEntity).mood
                // Article tips are refreshed now only if the child fragment is attached; otherwise
                // its view-created listener does it later.
                if (commonArticleRemindFragment.isAdded) {
                    updateArticleRemind()
                }
                // Without a taskResult the current choice and diary stay as they are.
                val result = mood?.taskResult ?: return
                // The stored content is the 1-based mood, e.g. "2" selects index 1, "好"; each
                // entry's isSelect is then reset to match.
                homeMoodAdapter.selectIndex = result.content.toInt() - 1
                homeMoodAdapter.data.forEachIndexed { index, entity -> entity.isSelect = index == homeMoodAdapter.selectIndex }
                homeMoodAdapter.notifyDataSetChanged()
                // Restoring the diary runs the text watcher, which finds it equal to the stored
                // one and schedules no upload.
                view?.findViewById<EditText>(R.id.et_content)?.setText(result.diary)
            }
        }

    }

    override fun onDestroyView() {
        // Drops pending debounced uploads and today-content requests, since uploadMood reads the
        // views through view!! and must not run after the view is destroyed.
        handler.removeCallbacksAndMessages(null)
        super.onDestroyView()
    }
}
