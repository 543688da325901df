/*
 * Callback that delivers floating title data to the mall page host.
 */
package cn.garrotro.miao.appmain.tab.mall

import cn.garrotro.data.entity.FixedTitleBean

interface MallInterface {
    fun suspensionTitle(data: FixedTitleBean)
}
