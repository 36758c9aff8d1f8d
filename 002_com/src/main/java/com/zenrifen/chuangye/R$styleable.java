package com.zenrifen.chuangye;

/** Attribute metadata */
public final class R$styleable {
    private R$styleable() {}
    /** Attributes of StrokeTextView: strokeColor and strokeWidth. */
    public static int[] StrokeTextView = {
            0x7f04056b, 0x7f04056c
    };
    /** Index of strokeColor in {@link #StrokeTextView}. */
    public static int StrokeTextView_strokeColor = 0;
    /** Index of strokeWidth in {@link #StrokeTextView}. */
    public static int StrokeTextView_strokeWidth = 1;
}
