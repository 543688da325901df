/*
 * Drives the diet-record card on the home tab. Item clicks, the unrecorded-reminder button and the
 * task button open the food record screen, and the reply button opens a chat with the manager who
 * commented. Every path into the record screen goes through openFoodRecord, which serialises every
 * adapter entry to JSON and picks which meal slot to open. The reply path asks mModel for the
 * current plan and navigates only while the plan is inside its service window and the commenter is
 * among its managers.
 */
package cn.garrotro.miao.appmain.tab.home.strategy

import android.text.TextUtils
import android.view.View
import androidx.fragment.app.Fragment
import cn.garrotro.domain.appmian.home.ClockinItemDto
import cn.garrotro.domain.appmian.home.CommonSelectPhotoEntity
import cn.garrotro.domain.appmian.home.HomeFoodRecordEntity
import cn.garrotro.domain.appmian.home.Manager
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.home.adapter.HomeFoodRecordAdapter
import cn.garrotro.miao.appmain.tab.home.bean.FoodRecordBean
import cn.garrotro.miao.appmain.tab.home.model.HomeModel
import cn.garrotro.miao.appmain.tab.home.utils.HomeDataUtils
import com.alibaba.android.arouter.launcher.ARouter
import com.blankj.utilcode.util.ToastUtils
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import com.google.gson.Gson
import com.tencent.qcloud.tim.uikit.modules.chat.base.ChatInfo

/**
 * des: 餐饮记录操作处理
 */
class HomeFoodStrategy(context: Fragment) : HomeCommonRecordStrategy(context) {
    /**
     * Must be assigned from outside before onClickDoTask does anything; while it is null that call
     * is a no-op.
     */
    var homeFoodRecordAdapter: HomeFoodRecordAdapter? = null
    /**
     * Source of the current plan for the reply button; while it is null, reply clicks do nothing.
     */
    var mModel:HomeModel? = null
    var context = context


    private fun openFoodRecord(adapter: HomeFoodRecordAdapter, calledPosition: Int) {
        // Nothing opens unless the adapter holds at least two entries.
        if (adapter.data.size > 1) {
            val itemDto = adapter.data.get(0) as ClockinItemDto
            //目的:把数据转换为打开页面上传的数据
            val foodDto = FoodRecordBean()
            foodDto.foodType = 0
            val tasteList = HomeDataUtils.getFoodTasteList(-1)
            if (itemDto.taste.isEmpty()) {

                foodDto.foodTasteType = -1
            } else {
                for (taste in tasteList) {
                    if (TextUtils.equals(itemDto.taste[0], taste.taskName)) {

                        foodDto.foodTasteType = tasteList.indexOf(taste)
                    }
                }
            }

            foodDto.content = itemDto.content
            foodDto.takeInputPhotos = itemDto.recipesList
            if (itemDto.images.isNotEmpty()) {
                val list = ArrayList<CommonSelectPhotoEntity>()
                itemDto.images?.forEach {
                    val entity = CommonSelectPhotoEntity()
                    entity.url = it
                    list.add(entity)
                }
                foodDto.takePhotos = list

            }

            // The whole list, not only the chosen entry, is passed to the next screen as JSON.
            val Data = Gson().toJson(adapter.data)

            //这个位置规则: 选中了位置,打开对应位置,没有选中位置值打开最近可以记录的位置,都没有空白数据的话,打开位置3
            var firstFoodType = -1
            if(calledPosition != -1){
                firstFoodType = calledPosition
            }else{
                for(data in adapter.data){
                    // An entry counts as blank only when its content, recipes, images and taste
                    // are all empty.
                    if ((data as ClockinItemDto).content.isEmpty() && ((data as ClockinItemDto).recipesList == null || (data as ClockinItemDto).recipesList.isEmpty())&& ((data as ClockinItemDto).images == null || (data as ClockinItemDto).images.isEmpty())&& ((data as ClockinItemDto).taste == null || (data as ClockinItemDto).taste.isEmpty())){
                        firstFoodType = adapter.data.indexOf(data)
                        break
                    }
                }
                if(firstFoodType == -1){
                    firstFoodType = 3
                }
            }


            //打开饮食界面
            ARouter.getInstance().build("/activity/HomeRecordFoodActivity")
                    .withInt("FOOD_TYPE",firstFoodType)
                    .withString("FOOD_DATA", Data).navigation()
        }
    }

