/*
 * Binds a list of health news items into a RecyclerView through BaseQuickAdapter, picking a row
 * layout and holder class from each item's show_style. getItemViewType returns show_style.
 * onCreateViewHolder maps it to a holder subclass. convert fills that holder's views and installs
 * a row click that logs statistics events and then jumps either to an article page or to an ad
 * link. Ad rows also get a close button whose popup removes the row. mAct, mAdModel and mName are
 * lateinit and are read during binding and clicks, so they must be assigned before rows appear or
 * are tapped; reading one unset throws UninitializedPropertyAccessException.
 */
package cn.garrotro.miao.appmain.tab.service.adapter

import android.app.Activity
import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import cn.garrotro.domain.model.news.NewsListVO
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.tab.service.model.AdModel
import cn.garrotro.miao.appmain.tab.service.utils.FitPopupUtil
import cn.garrotro.miao.appmain.tab.service.utils.VideoUtils
import cn.garrotro.miao.appmain.widget.TextViewTag
import cn.garrotro.miao.baseactivity.BaseUtils
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.statistis.StatisticsUtil
import com.chad.library.adapter.base.BaseQuickAdapter
import com.chad.library.adapter.base.BaseViewHolder
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date

/**
 * 类描述：健康头条适配器
 */

class NewsListAdapter(layoutResId: Int, data: List<NewsListVO.DataArrBean>?) : BaseQuickAdapter<NewsListVO.DataArrBean, BaseViewHolder>(layoutResId, data) {

    /**
     * Host activity used as the source for route jumps, statistics events, the video duration
     * probe and the ad close popup.
     */
    lateinit var mAct: Activity
    /**
     * Receives onAdClick with the ad id as a string whenever an ad row (show_style 8 or 9) is
     * tapped.
     */
    lateinit var mAdModel: AdModel
    /**
     * The view type is the item's raw show_style, so the companion constants serve both as data
     * values and as view types. A value with no matching constant falls to the base adapter's
     * default holder in onCreateViewHolder.
     */
    override fun getItemViewType(position: Int): Int {
        return mData[position].show_style
    }

    /**
     * Appended to the key of the tab click statistics event logged on every row tap.
     */
    lateinit var mName: String

    //除法用的
    private val playNumDivisor = 10000

    /**
     * TYPE_LESS_VIDEO and TYPE_ONE_PICTURE both inflate the single-picture layout into
     * OnePictureStyle. convert then tells them apart by showing either the video icon or the
     * picture count badge.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        return when (viewType) {
            TYPE_ADD_ONE -> {
                ADHolderOne(inflater.inflate(R.layout.health_news_item_less_pic_ad, parent, false))
            }
            TYPE_ADD_THREE -> {
                ADHolderThree(inflater.inflate(R.layout.health_news_item_more_pic_ad, parent, false))
            }

            TYPE_BANNER -> {
                BannerStyle(inflater.inflate(R.layout.health_news_item_banner, parent, false))
            }
            TYPE_MORE_PICTURE -> {
                MorePictureStyle(inflater.inflate(R.layout.health_news_item_more_pic, parent, false))
            }
            TYPE_MORE_VIDEO -> {
                VideoMoreStyle(inflater.inflate(R.layout.health_news_item_more_video, parent, false))
            }
            TYPE_LESS_VIDEO -> {
                OnePictureStyle(inflater.inflate(R.layout.health_news_item_less_pic, parent, false))
            }
            TYPE_NO_PICTURE -> {
                NoPictureStyle(inflater.inflate(R.layout.health_news_item_no_pic, parent, false))
            }
            TYPE_ONE_PICTURE -> {
                OnePictureStyle(inflater.inflate(R.layout.health_news_item_less_pic, parent, false))
            }
            TYPE_THIRD_BANNER -> {
                ThirdBanner(inflater.inflate(R.layout.health_news_third, parent, false))
            }
            else -> super.onCreateViewHolder(parent, viewType)
        }

    }

    /**
     * 转换时间格式
     */
    private fun formatDuration(time: Long): String {
        // time is in milliseconds and min counts whole minutes without wrapping at 60. For
        // example, 125000 ms gives min 2, sec 5 and hour 0.
        var min = (time / (1000 * 60)).toString()
        var sec = (time % (1000 * 60) / 1000).toString()
        var hour = (time / (1000 * 60 * 60)).toString()
        // A single-digit value gets a leading zero, so 5 becomes "05". Values with two or more
        // digits stay unchanged, so 125 minutes stays "125".
        if (hour.length < 2) {
            hour = "0$hour"
        }
        if (min.length < 2) {
            min = "0$min"
        }
        if (sec.length < 2) {
            sec = "0$sec"
        }
        if (hour.isEmpty()) {
            return "$hour:$min:$sec"
        }
        return "$min:$sec"
    }


