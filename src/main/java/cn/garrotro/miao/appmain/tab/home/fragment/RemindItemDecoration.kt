package cn.garrotro.miao.appmain.tab.home.fragment

import androidx.recyclerview.widget.RecyclerView

/** The remind rows keep their own spacing, like the mood record's photo grid. */
class RemindItemDecoration : RecyclerView.ItemDecoration()
