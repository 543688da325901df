/*
 * Gives each grid item a right and bottom gap of dp_10 pixels, with no left gap, so columns and
 * rows are spaced.
 */
package com.galmenix.android.sdk.medicine.address.widget

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.RecyclerView
import android.view.View

import com.galmenix.sdk.hhmedicinesdk.R

class ItemDecoration(val context: Context): RecyclerView.ItemDecoration() {
    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        super.getItemOffsets(outRect, view, parent, state)
        val edge = context.resources.getDimensionPixelSize(R.dimen.dp_10)
        outRect.left = 0
        outRect.bottom = edge
        outRect.right = edge
    }
}