    /**
     * The base adapter calls this for every bound row. It replaces the base mContext with the
     * row's context and installs a new click listener on each bind, which replaces the listener
     * left on a recycled view. It then fills views according to show_style. Each branch checks the
     * holder class with `is`, so a holder of another class is left untouched.
     */
    override fun convert(helper: BaseViewHolder, t: NewsListVO.DataArrBean?) {
        mContext = helper.itemView.context
        helper.itemView.setOnClickListener {
            // Rapid repeat taps on the same view id return early, so no statistics are logged and
            // no jump happens.
            if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
            // These three events are logged for every tap, ads included, before the code decides
            // where to navigate.
            StatisticsUtil.statisticsOnEvent(mAct, "ho_inf_tab_click_val=" + mName, "首页-健康头条-分类tab点击")
            StatisticsUtil.statisticsOnEvent(mAct, "72-00-00", "健康头条总点击")
            StatisticsUtil.statisticsOnEvent(mContext, "ho_inf_tab_cont_val=" + t?.title, "首页-健康头条-分类tab-具体文章")
            // Styles 8 and 9 are TYPE_ADD_ONE and TYPE_ADD_THREE. Other rows open jumpUrl when it
            // is non-empty. Otherwise they open infoDetailUrl through the "AllH5V" route, passed
            // as the Intent extra "url".
            if (t?.show_style != 9 && t?.show_style != 8) { //过滤广告
                if (t?.jumpUrl.isNullOrEmpty()) {
                    val bundle = Intent()
                    bundle.putExtra("url", t?.infoDetailUrl)
                    ModuleJumpUtil_New.toJump(mAct, "AllH5V", bundle, false)
                } else {
                    ModuleJumpUtil_New.toJump(mAct, t?.jumpUrl)
                }
            } else {
                // Ad rows jump to the ad's own jumpUrl, report the click with the ad id to
                // mAdModel, and log an ad click event with the ad name.
                ModuleJumpUtil_New.toJump(mAct, t!!.adData.jumpUrl)
                mAdModel.onAdClick(t.adData.id.toString())
                StatisticsUtil.statisticsOnEvent(mContext, "ho_feed_adv_click_val=" + t.adData.advertisementName, "首页-点击feed流广告")
            }

/////////////////////////////////  视频   ///////////////////////////////////////////////////////////////////////////
            if (t?.show_style == 3 || t?.show_style == 5) {
                StatisticsUtil.statisticsOnEvent(mAct, "72-10-00", "健康头条视频总点击")
                when (t.source_type) {
                    2 -> StatisticsUtil.statisticsOnEvent(mAct, "72-10-02", "健康头条视频点击-犀光")
                    3 -> StatisticsUtil.statisticsOnEvent(mAct, "72-10-03", "健康头条视频点击-头条巴士")
                }

            }
///////////////////////////////    图文   /////////////////////////////////////////////////////////////////////////////
            else if (t?.show_style == 4 || t?.show_style == 2) {
                StatisticsUtil.statisticsOnEvent(mAct, "72-20-00", "健康头条图文总点击")
                when (t.source_type) {
                    1 -> StatisticsUtil.statisticsOnEvent(mAct, "72-20-01", "健康头条图文点击-示例平台")
                    2 -> StatisticsUtil.statisticsOnEvent(mAct, "72-20-02", "健康头条图文点击-犀光")
                    3 -> StatisticsUtil.statisticsOnEvent(mAct, "72-20-03", "健康头条图文点击-头条巴士")
                }
            }

        }

        // If t is null, no branch matches and the row's views keep whatever they showed before.
        when (t?.show_style) {
            TYPE_BANNER -> {
                if (helper is BannerStyle) {
                    val banner = helper
                    banner.mTitle.text = t.title
                    banner.mSource.text = t.source
                    banner.mDiscuss.text = t.comment_num.toString() + "评论"
                    banner.mTime.text = friendlyTime(Date(t.release_time))
                    // Loads the first URL that getImagesForStyle picks for a banner, with rounded
                    // corners of 5.
                    ImageLoader.with(mContext).url(getImagesForStyle(t.show_style, t).get(0))
                            .rectRoundCorner(5, 0xFFF).into(banner.mImageView)
                    // INVISIBLE hides the time text set above but keeps its space in the layout.
                    // Every text style does the same.
                    banner.mTime.visibility = View.INVISIBLE
                }
            }
            TYPE_MORE_PICTURE -> {
                if (helper is MorePictureStyle) {
                    val morePictureStyle = helper
                    morePictureStyle.mSource.text = t.source
                    morePictureStyle.mDiscuss.text = t.comment_num.toString() + "评论"
                    morePictureStyle.mTime.text = friendlyTime(Date(t.release_time))

                    // getImagesForStyle is rebuilt for each call here. It returns three URLs only
                    // when the item has more than two content images.
                    ImageLoader.with(mContext).url(getImagesForStyle(t.show_style, t).get(0))
                            .rectRoundCorner(5, 0xFFF).into(morePictureStyle.mImageView01)
                    ImageLoader.with(mContext).url(getImagesForStyle(t.show_style, t).get(1))
                            .rectRoundCorner(5, 0xFFF).into(morePictureStyle.mImageView02)
                    ImageLoader.with(mContext).url(getImagesForStyle(t.show_style, t).get(2))
                            .rectRoundCorner(5, 0xFFF).into(morePictureStyle.mImageView03)
                    bindTitle(t, morePictureStyle.mTitle)
                    morePictureStyle.mTime.visibility = View.INVISIBLE
                }
            }
            TYPE_MORE_VIDEO -> {
                if (helper is VideoMoreStyle) {
                    val videoStyle = helper
                    videoStyle.mSource.text = t.source
                    videoStyle.mDiscuss.text = t.comment_num.toString() + "评论"
                    videoStyle.mTime.text = friendlyTime(Date(t.release_time))


                    // The tag records which item this recycled holder currently shows. The async
                    // callback compares it by identity before writing, so a late duration for an
                    // earlier item is not shown on a reused row.
                    videoStyle.mPlayTime.tag = t
                    // When no duration is stored, the first video URL is probed on the io
                    // scheduler, formatted by formatDuration, and delivered on the main thread.
                    // The result is cached in t.duration, so later binds of the same item skip the
                    // probe.
                    if (t.duration == null || t.duration!!.length == 0) {
                        Observable.just(t.content_videos[0])
                                .map { path ->
                                    return@map formatDuration(VideoUtils.getDuration(mAct, path!!).toLong())
                                }
                                .subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread())
                                .subscribe(object : Consumer<String?> {
                                    override fun accept(it: String?) {
                                        // The item's duration is stored even when the holder has
                                        // already moved on to another item. Only the text update
                                        // depends on the tag check.
                                        t.duration = it
                                        if ((helper as VideoMoreStyle).mPlayTime.tag === t)
                                            (helper as VideoMoreStyle).mPlayTime.text = it
                                    }

                                })
                    } else {
                        videoStyle.mPlayTime.text = t.duration
                    }
                    videoStyle.mPlayTime.text = t.duration
                    // Counts above 10000 are shown in 万 with one decimal, so 123456 becomes
                    // "12.3万". Exactly 10000 or less shows the plain number. String.format uses
                    // the default locale.
                    if (t.total_play_num > playNumDivisor) {
                        videoStyle.mPlayNum.text = "${String.format("%.1f", t.total_play_num * 1.0f / playNumDivisor)}万"
                    } else {
                        videoStyle.mPlayNum.text = "${t.total_play_num}"
                    }

                    videoStyle.mTime.visibility = View.INVISIBLE
                    ImageLoader.with(mContext).url(getImagesForStyle(t.show_style, t).get(0))
                            .rectRoundCorner(5, 0xFFF).into(videoStyle.mImageView)
                    bindTitle(t, videoStyle.mTitle)
                }

            }
            TYPE_LESS_VIDEO -> {
                if (helper is OnePictureStyle) {
                    val videoStyle = helper
                    videoStyle.mSource.text = t.source
                    videoStyle.mDiscuss.text = t.comment_num.toString() + "评论"
                    videoStyle.mTime.text = friendlyTime(Date(t.release_time))

                    // A single-picture video row shows the video icon and hides the picture count
                    // badge.
                    videoStyle.mVideo.visibility = View.VISIBLE
                    videoStyle.mPicNum.visibility = View.INVISIBLE
                    ImageLoader.with(mContext).url(getImagesForStyle(t.show_style, t).get(0))
                            .rectRoundCorner(5, 0xFFF).into(videoStyle.mImageView)
                    bindTitle(t, videoStyle.mTitle)
                    videoStyle.mTime.visibility = View.INVISIBLE
                }
            }
            TYPE_NO_PICTURE -> {
                if (helper is NoPictureStyle) {
                    val onePictureStyle = helper
                    onePictureStyle.mSource.text = t.source
                    onePictureStyle.mDiscuss.text = t.comment_num.toString() + "评论"
                    onePictureStyle.mTime.text = friendlyTime(Date(t.release_time))
                    // pictureStyle is the same holder object as onePictureStyle.
                    val pictureStyle = helper
                    pictureStyle.mTime.visibility = View.INVISIBLE
                    bindTitle(t, pictureStyle.mTitle)
                }

            }
            TYPE_ONE_PICTURE -> {
                if (helper is OnePictureStyle) {
                    val onePictureStyle = helper
                    onePictureStyle.mSource.text = t.source
                    onePictureStyle.mDiscuss.text = t.comment_num.toString() + "评论"
                    onePictureStyle.mTime.text = friendlyTime(Date(t.release_time))
                    // The count badge appears only with more than one content image, so three
                    // images show "3图". A single image hides the badge.
                    if (t.content_imgs.size > 1) {
                        onePictureStyle.mPicNum.visibility = View.VISIBLE
                        onePictureStyle.mPicNum.text = "${t.content_imgs.size}图"
                    } else {
                        onePictureStyle.mPicNum.visibility = View.INVISIBLE
                    }
                    onePictureStyle.mVideo.visibility = View.INVISIBLE
                    ImageLoader.with(mContext).url(getImagesForStyle(t.show_style, t).get(0))
                            .rectRoundCorner(5, 0xFFF).into(onePictureStyle.mImageView)
                    bindTitle(t, onePictureStyle.mTitle)
                    onePictureStyle.mTime.visibility = View.INVISIBLE
                }
            }
            // The third-party banner shows only the logo image, without rounded corners or any
            // text.
            TYPE_THIRD_BANNER -> {
                if (helper is ThirdBanner) {
                    val bannerStyle = helper
                    bannerStyle.mImage.visibility = View.VISIBLE
                    ImageLoader.with(mContext).url(t.logo).into(bannerStyle.mImage)
                }
            }
            TYPE_ADD_ONE -> {
                if (helper is ADHolderOne) {
                    val holder = helper
                    holder.mTitle.text = t.adData.advertisementTitle

                    ImageLoader.with(mContext).url(t.adData.advertisementPic)
                            .rectRoundCorner(5, 0xFFF).into(holder.mImageView)
                    // Tapping close logs an event and shows a FitPopupUtil popup anchored at the
                    // close icon. The popup's click callback removes the row.
                    holder.mIvClose.setOnClickListener {
                        if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                        StatisticsUtil.statisticsOnEvent(mContext, "ho_feed_adv_close_click_add", "首页-点击关闭广告")
                        val util = FitPopupUtil(mAct, View.OnClickListener {
                            // The position is read from the holder when the callback runs, and the
                            // same value is used both to notify the removal and to remove the item
                            // from mData.
                            notifyItemRemoved((helper as ADHolderOne).layoutPosition)
                            mData.removeAt((helper as ADHolderOne).layoutPosition)
                        })
                        util.setAdvertisementId(t.adData.id.toString())
                        util.showPopup((helper as ADHolderOne).mIvClose)
                    }
                }
            }
            TYPE_ADD_THREE -> {
                if (helper is ADHolderThree) {
                    val holder = helper
                    holder.mTitle.text = t.adData.advertisementTitle
                    // advertisementPic holds comma-separated URLs. URLs beyond the three image
                    // views are skipped, and a shorter list leaves the remaining views cleared.
                    val images = t.adData.advertisementPic.split(",")
                    for (i in images.indices) {
                        if (i < holder.mImages.size)
                            ImageLoader.with(mContext).url(images[i]).rectRoundCorner(5, 0xFFF).into(holder.mImages[i])
                    }
                    for (i in images.size until holder.mImages.size) {
                        holder.mImages[i].setImageDrawable(null)
                    }
                    holder.mIvClose.setOnClickListener {
                        if (BaseUtils.isDoubleClick(it.id)) return@setOnClickListener
                        StatisticsUtil.statisticsOnEvent(mContext, "ho_feed_adv_close_click_add", "首页-点击关闭广告")
                        val util = FitPopupUtil(mAct, View.OnClickListener {
                            // Removes the row the same way as the single-image ad.
                            notifyItemRemoved(helper.layoutPosition)
                            mData.removeAt(helper.layoutPosition)
                        })
                        util.setAdvertisementId(t.adData.id.toString())
                        util.showPopup(holder.mIvClose)
                    }
                }
            }

        }

    }


    /**
     * 标题
     */
    private fun bindTitle(bean: NewsListVO.DataArrBean, title: TextViewTag) {
        // A null or empty tag sets plain title text. Otherwise a one-element tag list is passed
        // with the title to TextViewTag.setContentAndTag.
        if (bean.title_tag.isNullOrEmpty()) {
            title.text = bean.title
        } else {
            val tagList = ArrayList<String>()
            tagList.add(bean.title_tag!!)
            title.setContentAndTag(bean.title, tagList)
        }
    }


    /**
     * 根据样式获取image url
     */

    private fun getImagesForStyle(style: Int, bean: NewsListVO.DataArrBean?): MutableList<String> {
        // Always returns a new list, which is empty for a null bean. The single-image styles
        // prefer logo and fall back to the first content image. If both are missing, the list
        // stays empty.
        val images = ArrayList<String>()
        if (bean == null) {
            return images
        }
        when (style) {
            TYPE_ONE_PICTURE -> {
                if (bean.logo.isNullOrEmpty()) {
                    if (bean.content_imgs.size > 0)
                        images.add(bean.content_imgs[0])
                } else {
                    images.add(bean.logo)
                }
            }
            TYPE_MORE_VIDEO -> {
                if (bean.logo.isNullOrEmpty()) {
                    if (bean.content_imgs.size > 0)
                        images.add(bean.content_imgs[0])
                } else {
                    images.add(bean.logo)
                }
            }
            // Text-only rows need no image, so they get an empty list.
            TYPE_NO_PICTURE -> {

            }
            TYPE_LESS_VIDEO -> {
                if (bean.logo.isNullOrEmpty()) {
                    if (bean.content_imgs.size > 0)
                        images.add(bean.content_imgs[0])
                } else {
                    images.add(bean.logo)
                }
            }
            TYPE_MORE_PICTURE -> {
                // Exactly three URLs are returned only when there are at least three content
                // images. Two images yield an empty list.
                if (bean.content_imgs.size > 2)
                    images.addAll(bean.content_imgs.subList(0, 3))
            }
            TYPE_BANNER -> {
                // Branch order matters here. An item with any video is checked first, then
                // source_type 1, then everything else. Only the source_type 1 branch prefers a
                // content image over the logo.
                when {
                //有视频
                    bean.content_videos.size > 0 -> when {
                        bean.logo.isNullOrEmpty() -> {
                            images.add(bean.content_imgs[0])
                        }
                        else -> {
                            images.add(bean.logo)
                        }
                    }
                //source_type 为 1 且没有视频
                    bean.source_type == 1 -> if (bean.content_imgs.size > 0)
                        images.add(bean.content_imgs[0])
                    else
                        images.add(bean.logo)
                //其他媒体没有视频
                    else -> when {
                        bean.logo.isNullOrEmpty() -> {
                            images.add(bean.content_imgs[0])
                        }
                        else -> {
                            images.add(bean.logo)
                        }
                    }
                }
            }
        }
        return images
    }

    /**
     * A new ThreadLocal and "yyyy/MM/dd" formatter are created on each call, using the default
     * locale and time zone. Dates on the same calendar day give minutes or hours ago. For example,
     * 90 minutes ago gives hour 1 and "1小时前". 30 seconds ago gives 0 minutes, which is raised to
     * 1, giving "1分钟前".
     */
    private fun friendlyTime(date: Date?): String {
        val dd = object : ThreadLocal<SimpleDateFormat>() {
            override fun initialValue(): SimpleDateFormat {
                return SimpleDateFormat("yyyy/MM/dd")
            }
        }
        if (date == null) {
            return "Unknown"
        }
        var ftime = ""
        val cal = Calendar.getInstance()

        // 判断是否同一天
        val curDate = dd.get()?.format(cal.time)
        val paramDate = dd.get()?.format(date)
        if (curDate == paramDate) {
            val hour = ((cal.timeInMillis - date.time) / 3600000).toInt()
            if (hour == 0)
                ftime = ((cal.timeInMillis - date.time) / 60000).coerceAtLeast(1).toString() + "分钟前"
            else
                ftime = hour.toString() + "小时前"
            return ftime
        }

        // Both times are turned into fractional counts of 86400000 ms days, and their difference
        // is truncated. For example, 36 hours ago gives 1.5, then 1, then "1天前". 31 or more days
        // falls back to the formatted date. A negative count, from a release time on a later day,
        // matches no branch and returns "".
        val lt = date.time / 86400000f
        val ct = cal.timeInMillis / 86400000f
        val days = (ct - lt).toInt()
        // A zero day count with different calendar dates happens when the two times are less than
        // a day apart across midnight. That case is shown as minutes or hours ago.
        if (days == 0) {
            val hour = ((cal.timeInMillis - date.time) / 3600000).toInt()
            if (hour == 0)
                ftime = ((cal.timeInMillis - date.time) / 60000).coerceAtLeast(1).toString() + "分钟前"
            else
                ftime = hour.toString() + "小时前"
        } else if (days in 1..30) {
            ftime = "${days}天前"
        } else if (days > 30) {
            ftime = dd.get()?.format(date)!!
        }
        return ftime
    }

    /**
     * Shared by TYPE_ONE_PICTURE and TYPE_LESS_VIDEO rows. The mVideo and mPicNum views are
     * toggled per bind to distinguish them.
     */
    private class OnePictureStyle(itemView: View) : BaseViewHolder(itemView) {
        val mImageView: ImageView
        val mTitle: TextViewTag
        val mSource: TextView
        val mDiscuss: TextView
        val mTime: TextView
        var mVideo: ImageView
        var mPicNum: TextView

        init {
            mImageView = itemView.findViewById(R.id.iv_image)
            // Ids come from several R classes, so each inflated layout must contain views with
            // these ids and matching types.
            mTitle = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title)
            mSource = itemView.findViewById(R.id.tv_source)
            mDiscuss = itemView.findViewById(R.id.tv_discuss)
            mTime = itemView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)
            mVideo = itemView.findViewById(R.id.iv_video)
            mPicNum = itemView.findViewById(R.id.tv_pic_num)
        }
    }

    /**
     * Holds the views of a video row with cover, play count and duration. mPlayTime's tag is used
     * to track which item the holder currently shows.
     */
    internal class VideoMoreStyle(itemView: View) : BaseViewHolder(itemView) {
        val mImageView: ImageView = itemView.findViewById(R.id.iv_image)
        val mTitle: TextViewTag = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title)
        val mSource: TextView = itemView.findViewById(R.id.tv_source)
        val mDiscuss: TextView = itemView.findViewById(R.id.tv_discuss)
        val mTime: TextView = itemView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)

        val mPlayNum: TextView = itemView.findViewById(R.id.tv_play_num)
        val mPlayTime: TextView = itemView.findViewById(R.id.tv_play_time)

    }

    /**
     * The three image views receive the first three content images in order.
     */
    private class MorePictureStyle(itemView: View) : BaseViewHolder(itemView) {
        val mTitle: TextViewTag = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title)
        val mSource: TextView = itemView.findViewById(R.id.tv_source)
        val mDiscuss: TextView = itemView.findViewById(R.id.tv_discuss)
        val mTime: TextView = itemView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)
        val mImageView01: ImageView = itemView.findViewById(R.id.iv_image01)
        val mImageView02: ImageView = itemView.findViewById(R.id.iv_image02)
        val mImageView03: ImageView = itemView.findViewById(R.id.iv_image03)
    }

    /**
     * Holds only text views, for rows with no image.
     */
    private class NoPictureStyle(itemView: View) : BaseViewHolder(itemView) {
        val mTitle: TextViewTag
        val mSource: TextView
        val mDiscuss: TextView
        val mTime: TextView

        init {
            mTitle = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title)
            mSource = itemView.findViewById(R.id.tv_source)
            mDiscuss = itemView.findViewById(R.id.tv_discuss)
            mTime = itemView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)
        }

    }

    /**
     * Holds the banner row's views. Its title is a plain TextView, so convert sets text directly
     * instead of calling bindTitle.
     */
    private class BannerStyle(itemView: View) : BaseViewHolder(itemView) {
        val mImageView: ImageView
        val mTitle: TextView
        val mSource: TextView
        val mDiscuss: TextView
        val mTime: TextView

        init {
            mImageView = itemView.findViewById(R.id.iv_image)
            mTitle = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title)
            mSource = itemView.findViewById(R.id.tv_source)
            mDiscuss = itemView.findViewById(R.id.tv_discuss)
            mTime = itemView.findViewById(cn.garrotro.miao.mlib.R.id.tv_time)
        }
    }

    /**
     * Holds the three-image ad row's views and its close button.
     */
    internal class ADHolderThree(itemView: View) : BaseViewHolder(itemView) {
        val mTitle: TextViewTag = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title)
        val mImageView01: ImageView = itemView.findViewById(R.id.iv_image01)

        val mImageView02: ImageView = itemView.findViewById(R.id.iv_image02)
        val mImageView03: ImageView = itemView.findViewById(R.id.iv_image03)

        /**
         * The order 01, 02, 03 matches the index order of the comma-separated ad picture URLs.
         */
        val mImages: Array<ImageView> = arrayOf(mImageView01, mImageView02, mImageView03)

        val mIvClose: ImageView = itemView.findViewById(R.id.iv_close)
    }

    /**
     * Holds the single-image ad row's title, picture and close button.
     */
    internal class ADHolderOne(itemView: View) : BaseViewHolder(itemView) {
        val mTitle: TextViewTag
        val mImageView: ImageView
        val mIvClose: ImageView

        init {
            mTitle = itemView.findViewById(cn.garrotro.clean.data.R.id.tv_title)
            mImageView = itemView.findViewById(R.id.iv_image)
            mIvClose = itemView.findViewById(R.id.iv_close)
        }
    }

    /**
     * Holds the single image view of the third-party banner row.
     */
    private class ThirdBanner(itemView: View) : BaseViewHolder(itemView) {
        val mImage: ImageView = itemView.findViewById(R.id.iv_image)
    }


    /**
     * These values appear both as show_style in item data and as adapter view types. The click
     * listener compares against the literals 8, 9, 2, 3, 4 and 5, so changing a constant here does
     * not change those checks.
     */
    companion object {

        //广告
        const val TYPE_ADD_THREE = 9
        /**
         * Together with TYPE_ADD_THREE, this marks ad rows. Ad rows read adData, get a close
         * button, and route clicks to the ad link.
         */
        const val TYPE_ADD_ONE = 8
        // Banner型 头部广告
        const val TYPE_BANNER = 1

        // 多图型
        const val TYPE_MORE_PICTURE = 2

        //多图视频型
        const val TYPE_MORE_VIDEO = 3

        //单图型
        const val TYPE_ONE_PICTURE = 4
        //单图视频型
        const val TYPE_LESS_VIDEO = 5
        //纯文字新闻
        const val TYPE_NO_PICTURE = 6

        //融合的广告片段
        const val TYPE_THIRD_BANNER = 7

    }

}
