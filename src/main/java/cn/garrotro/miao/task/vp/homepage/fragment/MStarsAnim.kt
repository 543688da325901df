/*
 * Animates a StarsView star rating and plays a rising or falling sound with it. solveStars is the
 * entry point. It stores the rating, retries every 100 ms until the view reports it is
 * initialized, and then picks an action from status 1 to 4: down, rise, refresh, or refresh and
 * finish. Each sound direction has its own player, created on first use. The player is prepared
 * asynchronously, started in onPrepared, and then cleared and released in onCompletion.
 */
package cn.garrotro.miao.task.vp.homepage.fragment

import android.content.Context
import android.media.MediaPlayer
import cn.garrotro.miao.R
import cn.garrotro.miao.task.widget.seven_stars.StarsView
import cn.garrotro.miao.utils.CommonLog
import java.io.IOException

/**
@描述 星级动画
 */
class MStarsAnim(private var context: Context, private var mStars: StarsView): MediaPlayer.OnCompletionListener, MediaPlayer.OnPreparedListener {

    /**
     * solveStars sets this before any helper runs, and the helpers read it instead of taking a
     * parameter.
     */
    private var mRating=0
    private var risingPlayer:MediaPlayer?=null
    private var downPlayer:MediaPlayer?=null


    private fun downStars(){
        // For example, rating 3 sets the icons to 4 and then runs DownAnim(3). Ratings outside
        // 0..7 do nothing and play no sound.
        if(mRating in 0..7){
            mStars.freshIcon(mRating+1)
            mStars.DownAnim(mRating)
            playSound(false)
        }
    }

    private fun riseStars(){
        // Rating 0 is excluded because upAnim receives mRating-1. For example, rating 5 animates
        // index 4.
        if(mRating in 1..7){
            CommonLog.e("solveStars","status:riseStars")
            mStars.upAnim(mRating-1)
            playSound(true)
        }
    }

    private fun refreshIcons(){
        mStars.freshIcon(mRating)
    }

    private fun finishStars(){
        playSound(true)
        mStars.maqueen()
    }


    fun solveStars(status:Int?,stars:Int?){
        // A null stars throws here, before any retry. A null status, or one outside 1..4, matches
        // no branch and does nothing.
        mRating=stars!!
        if(!mStars.isInited()){
            // 视图未初始化完成时稍后重试
            mStars?.postDelayed({ solveStars(status,mRating) },100);
            return
        }
        when(status){
            1 -> {
                downStars()
            }
            2 -> {
                riseStars()
            }
            3 -> {
                refreshIcons()
            }
            4 -> {
                // The icons are refreshed first, then the rising sound plays and maqueen runs.
                refreshIcons()
                finishStars()
            }
        }
    }

    ////以下是播放激励的音乐文件：上升是激励，下降是批评
    private fun playSound(isRise:Boolean){
        if(isRise){
            // The first call only creates the player and prepares it asynchronously. onPrepared
            // starts it, and the player is released once playback completes.
            if (null == risingPlayer)
            {
                risingPlayer = MediaPlayer()
                val afc = context.getResources().openRawResourceFd(R.raw.task_star_rising)
                try {
                        risingPlayer?.setDataSource(afc.fileDescriptor,afc.startOffset,afc.length)
                        risingPlayer?.setOnCompletionListener(this)
                        risingPlayer?.setOnPreparedListener(this)
                        risingPlayer?.prepareAsync()
                        afc.close()
                        risingPlayer?.setVolume(0.5f, 0.5f)
                        risingPlayer?.setLooping(false)
                }catch (e:IOException){

                }
            }else{
                // An existing player is reused only until its playback completes, because
                // onCompletion clears the field.
                risingPlayer?.start()
            }
        }else{
            if(null == downPlayer)
            {
                downPlayer = MediaPlayer()
                val afc = context.getResources().openRawResourceFd(R.raw.task_star_down)
                try {
                    downPlayer?.setDataSource(afc.fileDescriptor,afc.startOffset,afc.length)
                    downPlayer?.setOnCompletionListener(this)
                    downPlayer?.setOnPreparedListener(this)
                    downPlayer?.prepareAsync()
                    afc.close()
                    downPlayer?.setVolume(0.5f, 0.5f)
                    downPlayer?.setLooping(false)
                }catch (e: IOException){

                }
            }else{
                downPlayer?.start()
            }
        }
    }

    override fun onCompletion(mp: MediaPlayer?) {
        // Clearing the matching field before release makes the next playSound call build a new
        // player instead of starting a released one.
        if (mp == risingPlayer) risingPlayer = null
        if (mp == downPlayer) downPlayer = null
        mp?.release()
    }

    override fun onPrepared(mp: MediaPlayer?) {
        // Both players share this listener, so each one starts as soon as its asynchronous
        // preparation finishes.
        mp?.start()
    }
}
