/*
 * Measures a media source's duration in milliseconds by synchronously preparing a temporary
 * MediaPlayer on the URL, then releasing it.
 */
package cn.garrotro.miao.appmain.tab.service.utils

import android.content.Context
import android.media.MediaPlayer
import android.net.Uri

class  VideoUtils{
    companion object {
        fun getDuration(context: Context, url: String) : Int{
            val player = MediaPlayer()
            try {
                player.setDataSource(context, Uri.parse(url))
                player.prepare()

            }catch (e: Exception){
                player.release()
                // Any failure to open or prepare the source returns 0 rather than throwing.
                return 0
            }
            val duration = player.duration
            player.release()
            return duration

        }

    }

}
