package com.tt.miniapp.component.nativeview.camera;

import android.util.Size;

import java.util.Comparator;

/** 预览尺寸按面积从小到大排序，差值相同时取较小的尺寸 */
class SizeComparator implements Comparator<Size> {
    SizeComparator(Camera camera) {
    }

    @Override
    public int compare(Size a, Size b) {
        return Long.compare((long) a.getWidth() * a.getHeight(), (long) b.getWidth() * b.getHeight());
    }
}
