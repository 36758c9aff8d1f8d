/*
 * A FrameLayout with the code and XML-inflation constructors and no behaviour of its own.
 */
package com.tt.miniapp.base.ui.viewwindow

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout

    class ViewWindowContainer : FrameLayout {
        constructor(context: Context) : super(context)
        constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
    }