    override fun getOnItemClickListener(): BaseQuickAdapter.OnItemClickListener {
        return object : BaseQuickAdapter.OnItemClickListener {
            /**
             * The tapped row's position is used directly as the slot to open.
             */
            override fun onItemClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>, view: View, position: Int) {
                //防止重复点击
                if (!HomeDataUtils.isCanClick()) {
                    return
                }
                openFoodRecord(adapter as HomeFoodRecordAdapter, position)

            }

        }
    }
    override fun getOnItemChildClickListener(): BaseQuickAdapter.OnItemChildClickListener {
        return object :BaseQuickAdapter.OnItemChildClickListener{
            override fun onItemChildClick(adapter: BaseQuickAdapter<Any, BaseViewHolder>?, view: View, position: Int) {
                adapter as HomeFoodRecordAdapter

                // The entry is read before the double-click guard, so the position must be valid
                // even for taps that are then ignored.
                val itemDto = adapter.data.get(position) as ClockinItemDto

                //防止重复点击
                if (!HomeDataUtils.isCanClick()) {
                    return
                }

                when(view.id){

                    R.id.tvUnRecordRemind->{
                        //点击去记录
                        openFoodRecord(adapter, position)

                    }

                    R.id.tv_reply->{
                        var quoteText = itemDto.comment.commentData

                        // The callback runs with the plan info; its start_time and end_time are
                        // compared with System.currentTimeMillis, so they are treated as epoch
                        // milliseconds.
                        mModel?.getCurrentPlanInfo {
                            val start_time = it.start_time.toLong()
                            val end_time = it.end_time.toLong()
                            var time = System.currentTimeMillis()
                            // The range is inclusive at both ends.
                            if (time in start_time..end_time){
                                var chat = ChatInfo()
                                chat.openState   = it.order_status
                                chat.current     = it.current
                                chat.service_period   = it.period
                                // Only creatorId is filled in; contains uses Manager's equals to
                                // find the commenter in manager_list.
                                var matchMananger   = Manager("","","","",itemDto.comment.creatorId,"","")
                                if (it.manager_list.contains(matchMananger)){
                                    // The second part after "-" becomes the nick name; without a
                                    // "-" the whole creator is used.
                                    var splitList  = itemDto.comment.creator.split("-")
                                    // Chat type 2 is used only when im_chat_type is 2; any other
                                    // value gives 1.
                                    chat.type    = if (it.im_chat_type!=2) 1 else 2
                                    chat.id      = it.im_account
                                    // Overrides the order_status copied above for the chat that is
                                    // opened.
                                    chat.openState = 1
                                    ARouter.getInstance().build("/miao/chatActivity")
                                    .withSerializable("chat_info", chat)
                                    .withString("nickName", splitList.getOrNull(1) ?: itemDto.comment.creator)
                                    .withString("quote_text", quoteText)
                                    .navigation()
                                }else{
                                    // The commenter is not in the plan's manager list.
                                    ToastUtils.showShort("该管理师已停止服务")
                                }

                            }else{
                                // The current time lies outside the plan's start-end window.
                                ToastUtils.showShort("服务已过期")
                            }

                        }


                    }
                }
            }

        }
    }

    override fun getDefaultRecordList(): ArrayList<HomeFoodRecordEntity> {
        val list = super.getDefaultRecordList()
        // Three empty placeholder entries form the default list.
        list.add(HomeFoodRecordEntity())
        list.add(HomeFoodRecordEntity())
        list.add(HomeFoodRecordEntity())


        return list
    }

    override fun onClickDoTask() {
        // Passing -1 makes openFoodRecord choose the first blank slot, or slot 3.
        homeFoodRecordAdapter?.apply { openFoodRecord(this, -1) }
    }

}
