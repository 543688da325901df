/*
 * Shows three piece slots and a gift-package icon, and builds a grid of award boxes for the
 * current plan. onPlanInfoBack can arrive before the view exists, so it stores the plan in
 * pendingPlan, and initView replays it through showTotalM once tvTotalM is available. It also
 * requests the plan's award boxes and rebuilds mRecycle from the reply. Each onResume requests
 * today's pieces and fills the three slots through setDataToView. Both requests go into
 * compositeDisposable, which is disposed in onDestroy. The package animation is cancelled in
 * onDestroyView.
 */
package cn.garrotro.miao.healthycampaign.vp.main

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.recyclerview.widget.GridLayoutManager

import cn.garrotro.data.entity.main.NewStarHomeBean
import cn.garrotro.data.entity.newtodaypage.MLeiJiAwardEntity
import cn.garrotro.data.entity.newtodaypage.TodayMissionEntity
import cn.garrotro.data.repository.net.subscribers.ProgressSuscriber
import cn.garrotro.miao.R
import cn.garrotro.miao.appmain.model.AppNetModel
import cn.garrotro.miao.base.BaseFragment
import cn.garrotro.miao.dataswap.route.ModuleJumpUtil_New
import cn.garrotro.miao.healthycampaign.NewStarUtils
import cn.garrotro.miao.healthycampaign.model.StarModel
import cn.garrotro.miao.healthycampaign.vp.main.adapter.DebrisConnector
import cn.garrotro.miao.healthycampaign.vp.main.adapter.TotalMAdapter
import cn.garrotro.miao.healthycampaign.widget.ProgressRing
import cn.garrotro.miao.image2.ImageLoader
import cn.garrotro.miao.utils.CommonUtils

import io.reactivex.disposables.CompositeDisposable

import kotlinx.android.synthetic.main.fragment_bebris_entrance.*

class DebrisEntrance : BaseFragment() {

    private var adapter: TotalMAdapter? = null
    override fun getLayoutId(): Int {
        return R.layout.fragment_bebris_entrance
    }

    // These six arrays are parallel: index i picks the image, owned-count text, needed-count text,
    // progress ring and two masks of the same slot, so every array must keep three entries in the
    // same slot order.
    private val imageIds = intArrayOf(R.id.image_first, R.id.image_second, R.id.image_third)
    private val userPiecesIds =
        intArrayOf(R.id.tv_user_pieces_first, R.id.tv_user_pieces_second, R.id.tv_user_pieces_third)
    private val needPiecesIds =
        intArrayOf(R.id.tv_need_pieces_first, R.id.tv_need_pieces_second, R.id.tv_need_pieces_third)
    private val progressIds = intArrayOf(R.id.progressOne, R.id.progressTwo, R.id.progressThird)
    private val maskIds = intArrayOf(R.id.flMaskFirst, R.id.flMaskSecond, R.id.flMaskThird)
    private val ivMaskIds = intArrayOf(R.id.ivMaskFirst, R.id.ivMaskSecond, R.id.ivMaskThird)
    private var boxList = arrayListOf<MLeiJiAwardEntity.BoxListBean>()

    override fun lazyLoad() {

    }

    // Starts the frame animation set as mRlBg's background. Tapping either the package icon or the
    // background opens the same route.
    override fun initView(view: View) {

        (mRlBg.setBackgroundResource(R.drawable.debris_enter_anim_icon_drawable))

        (mRlBg.background as AnimationDrawable).start()
        ivPackage.setOnClickListener {
            ModuleJumpUtil_New.toJump(context, "mjk://new_seven_star")
        }

        mRlBg.setOnClickListener {
            ModuleJumpUtil_New.toJump(context, "mjk://new_seven_star")
        }
        // The latest plan is kept in pendingPlan; show it now that
        // tvTotalM can be set.
        if (pendingPlan != null) {
            showTotalM(pendingPlan)
        }
    }

    // Subscriptions from both onPlanInfoBack and onResume are collected here. They are only
    // disposed in onDestroy, so a reply can arrive after the view is gone; the mRecycle null check
    // in onNext covers that case.
    var compositeDisposable = CompositeDisposable()

    override fun onDestroy() {
        super.onDestroy()
        compositeDisposable.dispose()
    }


