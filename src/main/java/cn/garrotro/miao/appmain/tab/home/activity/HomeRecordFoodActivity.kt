/*
 * Lets the user record one meal: a meal type, an optional taste, free text with up to six photos,
 * or a list of manually entered dishes, and post it through HomeModel.postDietLog. Existing
 * entries for each meal arrive as JSON in the intent and become FoodRecordBean objects in
 * foodBeans, indexed by foodType. refreshFoodRecord loads the selected bean, or a draft cached in
 * SharedPreferences, into the photo, dish and taste adapters. After most edits, saveSelect
 * recomputes the delete icons, the backgrounds and the save button's selected flag, and btnSave
 * treats that flag as its enabled state. A bean whose comment is non-null is read-only, and most
 * handlers return early through isHasComment.
 */
package cn.garrotro.miao.appmain.tab.home.activity

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.content.pm.ActivityInfo
import android.graphics.Color
import android.text.Editable
import android.text.SpannableString
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.Observer
import androidx.recyclerview.widget.GridLayoutManager

import cn.garrotro.data.entity.addfood.AddFoodUploadBean
import cn.garrotro.domain.appmian.home.ClockinItemDto
import cn.garrotro.domain.appmian.home.CommonSelectPhotoEntity
import cn.garrotro.domain.appmian.home.HomeTakePhoto
import cn.garrotro.domain.appmian.home.HomeTaskEntity
import cn.garrotro.domain.appmian.home.RecipesDetail
import cn.garrotro.miao.account.UserManager
import cn.garrotro.miao.appmain.ContainerActivity
import cn.garrotro.miao.appmain.R
import cn.garrotro.miao.appmain.common.CommonTakePhotoActivity
import cn.garrotro.miao.appmain.tab.home.adapter.CommonSelectPhotoAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.HomeFoodSearchRecordAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.HomeFoodTasteAdapter
import cn.garrotro.miao.appmain.tab.home.adapter.HomeFoodTypeAdapter
import cn.garrotro.miao.appmain.tab.home.bean.FoodRecordBean
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.model.postDietLog
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import cn.garrotro.miao.appmain.tab.home.utils.HomeNetUtils
import cn.garrotro.miao.base.BaseSimpleActivity
import cn.garrotro.miao.baseview.MToast
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesManager
import cn.garrotro.miao.cache.sharedPreferences.SharedPreferencesUtil
import cn.garrotro.miao.dataswap.BaseApplication
import cn.garrotro.miao.dataswap.bus.LiveEventBus
import cn.garrotro.miao.utils.FileCacheUtil
import cn.garrotro.miao.utils.MyGlideEngine

import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ActivityUtils
import com.blankj.utilcode.util.BarUtils
import com.blankj.utilcode.util.LogUtils
import com.blankj.utilcode.util.SizeUtils
import com.blankj.utilcode.util.TimeUtils
import com.blankj.utilcode.util.ToastUtils
import com.google.gson.Gson
import com.hjq.bar.OnTitleBarListener
import com.hjq.permissions.OnPermissionCallback
import com.hjq.permissions.Permission
import com.hjq.permissions.XXPermissions
import com.joker.api.apply.PermissionsChecker
import com.lxj.xpopup.core.BasePopupView
import com.xuexiang.xui.widget.dialog.CenterPopDialog
import com.xuexiang.xui.widget.dialog.bottomsheet.BottomSheet
import com.xuexiang.xui.widget.dialog.strategy.BottomStrategyBuilder
import com.xuexiang.xui.widget.dialog.strategy.bottom.TwoEqualsButtonStrategy
import com.xuexiang.xui.widget.dialog.strategy.content.CenterRemindContentStrategy
import com.zhihu.matisse.Matisse
import com.zhihu.matisse.MimeType
import com.zhihu.matisse.internal.entity.CaptureStrategy

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import java.lang.reflect.Type
import java.text.SimpleDateFormat
import java.util.Date

import kotlinx.android.synthetic.main.home_record_food_activity.*

@Route(path = "/activity/HomeRecordFoodActivity")
class HomeRecordFoodActivity : BaseSimpleActivity() {

    // Formats to minute precision; the result feeds both the displayed food time and cacheKey.
    private fun formatDate(date: Date): String {
        val s = SimpleDateFormat("yyyy.MM.dd HH:mm")
        return s.format(date)
    }

