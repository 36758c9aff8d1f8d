/*
 * A TextureView for the live player that holds a display mode; setting it requests a new layout,
 * while measuring is left to TextureView.
 */
package com.tt.miniapp.component.nativeview.liveplayer.view

import android.content.Context
import android.graphics.Matrix
import android.view.TextureView
import com.bytedance.bdp.LivePlayerTypes

/**
 * 直播组件使用的 textureview
 */
class LivePlayerTextureView(context: Context?) : TextureView(context) {

    private var matrix = Matrix()
    private var displayMode: LivePlayerTypes.DisplayMode? = null

    /**
     * Stores the mode, then schedules a layout pass so the next measure runs with it.
     */
    fun setDisplayMode(displayMode: LivePlayerTypes.DisplayMode) {
        this.displayMode = displayMode
        this.requestLayout()
    }

    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