    // Latest plan received, set on both branches of onPlanInfoBack, so initView always replays the
    // newest one.
    private var pendingPlan: TodayMissionEntity.PlanBean? = null
    // The running package animation, kept so showTotalM and onDestroyView can cancel it.
    private var packageAnimator: ObjectAnimator? = null
    /**
     * 当前的计划
     */
    fun onPlanInfoBack(planBean: TodayMissionEntity.PlanBean) {
        // The synthetic tvTotalM is null while the fragment has no view, so showing the plan is
        // deferred to initView.
        if (tvTotalM == null) {
            pendingPlan = planBean
        } else {
            pendingPlan = planBean
            showTotalM(planBean)
        }
        // The award request is sent even when the view is not ready yet, using the plan's
        // historyId and planId.
        val subscriber =
            AppNetModel.getInstance().getLeiJiAwardInfo(planBean.historyId, planBean.planId, object : ProgressSuscriber<MLeiJiAwardEntity>() {
                override fun onErro(code: Int, msg: String) {
                    super.onErro(code, msg)
                }

                override fun onNext(mLeiJiAwardEntity: MLeiJiAwardEntity) {
                    super.onNext(mLeiJiAwardEntity)
                    // An empty box list leaves whatever grid is already shown untouched.
                    if (mLeiJiAwardEntity.box_list.size == 0) {
                        return
                    }
                    if (mRecycle == null) {
                        return
                    }
                    // Span count equals the number of boxes, so they share one row; for example, 4
                    // boxes give 4 columns and 4 items fill exactly one row.
                    mRecycle.layoutManager = GridLayoutManager(context, mLeiJiAwardEntity.box_list.size)
                    mRecycle.adapter = TotalMAdapter(mLeiJiAwardEntity.box_list)
                    // Every reply rebuilds the grid, so old decorations are removed first;
                    // otherwise each call would stack another DebrisConnector.
                    while (mRecycle.itemDecorationCount > 0) {
                        mRecycle.removeItemDecorationAt(0)
                    }
                    mRecycle.addItemDecoration(mRecycle.let { rv ->
                        DebrisConnector(context, rv)
                    })
                }
            })
        compositeDisposable.add(subscriber)

    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the piece counts refresh whenever the fragment returns to the
        // foreground.
        val subscriber = StarModel.getInstance().getTodayPieces(object : ProgressSuscriber<NewStarHomeBean>() {
            override fun onErro(code: Int, msg: String?) {
                super.onErro(code, msg)
            }

            override fun onNext(t: NewStarHomeBean) {
                super.onNext(t)
                setDataToView(t)
            }
        })
        compositeDisposable.add(subscriber)
    }

    // Each slot starts masked. A slot with no matching entry in piece_list stays masked and keeps
    // its previous image and numbers. Status 1 hides both masks, status 2 shows both, and status 0
    // hides only the frame mask, leaving ivMask as it was. Any other status keeps the frame mask
    // visible.
    fun setDataToView(t: NewStarHomeBean) {
        if (t.piece_list != null) {
            for (i in 0..2) {
                view?.apply {
                    val imageView = findViewById<ImageView>(imageIds[i])
                    val currentPlan: TextView =
                        findViewById(userPiecesIds[i])
                    val needPlan: TextView =
                        findViewById(needPiecesIds[i])
                    val progressRing: ProgressRing = findViewById(progressIds[i])
                    CommonUtils.settingCommonNumberFonts(context, currentPlan)
                    CommonUtils.settingCommonNumberFonts(context, needPlan)
                    findViewById<View>(maskIds[i]).visibility = View.VISIBLE
                    // For example, with two pieces the third slot gets -1 and is skipped.
                    val position = if (i < t.piece_list.size) {
                        i
                    } else {
                        -1
                    }
                    if (position != -1) {
                        val data = t.piece_list[position]
                        if (data.piece_status == 1) {
                            findViewById<View>(maskIds[i]).visibility = View.GONE
                            findViewById<View>(ivMaskIds[i]).visibility = View.GONE
                        }
                        if (data.piece_status == 2) {
                            findViewById<View>(maskIds[i]).visibility = View.VISIBLE
                            findViewById<View>(ivMaskIds[i]).visibility = View.VISIBLE
                        } else if (data.piece_status == 0) {
                            findViewById<View>(maskIds[i]).visibility = View.GONE
                        }
                        loadImage(data.image_url, imageView)

                        val pieces = data.pieces
                        val pieceNum = data.piece_num

                        currentPlan.text = "" + pieces.toString()
                        needPlan.text = "" + pieceNum.toString()
                        // Percentage truncated by toInt. For example, 3 of 8 pieces gives 37.5,
                        // which shows as 37. A pieceNum of 0 shows 0 instead of dividing by zero.
                        val progress = if (pieceNum == 0) {
                            0f
                        } else {
                            ((pieces.toFloat() / pieceNum.toFloat()) * 100).toFloat()
                        }
                        progressRing.progress = progress.toInt()
                    }

                }
            }
        }
    }

    // The label uses planGetMValue, but the animation threshold checks mValue. An mValue of 100
    // starts an endlessly repeating one-second tada; 99 leaves the icon still. The previous
    // animator is cancelled first, so repeated calls never run two at once.
    private fun showTotalM(bean: TodayMissionEntity.PlanBean?) {
        bean?.apply {
            tvTotalM.text = "当前累计 ${bean.planGetMValue}M"
            packageAnimator?.cancel()
            packageAnimator = null
            if (bean.mValue >= 100) {
                val objectAnimator: ObjectAnimator = NewStarUtils.tada(ivPackage, 2f)

                objectAnimator.repeatCount = ValueAnimator.INFINITE
                objectAnimator.repeatMode = ValueAnimator.RESTART
                objectAnimator.duration = 1000
                objectAnimator.start()
                packageAnimator = objectAnimator
            }
        }

    }

    // Cancelled before super so the infinite animator does not keep driving ivPackage after its
    // view is torn down.
    override fun onDestroyView() {
        packageAnimator?.cancel()
        packageAnimator = null
        super.onDestroyView()
    }

    // Loads the image at imageUri into imageview, using the same default image while loading and
    // on failure.
    private fun loadImage(imageUri: String, imageview: ImageView) {
        ImageLoader.with(getContext())
            .url(imageUri)
            .placeHolder(R.mipmap.common_default_img_308x308)
            .error(R.mipmap.common_default_img_308x308)
            .into(imageview)
    }
}