    // Setup order matters: initPhotoAdapter and the dish adapter must exist before
    // loadFoodFromIntent, because refreshFoodRecord fills both, and initTypeAdapter runs last
    // because it reads the foodType taken from the intent.
    override fun initView() {
        // When the text box has more content than fits, the parent is told not to intercept
        // touches so the EditText can scroll itself. Interception is allowed again on ACTION_UP,
        // and returning false leaves normal EditText handling in place.
        et_content.setOnTouchListener { v, event ->
            if (v != null && v.id == cn.garrotro.miao.R.id.et_content) {
                if (canVerticalScroll(et_content)) {
                    v.parent?.requestDisallowInterceptTouchEvent(true)
                    if (event?.action == MotionEvent.ACTION_UP) {
                        v.parent?.requestDisallowInterceptTouchEvent(false)
                    }
                }
            }
            false
        }

        // For a record with a comment, any edit is reverted to the stored content, so the text is
        // effectively read-only; the setText re-enters this watcher, but the texts are then equal,
        // so it stops.
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                val foodRecordBean = getSelectFoodRecordBean()
                if (foodRecordBean.comment != null) {
                    if (et_content.text.toString() != foodRecordBean.content) {
                        et_content.setText(foodRecordBean.content)
                    }
                }
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {

            }
        })

        // Clears every manually entered dish unless the record is locked by a comment.
        ivDelete.setOnClickListener {
            if (isHasComment()) {
                return@setOnClickListener
            }
            homeFoodSearchRecordAdapter.replaceData(ArrayList())
            ivDelete.visibility = View.GONE
            saveSelect()
        }

        // Clearing photos restores the single empty placeholder cell that acts as the add button;
        // an adapter size of 1 means no real photos throughout this class.
        ivDeleteImg.setOnClickListener {
            if (isHasComment()) {
                return@setOnClickListener
            }
            photoAdapter?.replaceData(ArrayList())
            photoAdapter?.addData(CommonSelectPhotoEntity())
            ivDeleteImg.visibility = View.GONE
            saveSelect()
        }

        // Colors the status bar white and pushes the title bar below it.
        BarUtils.setStatusBarColor(this, Color.WHITE)
        BarUtils.addMarginTopEqualStatusBarHeight(titleBar)

        titleBar.setOnTitleBarListener(object : OnTitleBarListener {
            override fun onLeftClick(v: View?) {
                finish()
            }

            override fun onRightClick(v: View?) {

            }

            override fun onTitleClick(v: View?) {

            }
        })

        mModel = HomeNetUtils.getViewModel(this, HomeModel::class.java)

        initPhotoAdapter()

        tvAddPhotoRemind.text = buildRemindSpan()
        tvAddPhotoRemind.movementMethod = LinkMovementMethod.getInstance()
        tvFoodTime.text = baseContext.resources.getString(R.string.home_food_time, formatDate(TimeUtils.getNowDate()))

        // On a successful clock-in, the result is re-posted on the bus after a 1000 ms delay and
        // this screen closes.
        mModel.clockInResultEvent.observe(this, Observer {
            if (it.clockInResult) {
                LiveEventBus.get().with(ContainerActivity.DEAL_WITH_CLOCKIN_COMPLETE).postDelay(it, 1000)
                finish()
            }
        })

        // Enforces the rule that text and photos exclude manual entry: if dishes already exist,
        // typed text is wiped with a toast. The setText("") re-enters with empty text, so it does
        // not loop, and saveSelect then refreshes the button state.
        et_content.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                LogUtils.d("afterTextChanged s : $s ")
                if (!isCanTakePhotoRecord()) {
                    if (!TextUtils.isEmpty(et_content.text)) {
                        toastRecordRemind()
                        et_content.setText("")
                    }
                }
                saveSelect()
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
                LogUtils.d("beforeTextChanged s : $s start : $start count : $count after : $after")
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                LogUtils.d("onTextChanged s : $s start : $start count : $count ")
            }
        })

        // isSelected is the enabled flag set by saveSelect, so taps are ignored while there is
        // nothing to save.
        btnSave.setOnClickListener {
            if (!it.isSelected) {
                return@setOnClickListener
            }

            LogUtils.d("btnSave ")

            if (isHasComment()) {
                return@setOnClickListener
            }

            // The meal tag sent with the post is the taskName of the currently selected meal-type
            // cell.
            val foodType = homeFoodTypeAdapter.getItem(homeFoodTypeAdapter.currentFoodTypeSelectIndex)

            // One photo cell means only the placeholder, so this rejects a save with no photo, no
            // text and no dishes.
            if (photoAdapter!!.data.size == 1 && TextUtils.isEmpty(et_content.text.toString()) && homeFoodSearchRecordAdapter.data.isEmpty()) {
                ToastUtils.showLong("请您填写饮食内容\n以便帮您准确记录信息")
                return@setOnClickListener
            } else {
                // Four cases: photos only, where images are uploaded and the content is empty;
                // text only, where there are no images; text plus photos, where images are
                // uploaded first; and dishes present, where text is sent but no images. Empty text
                // with dishes skips the first branch and lands in the last.
                if (TextUtils.isEmpty(et_content.text.toString()) && homeFoodSearchRecordAdapter.data.isEmpty()) {
                    uploadImages() { urls ->
                        LogUtils.d("uploadImages success : $urls")
                        mModel.postDietLog(MEAL_TAG = foodType?.taskName, content = "", taste = homeFoodTasteAdapter.getItem(homeFoodTasteAdapter.currentFoodTasteSelectIndex)?.taskName, images = urls, recipesList = homeFoodSearchRecordAdapter.data as ArrayList<RecipesDetail>)
                        return@uploadImages
                    }
                } else if (!TextUtils.isEmpty(et_content.text.toString()) && photoAdapter!!.data.size == 1 && homeFoodSearchRecordAdapter.data.isEmpty()) {
                    mModel.postDietLog(MEAL_TAG = foodType?.taskName, content = et_content.text.toString().trim(), taste = homeFoodTasteAdapter?.getItem(homeFoodTasteAdapter?.currentFoodTasteSelectIndex!!)?.taskName, images = ArrayList(), recipesList = homeFoodSearchRecordAdapter.data as ArrayList<RecipesDetail>)
                } else if (!TextUtils.isEmpty(et_content.text.toString()) && photoAdapter!!.data.size > 1 && homeFoodSearchRecordAdapter.data.isEmpty()) {
                    uploadImages() { urls ->
                        LogUtils.d("uploadImages success : $urls")
                        mModel.postDietLog(MEAL_TAG = foodType?.taskName, content = et_content.text.toString().trim(), taste = homeFoodTasteAdapter?.getItem(homeFoodTasteAdapter?.currentFoodTasteSelectIndex!!)?.taskName, images = urls, recipesList = homeFoodSearchRecordAdapter.data as ArrayList<RecipesDetail>)
                    }
                } else if (homeFoodSearchRecordAdapter.data.isNotEmpty()) {
                    mModel.postDietLog(MEAL_TAG = foodType?.taskName, content = et_content.text.toString().trim(), taste = homeFoodTasteAdapter?.getItem(homeFoodTasteAdapter?.currentFoodTasteSelectIndex!!)?.taskName, images = ArrayList(), recipesList = homeFoodSearchRecordAdapter.data as ArrayList<RecipesDetail>)
                }
            }
        }

        // A dish from manual entry replaces an equal entry already in the list, or is appended
        // when indexOf finds none (-1). Focus then moves to the dish list.
        LiveEventBus.get().with(INPUT_DATA, AddFoodUploadBean::class.java).observe(this, Observer {
            if (it != null) {
                val recipesDetail = RecipesDetail(calorie = it.calory, dishName = it.foodName, images = arrayListOf(it.image_url), quantityDesc = it.amount.toString(), unit = it.foodUnit)
                LogUtils.d("INPUT_DATA recipesDetail : $recipesDetail")
                val index = homeFoodSearchRecordAdapter.data.indexOf(recipesDetail)
                if (index == -1) {
                    homeFoodSearchRecordAdapter.addData(recipesDetail)
                } else {
                    homeFoodSearchRecordAdapter.setData(index, recipesDetail)
                }
                recIntake.isFocusable = true
                recIntake.requestFocus()
                saveSelect()
            }
        })

        // Dishes are shown three per row; tapping a child view removes that dish, and tapping the
        // item opens its food detail under the current meal tag.
        recIntake.layoutManager = GridLayoutManager(this, 3)
        homeFoodSearchRecordAdapter = HomeFoodSearchRecordAdapter(ArrayList())
        recIntake.adapter = homeFoodSearchRecordAdapter
        homeFoodSearchRecordAdapter.setOnItemChildClickListener { adapter, view, position ->
            if (isHasComment()) {
                return@setOnItemChildClickListener
            }
            homeFoodSearchRecordAdapter.remove(position)
            saveSelect()
        }

        homeFoodSearchRecordAdapter.setOnItemClickListener { adapter, view, position ->
            if (isHasComment()) {
                return@setOnItemClickListener
            }
            val recipesDetail = homeFoodSearchRecordAdapter.data[position]
            val foodType = homeFoodTypeAdapter.getItem(homeFoodTypeAdapter.currentFoodTypeSelectIndex)
            ARouter.getInstance().build("/fooddetail/FoodDetailActivity")
                .withString("MEAL_TAG", foodType?.taskName)
                .withString("foodName", recipesDetail.dishName).navigation()
        }

        loadFoodFromIntent()
        initTypeAdapter()
    }

    // If storage and camera permissions are all already held, the chooser opens at once; otherwise
    // all three are requested together.
    private fun checkAndRequestPermissions() {
        if (PermissionsChecker.isPermissionGranted(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) && PermissionsChecker.isPermissionGranted(this, Manifest.permission.READ_EXTERNAL_STORAGE) && PermissionsChecker.isPermissionGranted(this, Manifest.permission.CAMERA)) {
            openImageChooser()
            return
        }
        // Guards against opening the chooser more than once within this request, even if onGranted
        // fires repeatedly.
        var hasShowedImageChooser = false
        XXPermissions.with(this).permission(Permission.READ_EXTERNAL_STORAGE).permission(Permission.WRITE_EXTERNAL_STORAGE).permission(Permission.CAMERA).request(object :
            OnPermissionCallback {
            override fun onGranted(permissions: MutableList<String>, all: Boolean) {
                // all is false when only some permissions were granted, and then the chooser stays
                // closed.
                if (all) {
                    if (!permissions.isNullOrEmpty() && permissions.contains(Permission.READ_EXTERNAL_STORAGE) && permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)) {
                        storagePermissionGranted = true
                    }
                    if (!permissions.isNullOrEmpty() && permissions.contains(Permission.CAMERA)) {
                        cameraPermissionGranted = true
                    }
                    if (storagePermissionGranted && cameraPermissionGranted) {
                        if (!hasShowedImageChooser) {
                            hasShowedImageChooser = true
                            openImageChooser()
                        }
                    }
                } else {
                    MToast.showToast("获取部分权限成功，但部分权限未正常授予")
                }
            }

            override fun onDenied(permissions: MutableList<String>, never: Boolean) {
                // A permanent denial sends the user to the app's system permission settings.
                if (never) {
                    MToast.showToast("被永久拒绝授权，请手动授予定位权限")
                    // 如果是被永久拒绝就跳转到应用权限系统设置页面

                    XXPermissions.startPermissionActivity(this@HomeRecordFoodActivity, permissions)
                } else {
                    // Clears the cached grant flags for the denied permissions so a later
                    // onGranted must set them again.
                    if (!permissions.isNullOrEmpty() && permissions.contains(Permission.READ_EXTERNAL_STORAGE) && permissions.contains(Permission.WRITE_EXTERNAL_STORAGE)) {
                        MToast.showToast("读取存储权限被拒 我们无法读取您的照片及拍照")
                        storagePermissionGranted = false
                    }
                    if (!permissions.isNullOrEmpty() && permissions.contains(Permission.CAMERA)) {
                        MToast.showToast("相机权限被拒 我们无法读取您的照片及拍照")
                        cameraPermissionGranted = false
                    }
                    MToast.showToast("定位权限失败")
                }
            }
        })
    }


    // Builds the meal-type grid from the foodType taken from the intent. That value is used both
    // as the selected index and to read the remind text shown in brackets.
    private fun initTypeAdapter() {
        homeFoodTypeAdapter = HomeFoodTypeAdapter()
        recFoodType.layoutManager = GridLayoutManager(this, 4)
        val foodTypeList = HomeDataUtils.getFoodTypeList(foodType)
        homeFoodTypeAdapter.setNewData(foodTypeList)
        tvFoodRemindTime.text = "(${(foodTypeList[foodType] as HomeTaskEntity).remind})"
        recFoodType.adapter = homeFoodTypeAdapter
        homeFoodTypeAdapter.currentFoodTypeSelectIndex = foodType
        // Switching meal type clears the old cell's isSelect, sets the new one, records both
        // indices, updates foodType and reloads that meal's record. Tapping the selected cell does
        // nothing.
        homeFoodTypeAdapter.setOnItemClickListener { adapter, view, position ->
            val currentFoodType = homeFoodTypeAdapter.getItem(position)
            if (position == homeFoodTypeAdapter.currentFoodTypeSelectIndex) {
                return@setOnItemClickListener
            }

            currentFoodType?.isSelect = true
            val preFoodType = homeFoodTypeAdapter.data[homeFoodTypeAdapter.currentFoodTypeSelectIndex] as HomeTaskEntity
            preFoodType.isSelect = false
            homeFoodTypeAdapter.setData(homeFoodTypeAdapter.currentFoodTypeSelectIndex, preFoodType)
            homeFoodTypeAdapter.setData(position, currentFoodType!!)

            homeFoodTypeAdapter.preFoodTypeIndex = homeFoodTypeAdapter.currentFoodTypeSelectIndex
            homeFoodTypeAdapter.currentFoodTypeSelectIndex = position

            foodType = homeFoodTypeAdapter.currentFoodTypeSelectIndex

            LogUtils.d("foodType : $foodType")
            tvFoodRemindTime.text = "(${currentFoodType.remind})"

            refreshFoodRecord()
        }
    }

    // Parses FOOD_DATA as a list of ClockinItemDto. Each entry is converted and tagged with its
    // position as found by indexOf, that is, the first equal entry, so foodBeans[i] lines up with
    // meal-type index i. FOOD_TYPE defaults to -1 when the extra is absent.
    private fun loadFoodFromIntent() {
        sharedPreferencesUtil = createSharedPreferencesUtil()
        intent?.apply {
            val foodData = getStringExtra(FOOD_DATA)
            LogUtils.d("foodData : $foodData")
            val type: Type = FoodListTypeToken().type
            outRecordData = gson.fromJson<List<ClockinItemDto>>(foodData, type)
            outRecordData?.forEach {
                val index = outRecordData?.indexOf(it)
                val foodRecordBean = covertFoodBean(it)
                foodRecordBean.foodType = index!!
                foodBeans.add(foodRecordBean)
            }
            foodType = getIntExtra(FOOD_TYPE, -1)
        }
        refreshFoodRecord()
        saveSelect()
    }

    // The taste adapter is rebuilt on every refresh from foodTasteType, the taste index of the
    // loaded record, where -1 means none.
    private fun initTasteAdapter() {
        homeFoodTasteAdapter = HomeFoodTasteAdapter(cn.garrotro.miao.R.layout.home_item_food_taste, HomeDataUtils.getFoodTasteList(foodTasteType))
        recTaste.layoutManager = GridLayoutManager(this, 4)
        recTaste.adapter = homeFoodTasteAdapter
        homeFoodTasteAdapter.setOnItemClickListener { adapter, view, position ->
            if (isHasComment()) {
                return@setOnItemClickListener
            }
            val currentTaste = homeFoodTasteAdapter.getItem(position)
            // Tapping the selected taste flips it off and sets the index to -1, so taste is
            // optional. Otherwise the selection moves and the previous cell, if any, is
            // deselected.
            if (position == homeFoodTasteAdapter.currentFoodTasteSelectIndex) {
                currentTaste?.isSelect = !currentTaste?.isSelect!!
                homeFoodTasteAdapter.currentFoodTasteSelectIndex = -1
                homeFoodTasteAdapter.setData(position, currentTaste)
                return@setOnItemClickListener
            }

            homeFoodTasteAdapter.preFoodTasteIndex = homeFoodTasteAdapter.currentFoodTasteSelectIndex
            homeFoodTasteAdapter.currentFoodTasteSelectIndex = position
            currentTaste?.isSelect = true
            if (homeFoodTasteAdapter.preFoodTasteIndex != -1) {
                val preTaste = homeFoodTasteAdapter.data[homeFoodTasteAdapter.preFoodTasteIndex] as HomeTaskEntity
                preTaste.isSelect = false
                homeFoodTasteAdapter.setData(homeFoodTasteAdapter.preFoodTasteIndex, preTaste)
            }
            homeFoodTasteAdapter.setData(position, currentTaste!!)
        }
    }

    private fun initPhotoAdapter() {
        // Accepts only photo events whose from equals this class's canonical name, so photos taken
        // for other screens are ignored.
        LiveEventBus.get().with("photoUrl", HomeTakePhoto::class.java).observe(this, Observer {
            val commonSelectPhotoEntity = CommonSelectPhotoEntity()
            if (!TextUtils.isEmpty(it.url) && TextUtils.equals(HomeRecordFoodActivity::class.java.canonicalName, it.from)) {
                photoAdapter?.apply {
                    val size = data.size
                    val convertCommonSelectPhotoEntities = HomeDataUtils.convertCommonSelectPhotoEntities(arrayListOf(it.url))
                    LogUtils.d("size + convertCommonSelectPhotoEntities.size : ${size + convertCommonSelectPhotoEntities.size} ----- ${size + convertCommonSelectPhotoEntities.size >= 9}")
                    // Keeps at most six cells. Example: 4 cells (3 photos plus placeholder) plus 1
                    // new gives 5, so the photo is inserted at index 3, before the placeholder.
                    // With 6 cells (5 photos plus placeholder) plus 1 new gives 7, so the
                    // placeholder is removed and the photo appended, leaving 6 photos and no add
                    // cell.
                    if (convertCommonSelectPhotoEntities.size + size > 6) {
                        remove(size - 1)
                        addData(convertCommonSelectPhotoEntities)
                    } else {
                        addData(size - 1, convertCommonSelectPhotoEntities)
                    }
                }
                saveSelect()
            }
            LogUtils.d("stringExtra : ${it.url}")
        })
        // Starts with a single empty entity as the add-photo cell in a three-column grid.
        photoAdapter = CommonSelectPhotoAdapter(cn.garrotro.miao.R.layout.common_item_photo, arrayListOf(CommonSelectPhotoEntity()))
        recPhoto.layoutManager = GridLayoutManager(this, 3)
        recPhoto.adapter = photoAdapter
        recPhoto.addItemDecoration(PhotoItemDecoration())
        photoAdapter?.run {
            setOnItemChildClickListener { adapter, view, position ->
                if (isHasComment()) {
                    return@setOnItemChildClickListener
                }
                // A cell equal to a fresh empty entity is the placeholder. With six cells and none
                // of them a placeholder, deleting a photo must re-add the add cell at the end.
                val indexOf = getData().indexOf(CommonSelectPhotoEntity())
                if (getData().size == 6 && indexOf == -1) {
                    remove(position)
                    addData(CommonSelectPhotoEntity())
                } else {
                    this.remove(position)
                    this.notifyDataSetChanged()
                    LogUtils.d("mCommonSelectPhotoAdapter data : ${this.data.size}")
                }
                saveSelect()
            }
        }

        photoAdapter?.setOnItemClickListener { adapter, view, position ->
            if (isHasComment()) {
                return@setOnItemClickListener
            }
            // Photos cannot be added while manual-entry dishes exist.
            if (!isCanTakePhotoRecord()) {
                toastRecordRemind()
                return@setOnItemClickListener
            }
            val any = photoAdapter?.data?.get(position) as CommonSelectPhotoEntity?
            if (TextUtils.isEmpty(any?.url)) {
                if (photoAdapter?.data?.size!! > 6) {
                    ToastUtils.showShort("最多上传6张照片")
                } else {
                    showPhotoSourceDialog()
                }
            } else {
                // Only cells with a url are passed. The tapped position still matches because the
                // placeholder, when present, is the last cell.
                val images = ArrayList<String?>()
                for (i in 0 until photoAdapter!!.data.size) {
                    LogUtils.d("repeat images it : $i : ${(photoAdapter!!.data[i] as CommonSelectPhotoEntity).url}")
                    if (!TextUtils.isEmpty((photoAdapter!!.data[i] as CommonSelectPhotoEntity).url)) {
                        images.add((photoAdapter!!.data[i] as CommonSelectPhotoEntity).url)
                    }
                }
                val intent = Intent(this@HomeRecordFoodActivity, CommonGalleryActivity::class.java)
                intent.putExtra("Images", images)
                intent.putExtra("IMAGE_POSITION", position)
                ActivityUtils.startActivity(intent)
            }
        }
    }

    // Maps a server clock-in item to a FoodRecordBean: comment, content, dishes and image urls are
    // copied, and the first taste name is converted to its index in the taste list.
    fun covertFoodBean(clockinItemDto: ClockinItemDto): FoodRecordBean {
        val foodRecordBean = FoodRecordBean()
        foodRecordBean.foodType = 0
        foodRecordBean.comment = clockinItemDto.comment
        val foodTasteTypeList = HomeDataUtils.getFoodTasteList(-1)
        // With no taste the index is -1. Otherwise the loop sets the index of a matching name, the
        // last match if several match.
        if (clockinItemDto.taste.isEmpty()) {
            foodRecordBean.foodTasteType = -1
        } else {
            for (i in 0 until foodTasteTypeList.size) {
                val homeFoodTaste = foodTasteTypeList[i] as HomeTaskEntity
                if (TextUtils.equals(clockinItemDto.taste[0], homeFoodTaste.taskName)) {
                    foodRecordBean.foodTasteType = i
                }
            }
        }
        foodRecordBean.content = clockinItemDto.content
        foodRecordBean.takeInputPhotos = clockinItemDto.recipesList
        if (clockinItemDto.images.isNotEmpty()) {
            val commonSelectPhotoEntities = ArrayList<CommonSelectPhotoEntity>()
            clockinItemDto.images.forEach {
                val commonSelectPhotoEntity = CommonSelectPhotoEntity()
                commonSelectPhotoEntity.url = it
                commonSelectPhotoEntities.add(commonSelectPhotoEntity)
            }
            foodRecordBean.takePhotos = commonSelectPhotoEntities
        }
        return foodRecordBean
    }

    override fun initData() {

    }


    // Gallery picks are compressed on the io thread, then merged into the photo grid with the same
    // six-cell rule as camera photos.
    @SuppressLint("CheckResult")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        LogUtils.d("stringExtra onActivityResult requestCode : $requestCode resultCode : $resultCode data : $data----")
        if (resultCode == Activity.RESULT_OK && data != null) {
            if (requestCode == REQUEST_CODE_CHOOSE_IMAGE) {
                Observable.create<ArrayList<String?>> { emitter ->
                    emitter.onNext(Matisse.obtainResult(data).mapTo(ArrayList()) {
                        FileCacheUtil.compressorImageFile(this@HomeRecordFoodActivity, it, AI_EXPLAIN_IMAGE_NAME)
                    })
                }.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe { stringArrayList ->
                    if (!stringArrayList.isNullOrEmpty()) {
                        photoAdapter?.apply {
                            val size = this.data.size
                            val convertCommonSelectPhotoEntities = HomeDataUtils.convertCommonSelectPhotoEntities(stringArrayList.filterNotNull())
                            LogUtils.d("size + convertCommonSelectPhotoEntities.size : ${size + convertCommonSelectPhotoEntities.size} ----- ${size + convertCommonSelectPhotoEntities.size >= 9}")
                            if (convertCommonSelectPhotoEntities.size + size > 6) {
                                remove(size - 1)
                                addData(convertCommonSelectPhotoEntities)
                            } else {
                                addData(size - 1, convertCommonSelectPhotoEntities)
                            }
                        }
                        saveSelect()
                    }
                }
            }
        }
        // This branch runs for any result code of the take-photo and manual-entry requests; it
        // only reads mModel.dietTodayIntake.
        if (requestCode == REQUEST_CODE_TAKE_PHOTO) {
            LogUtils.d("take food data")
            mModel.dietTodayIntake
        }
    }

    // Example: content height 300 and visible height 200 give a difference of 100. At scrollY 0
    // the result is true, because 0 < 99, meaning there is room to scroll down. When the content
    // fits exactly, the difference is 0 and the result is false.
    fun canVerticalScroll(contentEt: EditText): Boolean {
        //滚动的距离
        val scrollY = contentEt.scrollY
        //控件内容的总高度
        val scrollRange = et_content.layout.height
        //控件实际显示的高度
        val scrollExtent = et_content.height - et_content.compoundPaddingTop - et_content.compoundPaddingBottom
        //控件内容总高度与实际显示高度的差值
        val scrollDifference = scrollRange - scrollExtent

        if (scrollDifference == 0) {
            return false
        }

        return scrollY > 0 || scrollY < scrollDifference - 1
    }

    // Back closes the screen directly and reports the key as not handled.
    override fun onKeyDown(keyCode: Int, event: KeyEvent?): Boolean {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish()
            return false
        }
        return super.onKeyDown(keyCode, event)
    }

    // Re-syncs the clear-dishes icon with the dish list when returning to this screen.
    override fun onResume() {
        super.onResume()
        if (homeFoodSearchRecordAdapter.data.size > 0) {
            ivDelete.visibility = View.VISIBLE
        } else {
            ivDelete.visibility = View.GONE
        }
    }

    // Makes the whole hint clickable to open manual food search, and colors characters 14 to 18,
    // the last four of the string.
    private fun buildRemindSpan(): SpannableString {
        val spannableString = SpannableString("如您当前无法拍照，也可使用 手动录入")
        spannableString.setSpan(object : ClickableSpan() {
            override fun onClick(widget: View) {
                if (getSelectFoodRecordBean().comment != null) {
                    return
                }

                // Manual entry is allowed only while the text is empty and there is no photo
                // besides the placeholder.
                if (!isCanInputRecord()) {
                    toastRecordRemind()
                    return
                }

                // With six or more dishes already listed, no more can be added.
                if (homeFoodSearchRecordAdapter.data.size > 5) {
                    ToastUtils.showShort("单次最多上传6张图片")
                    return
                }

                val homeTaskEntity = homeFoodTypeAdapter.getItem(homeFoodTypeAdapter.currentFoodTypeSelectIndex)
                LogUtils.d("HomeRecordFoodActivity.class.getCanonicalName() : ${HomeRecordFoodActivity::class.java.canonicalName}")
                LogUtils.d("mMealTag : ${homeTaskEntity?.taskName}")
                // Uses REQUEST_CODE_TAKE_PHOTO as the request code; new dishes reach this screen
                // through the INPUT_DATA observer.
                ARouter.getInstance().build("/app/foodSearch/DietFoodSearchActivity").withString("MEAL_TAG", homeTaskEntity?.taskName).withString("from", HomeRecordFoodActivity::class.java.canonicalName).withBoolean("show", false).navigation(this@HomeRecordFoodActivity, REQUEST_CODE_TAKE_PHOTO)
            }

            override fun updateDrawState(ds: TextPaint) {
                // Keeps the link look without an underline.
                ds.isUnderlineText = false
            }
        }, 0, spannableString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        spannableString.setSpan(ForegroundColorSpan(resources.getColor(R.color.resPrimaryColorNew)), 14, 18, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannableString
    }

    // Recomputes all derived UI from the current inputs and must be called after any change to
    // text, photos or dishes. Example: two photo cells and no dishes make hasImageContent true, so
    // the save button is selected unless the record has a comment.
    fun saveSelect() {
        val hasContent = !TextUtils.isEmpty(et_content.text.toString())
        var hasImageContent = false
        photoAdapter?.apply {
            hasImageContent = data.size > 1
            if (photoAdapter!!.data.size > 1) {
                ivDeleteImg.visibility = View.VISIBLE
            } else {
                ivDeleteImg.visibility = View.GONE
            }
            // In the three-column grid, more than three cells spill onto a second row, so a
            // different background is used.
            if (photoAdapter?.data?.size!! > 3) {
                llPhotoRecord.setBackgroundResource(R.mipmap.home_item_record_img_more)
            } else {
                llPhotoRecord.setBackgroundResource(R.mipmap.home_item_record_img_bg)
            }

        }

        val hasHandInputRecord: Boolean = hasImageContent || homeFoodSearchRecordAdapter.data.size > 0
        // With dishes present, the dish block gets a 31 dp top margin and a background; with none,
        // both are removed.
        if (homeFoodSearchRecordAdapter.data.size > 0) {
            ivDelete.visibility = View.VISIBLE
            val layoutParams = rlHandInput.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(31f)
            rlHandInput.layoutParams = layoutParams
            if (homeFoodSearchRecordAdapter.data.size > 3) {
                llHandInput.setBackgroundResource(R.mipmap.home_item_record_img_more)
            } else {
                llHandInput.setBackgroundResource(R.mipmap.home_item_record_img_bg)
            }
        } else {
            llHandInput.setBackgroundResource(0)
            ivDelete.visibility = View.GONE
            val layoutParams = rlHandInput.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.topMargin = SizeUtils.dp2px(0f)
            rlHandInput.layoutParams = layoutParams
        }
        // A commented record is read-only, so saving is never enabled for it.
        if (getSelectFoodRecordBean().comment != null) {
            btnSave.isSelected = false
        } else {
            btnSave.isSelected = (hasHandInputRecord || hasContent)
        }
    }

    fun isCanInputRecord(): Boolean {
        var result = false
        if (TextUtils.isEmpty(et_content.text.toString())) {
            if (photoAdapter?.data?.size!! == 1) {
                result = true
            }
        }
        return result
    }

    // Text and photos are allowed only while the dish list is empty.
    fun isCanTakePhotoRecord(): Boolean {
        var result = false
        if (homeFoodSearchRecordAdapter.data.size == 0) {
            result = true
        }
        return result
    }

    fun isHasComment(): Boolean {
        var result = false
        if (getSelectFoodRecordBean().comment != null) {
            result = true
        }
        return result
    }

    // Loads the selected meal's record into every input. A Gson round trip gives a copy, so edits
    // to the adapters do not change foodBeans directly.
    private fun refreshFoodRecord() {

        val foodRecordJson = if (foodBeans.size > foodType) {
            val json = gson.toJson(foodBeans[foodType])
            LogUtils.d("read : $json")
            json
        } else {
            ""
        }

        var foodRecordBean = FoodRecordBean()
        if (!TextUtils.isEmpty(foodRecordJson)) {
            foodRecordBean = gson.fromJson(foodRecordJson, FoodRecordBean::class.java)
        }
        // Because && binds tighter than ||, the cached draft is tried when there is no bean for
        // this index, or when the bean has no content, no dishes, no photos and taste -1. A found
        // draft is stored back into foodBeans.
        if (TextUtils.isEmpty(foodRecordJson) || foodRecordBean.content.isEmpty() && foodRecordBean.takeInputPhotos.isNullOrEmpty() && foodRecordBean.takePhotos.isNullOrEmpty() && foodRecordBean.foodTasteType == -1) {
            val preferenceJson = sharedPreferencesUtil.read(cacheKey, "")
            if (!TextUtils.isEmpty(preferenceJson)) {
                foodRecordBean = gson.fromJson(preferenceJson, FoodRecordBean::class.java)
                if (foodBeans.size > foodType) {
                    foodBeans[foodType] = foodRecordBean
                } else {
                    foodBeans.add(foodRecordBean)
                }
            }
        }

        tvFoodTime.text = baseContext.resources.getString(R.string.home_food_time, formatDate(TimeUtils.getNowDate()))

        foodTasteType = foodRecordBean.foodTasteType
        LogUtils.d("foodTasteType : $foodTasteType")
        initTasteAdapter()


        // Fewer than six photos get a trailing placeholder; exactly six or more are shown without
        // an add cell.
        if (foodRecordBean.takePhotos != null && foodRecordBean.takePhotos.size < 6) {
            photoAdapter?.replaceData(foodRecordBean.takePhotos)
            photoAdapter?.addData(CommonSelectPhotoEntity())
        } else {
            photoAdapter?.replaceData(foodRecordBean.takePhotos)
        }

        homeFoodSearchRecordAdapter.replaceData(foodRecordBean.takeInputPhotos)
        if (homeFoodSearchRecordAdapter.data.isNotEmpty()) {
            recIntake.isFocusable = true
            recIntake.requestFocus()
        }

        // setText triggers both text watchers, which also call saveSelect; the explicit call
        // covers the case where the text did not change.
        et_content.setText(foodRecordBean.content)
        saveSelect()
    }

    // Out-of-range indices yield a fresh bean, so callers never index past foodBeans.
    fun getSelectFoodRecordBean(): FoodRecordBean {
        return if (foodBeans.size > foodType) {
            foodBeans[foodType]
        } else {
            FoodRecordBean()
        }
    }

    private fun createSharedPreferencesUtil(): SharedPreferencesUtil {
        // The preferences file is named after this activity's localClassName.
        return SharedPreferencesManager.getInstance().getSharedPreferencesUtil(BaseApplication.getApplication(), localClassName)
    }

    override fun getLayoutId(): Int {
        return cn.garrotro.miao.R.layout.home_record_food_activity
    }

    // remainingPhotoCount is computed here for openImageChooser to read, so this must run first.
    // Example: one cell (the placeholder only) gives 7 - 1 = 6; four cells (three photos) gives 3.
    private fun pickPhotos() {
        if (canSelectImage) {
            remainingPhotoCount = 7 - (photoAdapter?.data?.size ?: 1)
            if (remainingPhotoCount <= 0) {
                MToast.showToast("图片已达上限")
                return
            }
            checkAndRequestPermissions()
        }
    }

    private fun showPhotoSourceDialog() {
        val dialog = BottomSheet(this)
        val view = layoutInflater.inflate(cn.garrotro.miao.R.layout.common_bottom_sheet_select_or_take_photo, null)
        val tvTakePhoto: TextView = view.findViewById(cn.garrotro.miao.R.id.tvTakePhoto)
        val tvSelectPhoto: TextView = view.findViewById(cn.garrotro.miao.R.id.tvSelectPhoto)
        val tvCancel: TextView = view.findViewById(cn.garrotro.miao.R.id.tvCancel)

        // Every button closes the sheet after its action. The camera path returns its photo
        // through the photoUrl observer, tagged with this class's name.
        val listener = View.OnClickListener {
            when (it?.id) {
                cn.garrotro.miao.R.id.tvSelectPhoto -> {
                    pickPhotos()
                }
                cn.garrotro.miao.R.id.tvTakePhoto -> {
                    val intent = Intent(this@HomeRecordFoodActivity, CommonTakePhotoActivity::class.java)
                    intent.putExtra("from", HomeRecordFoodActivity::class.java.canonicalName)
                    ActivityUtils.startActivityForResult(this@HomeRecordFoodActivity, intent, REQUEST_CODE_TAKE_PHOTO)
                }
            }
            dialog.cancel()
        }

        tvSelectPhoto.setOnClickListener(listener)
        tvTakePhoto.setOnClickListener(listener)
        tvCancel.setOnClickListener(listener)

        dialog.setContentView(view)
        dialog.setCancelable(true)
        dialog.show()
    }

    private fun openImageChooser() {
        // Caps the selection at remainingPhotoCount; in-picker capture writes files through the
        // given FileProvider authority.
        Matisse.from(this).choose(MimeType.of(MimeType.JPEG, MimeType.PNG, MimeType.GIF)).countable(true).maxSelectable(remainingPhotoCount).gridExpectedSize(resources.getDimensionPixelSize(cn.garrotro.miao.R.dimen.app_six_grid_expected_size)).restrictOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT).thumbnailScale(0.85f).theme(cn.garrotro.miao.R.style.AppSix).imageEngine(MyGlideEngine()).capture(true).captureStrategy(CaptureStrategy(true, "cn.garrotro.miao.provider"))
            .forResult(REQUEST_CODE_CHOOSE_IMAGE)
    }

    // Asks whether to keep a draft only when the stored record is empty and the inputs differ from
    // it; otherwise it closes straight away.
    fun showSaveStatusDialog() {
        if (isHasComment()) {
            finish()
            return
        }

        val recordBean = getSelectFoodRecordBean()
        // Only an empty stored record is compared against the current input
        if (!(TextUtils.isEmpty(recordBean.content) && recordBean.takePhotos.isEmpty() && recordBean.takeInputPhotos.isEmpty())) {
            finish()
            return
        }


        val currentContent = et_content.text.toString()
        // The grid holds one more cell than the stored photo count because of the placeholder,
        // except at six cells. Example: 0 stored photos with 1 cell means no change; 2 stored with
        // 4 cells means changed.
        val hasImageModify = if (photoAdapter?.data?.size!! == 6) {
            photoAdapter?.data?.size!! != recordBean.takePhotos.size
        } else {
            photoAdapter?.data?.size!! != recordBean.takePhotos.size + 1
        }
        val contentModify = currentContent != recordBean.content
        val handInputModify = homeFoodSearchRecordAdapter.data.size != recordBean.takeInputPhotos.size
        if (!contentModify && !hasImageModify && !handInputModify) {
            finish()
            return
        }

        // Stops a second dialog from opening while one is showing.
        if (this.centerPopDialog != null) {
            if (this.centerPopDialog!!.isShow) {
                return
            }
        }
        this.centerPopDialog = CenterPopDialog(this)
        centerPopDialog!!.setIcon(R.mipmap.common_item_miao_blue)
        centerPopDialog!!.setContentStrategy(CenterRemindContentStrategy(this).setContent("返回后是否需要保存\n您记录的饮食内容").setTitle("是否保留记录内容").setContentGravity(Gravity.CENTER).setViewHolderVisible(true))
            .setBottomStrategy(TwoEqualsButtonStrategy(this).setRemind(arrayOf("保留", "不保留")).setStrategyBuilder(BottomStrategyBuilder().setOkListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                override fun onClick(v: View?, popupView: BasePopupView) {
                    // The draft captures text, taste index, meal index, real photos and dishes.
                    // The trimmed time string is only logged.
                    val foodRecordBean = FoodRecordBean()
                    foodRecordBean.apply {
                        content = et_content.text.toString()
                        var s = tvFoodTime.text.toString()
                        s = s.substring(5)
                        LogUtils.d("showSaveStatusDialog substring : $s")
                        foodTasteType = homeFoodTasteAdapter.currentFoodTasteSelectIndex
                        foodType = homeFoodTypeAdapter.currentFoodTypeSelectIndex

                        if (photoAdapter != null) {
                            val data = photoAdapter!!.data
                            if (data != null) {
                                // A grid of just the placeholder leaves takePhotos at the bean's
                                // default; otherwise placeholder cells are filtered out.
                                if (data.size != 1) {
                                    takePhotos = ArrayList(data.filter { !TextUtils.isEmpty((it as CommonSelectPhotoEntity).url) })
                                }
                            }
                        }

                        takeInputPhotos = homeFoodSearchRecordAdapter.data
                    }
                    val foodRecordJson = gson.toJson(foodRecordBean)

                    LogUtils.d("showSaveStatusDialog toJson $foodRecordJson")

                    // Stored under cacheKey, which refreshFoodRecord reads back when the meal's
                    // own record is empty.
                    sharedPreferencesUtil.save(cacheKey, foodRecordJson)
                    popupView.dismiss()
                    finish()
                }
            }).setCancelListener(object : BottomStrategyBuilder.OnClickListenerForStrategy {
                override fun onClick(v: View?, popupView: BasePopupView) {
                    // Declining overwrites the draft with an empty string, which refreshFoodRecord
                    // treats as no draft.
                    sharedPreferencesUtil.save(cacheKey, "")
                    popupView.dismiss()
                    finish()
                }
            }))).classicShow()
    }

    fun toastRecordRemind() {
        ToastUtils.showShort("只能选择（文本+拍照）或手动录入一种记录方式")
    }

    // Combines localClassName, the user's profile_id, the current foodType and the current time to
    // the minute, so drafts are kept per user and per meal type.
    val cacheKey: String
        get() {
            val userManager = UserManager.getInstance(this)
            return localClassName + userManager.profile_id + foodType + formatDate(Date())
        }

    lateinit var homeFoodSearchRecordAdapter: HomeFoodSearchRecordAdapter
    var outRecordData: List<ClockinItemDto>? = null
    // Index of the selected meal type; it indexes both foodBeans and the meal-type list.
    var foodType: Int = 0
    lateinit var homeFoodTypeAdapter: HomeFoodTypeAdapter
    lateinit var homeFoodTasteAdapter: HomeFoodTasteAdapter
    var gson = Gson()
    lateinit var sharedPreferencesUtil: SharedPreferencesUtil
    lateinit var mModel: HomeModel
    private var photoAdapter: CommonSelectPhotoAdapter? = null
    private var storagePermissionGranted: Boolean = false
    // One record per meal-type index, built from the intent and replaced by cached drafts in
    // refreshFoodRecord.
    var foodBeans = ArrayList<FoodRecordBean>()
    private var cameraPermissionGranted: Boolean = false
    var canSelectImage: Boolean = true
    // Set by pickPhotos before the chooser opens and used as its maximum selection.
    private var remainingPhotoCount = 0
    // Taste index of the loaded record, where -1 means none; read when the taste adapter is
    // rebuilt.
    var foodTasteType = -1
    var centerPopDialog: CenterPopDialog? = null

    companion object {
        const val REQUEST_CODE_CHOOSE_IMAGE = 1
        const val REQUEST_CODE_TAKE_PHOTO = 2
        const val AI_EXPLAIN_IMAGE_NAME = "AiExplain"
        const val FOOD_TYPE = "FOOD_TYPE"
        const val FOOD_DATA = "FOOD_DATA"
        const val INPUT_DATA = "INPUT_DATA"
    }

    // Builds one single-item Observable per photo cell with a url, merges them on the io thread
    // and hands the collected urls to block on the main thread. With no photo urls, the merge
    // completes at once with 0 sources, so block runs with an empty list.
    fun uploadImages(block: (urls: ArrayList<String>) -> Unit) {
        val urls = ArrayList<String>(photoAdapter!!.data.size - 1)
        val mRequest: ArrayList<Observable<Any>> = ArrayList()
        var count = 0
        for (i in photoAdapter!!.data.indices) {
            val url = (photoAdapter!!.data[i] as CommonSelectPhotoEntity).url
            LogUtils.d("url : $url")
            if (!TextUtils.isEmpty(url)) {
                // Local paths and existing http urls take different source classes.
                if (!url.startsWith("http")) {
                    Observable.create(ImageUploadSource<Any>(url, i)).let { mRequest.add(it) }
                } else {
                    Observable.create(ImageUrlSource<Any>(url, i)).let { mRequest.add(it) }
                }
            }
        }
        LogUtils.d("mRequest : $mRequest")
        // count is passed as 0, and the observer keeps its own copy of it.
        Observable.merge(mRequest).subscribeOn(Schedulers.io()).unsubscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe(UploadResultObserver(urls, count, mRequest, block))
    }
}

