package com.tt.miniapp.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

/** Stand-in for the runtime's image view with round corners (RoundedViewHelper sets the radius). */
public class RoundedImageView extends ImageView {
    public RoundedImageView(Context context) { super(context); }

    public RoundedImageView(Context context, AttributeSet attrs) { super(context, attrs); }
}