/** Gson type of the food entries handed in through FOOD_DATA. */
private class FoodListTypeToken : com.google.gson.reflect.TypeToken<List<ClockinItemDto>>()

/** The photo grid keeps the cells' own spacing. */
private class PhotoItemDecoration : androidx.recyclerview.widget.RecyclerView.ItemDecoration()

/** A local photo: its path is handed on as the clock-in image, like the mood record's. */
private class ImageUploadSource<T>(private val path: String, private val index: Int) : io.reactivex.ObservableOnSubscribe<T> {
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(it: io.reactivex.ObservableEmitter<T>) {
        LogUtils.d("uploadFoodImage create index $index $path")
        // Emits the path itself as the result, cast to T, which is Any here.
        it.onNext(path as T)
        it.onComplete()
    }
}

/** A photo that is already an http url is handed on unchanged. */
private class ImageUrlSource<T>(private val path: String, private val index: Int) : io.reactivex.ObservableOnSubscribe<T> {
    @Suppress("UNCHECKED_CAST")
    override fun subscribe(it: io.reactivex.ObservableEmitter<T>) {
        it.onNext(path as T)
        it.onComplete()
    }
}

/** Collects the urls; block runs once every source has given one (an error leaves it unrun). */
private class UploadResultObserver(
    private val list: ArrayList<String>,
    private var count: Int,
    private val mRequest: List<Observable<Any>>,
    private val block: (ArrayList<String>) -> Unit
) : io.reactivex.Observer<Any> {
    override fun onSubscribe(d: io.reactivex.disposables.Disposable) {
    }

    /**
     * Each source contributes one url; the list fills in the order merge delivers the items.
     */
    override fun onNext(t: Any) {
        list.add(t as String)
        count += 1
    }

    override fun onComplete() {
        // Example: three photo sources must deliver three urls before block runs once with the
        // full list.
        if (count == mRequest.size) {
            block(list)
        }
    }

    /**
     * An error is only logged, so block is not called and nothing is posted.
     */
    override fun onError(e: Throwable) {
        LogUtils.d("uploadFoodImage onError ${e.message}")
    }
}
